/*
 * Hosts a StudyMap with a collapsible course search bar, in one of three modes chosen from the
 * page arguments. The search bar is visible only in Normal mode. Jindan mode turns a list of
 * course ids into courses and hands them to the map. Text typed in the search field goes to
 * SearchRecyclerAdapter, and tapping a result highlights that course on the map. Expanding the bar
 * disables map touches and opens the keyboard; it collapses when a layout change shows that the
 * keyboard has closed. The map's track show and hide callbacks fade the bar out and back in.
 */
package com.fenvonia.app.studyroom2.page.map;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.PrefsByUser;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyMaterialSourcePool;
import com.fenvonia.app.studyroom2.page.coachmark.CoachMarkLayout;
import com.fenvonia.app.studyroom2.page.map.component.SearchItemDecoration;
import com.fenvonia.app.studyroom2.page.map.maplib.GBTrackViewer;
import com.fenvonia.app.studyroom2.page.map.maplib.StudyMap;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerOnClickAdapter;

import java.util.ArrayList;

public class PageMap extends SRPage implements TextWatcher, GBTrackViewer.OnGBTrackViewerListener {
    /**
     * When this key is present it decides between MakeTrial and Normal, and the Jindan keys are
     * then ignored.
     */
    public static final String MAKE_TRIAL = "makeTrial";
    public static final String JINDAN_COMMENT = "jindanComment";
    public static final String JINDAN_COURSES = "jindanCourses";

    private RelativeLayout relativeLayoutRoot;

    /**
     * Only Normal shows the search bar. Jindan also passes its resolved courses to the map when at
     * least one course was found.
     */
    public enum MapMode {
        Normal,
        MakeTrial,
        Jindan
    }

    private MapMode mMode = MapMode.Normal;
    /**
     * Stays empty unless Jindan arguments are supplied. If JINDAN_COURSES is present but
     * JINDAN_COMMENT is not, initSRPageInject sets it to null.
     */
    private String mJindanComment = "";
    private ArrayList<SMCourse> mJindanCourses = new ArrayList<>();

