/*
 * Subclass of QuestionDetailView that wires its views and beans through the AndroidAnnotations
 * OnViewChangedNotifier. The constructor runs init_, which installs this view's own notifier,
 * fills prefs, questionEditor and tracker, and calls initListeners, so the
 * registerOnViewChangedListener call attaches this view to that notifier. Later, onFinishInflate
 * inflates header_question_view into this view once and fires the notifier. That calls
 * onViewChanged, which looks up each child view by id and attaches click handlers to four of them.
 * Instances made with build come back already inflated and bound, and code that touches the view
 * fields must run after onFinishInflate.
 */
package com.fenvonia.app.fendevo.view.question;

import com.fenvonia.app.fendevo.R;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.QuestionEditor_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.view.customview.CirclePageIndicator;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.fenvonia.app.fendevo.view.flowLayout.FlowLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionDetailView_
  extends QuestionDetailView
  implements HasViews, OnViewChangedListener
{
  /**
   * Guards against inflating twice: build calls onFinishInflate directly, so any later call, for
   * example from the framework, only reaches the superclass implementation.
   */
  private boolean alreadyInflated_ = false;
  /**
   * Collects the listeners registered during init_ and is fired once after inflation, so those
   * listeners can bind their view fields.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public QuestionDetailView_(Context context)
  {
    super(context);
    init_();
  }

  /**
   * Factory for instances created in code: the constructor alone does not inflate the layout, so
   * this calls onFinishInflate and the returned view already has its children and fields set.
   */
  public static QuestionDetailView build(Context context)
  {
    QuestionDetailView_ instance = new QuestionDetailView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate()
  {
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), com.fenvonia.app.fendevo.R.layout.header_question_view, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    // Runs on every call, including the guarded repeat, so the superclass hook still executes each
    // time.
    super.onFinishInflate();
  }

  private void init_()
  {
    // Swaps in this view's notifier and keeps the previous one so it can be restored at the end;
    // registrations made in between go only to this view's notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    this.prefs = new DefaultPrefs_(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.questionEditor = QuestionEditor_.getInstance_(getContext());
    this.tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getContext());
    // Runs before the layout is inflated, so the view fields assigned in onViewChanged are still
    // null at this point.
    initListeners();
    // Puts the caller's notifier back, so constructions that follow register with their own
    // notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // A lookup yields null when the inflated layout lacks that id, and the field then stays null;
    // for the four clickable views, a null result also means no handler is attached.
    this.curiosityContainer = ((LinearLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.linearLayoutReplyCuriositiesContainer));
    this.userName = ((TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.textViewQuestionerUserName));
    this.imagePager = ((ViewPager)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.viewPagerQuestionImage));
    this.replyCountText = ((TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.textViewReplyCount));
    this.curiosityUsersContainer = ((LinearLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.linearLayoutReplyCuriosityIcon));
    this.pageIndicator = ((CirclePageIndicator)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.circlePageIndicator));
    this.imageContainer = ((RelativeLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.relativeLayoutImageContainer));
    this.curiosityText = ((TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.textViewReplyCuriosityTitle));
    this.groupTitle = ((TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.textViewShareGroupTitle));
    this.singleImage = ((ImageView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.imageViewQuestionImage));
    this.curiosityLayout = ((RelativeLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.relativeLayoutCuriosity));
    this.topicContainer = ((FlowLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.flowLayoutTopicContainer));
    this.headerContainer = ((RelativeLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.relativeLayoutUserInfo));
    this.questionText = ((TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.textViewQuestionText));
    this.questionContainer = ((LinearLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.linearLayoutQuestionContainer));
    this.userIcon = ((RoundedImageView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.imageViewQuestionerUserIcon));
    this.mannerBadge = ((TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.textViewAdoptionManner));
    this.topicText = ((TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.textViewTopic));
    this.shareLayout = ((RelativeLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.relativeLayoutShare));
    this.timeText = ((TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.textViewQuestionTime));
    this.scrapLayout = ((RelativeLayout)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.relativeLayoutScrap));
    this.moreButton = ((ImageButton)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.imageButtonItemMenu));
    this.faLabelView = ((TextView)hasViews.findViewById(com.fenvonia.app.fendevo.R.id.textViewFirstQuestion));
    // Each click handler delegates to a superclass method: scrap and curiosity toggle, the user
    // icon opens the profile, and share receives the clicked view.
    if (this.scrapLayout != null)
      this.scrapLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          QuestionDetailView_.this.toggleScrap();
        }
      });
    if (this.userIcon != null)
      this.userIcon.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          QuestionDetailView_.this.onProfileClick();
        }
      });
    if (this.shareLayout != null)
      this.shareLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          QuestionDetailView_.this.onShareClick(view);
        }
      });
    if (this.curiosityLayout != null)
      this.curiosityLayout.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          QuestionDetailView_.this.toggleCuriosity();
        }
      });
  }
}
