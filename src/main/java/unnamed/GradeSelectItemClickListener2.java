/*
 * Routes AdapterView item clicks to GradeSelectDialogFragment2.selectGrade. The adapter view, item
 * view, position and row id are passed unchanged, and the fragment is bound once through create.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2;


public final class GradeSelectItemClickListener2 implements AdapterView.OnItemClickListener {
    private final GradeSelectDialogFragment2 fragment;

    private GradeSelectItemClickListener2(GradeSelectDialogFragment2 gradeSelectDialogFragment2) {
        this.fragment = gradeSelectDialogFragment2;
    }

    public static AdapterView.OnItemClickListener create(GradeSelectDialogFragment2 gradeSelectDialogFragment2) {
        return new GradeSelectItemClickListener2(gradeSelectDialogFragment2);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position is the index within the adapter and id is the row id, exactly as AdapterView
        // reports them.
        this.fragment.selectGrade(adapterView, view, position, id);
    }
}
