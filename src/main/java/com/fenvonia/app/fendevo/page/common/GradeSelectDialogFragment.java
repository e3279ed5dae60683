/*
 * Deprecated dialog for picking several grades at once from a grid. Once views exist, it builds
 * the grade order and marks the grades passed in as already chosen. Taps on items, on the
 * select-all text and on the done button then change the adapter's selection, which is keyed by
 * position. Confirming turns the chosen positions back into grades and passes them to the listener
 * as an EnumSet before closing.
 */
package com.fenvonia.app.fendevo.page.common;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums.GradeFlag;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.FendevoDialogFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

import unnamed.GradeFlagComparator;
import unnamed.GradeSelectItemClickListener;

@Deprecated
@EFragment(R.layout.dialog_fragment_grade_select)
public class GradeSelectDialogFragment extends FendevoDialogFragment
{

	@ViewById
	GridView gridViewGrade;

	@ViewById
	Button buttonDialogDone;

	@ViewById
	TextView textViewGradeAll;

	@FragmentArg
	EnumSet<GradeFlag> selectedGrades;

	OnGradeListener gradeListener;

	CategoryGradeAdapter adapter;

	public interface OnGradeListener
	{
		public void onGradeFlag(EnumSet<GradeFlag> gradeFlags);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The listener is set only by setOnGradeListener and is not kept when the fragment is
		// recreated, so a restored dialog with nothing to report to closes itself.
		if (gradeListener == null)
		{
			this.dismiss();
		}
	}

	@AfterViews
	void populateGrades()
	{
		List<GradeFlag> gradeFlagList = new ArrayList<GradeFlag>();

		for (GradeFlag gradeFlag : GradeFlag.values())
		{
			if (gradeFlag != GradeFlag.None
					&& gradeFlag != GradeFlag.University
					&& gradeFlag != GradeFlag.General)
			{
				gradeFlagList.add(gradeFlag);
			}
		}
		Collections.reverse(gradeFlagList);

		// 바꾸기
		int length = gradeFlagList.size();
		// Swaps the first and third item of each group of three. After the reversal, this leaves
		// the groups in reverse order with each group in its original order: for flags g1..g6, the
		// reversal gives g6..g1 and the swap gives g4,g5,g6,g1,g2,g3. The list size must be a
		// multiple of three, or get(i+2) runs past the end.
		for (int i = 0; i < length; i+=3)
		{
			GradeFlag temp = gradeFlagList.get(i);
			gradeFlagList.set(i, gradeFlagList.get(i+2));
			gradeFlagList.set(i+2, temp);
		}

		ArrayList<GradeFlag> gradeFlags = new ArrayList<GradeFlag>();
		// University, General and None take positions 0 to 2, ahead of the reordered grades, so
		// adapter positions follow this list.
		gradeFlags.add(GradeFlag.University);
		gradeFlags.add(GradeFlag.General);
		gradeFlags.add(GradeFlag.None);
		gradeFlags.addAll(gradeFlagList);

		adapter = new CategoryGradeAdapter(getActivity(), R.layout.item_category_grade, gradeFlags);
		gridViewGrade.setAdapter(adapter);
		gridViewGrade.setOnItemClickListener(GradeSelectItemClickListener.create(this));

		// selectedGrades comes from the grades argument and must be non-null here; each chosen
		// flag marks the position it holds in gradeFlags.
		for (GradeFlag gradeFlag : selectedGrades)
		{
			for (int i = 0; i < gradeFlags.size(); i++)
			{
				if (gradeFlag == gradeFlags.get(i))
				{
					adapter.putSelectGrade(i);
					break;
				}
			}
		}
	}

	public void toggleGrade(AdapterView<?> parent, View view, int position, long id)
	{
		// Selection is keyed by grid position, so a tap flips the mark on that position.
		if (adapter.getGradeMap().containsKey(position))
		{
			adapter.removeSelectGrade(position);
		}
		else
		{
			adapter.putSelectGrade(position);
		}
		adapter.notifyDataSetChanged();
	}

	@Click
	void toggleSelectAll()
	{
		// When everything is already selected, the tap clears all; otherwise it selects all.
		if (adapter.isGradeAll())
		{
			adapter.clearGradeAll();
		}
		else
		{
			adapter.putSelectGradeAll();
		}
		adapter.notifyDataSetChanged();
	}

	@Click
	void confirmSelection()
	{
		if (adapter.getGradeMap() != null)
		{
			int length = adapter.getGradeMap().size();
			List<GradeFlag> gradeSelection = new ArrayList<>();
			if (length != 0)
			{
				// The map's values are the chosen grades; collecting them into an EnumSet gives
				// the listener a set with no repeats.
				gradeSelection.addAll(adapter.getGradeMap().values());
				Collections.sort(gradeSelection, GradeFlagComparator.getInstance());
			}
			else
			{
				gradeSelection.clear();
			}

			if (gradeListener != null)
			{
				EnumSet<GradeFlag> selectedGrades = EnumSet.noneOf(GradeFlag.class);
				selectedGrades.addAll(gradeSelection);

				gradeListener.onGradeFlag(selectedGrades);
			}
			// Closes even when no listener is set; the state-loss variant does not throw if state
			// has already been saved.
			this.dismissAllowingStateLoss();
		}
	}

	static public int compareGrades(GradeFlag lhs, GradeFlag rhs)
	{
		int result;
		// Orders by the numeric Flag field and returns only -1, 0 or 1; for example, Flags 2 and 8
		// give -1.
		if (lhs.Flag < rhs.Flag)
			result = -1;
		else if (lhs.Flag > rhs.Flag)
			result = 1;
		else
			result = 0;
		return result;
	}

	public void setOnGradeListener(OnGradeListener onGradeListener)
	{
		gradeListener = onGradeListener;
	}
}
