/*
 * Builds the reply grid cell by inflating `item_bapuller_reply` into itself and assigning the
 * parent's view fields by id. The constructor registers this object on its own notifier and sets
 * the application. `onFinishInflate` then inflates once and notifies, which calls `onViewChanged`
 * to fill the fields. `build` runs both steps, so `bind` can be called on its result.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReplyGridItemView_
  extends ReplyGridItemView
  implements HasViews, OnViewChangedListener
{

  /**
   * Ensures the layout is added only on the first `onFinishInflate`.
   */
  private boolean inflated = false;
  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  public ReplyGridItemView_(Context context) {
    super(context);
    init();
  }

  /**
   * Until `onFinishInflate` has run, `bind` would hit null view fields, so this is the way to get
   * a usable cell.
   */
  public static ReplyGridItemView build(Context context) {
    ReplyGridItemView_ instance = new ReplyGridItemView_(context);
    instance.onFinishInflate();
    return instance;
  }

  @Override
  public void onFinishInflate() {
    if (!inflated) {
      inflated = true;
      inflate(getContext(), R.layout.item_bapuller_reply, this);
      viewChangedNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init() {
    // The current notifier is temporarily replaced so that the registration goes to this instance,
    // then it is put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = DefaultApplication_.getInstance();
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * A layout id that is missing leaves its field null; `topicText` is assigned here like the rest.
   */
  @Override
  public void onViewChanged(HasViews hasViews) {
    replyText = ((TextView) hasViews.findViewById(R.id.textViewProfileReplyText));
    commentCountText = ((TextView) hasViews.findViewById(R.id.textViewCommentCount));
    replyImage = ((ImageView) hasViews.findViewById(R.id.imageViewProfileReplyImage));
    categoryText = ((TextView) hasViews.findViewById(R.id.textViewQuestionCategory));
    networkErrorImage = ((ImageView) hasViews.findViewById(R.id.imageVIewNetworkError));
    topicText = ((TextView) hasViews.findViewById(R.id.textViewQuestionTopic));
    reactionText = ((TextView) hasViews.findViewById(R.id.textViewReplyReaction));
    timeText = ((TextView) hasViews.findViewById(R.id.textViewReplyTime));
    reactionContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutBapullerReplyReaction));
    container = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileReplyContainer));
  }
}
