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

/**
 * Generated subclass that inflates item_question_2 into itself and binds the child views to the
 * parent's fields. Instances must come from build() so the layout is present before bind() runs.
 */
public final class QuestionItemView2_
  extends QuestionItemView2
  implements HasViews, OnViewChangedListener
{
  /**
   * Ensures the layout is inflated only once, whether onFinishInflate() comes from build() or the
   * framework.
   */
  private boolean alreadyInflated_ = false;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public QuestionItemView2_(Context paramContext)
  {
    super(paramContext);
    init_();
  }

  public static QuestionItemView2 build(Context paramContext)
  {
    QuestionItemView2_ localQuestionItemView2_ = new QuestionItemView2_(paramContext);
    // Called manually because this instance was not inflated from XML.
    localQuestionItemView2_.onFinishInflate();
    return localQuestionItemView2_;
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
    // Registers this view as listener on its own notifier, then restores the previous notifier so
    // views created around it stay unaffected.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    this.prefs = new DefaultPrefs_(getContext());
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    this.analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getContext());
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }

  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // Unlike the detail header view, no click handlers are set here. QuestionItemView2.bind()
    // attaches them on each bind.
    this.reactionButtonLayout = ((RelativeLayout)paramHasViews.findViewById(R.id.relativeLayoutButtonReaction));
    this.itemMenuButton = ((ImageButton)paramHasViews.findViewById(R.id.imageButtonItemMenu));
    this.moreImageText = ((TextView)paramHasViews.findViewById(R.id.textViewMoreImage));
    this.replyButtonLayout = ((RelativeLayout)paramHasViews.findViewById(R.id.relativeLayoutButtonReply));
    this.scrapText = ((TextView)paramHasViews.findViewById(R.id.textViewScrap));
    this.questionRepliesLayout = ((RelativeLayout)paramHasViews.findViewById(R.id.relativeLayoutQuestionReplies));
    this.loadFailImage = ((ImageView)paramHasViews.findViewById(R.id.imageViewLoadFail));
    this.questionTimeText = ((TextView)paramHasViews.findViewById(R.id.textViewQuestionTime));
    this.questionImage = ((ImageView)paramHasViews.findViewById(R.id.imageViewQuestionImage));
    this.topicLayout = ((RelativeLayout)paramHasViews.findViewById(R.id.relativeLayoutTopic));
    this.replyText = ((TextView)paramHasViews.findViewById(R.id.textViewReply));
    this.shareGroupTitleText = ((TextView)paramHasViews.findViewById(R.id.textViewShareGroupTitle));
    this.questionerUserIcon = ((ImageView)paramHasViews.findViewById(R.id.imageViewQuestionerUserIcon));
    this.reactionText = ((TextView)paramHasViews.findViewById(R.id.textViewQuestionReaction));
    this.questionInfoLayout = ((LinearLayout)paramHasViews.findViewById(R.id.linearLayoutQuestionInfo));
    this.imageContainer = ((RelativeLayout)paramHasViews.findViewById(R.id.relativeLayoutImageContainer));
    this.questionContainer = ((LinearLayout)paramHasViews.findViewById(R.id.linearLayoutQuestionContainer));
    this.topicContainer = ((LinearLayout)paramHasViews.findViewById(R.id.linearLayoutTopicContainer));
    this.titleContainer = ((LinearLayout)paramHasViews.findViewById(R.id.linearLayoutTitleContainer));
    this.questionText = ((TextView)paramHasViews.findViewById(R.id.textViewQuestionText));
    this.firstQuestionText = ((TextView)paramHasViews.findViewById(R.id.textViewFirstQuestion));
    this.spacerForNoneImage = ((FrameLayout)paramHasViews.findViewById(R.id.frameLayoutSpacerForNoneImage));
    this.userInfoLayout = ((RelativeLayout)paramHasViews.findViewById(R.id.relativeLayoutUserInfo));
  }
}
