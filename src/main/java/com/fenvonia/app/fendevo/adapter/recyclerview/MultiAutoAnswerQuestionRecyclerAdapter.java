/*
 * Lists auto-answer search results behind a fixed header and footer on top of
 * HeaderMultiRecyclerViewAdapter, which hands body rows held in mTotalList to
 * onBindBasicItemViewHolder. The header shows answerCount and, once a grade is set, a grade line.
 * Body rows show a title word, the chapter line and a question image sized to the screen, and the
 * footer binds nothing. Listeners are handed to view holders only when those holders are created.
 * The position-based getters map adapter positions back to mTotalList indexes by subtracting the
 * header.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevo.autoanswer.model.FendevoSearchResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerSuccessFooterViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerSuccessHeaderViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.autoanswer.AutoAnswerSuccessQuestionViewHolder;
import com.fenvonia.app.fendevo.components.HeaderMultiRecyclerViewAdapter;
import com.fenvonia.app.fendevo.listener.OnDefaultViewClickListener;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.UserUtil;

import jp.wasabeef.glide.transformations.CropTransformation;

/**
 * Search-result list with one header, showing the answer count and grade, and one footer. Body
 * items are FendevoSearchResult entries in mTotalList using view type TYPE_AUTO_ANSWER_QUESTION.
 */
public class MultiAutoAnswerQuestionRecyclerAdapter extends HeaderMultiRecyclerViewAdapter {

    private OnQuestionItemClickListener questionItemClickListener;
    private OnDefaultViewClickListener gradeSelectItemClickListener;

    /**
     * Nulls the fields only; holders created earlier keep the listener references they were given.
     */
    @Override
    public void clearListener() {
        questionItemClickListener = null;
        gradeSelectItemClickListener = null;
    }

    @Override
    public boolean useHeader() {
        return true;
    }

    @Override
    public boolean useFooter() {
        return true;
    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    public int getFooterCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_auto_answer_success_header, parent, false);
        return new AutoAnswerSuccessHeaderViewHolder(v, gradeSelectItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_auto_answer_success_footer, parent, false);
        return new AutoAnswerSuccessFooterViewHolder(v, questionItemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            // Only TYPE_AUTO_ANSWER_QUESTION is handled. Any other type returns a null holder.
            case TYPE_AUTO_ANSWER_QUESTION: {
                v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_auto_answer_question, parent, false);
                viewHolder = new AutoAnswerSuccessQuestionViewHolder(v, questionItemClickListener);
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        onConfigureViewHolder((AutoAnswerSuccessHeaderViewHolder) holder, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
        onConfigureViewHolder((AutoAnswerSuccessFooterViewHolder) holder, position);
    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == TYPE_AUTO_ANSWER_QUESTION) {
            // Skips binding when the position is past the end of mTotalList, leaving the holder as
            // it was.
            if (position < mTotalList.size()) {
                onConfigureViewHolder((AutoAnswerSuccessQuestionViewHolder) holder, position);
            }
        }
    }

    /**
     * answerCount is formatted into the found-title string. The grade line is set only when
     * gradeFlag is non-null; otherwise it keeps whatever the layout or an earlier bind left.
     */
    public void onConfigureViewHolder(AutoAnswerSuccessHeaderViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();

        //title
        viewHolder.getAutoAnswerSuccessHeaderMessage().setText(
                String.format(context.getString(R.string.auto_answer_found_title), answerCount)
        );

        //grade
        if (gradeFlag != null) {
            // The grade name is looked up twice: once to build the full message and once as the
            // part of that message to highlight.
            viewHolder.getAutoAnswerSuccessGradeMessage().setText(
                    Text.makeHighlightSpannable(context.getString(GradeUtil.convertGrade(gradeFlag))
                                    + " 문제를 보고 있어요"
                            , context.getString(GradeUtil.convertGrade(gradeFlag))
                            , context.getResources().getColor(R.color.Gray_727272)
                            , context.getResources().getColor(R.color.BlackTrue_000000), true)
            );
        }
    }

    public void onConfigureViewHolder(AutoAnswerSuccessFooterViewHolder viewHolder, int position) {

    }

    /**
     * Ten words used as row titles, indexed by body position: position 0 takes the first, and rows
     * at position 10 or beyond leave the title text unchanged.
     */
    private String[] autoAnswerTitles = {"첫", "두", "세", "네", "다섯", "여섯", "일곱", "여덟", "아홉", "열"};

