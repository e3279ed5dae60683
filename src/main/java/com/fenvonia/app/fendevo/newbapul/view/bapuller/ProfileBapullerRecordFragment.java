/*
 * Shows one user's question and reply statistics, plus a group-stats child fragment, inside a
 * scrollable, swipe-to-refresh page that is one page of a tabbed profile. The user id and page
 * index come from the arguments bundle built by newInstance. Loading is lazy: lazyLoad runs only
 * once the fragment is visible to the user and its view exists. It creates a
 * BapullerRecordPresenter, which hands itself back through setPresenter, and then calls onRefresh.
 * onRefresh asks the presenter for three stats, and each result comes back through its matching
 * onUpdate callback, which rebuilds that section of the view.
 */
package com.fenvonia.app.fendevo.newbapul.view.bapuller;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.BapullerGroupResult;
import com.fenvonia.api.api.model.BapullerQuestionResult;
import com.fenvonia.api.api.model.BapullerReplyResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.bapuller.group.BapullerGroupStatFragment;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.view.item.BapullerStatItemView;
import com.fenvonia.app.fendevo.view.item.BapullerStatItemView_;

import net.fendevo.library.util.FragmentUtil;

public class ProfileBapullerRecordFragment extends FendevoFragment implements BapullerRecordContract.View {


    /**
     * Set from the "userId" argument in onCreate and left at 0 when the key is absent. Used for
     * the stat requests and for the graph view.
     */
    private int userId;

    /**
     * Set from the "PageIndex" argument. It is passed to scrollTabHolder with each scroll, so the
     * holder knows which page moved.
     */
    private int pageIndex;

    private SwipeRefreshLayout swipeRefreshLayout;
    private ScrollView scrollView;

    LinearLayout tutorContainer;

    TextView tutorFullname;

    LinearLayout statGraphContainer;

    LinearLayout replyContainer;

    RelativeLayout profileInfoQuestion;

    LinearLayout infoQuestionStats;

    RelativeLayout questionEmptyLayout;

    TextView questionEmptyText;


    RelativeLayout profileUnderstandingContainer;

    TextView understandingCount;

    RelativeLayout solutionContainer;

    TextView solutionCount;

    RelativeLayout conceptContainer;

    TextView conceptCount;

    TextView questionCount;


    LinearLayout questionCategoryContainer;

    LinearLayout questionTopicContainer;

    TextView questionCategoryNotExist;

    TextView questionTopicNotExist;


    LinearLayout questionContainer;



    RelativeLayout profileInfoReply;

    LinearLayout infoReplyStats;

    RelativeLayout replyEmptyLayout;

    TextView replyEmptyText;


    TextView thankfulCount;

    TextView kindCount;

    TextView brilliantCount;

    TextView preciseCount;

    TextView replyCount;


    LinearLayout replyCategoryContainer;

    LinearLayout replyTopicContainer;

    TextView replyCategoryNotExist;

    TextView replyTopicNotExist;


    /**
     * Assigned through setPresenter, and lazyLoad is what triggers that call. onRefresh
     * dereferences it, so it must not run before lazyLoad.
     */
    protected BapullerRecordContract.Presenter mPresenter;
    /**
     * True once the one-time setup in lazyLoad has run for the current view.
     */
    protected boolean mIsLazyLoading;
    /**
     * Cached visibility hint, read by onViewCreated in case the hint arrived before the view
     * existed.
     */
    protected boolean mIsVisibleToUser;


    /**
     * The keys written here must match the ones onCreate reads, including the capitalised
     * "PageIndex". Using arguments rather than constructor fields lets the values survive fragment
     * re-creation.
     */
    public static ProfileBapullerRecordFragment newInstance(int userId, int pageIndex) {
        ProfileBapullerRecordFragment record = new ProfileBapullerRecordFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        bundle.putInt("PageIndex", pageIndex);
        record.setArguments(bundle);

        return record;
    }