    // -------------------------------------------------------------------------------------------
    // PageMap 객체 생성
    // -------------------------------------------------------------------------------------------
    public static PageMap Build(boolean makeTrialMode) {
        PageMap f = new PageMap();
        Bundle bundle = new Bundle();
        bundle.putBoolean(MAKE_TRIAL,makeTrialMode);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Stores no MAKE_TRIAL key, so initSRPageInject takes the Jindan branch. A null id array is
     * handled by the null check there.
     */
    public static PageMap Build(String jindanComment, String jindanCourseIds[]) {
        PageMap f = new PageMap();
        Bundle bundle = new Bundle();
        bundle.putString(JINDAN_COMMENT, jindanComment);
        bundle.putStringArray(JINDAN_COURSES, jindanCourseIds);
        f.setArguments(bundle);
        return f;
    }

    public MapMode getMapMode() {
        return mMode;
    }

    // -------------------------------------------------------------------------------------------
    // 레이아웃 ID
    // -------------------------------------------------------------------------------------------
    public int getLayoutId() {
        return R.layout.page_map;
    }

    /* ------------------------------------------------------------------
     *  SRPageInject
     * ------------------------------------------------------------------ */
    /**
     * arguments에서 지도 모드와 진단 코스 목록을 읽는다.
     */
    @Override
    protected void initSRPageInject() {
        // With no arguments, or with neither key present, the mode stays Normal.
        Bundle bundle = getArguments();
        if ( bundle != null ) {
            if ( bundle.containsKey(MAKE_TRIAL) ) {
                if ( bundle.getBoolean(MAKE_TRIAL) ) {
                    mMode = MapMode.MakeTrial;
                } else {
                    mMode = MapMode.Normal;
                }
            } else if ( bundle.containsKey(JINDAN_COURSES) ) {
                mMode = MapMode.Jindan;
                mJindanComment = bundle.getString(JINDAN_COMMENT);

                String courseIds[] = bundle.getStringArray(JINDAN_COURSES);
                // Clears the list before refilling it, so running injection again does not add the
                // same courses twice.
                mJindanCourses.clear();
                if ( courseIds != null ) {
                    for (String cid : courseIds) {
                        // Each id goes through TrimId before the lookup. Ids with no matching
                        // course are dropped without notice, so the list can be shorter than the
                        // array or end up empty.
                        cid = LearnServerReadyMaterialSourcePool.TrimId(cid);
                        SMCourse course = mSRActivity.mModel.Program.findCourse(cid);
                        if (course != null) {
                            mJindanCourses.add(course);
                        }
                    }
                }
            }
        }

        // Creates the adapter here; initSRPageView then attaches its click listener and sets it on
        // the recycler.
        mSearchRecyclerAdapter = new SearchRecyclerAdapter(mSRActivity);
    }

    /* ------------------------------------------------------------------
     *  SRPageView
     * ------------------------------------------------------------------ */
    @Override
    protected void initSRPageView() {
        relativeLayoutRoot = (RelativeLayout) findViewById(R.id.relativeLayoutRoot);

        map = (StudyMap)findViewById(R.id.map);

        mLinearLayoutSearch = (LinearLayout)findViewById(R.id.linearLayoutSearch);

        // Hides the search bar in MakeTrial and Jindan modes.
        if ( mMode != MapMode.Normal ) {
            mLinearLayoutSearch.setVisibility(View.GONE);
        }

        mEditSearch = (EditText)findViewById(R.id.editSearch);

        mImageButtonSearch = (ImageButton)findViewById(R.id.imageButtonSearch);
        mImageButtonSearchDelete = (ImageButton)findViewById(R.id.imageButtonSearchDelete);
        mRecyclerSearch = (RecyclerView)findViewById(R.id.recyclerSearch);

        map.setPage(this);

        // Hands the courses to the map only when at least one id resolved. A Jindan page with no
        // matches shows a plain map with the search bar hidden.
        if ( mJindanCourses.size() > 0 ) {
            map.setJindan(mJindanComment, mJindanCourses);
        }

        //SearchBar
        mEditSearch.addTextChangedListener(this);

        mSearchRecyclerAdapter.setRecyclerOnClickListener(new RecyclerOnClickAdapter() {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // getItem can return null. In that case nothing is highlighted, but the keyboard
                // is still hidden.
                SMCourse course = mSearchRecyclerAdapter.getItem(position);
                if ( course != null ) {
                    map.setCourseHighlight(course);
                }

                StudyRoomFunc.hideSoftKeyboard(mEditSearch);

                return true;
            }
        });
        mRecyclerSearch.setLayoutManager(new LinearLayoutManager(mSRActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerSearch.setHasFixedSize(true);
        mRecyclerSearch.addItemDecoration(new SearchItemDecoration());
        mRecyclerSearch.setAdapter(mSearchRecyclerAdapter);

        //키보드가 내려가 높이가 늘어나면 확장된 검색창을 비우고 축소한다.
        getContentView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A change in width means the view was resized, not that the keyboard moved, so
                // such passes are ignored. A zero bottom means there is no earlier height to
                // compare against.
                boolean widthChanged = ((right - left) != (oldRight - oldLeft));

                if (!widthChanged && bottom != 0 && oldBottom != 0 && bottom != oldBottom) {
                    // Example: with the width unchanged, bottom 1200 after oldBottom 1800 means
                    // the keyboard appeared; going from 1200 back to 1800 means it closed.
                    boolean isKeyboardShown = bottom < oldBottom;//기기 가로 해상도(bound)가 변한게 아닌 높이 해상도의 감소는 키보드가 켜졌을 때

                    // Collapses only when the keyboard has closed while the bar is at
                    // MATCH_PARENT, the width setExpand assigns on its last frame.
                    if (!isKeyboardShown && mLinearLayoutSearch.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
                        // Clearing the text triggers onTextChanged, which empties the result list
                        // and brings back the search icon.
                        mEditSearch.getText().clear();

                        // Starts the collapse 400 ms later instead of inside this layout callback.
                        mEditSearch.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setCollapsed(mLinearLayoutSearch);
                            }
                        }, 400);
                    }
                }
            }
        });

        PrefsByUser globalPref = PrefsByUser.getGlobalInstance();

        // The flag is written before the coach mark is shown, so it appears only once for this
        // global preference.
        boolean isShownCoachMark = globalPref.getBoolean(mSRActivity, "coachMark_map", false);

        if ( !isShownCoachMark ) {
            globalPref.putBoolean(mSRActivity, "coachMark_map", true);

            // Adds the coach mark to the root layout, on top of the map.
            CoachMarkLayout coachMarkLayout = new CoachMarkLayout(mSRActivity);
            relativeLayoutRoot.addView(coachMarkLayout);
            coachMarkLayout.showMap();
        }
    }

    /**
     * 클릭 연결
     */
    @Override
    protected void initClicks() {
        if ( mImageButtonSearch != null ) {
            mImageButtonSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping while the bar is already at full width does nothing.
                    if (mLinearLayoutSearch.getLayoutParams().width != ViewGroup.LayoutParams.MATCH_PARENT ) {
                        setExpand(mLinearLayoutSearch);
                    }
                }
            });
        }

        if ( mImageButtonSearchDelete != null ) {
            mImageButtonSearchDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text goes through onTextChanged, which empties the results and
                    // swaps the delete button for the search icon.
                    mEditSearch.getText().clear();
                }
            });
        }
    }

    /* ------------------------------------------------------------------
     *  SRPageView 멤버
     * ------------------------------------------------------------------ */
    private LinearLayout mLinearLayoutSearch;
    private EditText mEditSearch;
    private StudyMap map;

    private RecyclerView mRecyclerSearch;
    private SearchRecyclerAdapter mSearchRecyclerAdapter;
    private ImageButton mImageButtonSearch;
    private ImageButton mImageButtonSearchDelete;

    /**
     * Becomes true once the map reports a positive pre-search height. map.searchReady is called at
     * the start of setExpand.
     */
    public boolean isSearchReady() {
        return map.getBeforeSearchHeight() > 0 ? true : false;
    }

    /**
     * 검색바를 부모 너비만큼 가로로 확장한다.
     */
    private void setExpand(final View v) {
        // Map touches stay disabled until setCollapsed turns them back on.
        map.searchReady();
        map.setTouchEnable(false);

        final int currentWidth = v.getWidth();

        // The bar grows to its parent's width.
        final int targetWidth = ((ViewGroup) v.getParent()).getWidth();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);

                // The last frame sets MATCH_PARENT instead of a pixel width. Other code checks for
                // this value to tell that the bar is expanded, and expandedAnimEnd then reveals
                // the field.
                if (interpolatedTime == 1) {
                    v.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

                    expandedAnimEnd();
                } else {
                    // The width grows linearly toward the target, but Math.max keeps it from
                    // dropping below the start. Example: current 120, target 1080. At t=0.05 the
                    // value is 54, so the width stays 120; at t=0.5 it is 540.
                    int value = (int) (targetWidth * interpolatedTime);
                    v.getLayoutParams().width = Math.max(currentWidth, value);
                }

                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Activating the bar at the start keeps onTrackShow from fading it out while it is
                // expanded.
                mLinearLayoutSearch.setActivated(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 1dp/ms
        a.setDuration((long) (targetWidth / v.getContext().getResources().getDisplayMetrics().density));

        // The duration set above is the width in dp, one dp per millisecond. For example, 1080 px
        // at density 3 gives 360 ms.
        v.startAnimation(a);
    }

    private void expandedAnimEnd() {
        // Skips all view updates if isRemoving reports that the page is being removed when the
        // last frame arrives.
        if (!isRemoving()) {
            mEditSearch.setVisibility(View.VISIBLE);
            mRecyclerSearch.setVisibility(View.VISIBLE);

            // mutate() lets the gray filter change only this button's drawable and not other
            // drawables that share the same resource state.
            Drawable drawable = mImageButtonSearch.getDrawable().mutate();
            drawable.setColorFilter(getResources().getColor(R.color.learn_gray_light), PorterDuff.Mode.SRC_IN);
            mImageButtonSearch.setImageDrawable(drawable);

            mEditSearch.requestFocus();
            StudyRoomFunc.ShowSoftKeyboard(mEditSearch);
        }
    }

    private void setCollapsed(final View v) {
        // Turns map touches back on; setExpand disabled them.
        map.setTouchEnable(true);

        // Hides the field, results and delete button before measuring, so the measured width is
        // that of the icon-only bar.
        collapsedAnimStart();

        final int currentWidth = v.getWidth();

        // 축소 후(wrap_content)의 너비를 측정한다.
        v.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetWidth = v.getMeasuredWidth();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);

                if (interpolatedTime == 1) {
                    // The last frame restores WRAP_CONTENT. The bar is then no longer
                    // MATCH_PARENT, so the search button can expand it again.
                    v.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // The width shrinks linearly toward zero but never below the measured target.
                    // Example: current 1080, target 150. At t=0.5 it is 540; at t=0.9 the value is
                    // 108, so the width stays 150.
                    v.getLayoutParams().width = Math.max(targetWidth, (int) (currentWidth * (1 - interpolatedTime)));
                }

                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the map track appeared while the bar was active, onTrackShow did not fade the
                // bar, so it is faded out here.
                mLinearLayoutSearch.setActivated(false);

                if (isMapTrackShow)	mLinearLayoutSearch.animate().alpha(0).start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // 1dp/ms
        a.setDuration((long) (currentWidth / v.getContext().getResources().getDisplayMetrics().density));

        // The duration is the starting width in dp, one dp per millisecond.
        v.startAnimation(a);
    }

    private void collapsedAnimStart(){
        mEditSearch.setVisibility(View.GONE);
        mRecyclerSearch.setVisibility(View.GONE);

        mImageButtonSearch.setVisibility(View.VISIBLE);
        mImageButtonSearch.setImageResource(R.drawable.map_ic_search_lightblue);

        mImageButtonSearchDelete.setVisibility(View.GONE);
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change goes to the adapter, including clearing the field; an empty keyword empties
        // the result list.
        mSearchRecyclerAdapter.setKeyword(s.toString());

        // Non-empty text shows the delete button in place of the search icon, and empty text shows
        // the icon again.
        if(s.length() > 0){
            mImageButtonSearchDelete.setVisibility(View.VISIBLE);
            mImageButtonSearch.setVisibility(View.GONE);
        }
        else{
            mImageButtonSearchDelete.setVisibility(View.GONE);
            mImageButtonSearch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
    
    @Override
    protected void beforeFinishAction() {
        // Hides the keyboard before the page finishes.
        StudyRoomFunc.hideSoftKeyboard(mEditSearch);
    }

    @Override
    public boolean procKeyDown(int keyCode, KeyEvent event) {
        // Key handling is delegated to the map. Returns false while the map has not been bound
        // yet.
        if(map != null) {
            return map.procKeyDown(keyCode, event);
        }

        return false;
    }

    /**
     * Set by the map's track callbacks and read when the collapse animation ends.
     */
    private boolean isMapTrackShow = false;

    @Override
    public void onTrackShow() {
        isMapTrackShow = true;

        if(mLinearLayoutSearch != null){
            // An activated (expanded) bar stays visible. The collapse animation's end handler
            // fades it out later if the track is still shown.
            if(!mLinearLayoutSearch.isActivated()){
                mLinearLayoutSearch.animate().alpha(0).start();
            }
        }
    }

    @Override
    public void onTrackHide() {
        isMapTrackShow = false;

        if(mLinearLayoutSearch != null){
            // Fades the bar back in whether or not it is activated.
            mLinearLayoutSearch.animate().alpha(1).start();
        }
    }
}
