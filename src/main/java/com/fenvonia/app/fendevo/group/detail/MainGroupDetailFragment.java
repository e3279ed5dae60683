/*
 * Runs a group's detail screen. A toolbar card shows the group's stats above a three-page pager of
 * home, questions and talk, switched by tab labels. In onCreate, the arguments choose the starting
 * page and, on first creation only, can open a question or talk detail activity straight away. The
 * adapter builds every page from the same arguments and the same listener. When a page hands a
 * GroupResult to onDeliverData, the card is filled, the tabs are unlocked or hidden, and the
 * question and talk pages receive that result too.
 */
package com.fenvonia.app.fendevo.group.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.model.v2.question.QuestionListResult;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomViewPager;
import com.fenvonia.app.fendevo.group.detail.home.GroupDetailHomeFragment;
import com.fenvonia.app.fendevo.group.detail.talk.GroupDetailTalkFragment;
import com.fenvonia.app.fendevo.listener.OnFendevoFragmentListener;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailActivity;

import java.util.ArrayList;

/**
 * Registers itself as the pager's page-change listener and as the click listener of the tabs, back
 * button and settings button, so all navigation comes back to this class.
 */
public class MainGroupDetailFragment extends FendevoFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * The bundle becomes the fragment arguments, read in onCreate, and is also passed unchanged to
     * every page through the adapter.
     */
    public static MainGroupDetailFragment newInstance(Bundle bundle) {
        MainGroupDetailFragment fragment = new MainGroupDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private ImageView toolbarBackButton;
    private TextView toolbarTitle;
    private TextView replyRateText;
    private ImageView replyRateDot;
    private TextView memberCountText;
    private TextView questionCountText;
    private ImageView scopeIcon;
    private ImageButton settingsButton;

    private LinearLayout categoryContainer;
    private CustomViewPager viewPager;
    private RelativeLayout homeTabContainer;
    private RelativeLayout qnaTabContainer;
    private TextView homeTabLabel;
    private TextView qnaTabLabel;
    private RelativeLayout talkTabContainer;
    private TextView talkTabLabel;
    /**
     * Holds the labels in pager order, home, questions, talk, so an index into this list is a page
     * position in selectTab.
     */
    private ArrayList<TextView> tabLabels;
    private MainGroupDetailViewPagerAdapter pagerAdapter;
    /**
     * Set from getArguments in onCreate and left null when no bundle was given; the adapter
     * receives it as is.
     */
    private Bundle arguments;

    /**
     * Holds 1 for the question tab and 2 for the talk tab; it stays at the default 0, home,
     * otherwise.
     */
    private int initialTab;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.arguments = args;
            // The talk flag is checked only when the question flag is absent or false, so a bundle
            // with both set to true opens the question tab.
            if (args.containsKey("group_question") && args.getBoolean("group_question")) {
                this.initialTab = 1;

                // question tab으로 이동하면서 바로 detail로 이동 해야 함.
                if (savedInstanceState == null && args.containsKey("questionId")) {
                    // A non-null savedInstanceState means the fragment is being recreated, so the
                    // check above keeps the detail screen from opening a second time.
                    Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
                    // questionId and groupId are read as int and talkId as long; Bundle returns 0
                    // when the stored type differs, so callers must put them with these types.
                    intent.putExtra("questionId", args.getInt("questionId"));
                    if (args.containsKey("log_path")) {
                        intent.putExtra("log_path", args.getString("log_path"));
                    }
                    if(args.containsKey("groupId")){
                        intent.putExtra("groupId", args.getInt("groupId"));
                    }
                    startActivity(intent);
                }

            } else if (args.containsKey("group_talk") && args.getBoolean("group_talk")) {
                this.initialTab = 2;

                // talk tab으로 이동하면서 바로 detail로 이동 해야 함.
                if (savedInstanceState == null && args.containsKey("talkId")) {
                    Intent intent = new Intent(getContext(), TalkDetailActivity.class);
                    intent.putExtra("talkId", args.getLong("talkId"));
                    // The talk path forwards only talkId and keyboardShow false, not log_path or
                    // groupId.
                    intent.putExtra("keyboardShow", false);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and finds views here; adapter, listeners and the first tab are set up in
        // onViewCreated, once all these fields exist.
        View contentView = inflater.inflate(R.layout.fragment_main_group_detail, container, false);
        this.toolbarBackButton = (ImageView) contentView.findViewById(R.id.imageViewToolbarBackButton);
        this.toolbarTitle = (TextView) contentView.findViewById(R.id.textViewToolbarTitle);
        this.replyRateText = (TextView) contentView.findViewById(R.id.textViewGroupReplyRate);
        this.replyRateDot = (ImageView) contentView.findViewById(R.id.imageViewGroupReplyRateDot);
        this.memberCountText = (TextView) contentView.findViewById(R.id.textViewGroupMemberCount);
        this.questionCountText = (TextView) contentView.findViewById(R.id.textViewGroupQuestionCount);
        this.scopeIcon = (ImageView) contentView.findViewById(R.id.imageViewGroupScope);
        this.settingsButton = (ImageButton) contentView.findViewById(R.id.imageButtonSettings);

        this.categoryContainer = (LinearLayout) contentView.findViewById(R.id.groupDetailCategoryContainer);
        this.viewPager = (CustomViewPager) contentView.findViewById(R.id.viewPager);
        this.homeTabContainer = (RelativeLayout) contentView.findViewById(R.id.subTabHomeContainer);
        this.qnaTabContainer = (RelativeLayout) contentView.findViewById(R.id.subTabQnAContainer);
        this.talkTabContainer = (RelativeLayout) contentView.findViewById(R.id.subTabTalkContainer);
        this.homeTabLabel = (TextView) contentView.findViewById(R.id.subTabHome);
        this.qnaTabLabel = (TextView) contentView.findViewById(R.id.subTabQnA);
        this.talkTabLabel = (TextView) contentView.findViewById(R.id.subTabTalk);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the pages to this fragment, and the listener passed here
        // is the one whose onDeliverData fills the group card.
        this.pagerAdapter = new MainGroupDetailViewPagerAdapter(getChildFragmentManager(), this.arguments, this.fragmentListener);
        // A limit of 2 keeps all three pages alive at once, so instantiateItem in onDeliverData and
        // onTabClick returns the attached fragments, also after the view is recreated.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(this.pagerAdapter);
        // Removes any listeners already on the pager, so this fragment is registered once and
        // onPageSelected runs once per change.
        this.viewPager.clearOnPageChangeListeners();
        this.viewPager.addOnPageChangeListener(this);
        // Swiping stays off and the tab row invisible until onDeliverData knows whether the user
        // may browse the pages.
        this.viewPager.setPagingEnabled(false);
        this.categoryContainer.setVisibility(View.INVISIBLE);

        this.tabLabels = new ArrayList<TextView>();
        this.tabLabels.add(homeTabLabel);
        this.tabLabels.add(qnaTabLabel);
        this.tabLabels.add(talkTabLabel);
        this.homeTabContainer.setOnClickListener(this);
        this.qnaTabContainer.setOnClickListener(this);
        this.talkTabContainer.setOnClickListener(this);

        this.toolbarBackButton.setOnClickListener(this);

        // Moving to page 1 or 2 while the pager is still at 0 is reported through onPageSelected,
        // which highlights the tab; staying on 0 reports nothing, so home is highlighted directly.
        if(this.initialTab > 0 && this.initialTab <= 2) {
            this.viewPager.setCurrentItem(this.initialTab);
        } else {
            this.selectTab(0);
        }

        this.onRefresh();
    }

    /**
     * Every page receives every result, whatever its request code, and each page decides for
     * itself whether the result is meant for it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.pagerAdapter != null) {
            // forward the result to every page
            for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
                ((Fragment) this.pagerAdapter.instantiateItem(this.viewPager, i)).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRefresh() {
        if (!this.isAdded()) {

        }
    }

    /**
     * Given to all three pages through the adapter; of its callbacks, only onDeliverData has a
     * body.
     */
    private OnFendevoFragmentListener fragmentListener = new OnFendevoFragmentListener() {
        @Override
        public void onUpdateToolbar(CubeEnums.MainPageType type, int alertCount) {
            //not use.
        }

        @Override
        public void onUpdateHomeQuestionList(QuestionListResult result) {
            //not use.
        }

        @Override
        public void onMovePage(int position, boolean isAsk) {
            //not use.
        }

        @Override
        public void onHomeScrollY(float topBannerRatio, float subTabHeight, int mruSize, boolean showLoading) {
            //not use.
        }

        @Override
        public <T> void onDeliverData(T t) {
            // Skips the update once this fragment is detached, since getString throws when there
            // is no host.
            if (MainGroupDetailFragment.this.isAdded()) {
                // Any failure, such as a ClassCastException when t is not a GroupResult or when a
                // page is not of the expected type, is printed, and the rest of the update is
                // skipped; at the end, pages 1 and 2 receive the same result.
                try {
                    GroupResult groupResult = (GroupResult) t;
                    MainGroupDetailFragment.this.toolbarTitle.setText(groupResult.title);
                    // Only managers and members see the settings button; its click goes to
                    // onClick, which opens the settings through the home page.
                    MainGroupDetailFragment.this.settingsButton.setVisibility((groupResult.isManagerOrMember()) ? View.VISIBLE : View.GONE);
                    MainGroupDetailFragment.this.settingsButton.setOnClickListener(MainGroupDetailFragment.this);

                    if (groupResult.groupStat != null) {
                        //update group card - reply rate, registered user & question count
                        double replyRate = (double) (groupResult.groupStat.question - groupResult.groupStat.unAnswered) / groupResult.groupStat.question;
                        // A rate under 0.01 hides both the text and its dot; this includes 0, when
                        // every question is still unanswered.
                        if (replyRate >= 0.01) {
                            MainGroupDetailFragment.this.replyRateText.setVisibility(View.VISIBLE);
                            MainGroupDetailFragment.this.replyRateDot.setVisibility(View.VISIBLE);
                            MainGroupDetailFragment.this.replyRateText.setText(String.format(MainGroupDetailFragment.this.getString(R.string.group_card_replyRate), Text.toPrecisionWithTrailingZero(replyRate * 100, 1)));
                        } else {
                            MainGroupDetailFragment.this.replyRateText.setVisibility(View.GONE);
                            MainGroupDetailFragment.this.replyRateDot.setVisibility(View.GONE);
                        }

                        // Member and question counts are formatted with the app's own string
                        // resources.
                        MainGroupDetailFragment.this.memberCountText.setText(String.format(MainGroupDetailFragment.this.getString(R.string.group_card_member), Text.toBase980WithKiloMark(groupResult.groupStat.registeredUser)));
                        MainGroupDetailFragment.this.questionCountText.setText(String.format(MainGroupDetailFragment.this.getString(R.string.itemQuestionCount), Text.toBase980WithKiloMark(groupResult.groupStat.question)));

                        // The lock icon shows only for Private scope; INVISIBLE keeps its space in
                        // the layout for the other scopes.
                        if (groupResult.getScope() == CubeEnums.Scope.Private) {
                            MainGroupDetailFragment.this.scopeIcon.setVisibility(View.VISIBLE);
                        } else {
                            MainGroupDetailFragment.this.scopeIcon.setVisibility(View.INVISIBLE);
                        }
                    }

                    //그룹 비공개이면서 멤버가 아닌 경우.
                    boolean isNotMemberAndProtected = !groupResult.isManagerOrMember() && groupResult.getScope() == CubeEnums.Scope.Private;
                    // For these users the tab row is removed and swiping stays off, so they remain
                    // on the page that is current; everyone else gets both turned on.
                    if (isNotMemberAndProtected) {
                        MainGroupDetailFragment.this.categoryContainer.setVisibility(View.GONE);
                        MainGroupDetailFragment.this.viewPager.setPagingEnabled(false);
                    } else {
                        MainGroupDetailFragment.this.categoryContainer.setVisibility(View.VISIBLE);
                        MainGroupDetailFragment.this.viewPager.setPagingEnabled(true);
                    }

                    ((GroupDetailQuestionFragment) MainGroupDetailFragment.this.pagerAdapter.instantiateItem(MainGroupDetailFragment.this.viewPager, 1)).onUpdateGroupInfo(groupResult);
                    ((GroupDetailTalkFragment) MainGroupDetailFragment.this.pagerAdapter.instantiateItem(MainGroupDetailFragment.this.viewPager, 2)).onUpdateGroupInfo(groupResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the highlighted label in step with the pager, for tab clicks and for
        // setCurrentItem calls alike.
        this.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                // Finishes the whole host activity, not only this fragment.
                case R.id.imageViewToolbarBackButton:
                    //close activity
                    MainGroupDetailFragment.this.getActivity().finish();
                    break;

                // Group settings are opened through the home page at position 0, not from this
                // fragment.
                case R.id.imageButtonSettings:
                    ((GroupDetailHomeFragment) this.pagerAdapter.instantiateItem(this.viewPager, 0)).openGroupSetting();
                    break;

                // Each tab container maps to its page position, 0 to 2, matching the adapter's
                // order.
                case R.id.subTabHomeContainer:
                    this.onTabClick(0);
                    break;

                case R.id.subTabQnAContainer:
                    this.onTabClick(1);
                    break;

                case R.id.subTabTalkContainer:
                    this.onTabClick(2);
                    break;
            }
        }
    }

    /**
     * Selects only the label at the given position and clears the others; a position past the
     * list, or a call before onViewCreated builds the list, changes nothing.
     */
    private void selectTab(int position) {
        if (this.tabLabels != null && this.tabLabels.size() > position) {
            for (int i = 0; i < this.tabLabels.size(); i++) {
                if (i == position) {
                    this.tabLabels.get(i).setSelected(true);
                } else {
                    this.tabLabels.get(i).setSelected(false);
                }
            }
        }
    }

    /**
     * Tapping the tab already shown refreshes that page; any other tab moves the pager there. For
     * example, tapping talk while on home shows page 2, and tapping it again calls the talk page's
     * onRefresh.
     */
    private void onTabClick(int position) {
        try {
            if (this.viewPager.getCurrentItem() == position) {
                switch (position) {
                    case 0:
                        ((GroupDetailHomeFragment) this.pagerAdapter.instantiateItem(this.viewPager, position)).onRefresh();
                        break;

                    case 1:
                        ((GroupDetailQuestionFragment) this.pagerAdapter.instantiateItem(this.viewPager, position)).onRefresh();
                        break;

                    case 2:
                        ((GroupDetailTalkFragment) this.pagerAdapter.instantiateItem(this.viewPager, position)).onRefresh();
                        break;
                }
            } else {
                viewPager.setCurrentItem(position);
            }
        } catch (Exception e) {
            // A failed cast or a missing adapter is only printed, so a tap that fails does
            // nothing.
            e.printStackTrace();
        }
    }

    /**
     * Returns 0, the home position, while the fragment is detached or its view is not built yet.
     */
    public int getCurrentItem() {
        if (!this.isAdded() || this.viewPager == null || this.pagerAdapter == null) {
            return 0;
        }

        return this.viewPager.getCurrentItem();
    }

    public void setCurrentItem(int position) {
        if (!this.isAdded() || this.viewPager == null || this.pagerAdapter == null) {
            return;
        }

        // Only positions below the adapter's count of 3 reach the pager.
        if (position < this.pagerAdapter.getCount()) {
            this.viewPager.setCurrentItem(position);
        }
    }
}
