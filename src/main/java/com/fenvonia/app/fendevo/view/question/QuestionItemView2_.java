/*
 * Subclass of QuestionItemView2 that inflates item_question_2 and assigns its child views to the
 * inherited fields. The constructor runs init_, which installs this view's notifier, creates
 * prefs, registers this view as a listener and obtains the analytics tracker, then restores the
 * previous notifier. onFinishInflate inflates the layout once and fires the notifier, which calls
 * onViewChanged to look up each view by id. No click handlers are attached here, because bind in
 * the superclass sets them on every call. Create instances in code with build, so the view is
 * inflated before bind.
 */
package com.fenvonia.app.fendevo.view.question;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionItemView2_
  extends QuestionItemView2
  implements HasViews, OnViewChangedListener
{
  /**
   * Set on the first inflation, so the layout is added only once even if both build and the
   * framework call onFinishInflate.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public QuestionItemView2_(Context context)
  {
    super(context);
    init_();
  }

  public static QuestionItemView2 build(Context context)
  {
    QuestionItemView2_ instance = new QuestionItemView2_(context);
    // Needed because bind reads the child fields, which are only set once inflation has fired the
    // notifier.
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate()
  {
    if (!this.alreadyInflated_)
    {
      this.alreadyInflated_ = true;
      inflate(getContext(), R.layout.item_question_2, this);
      this.onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_()
  {
    // Registrations between the two replaceNotifier calls go to this view's notifier, and the
    // prior notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    this.prefs = new DefaultPrefs_(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Ids differ from the field names (scrapText comes from textViewScrap, for example), so an id
    // renamed in the layout must be changed here too; a missing id leaves its field null.
    this.reactionButtonLayout = ((RelativeLayout)hasViews.findViewById(R.id.relativeLayoutButtonReaction));
    this.itemMenuButton = ((ImageButton)hasViews.findViewById(R.id.imageButtonItemMenu));
    this.moreImageText = ((TextView)hasViews.findViewById(R.id.textViewMoreImage));
    this.replyButtonLayout = ((RelativeLayout)hasViews.findViewById(R.id.relativeLayoutButtonReply));
    this.scrapText = ((TextView)hasViews.findViewById(R.id.textViewScrap));
    this.questionRepliesLayout = ((RelativeLayout)hasViews.findViewById(R.id.relativeLayoutQuestionReplies));
    this.loadFailImage = ((ImageView)hasViews.findViewById(R.id.imageViewLoadFail));
    this.questionTimeText = ((TextView)hasViews.findViewById(R.id.textViewQuestionTime));
    this.questionImage = ((ImageView)hasViews.findViewById(R.id.imageViewQuestionImage));
    this.topicLayout = ((RelativeLayout)hasViews.findViewById(R.id.relativeLayoutTopic));
    this.replyText = ((TextView)hasViews.findViewById(R.id.textViewReply));
    this.shareGroupTitleText = ((TextView)hasViews.findViewById(R.id.textViewShareGroupTitle));
    this.questionerUserIcon = ((ImageView)hasViews.findViewById(R.id.imageViewQuestionerUserIcon));
    this.reactionText = ((TextView)hasViews.findViewById(R.id.textViewQuestionReaction));
    this.questionInfoLayout = ((LinearLayout)hasViews.findViewById(R.id.linearLayoutQuestionInfo));
    this.imageContainer = ((RelativeLayout)hasViews.findViewById(R.id.relativeLayoutImageContainer));
    this.questionContainer = ((LinearLayout)hasViews.findViewById(R.id.linearLayoutQuestionContainer));
    this.topicContainer = ((LinearLayout)hasViews.findViewById(R.id.linearLayoutTopicContainer));
    this.titleContainer = ((LinearLayout)hasViews.findViewById(R.id.linearLayoutTitleContainer));
    this.questionText = ((TextView)hasViews.findViewById(R.id.textViewQuestionText));
    this.firstQuestionText = ((TextView)hasViews.findViewById(R.id.textViewFirstQuestion));
    this.spacerForNoneImage = ((FrameLayout)hasViews.findViewById(R.id.frameLayoutSpacerForNoneImage));
    this.userInfoLayout = ((RelativeLayout)hasViews.findViewById(R.id.relativeLayoutUserInfo));
  }
}
