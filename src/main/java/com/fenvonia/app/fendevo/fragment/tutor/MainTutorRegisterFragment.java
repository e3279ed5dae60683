/*
 * Runs a three-step registration flow: a CustomViewPager holds three step fragments, and a header
 * of three tabs shows progress. setupTabs runs once the views are bound: it builds the adapter,
 * tags the tabs 0 to 2, adds the step fragments in that order, disables swiping and shows step 0.
 * The fragment then registers itself as the page listener, so each page change goes through
 * onViewPagerPageSelected to showStep. Callers move between steps with moveToPage and backToPage,
 * and checkDataValid asks the current step's fragment to validate its input.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewpager.TutorRegisterPagerAdapter;
import com.fenvonia.app.fendevo.components.CustomViewPager;
import com.fenvonia.app.fendevo.page.listener.OnViewPagerSelectListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_tutor_register)
public class MainTutorRegisterFragment extends FendevoFragment implements OnViewPagerSelectListener {
	private TutorRegisterPagerAdapter pagerAdapter;

	@ViewById
	RelativeLayout tab1, tab2, tab3;

	@ViewById
	ImageView tab1Image, tab2Image, tab1Check, tab2Check;

	@ViewById
	TextView tab1Number, tab2Number, tab3Number;

	@ViewById
	CustomViewPager viewPager;

	@AfterViews
	void setupTabs() {
		// A limit of 3 is more than the two neighbours any of three pages has, so every step
		// fragment, with its entered data, stays alive while moving between steps.
		viewPager.setOffscreenPageLimit(3);
		pagerAdapter = new TutorRegisterPagerAdapter(getActivity(), viewPager);
		// Each tab's tag is the page index it is added at below, so tag order and addTab order
		// must match.
		tab1.setTag(0);
		tab2.setTag(1);
		tab3.setTag(2);

		pagerAdapter.addTab(tab1, TutorRegister1Fragment_.class, null);
		pagerAdapter.addTab(tab2, TutorRegister2Fragment_.class, null);
		pagerAdapter.addTab(tab3, TutorRegister3Fragment_.class, null);

		// With swiping turned off, pages change only through setCurrentItem calls such as
		// moveToPage and backToPage.
		viewPager.setPagingEnabled(false);
		viewPager.setCurrentItem(0);
		// The header is set directly here because the page listener is registered only on the next
		// line.
		showStep(0);
		pagerAdapter.setOnViewPagerSelectListener(this);
	}

	/**
	 * Step n selects tabs 1 to n+1, and finished steps show a check in place of their number. For
	 * example, step 1 shows tab1 checked with head_3, tab2 selected with head_2 and tab3
	 * unselected. Case 3 only hides all three numbers and shows both checks, leaving selection and
	 * images unchanged. Any other value leaves the header as it is.
	 */
	private void showStep(int step) {
		switch (step) {
		case 0:
			tab1.setSelected(true);
			tab1Image.setImageResource(R.drawable.gawe_stepper_img_head_2);
			tab2.setSelected(false);
			tab2Image.setImageResource(R.drawable.gawe_stepper_img_head_1);
			tab3.setSelected(false);

			tab1Number.setVisibility(View.VISIBLE);
			tab1Check.setVisibility(View.INVISIBLE);
			tab2Number.setVisibility(View.VISIBLE);
			tab2Check.setVisibility(View.INVISIBLE);
			tab3Number.setVisibility(View.VISIBLE);
			break;
		case 1:
			tab1.setSelected(true);
			tab1Image.setImageResource(R.drawable.gawe_stepper_img_head_3);
			tab2.setSelected(true);
			tab2Image.setImageResource(R.drawable.gawe_stepper_img_head_2);
			tab3.setSelected(false);

			tab1Number.setVisibility(View.INVISIBLE);
			tab1Check.setVisibility(View.VISIBLE);
			tab2Number.setVisibility(View.VISIBLE);
			tab2Check.setVisibility(View.INVISIBLE);
			tab3Number.setVisibility(View.VISIBLE);
			break;
		case 2:
			tab1.setSelected(true);
			tab1Image.setImageResource(R.drawable.gawe_stepper_img_head_3);
			tab2.setSelected(true);
			tab2Image.setImageResource(R.drawable.gawe_stepper_img_head_3);
			tab3.setSelected(true);
			tab1Number.setVisibility(View.INVISIBLE);
			tab1Check.setVisibility(View.VISIBLE);
			tab2Number.setVisibility(View.INVISIBLE);
			tab2Check.setVisibility(View.VISIBLE);
			tab3Number.setVisibility(View.VISIBLE);
			break;
		case 3:
			tab1Number.setVisibility(View.INVISIBLE);
			tab1Check.setVisibility(View.VISIBLE);
			tab2Number.setVisibility(View.INVISIBLE);
			tab2Check.setVisibility(View.VISIBLE);
			tab3Number.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onTabReselected(Fragment tab) {
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Returns -1 when the fragment is detached or the pager is not bound.
	 */
	public int getCurrentPage() {
		if (!isAdded() || viewPager == null)
			return -1;
		return viewPager.getCurrentItem();
	}

	public void moveToPage(int page) {
		// Pages outside 0 to 2, or calls made while detached, are ignored.
		if (isAdded() && page >= 0 && page <= 2 && viewPager != null)
			viewPager.setCurrentItem(page);
	}

	public boolean isHome() {
		// A detached fragment counts as being at the first step.
		if (!isAdded())
			return true;

		if (viewPager.getCurrentItem() == 0)
			return true;
		else
			return false;
	}

	public void backToPage() {
		if (isAdded() && viewPager != null) {
			// Requests the page one index below the current one.
			viewPager.setCurrentItem(getCurrentPage() - 1);
		}
	}

	/**
	 * Any exception thrown by a step's checkValidation reaches the caller. The casts use the same
	 * classes registered in setupTabs. When the fragment is detached or the page is -1, nothing is
	 * checked.
	 */
	public void checkDataValid() throws Exception{
		if(isAdded()){
			switch(getCurrentPage()){
			case 0:
				((TutorRegister1Fragment_) pagerAdapter.getItem(0)).checkValidation();
				break;
			case 1:
				((TutorRegister2Fragment_) pagerAdapter.getItem(1)).checkValidation();
				break;
			case 2:
				((TutorRegister3Fragment_) pagerAdapter.getItem(2)).checkValidation();
				break;
			}
		}
	}

	@Override
	public void onViewPagerPageSelected(int id) {
		// Only page indexes 0 to 2 update the header, so showStep's case 3 is never reached from
		// here.
		switch (id) {
		case 0:
			showStep(0);
			break;
		case 1:
			showStep(1);
			break;
		case 2:
			showStep(2);
			break;
		default:
			break;
		}
	}
}
