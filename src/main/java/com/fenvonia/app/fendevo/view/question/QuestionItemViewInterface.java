/*
 * Contract shared by question list item views: the host sets the listeners and then calls bind
 * with a question, a layout type and two sets of image options.
 */
package com.fenvonia.app.fendevo.view.question;

import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.page.list.QuestionActionListener;
import com.fenvonia.app.fendevo.page.list.QuestionSelectListener;
import com.fenvonia.app.fendevo.page.listener.OnGroupViewListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.page.listener.SwipePagerListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public abstract interface QuestionItemViewInterface
{
  /**
   * In QuestionItemView2, layout types 1 and 2 show the question image, and only the content
   * options drive the image load.
   */
  public abstract void bind(QuestionResult model, int questionItemLayout, DisplayImageOptions imageLoaderOptions, DisplayImageOptions contentLoaderOptions);

  public abstract void setOnGroupViewListener(OnGroupViewListener listener);

  public abstract void setProfileViewListener(ProfileViewListener listener);

  public abstract void setQuestionActionListener(QuestionActionListener listener);

  public abstract void setQuestionSelectListener(QuestionSelectListener listener);

  public abstract void setSwipePagerListener(SwipePagerListener listener);
}