    protected void onConfigureViewHolder(AutoAnswerSuccessQuestionViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        // Here position is an mTotalList index, the same value onBindBasicItemViewHolder checked
        // against mTotalList.size().
        FendevoSearchResult result = (FendevoSearchResult) mTotalList.get(position);

        if (position >= 0 && position < autoAnswerTitles.length) {
            viewHolder.getAutoAnswerTitle().setText(String.format(
                    context.getString(R.string.auto_answer_question_title), autoAnswerTitles[position])
            );
        }

        if (result.getFendevoSearchDocument() != null) {
            // The category is fixed to Math for every result; the grade comes from the document's
            // chapter grade.
            viewHolder.getAutoAnswerChapter().setText(
                    UserUtil.getDisplayGradeCategoryAndSectionOnOneLine(context,
                            GradeUtil.getGrade(result.getFendevoSearchDocument().getChapterGrade()),
                            CubeEnums.FendevoCategory.Math,
                            result.getFendevoSearchDocument().getChapterTitle()));

            if (result.getFendevoSearchDocument().hasImage()) {
                // The view is the screen width less 32dp. Its height follows the image's size
                // ratio, then shrinks by 30% per pass until it is no more than 90% of the width.
                // For example, width 1000 and ratio 1.5 give 1500, then 1050, then 735, where the
                // loop stops. A ratio of 0.9 or less skips the loop.
                double width = DeviceUtil.getResolutionWidth(context) - ConvertUtil.convertDpToPixel(32);
                double heigth = width * result.getFendevoSearchDocument().getSizeRatio();
                while(heigth > width * 0.9) {
                    heigth = heigth * 0.7;
                }

                // The image view is resized before loading so the row takes its final height at
                // once.
                ImageUtil.resizeImageView(viewHolder.getAutoAnswerQuestionImage(), (int) width, (int) heigth);
                // Images wider than the view are cropped from the top to the view's box. Narrower
                // ones are cropped at their own width, with a height scaled by the same
                // height/width ratio so the aspect matches the view; an image 600 wide in a 1000
                // by 735 view crops to 600 by 441.
                if(result.getFendevoSearchDocument().getImageWidth() > width) {
                    Glide.with(context)
                            .load(result.getFendevoSearchDocument().getQuestionImage())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .bitmapTransform(new CropTransformation(context, (int) width, (int) heigth, CropTransformation.CropType.TOP))
                            .into(viewHolder.getAutoAnswerQuestionImage());
                } else {
                    Glide.with(context)
                            .load(result.getFendevoSearchDocument().getQuestionImage())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .bitmapTransform(new CropTransformation(context, result.getFendevoSearchDocument().getImageWidth(), (int) ((result.getFendevoSearchDocument().getImageWidth() * (heigth / width))), CropTransformation.CropType.TOP))
                            .into(viewHolder.getAutoAnswerQuestionImage());

                }
            }
        }

        // Only the last body row shows the bottom spacer; every other row hides it, which also
        // clears it on recycled rows.
        if (position == mTotalList.size() - 1) {
            viewHolder.getAutoAnswerBottomEmptyView().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getAutoAnswerBottomEmptyView().setVisibility(View.GONE);
        }
    }

    public void setOnQuestionItemClickListener(OnQuestionItemClickListener listener) {
        questionItemClickListener = listener;
    }

    public void setOnGradeSelectItemClickListener(OnDefaultViewClickListener listener) {
        gradeSelectItemClickListener = listener;
    }

    /**
     * Only stored: no notify call is made, so the header picks up the count on its next bind.
     */
    int answerCount = 0;
    public void updateCount(int count) {
        answerCount = count;
    }

    private CubeEnums.GradeFlag gradeFlag;
    /**
     * Stores the grade and rebinds item 0, the header, so the grade line updates at once. An
     * exception from the notify call is printed and swallowed.
     */
    public void updateGrade(CubeEnums.GradeFlag gradeFlag) {
        this.gradeFlag = gradeFlag;
        try {
            notifyItemChanged(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an adapter position. With the header in use, one is subtracted to reach mTotalList, so
     * position 1 reads index 0; the id is parsed from the result's source.
     */
    public int getQuestionId(int position) throws Exception {
        if (useHeader()) {
            return parseQuestionId(((FendevoSearchResult) mTotalList.get(position - getHeaderCount())).getFendevoSearchDocument().getSource());
        } else {
            return parseQuestionId(((FendevoSearchResult) mTotalList.get(position)).getFendevoSearchDocument().getSource());
        }
    }

    /**
     * Same position mapping as getQuestionId; returns the result's question image address.
     */
    public String getQuestionURL(int position) throws Exception {
        if (useHeader()) {
            return ((FendevoSearchResult) mTotalList.get(position - getHeaderCount())).getFendevoSearchDocument().getQuestionImage();
        } else {
            return ((FendevoSearchResult) mTotalList.get(position)).getFendevoSearchDocument().getQuestionImage();
        }
    }

    public FendevoSearchResult getCubeFendevoSearch(int position) throws Exception {
        if (useHeader()) {
            return (FendevoSearchResult) mTotalList.get(position - getHeaderCount());
        } else {
            return (FendevoSearchResult) mTotalList.get(position);
        }
    }

    /**
     * Parses the final path segment as an int, so a source ending in /questions/123 gives 123. A
     * non-numeric or missing segment makes Integer.parseInt throw, and callers receive that
     * through the throws clauses above.
     */
    private int parseQuestionId(String source) {
        Uri uri = Uri.parse(source);
        String action = uri.getLastPathSegment();
        return Integer.parseInt(action);
    }

}