    @Override
    public void setPresenter(BapullerRecordContract.Presenter presenter) {
        // Rejects a null presenter at once, so a later onRefresh does not fail with a null pointer
        // far from its cause.
        mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = getUserVisibleHint();
        // The hint can arrive before onCreateView. In that case lazyLoad would touch views that
        // are not there yet, so it waits and onViewCreated starts it instead.
        if (mIsVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        // Each key is checked on its own, so a missing key leaves that field at its default of 0
        // rather than failing.
        if (arguments != null) {
            if (arguments.containsKey("userId")) {
                this.userId = arguments.getInt("userId");
            }

            if (arguments.containsKey("PageIndex")) {
                this.pageIndex = arguments.getInt("PageIndex");
            }

        }

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching to container, since the framework attaches the fragment's
        // view itself.
        View view = inflater.inflate(R.layout.fragment_profile_bapuller_record, container, false);


        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutBapullerInfo);
        scrollView = (ScrollView) view.findViewById(R.id.scrollViewBapullerInfo);

        tutorContainer = (LinearLayout) view.findViewById(R.id.layoutTutorContainer);
        tutorFullname = (TextView) view.findViewById(R.id.textViewTutorFullname);

        statGraphContainer = (LinearLayout) view.findViewById(R.id.layoutStatGraphContainer);

        replyContainer = (LinearLayout) view.findViewById(R.id.layoutReplyContainer);

        profileInfoQuestion = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileInfoQuestion);
        infoQuestionStats = (LinearLayout) view.findViewById(R.id.linearLayoutInfoQuestionStats);
        questionEmptyLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutQuestionEmpty);
        questionEmptyText = (TextView) view.findViewById(R.id.textViewQuestionEmpty);

        profileUnderstandingContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileUnderstandingContainer);
        understandingCount = (TextView) view.findViewById(R.id.textViewProfileUnderstandingCount);

        solutionContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileSolutionContainer);
        solutionCount = (TextView) view.findViewById(R.id.textViewProfileSolutionCount);

        conceptContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileConceptContainer);
        conceptCount = (TextView) view.findViewById(R.id.textViewProfileConceptCount);

        questionCount = (TextView) view.findViewById(R.id.textViewProfileQuestionCount);

        questionCategoryContainer = (LinearLayout) view.findViewById(R.id.linearLayoutQuestionCategoryContainer);
        questionTopicContainer = (LinearLayout) view.findViewById(R.id.linearLayoutQuestionTopicContainer);

        questionCategoryNotExist = (TextView) view.findViewById(R.id.textViewQuestionCategoryNotExist);
        questionTopicNotExist = (TextView) view.findViewById(R.id.textViewQuestionTopicNotExist);

        questionContainer = (LinearLayout) view.findViewById(R.id.layoutQuestionContainer);

        profileInfoReply = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileInfoReply);
        infoReplyStats = (LinearLayout) view.findViewById(R.id.linearLayoutInfoReplyStats);
        replyEmptyLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutReplyEmpty);
        replyEmptyText = (TextView) view.findViewById(R.id.textViewReplyEmpty);

        thankfulCount = (TextView) view.findViewById(R.id.textViewProfileThankfulCount);
        kindCount = (TextView) view.findViewById(R.id.textViewProfileKindCount);
        brilliantCount = (TextView) view.findViewById(R.id.textViewProfileBrilliantCount);
        preciseCount = (TextView) view.findViewById(R.id.textViewProfilePreciseCount);
        replyCount = (TextView) view.findViewById(R.id.textViewProfileReplyCount);


        replyCategoryContainer = (LinearLayout) view.findViewById(R.id.linearLayoutReplyCategoryContainer);
        replyTopicContainer = (LinearLayout) view.findViewById(R.id.linearLayoutReplyTopicContainer);


        replyCategoryNotExist = (TextView) view.findViewById(R.id.textViewReplyCategoryNotExist);
        replyTopicNotExist = (TextView) view.findViewById(R.id.textViewReplyTopicNotExist);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers the other order of events: the fragment was already visible when its view was
        // built, so no later hint call would start loading.
        if (mIsVisibleToUser) {
            lazyLoad();
        }

    }


    /**
     * mIsLazyLoading guards the one-time setup, so repeated visibility changes do not register
     * another scroll listener or add another graph view. onDestroyView and onDetach clear it, so
     * the setup runs again for a new view or after the fragment is reattached.
     */
    protected void lazyLoad() {

        if (!mIsLazyLoading) {
            mIsLazyLoading = true;
            // the presenter registers itself through setPresenter
            new BapullerRecordPresenter(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.fendevo_color_56b8e9);
            swipeRefreshLayout.setOnRefreshListener(this);
            // The spinner's start and end offsets come from dimension resources, so it appears
            // below the profile header instead of behind it.
            swipeRefreshLayout.setProgressViewOffset(true,
                    (int) getResources().getDimension(R.dimen.profile_header_height),
                    (int) getResources().getDimension(R.dimen.profile_SwipeRefresh_end_offset)
            );

            // Registered once per view, thanks to the guard. Each scroll change forwards the
            // scroll view and this page's index to scrollTabHolder, but only if a holder is set.
            scrollView.getViewTreeObserver().addOnScrollChangedListener(
                    new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            if (scrollTabHolder != null)
                                scrollTabHolder.onScroll(scrollView, pageIndex);
                        }
                    });

            // Clears any earlier content before adding a new graph view, so the container holds
            // exactly one graph.
            statGraphContainer.removeAllViewsInLayout();
            statGraphContainer.setVisibility(View.VISIBLE);
            BapullerStatItemView statGraphView = BapullerStatItemView_.build(getContext());
            statGraphView.setUserId(userId);
            statGraphContainer.addView(statGraphView);
            // Starts the first load. Later loads come from the swipe gesture, which calls this
            // same method as the refresh listener.
            onRefresh();
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mIsLazyLoading = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsLazyLoading = false;
    }

    @Override public void onRefresh() {
        // When the fragment is not added, there is no context to build headers from, so the whole
        // refresh is skipped, including the holder notification.
        if (isActive()) {
            // Three independent requests, each with freshly built v1 headers. Their results arrive
            // separately through the three onUpdate callbacks, in no fixed order.
            mPresenter.requestBapullerQuestionStat(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), userId);
            mPresenter.requestBapullerReplyStat(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), userId);
            mPresenter.requestBapullerGroupStat(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), userId);
            if (scrollTabHolder != null)
                scrollTabHolder.onTriggerRefresh();
        }
    }



    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showMessage(int statusCode) {
        // Passes the status code together with CubeEnums.Stuff.Question to ToastUtil, which picks
        // the message.
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.Question);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void stopSwipeRefresh() {
        // Only calls setRefreshing(false) when the spinner is actually showing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onUpdateBapullerQuestionStat(BapullerQuestionResult output) {


        // Any total of zero or less shows the empty layout and hides both the header and the stats
        // block. For example, a total of 0 hides every count and row list in this section.
        if (output.total > 0) {
            //stats
            questionCount.setText(Text.toBase1000WithKiloMark(Math.max(output.total, 0)));
            conceptCount.setText(String.valueOf(Math.max(output.conceptCount, 0)));
            solutionCount.setText(String.valueOf(Math.max(output.solutionCount, 0)));
            understandingCount.setText(String.valueOf(Math.max(output.understandingCount, 0)));

            // A zero count disables its container. For example, conceptCount 0 leaves
            // conceptContainer disabled while the other two stay enabled.
            conceptContainer.setEnabled(output.conceptCount > 0);
            solutionContainer.setEnabled(output.solutionCount > 0);
            profileUnderstandingContainer.setEnabled(output.understandingCount > 0);

            // Old rows are replaced when a new list is present. With a null or empty list the
            // container is hidden and only the "not exist" label is shown.
            if (output.topCategories != null && output.topCategories.size() > 0) {
                questionCategoryContainer.setVisibility(View.VISIBLE);
                questionCategoryContainer.removeAllViewsInLayout();
                for (int index = 0; index < output.topCategories.size(); index++) {

                    // Inflated with the container as parent only for layout params, without
                    // attaching; the row is added explicitly below.
                    View view = LayoutInflater.from(getContext()).inflate(
                            R.layout.item_category_with_count, questionCategoryContainer, false
                    );
                    TextView title = (TextView) view.findViewById(R.id.textViewCategoryTitle);
                    TextView count = (TextView) view.findViewById(R.id.textViewCategoryCount);

                    title.setText(output.topCategories.get(index).getTitle());
                    // Negative counts are clamped to zero. For example, a count of 12 displays as
                    // "(12)" and a count of -1 displays as "(0)".
                    count.setText(
                            String.format(
                                    "(%d)",
                                    Math.max(output.topCategories.get(index).getCount(), 0)
                            )
                    );
                    // Category counts in the question section get this colour. Topic rows keep
                    // their layout default, and the reply section uses a different colour.
                    count.setTextColor(getResources().getColor(R.color.fendevo_color_19a6f3));
                    // Inserting at the current child count appends, so rows keep the order of the
                    // server list.
                    questionCategoryContainer.addView(
                            view,
                            questionCategoryContainer.getChildCount()
                    );

                }
                questionCategoryNotExist.setVisibility(View.GONE);
            } else {
                questionCategoryContainer.setVisibility(View.GONE);
                questionCategoryNotExist.setVisibility(View.VISIBLE);
            }

            // Same rebuild as the category rows, but it reads the public title and count fields of
            // each chapter item and uses the topic row layout.
            if (output.topChapters != null && output.topChapters.size() > 0) {
                questionTopicContainer.setVisibility(View.VISIBLE);
                questionTopicContainer.removeAllViewsInLayout();
                for (int index = 0; index < output.topChapters.size(); index++) {

                    View view = LayoutInflater.from(getContext()).inflate(
                            R.layout.item_topic_with_count, questionTopicContainer, false
                    );
                    TextView title = (TextView) view.findViewById(R.id.textViewTopicTitle);
                    TextView count = (TextView) view.findViewById(R.id.textViewTopicCount);

                    title.setText(output.topChapters.get(index).title);
                    count.setText(
                            String.format(
                                    "(%d)",
                                    Math.max(output.topChapters.get(index).count, 0)
                            )
                    );
                    questionTopicContainer.addView(
                            view,
                            questionTopicContainer.getChildCount()
                    );

                }
                questionTopicNotExist.setVisibility(View.GONE);
            } else {
                questionTopicContainer.setVisibility(View.GONE);
                questionTopicNotExist.setVisibility(View.VISIBLE);
            }

            // Shown only after both lists are filled, so the section never appears half built.
            profileInfoQuestion.setVisibility(View.VISIBLE);
            infoQuestionStats.setVisibility(View.VISIBLE);
            questionEmptyLayout.setVisibility(View.GONE);

        } else {
            profileInfoQuestion.setVisibility(View.GONE);
            infoQuestionStats.setVisibility(View.GONE);
            questionEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onUpdateBapullerReplyStat(BapullerReplyResult output) {

        // Mirrors the question section: a total of zero or less swaps the stats for the empty
        // layout.
        if (output.total > 0) {
            //stats

            replyCount.setText(Text.toBase1000WithKiloMark(Math.max(output.total, 0)));

            // Each reaction count is clamped at zero and then combined with the label's hint by
            // setCountLabel.
            setCountLabel(thankfulCount, Math.max(output.thankfulCount, 0));
            setCountLabel(kindCount, Math.max(output.kindCount, 0));
            setCountLabel(brilliantCount, Math.max(output.brilliantCount, 0));
            setCountLabel(preciseCount, Math.max(output.preciseCount, 0));

            // Built the same way as the question category rows, with old rows cleared before the
            // new ones are appended.
            if (output.topCategories != null && output.topCategories.size() > 0) {
                replyCategoryContainer.setVisibility(View.VISIBLE);
                replyCategoryContainer.removeAllViewsInLayout();
                for (int index = 0; index < output.topCategories.size(); index++) {

                    View view = LayoutInflater.from(getContext()).inflate(
                            R.layout.item_category_with_count, replyCategoryContainer, false
                    );
                    TextView title = (TextView) view.findViewById(R.id.textViewCategoryTitle);
                    TextView count = (TextView) view.findViewById(R.id.textViewCategoryCount);

                    title.setText(output.topCategories.get(index).getTitle());
                    count.setText(
                            String.format(
                                    "(%d)",
                                    Math.max(output.topCategories.get(index).getCount(), 0)
                            )
                    );
                    // Reply category counts use their own colour, which tells them apart from the
                    // question section.
                    count.setTextColor(getResources().getColor(R.color.fendevo_color_00dba2));
                    replyCategoryContainer.addView(
                            view,
                            replyCategoryContainer.getChildCount()
                    );

                }
                replyCategoryNotExist.setVisibility(View.GONE);
            } else {
                replyCategoryContainer.setVisibility(View.GONE);
                replyCategoryNotExist.setVisibility(View.VISIBLE);
            }

            // Topic rows for replies, built exactly like the question topics.
            if (output.topChapters != null && output.topChapters.size() > 0) {
                replyTopicContainer.setVisibility(View.VISIBLE);
                replyTopicContainer.removeAllViewsInLayout();
                for (int index = 0; index < output.topChapters.size(); index++) {

                    View view = LayoutInflater.from(getContext()).inflate(
                            R.layout.item_topic_with_count, replyTopicContainer, false
                    );
                    TextView title = (TextView) view.findViewById(R.id.textViewTopicTitle);
                    TextView count = (TextView) view.findViewById(R.id.textViewTopicCount);

                    title.setText(output.topChapters.get(index).title);
                    count.setText(
                            String.format(
                                    "(%d)",
                                    Math.max(output.topChapters.get(index).count, 0)
                            )
                    );
                    replyTopicContainer.addView(
                            view,
                            replyTopicContainer.getChildCount()
                    );

                }
                replyTopicNotExist.setVisibility(View.GONE);
            } else {
                replyTopicContainer.setVisibility(View.GONE);
                replyTopicNotExist.setVisibility(View.VISIBLE);
            }

            // All three reply views are toggled together, so the header, the stats block and the
            // empty layout never show at the same time.
            profileInfoReply.setVisibility(View.VISIBLE);

            infoReplyStats.setVisibility(View.VISIBLE);
            replyEmptyLayout.setVisibility(View.GONE);
        } else {
            profileInfoReply.setVisibility(View.GONE);

            infoReplyStats.setVisibility(View.GONE);
            replyEmptyLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onUpdateBapullerGroupStat(BapullerGroupResult output) {

        // The child fragment in the group container is looked up by container id. The first result
        // creates it, and later results update that same instance, so repeated refreshes do not
        // stack new fragments.
        BapullerGroupStatFragment frg = (BapullerGroupStatFragment) getChildFragmentManager()
                .findFragmentById(R.id.layoutGroupContainer);

        if(frg == null){
            // This instance is created with the result, so it does not need a separate onUpdate
            // call.
            BapullerGroupStatFragment replyFrg = BapullerGroupStatFragment.newInstance(output);
            FragmentUtil.addFragmentToActivity(
                    getChildFragmentManager(), replyFrg, R.id.layoutGroupContainer
            );

        }else{
            frg.onUpdate(output);
        }


    }


    private void setCountLabel(TextView view, int textNumber) {

        // Builds the text as the view's hint followed by a space and the number. For example, hint
        // "Kind" and count 3 give "Kind 3", with cntText " 3" starting at index 4.
        String cntText = String.format(" %d", textNumber);
        String wholeText = view.getHint() + cntText;
        Spannable wholeSpan = new SpannableString(wholeText);

        // hint text in normal style, count in bold
        if (wholeText.indexOf(cntText) > 0) {
            wholeSpan.setSpan(
                    new StyleSpan(Typeface.NORMAL),
                    0, wholeText.indexOf(cntText) - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
        // The bold span runs from the start of cntText to the end of the text. In the "Kind 3"
        // example it covers indices 4 to 6, the space and the digit.
        wholeSpan.setSpan(
                new StyleSpan(Typeface.BOLD),
                wholeText.indexOf(cntText),
                wholeSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        view.setText(wholeSpan);

        // A zero count also switches the label to the light grey colour.
        if (textNumber == 0) {
            view.setTextColor(getResources().getColor(R.color.fendevo_color_d2d2d2));
        }

    }


    /**
     * Re-reports the current scroll position to scrollTabHolder, for example after content height
     * changes.
     */
    public void onCalcScrollHeight() {

        // Stops at once when the fragment is not added.
        if (isActive() == false) return;

        try {
            // Reports only after lazyLoad has set things up for this view, and only when the
            // scroll view and holder both exist.
            if (scrollView != null && scrollTabHolder != null && mIsLazyLoading) {
                scrollTabHolder.onScroll(scrollView, pageIndex);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
