/*
 * Shows one recommended review card in the course pager: the review text, an author line with the
 * nickname highlighted, and an optional button that logs a tracking click and opens the review
 * list. It inflates its own layout and has its own bind, so the lesson bind of CourseItemView is
 * never used for it.
 */
package com.fenvonia.app.studyroom2.page.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.server.LearnTracking;
import com.fenvonia.app.studyroom2.modelcommon.ReviewModel;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.utils.StringUtil;

public class CourseItemReviewView extends CourseItemView{
    private Button buttonReviewMore;
    private RatingBar ratingBarStar;
    private TextView textViewReview;
    private TextView textViewAuthor;

    public CourseItemReviewView(Context context) {
        super(context);
    }

    public CourseItemReviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseItemReviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.course_pager_item_review;
    }

    @Override
    protected void initViews() {
        // super.initViews is not called, so inherited fields such as relativeLayoutContainer stay
        // null and setCardVisibility returns early for this card.
        textViewReview = (TextView) findViewById(R.id.textViewReview);
        textViewAuthor = (TextView) findViewById(R.id.textViewAuthor);
        buttonReviewMore = (Button) findViewById(R.id.buttonReviewMore);
        ratingBarStar = (RatingBar) findViewById(R.id.ratingBar);
    }

    public void bind(ReviewModel item, boolean isShowButton){
        textViewReview.setText(item.mContent);
        // The format string receives the nickname and then the creation time, and the nickname is
        // then highlighted inside the formatted text.
        String str = getResources().getString(R.string.page_course_item_review_author_format, item.mNickname, item.mCreateTime);
        textViewAuthor.setText(StringUtil.makeHighlightSpannable(str, item.mNickname, 0, 0, true));
        // Visibility is set in both branches, so a view bound again hides a button that an earlier
        // bind showed.
        if(isShowButton){
            buttonReviewMore.setVisibility(VISIBLE);
            buttonReviewMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LearnTracking.ButtonClick(mContext, "수강후기 더보기", SRPage.WhereIAm.Course,null , null );
                    SRNav.ShowReviewList((SRActivity) mContext);
                }
            });
        }else{
            buttonReviewMore.setVisibility(GONE);
        }
    }
}
