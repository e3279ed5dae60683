/*
 * Holds the header row of a question-record list. The constructor finds eight child views once and
 * exposes them through getters to the binding code. addCategoryView and addTopicView each inflate
 * one count row and append it to their own container, so the order of calls is the order on
 * screen. Nothing here removes rows, so a caller rebinding the header must clear the two
 * containers first or earlier rows stay. Displayed counts are clamped so they are never below
 * zero.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.question.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeCategoryCountResult;
import com.fenvonia.api.api.model.CubeTopicCountResult;
import com.fenvonia.app.fendevo.R;

public class QuestionRecordHeaderViewHolder extends RecyclerView.ViewHolder {

    private LinearLayout layoutQuestionContainer;
    private LinearLayout linearLayoutQuestionCategoryContainer;
    private LinearLayout linearLayoutQuestionTopicContainer;
    private RelativeLayout layoutQuestionHeader;
    private RelativeLayout relativeLayoutProfileInfoQuestion;
    private ImageView imageViewQuestionHeader;
    private TextView textViewQuestionHeader;
    private TextView textViewProfileQuestionCount;

    /**
     * Each lookup searches only this header's own layout. An id missing there leaves its field and
     * getter null, and a view of another class makes the cast throw when the holder is built.
     */
    public QuestionRecordHeaderViewHolder(View itemView) {
        super(itemView);
        layoutQuestionContainer = (LinearLayout) itemView.findViewById(R.id.layoutQuestionContainer);
        linearLayoutQuestionCategoryContainer = (LinearLayout) itemView.findViewById(R.id.linearLayoutQuestionCategoryContainer);
        linearLayoutQuestionTopicContainer = (LinearLayout) itemView.findViewById(R.id.linearLayoutQuestionTopicContainer);
        layoutQuestionHeader = (RelativeLayout) itemView.findViewById(R.id.layoutQuestionHeader);
        relativeLayoutProfileInfoQuestion = (RelativeLayout) itemView.findViewById(R.id.relativeLayoutProfileInfoQuestion);
        imageViewQuestionHeader = (ImageView) itemView.findViewById(R.id.imageViewQuestionHeader);
        textViewQuestionHeader = (TextView) itemView.findViewById(R.id.textViewQuestionHeader);
        textViewProfileQuestionCount = (TextView) itemView.findViewById(R.id.textViewProfileQuestionCount);
    }

    public LinearLayout getLayoutQuestionContainer() {
        return layoutQuestionContainer;
    }

    public LinearLayout getLinearLayoutQuestionCategoryContainer() {
        return linearLayoutQuestionCategoryContainer;
    }

    public LinearLayout getLinearLayoutQuestionTopicContainer() {
        return linearLayoutQuestionTopicContainer;
    }

    public RelativeLayout getLayoutQuestionHeader() {
        return layoutQuestionHeader;
    }

    public RelativeLayout getRelativeLayoutProfileInfoQuestion() {
        return relativeLayoutProfileInfoQuestion;
    }

    public ImageView getImageViewQuestionHeader() {
        return imageViewQuestionHeader;
    }

    public TextView getTextViewQuestionHeader() {
        return textViewQuestionHeader;
    }

    public TextView getTextViewProfileQuestionCount() {
        return textViewProfileQuestionCount;
    }

    /**
     * Does nothing when the result is null or the layout has no category container. Otherwise it
     * adds one title-and-count row per call: a count of 12 shows "(12)" and a count of -3 shows
     * "(0)".
     */
    public void addCategoryView(CubeCategoryCountResult categoryCountResult) {
        if (categoryCountResult != null && linearLayoutQuestionCategoryContainer != null) {
            Context context = linearLayoutQuestionCategoryContainer.getContext();

            // The container is passed as parent so the row gets LinearLayout params from its XML.
            // attachToRoot is false so the returned view is the row itself, which the lookups
            // below need and which is attached explicitly at the end.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_category_with_count, linearLayoutQuestionCategoryContainer, false);

            TextView textViewCategoryTitle = (TextView) view.findViewById(R.id.textViewCategoryTitle);
            TextView textViewCategoryCount = (TextView) view.findViewById(R.id.textViewCategoryCount);

            textViewCategoryTitle.setText(categoryCountResult.getTitle());
            textViewCategoryCount.setText(String.format("(%d)", Math.max(categoryCountResult.getCount(), 0)));
            // Only the category count is tinted with this resource color; addTopicView keeps
            // whatever color the topic layout declares.
            textViewCategoryCount.setTextColor(context.getResources().getColor(R.color.fendevo_color_19a6f3));

            // Passing the current child count as index appends after any rows already present, the
            // same as addView without an index.
            linearLayoutQuestionCategoryContainer.addView(view, linearLayoutQuestionCategoryContainer.getChildCount());
        }
    }

    /**
     * Mirrors addCategoryView for topics, with its own layout and container, the same null guard
     * and zero clamp, and no color change.
     */
    public void addTopicView(CubeTopicCountResult topicCountResult) {
        if (topicCountResult != null && linearLayoutQuestionTopicContainer != null) {
            Context context = linearLayoutQuestionTopicContainer.getContext();

            View view = LayoutInflater.from(context)
                    .inflate(R.layout.item_topic_with_count, linearLayoutQuestionTopicContainer, false);

            TextView textViewTopicTitle = (TextView) view.findViewById(R.id.textViewTopicTitle);
            TextView textViewTopicCount = (TextView) view.findViewById(R.id.textViewTopicCount);

            textViewTopicTitle.setText(topicCountResult.getTitle());
            textViewTopicCount.setText(String.format("(%d)", Math.max(topicCountResult.getCount(), 0)));

            linearLayoutQuestionTopicContainer.addView(view, linearLayoutQuestionTopicContainer.getChildCount());
        }
    }

}
