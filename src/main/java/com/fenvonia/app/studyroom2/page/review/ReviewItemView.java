/*
 * One review card in the review list. bind fills it from a ReviewModel: the created time, a
 * thumbnail loaded through the shared ImagePool, the nickname, the title and the body text, plus a
 * divider image chosen by position. A collapsed card limits the body to four lines and shows the
 * expand button, then checks after layout whether the button is needed. buttonExpand and
 * imageVIewThumbnail are public so the adapter can attach its click handler. bind uses the views
 * found in initViews, so initViews must run first.
 */
package com.fenvonia.app.studyroom2.page.review;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.framework.cache.image.ui.SRImageProfile;
import com.fenvonia.app.studyroom2.modelcommon.ReviewModel;
import com.fenvonia.app.studyroom2.page.BaseLayout;

/**
 * 클래스명 : ReviewItemView.java
 * 매소드 : public ReviewItemView(Context context) {}
 *         public ReviewItemView(Context context, AttributeSet attrs) {}
 *         public ReviewItemView(Context context, AttributeSet attrs, int defStyleAttr) {}
 *         public void bind(int position, ReviewModel model, ImagePool imagePool) {}
 *         protected int getLayoutId() {}
 *         protected void initViews() {}
 * 기능 : 학습후기 페이지 리스트 아이템뷰
 */

public class ReviewItemView extends BaseLayout {

    public ReviewItemView(Context context) {
        super(context);
    }

    public ReviewItemView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ReviewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView imageViewLine;
    private TextView textViewCreateTime;
    public SRImageProfile imageVIewThumbnail;
    private TextView textViewNickname;
    private TextView textViewTitle;
    private TextView textViewReview;
    public Button buttonExpand;

    @Override
    protected int getLayoutId() {
        return R.layout.review_item;
    }

    @Override
    protected void initViews() {
        imageViewLine = (ImageView) findViewById(R.id.imageViewLine);
        textViewCreateTime = (TextView) findViewById(R.id.textViewCreateTime);
        imageVIewThumbnail = (SRImageProfile) findViewById(R.id.imageVIewThumbnail);
        textViewNickname = (TextView) findViewById(R.id.textViewNickname);
        textViewTitle = (TextView) findViewById(R.id.textViewTitle);
        textViewReview = (TextView) findViewById(R.id.textViewReview);
        buttonExpand = (Button) findViewById(R.id.buttonExpand);
    }

    public void bind(int position, ReviewModel mModel, ImagePool mImagePool) {
        //아이템 구분 이미지뷰 설정
        switch (position % 3) {
            case 0:
                imageViewLine.setImageResource(R.drawable.review_img_lineblue);
                break;
            case 1:
                imageViewLine.setImageResource(R.drawable.review_img_linepink);
                break;
            case 2:
                imageViewLine.setImageResource(R.drawable.review_img_lineyellow);
                break;
        }

        textViewCreateTime.setText(mModel.mCreateTime);
        imageVIewThumbnail.setImage(mImagePool, mModel.mThumbnailUrl);
        textViewNickname.setText(mModel.mNickname);
        textViewTitle.setText(mModel.mTitle);
        textViewReview.setText(mModel.mContent);

        // An expanded card shows the whole text and hides the button, because there is nothing
        // left to expand.
        if (mModel.isExpandedForUI) {
            buttonExpand.setVisibility(View.GONE);
            textViewReview.setMaxLines(Integer.MAX_VALUE);
        } else {
            // The button is made visible again on every collapsed bind because a recycled view may
            // still have it hidden from an earlier bind.
            buttonExpand.setVisibility(View.VISIBLE);
            // 메시지가 4줄을 넘어 가는 경우 제한하는 로직
            textViewReview.setMaxLines(4);
            // The check is posted so it runs after layout, when getLayout reflects the four-line
            // limit. If there is no layout yet, the button stays visible.
            textViewReview.post(new Runnable() {
                @Override
                public void run() {
                    Layout layout = textViewReview.getLayout();
                    if (layout != null) {
                        int lines = layout.getLineCount();
                        if (lines > 0) {
                            // Only the last shown line is checked. If it reports zero ellipsized
                            // characters, the text fits, for example a three-line review, and the
                            // button is hidden.
                            int ellipsisCount = layout.getEllipsisCount(lines - 1);
                            if (ellipsisCount == 0) {
                                buttonExpand.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }
}
