/*
 * Renders one ranking row. The row has a rank badge whose text, size, background and colour depend
 * on the rank value, and a profile image with a medal frame for the top three. It also shows the
 * nickname with a marker for the current user, the grade label and the score. bind sets the badge
 * text size, background, colour and frame visibility on both branches, so a recycled row takes the
 * styling of its new rank.
 */
package com.fenvonia.app.studyroom2.page.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.framework.cache.image.ui.SRImageProfile;
import com.fenvonia.app.studyroom2.model.DataFendevoUserSimple;
import com.fenvonia.app.studyroom2.model.DataRanking;
import com.fenvonia.app.studyroom2.model.server.LearnServerFendevoUser;
import com.fenvonia.app.studyroom2.page.BaseLayout;

public class RankItemView extends BaseLayout {
    /**
     * Ranks above this value show a dash instead of the number.
     */
    private static final int DISPLAY_MAX = 999;
    /**
     * Ranks below this value get a leading zero so single digits take two characters.
     */
    private static final int DISPLAY_MIN = 10;

    private TextView textViewRank;
    private SRImageProfile mSRImageProfile;
    private ImageView imageViewProfileFrame;
    private TextView textViewMe;
    private TextView textViewNickname;
    private TextView textViewGrade;
    private ImageView imageViewRankUpDown;
    private TextView textViewRankEffort;

    public RankItemView(Context context) {
        super(context);
    }

    public RankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RankItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rank_item;
    }

    @Override
    protected void initViews() {
        textViewRank        = (TextView)findViewById(R.id.textViewRank);
        mSRImageProfile     = (SRImageProfile)findViewById(R.id.imageViewThumbnail);
        imageViewProfileFrame = (ImageView)findViewById(R.id.imageViewProfileFrame);
        textViewMe          = (TextView)findViewById(R.id.textViewMe);
        textViewNickname    = (TextView)findViewById(R.id.textViewNickname);
        textViewGrade       = (TextView)findViewById(R.id.textViewGrade);
        imageViewRankUpDown = (ImageView)findViewById(R.id.imageViewRankUpDown);
        textViewRankEffort  = (TextView)findViewById(R.id.textViewRankEffort);

        // The stroke colour does not depend on row data, so it is applied once when the views are
        // found.
        mSRImageProfile.setStrokeColor(mContext.getResources().getColor(R.color.learn_black_10));
    }

    /**
     * rankData and userData are dereferenced directly and must not be null. imagePool is handed
     * straight to the profile image loader.
     */
    public void bind(int position, DataRanking rankData, DataFendevoUserSimple userData, boolean isMe, ImagePool imagePool){
        int rank = rankData.Rank;
        String rankLabelCode;

        // For example, rank 7 shows 07, rank 42 shows 42, and rank 1000 shows a dash.
        if(rank < DISPLAY_MIN) rankLabelCode = "0" + rank;//Lower Limit
        else if(rank > DISPLAY_MAX) rankLabelCode = "-";//Upper Limit
        else rankLabelCode = String.valueOf(rank);

        textViewRank.setText(rankLabelCode);

        // Reset to 16 on every bind because ranks of 100 and above shrink the text to 14 and rows
        // are reused.
        textViewRank.setTextSize(16);
        // The white text and visible frame apply to any rank under 4, while only ranks 1, 2 and 3
        // pick a medal badge and a matching frame image.
        if(rank < 4){
            switch (rank){
                case 1:
                    textViewRank.setBackgroundResource(R.drawable.rank_img_badgegold);
                    imageViewProfileFrame.setImageResource(R.drawable.rank_img_framegold);

                    break;
                case 2:
                    textViewRank.setBackgroundResource(R.drawable.rank_img_badgesilver);
                    imageViewProfileFrame.setImageResource(R.drawable.rank_img_framesilver);
                    break;
                case 3:
                    textViewRank.setBackgroundResource(R.drawable.rank_img_badgebronze);
                    imageViewProfileFrame.setImageResource(R.drawable.rank_img_framebronze);

                    break;
            }
            textViewRank.setTextColor(mContext.getResources().getColor(R.color.learn_white));
            imageViewProfileFrame.setVisibility(View.VISIBLE);
        } else {
            // Ranks 4 to 99 use the basic badge. From 100 up, the badge background is removed and
            // the text drops to 14, so rank 150 shows as smaller plain text.
            if(rank < 100) {
                textViewRank.setBackgroundResource(R.drawable.rank_img_badgebasic);
            } else {
                textViewRank.setBackgroundResource(android.R.color.transparent);
                textViewRank.setTextSize(14);
            }
            textViewRank.setTextColor(0xFF3E3953);
            imageViewProfileFrame.setVisibility(View.GONE);
        }

        // Without a profile URL, the default profile for the user id is loaded. That lookup
        // happens only when the context is an SRActivity, and otherwise the image is not set on
        // this bind.
        if(userData.ProfileUrl != null){
            mSRImageProfile.setImage(imagePool, userData.ProfileUrl);
        } else {
            if(mContext instanceof SRActivity) {
                mSRImageProfile.setImage(imagePool, ((SRActivity) mContext).mServer().mFendevoUser.getDefaultProfile(userData.Id));
            }
        }

        textViewNickname.setPadding(0, 0, 0, 0);

        if(isMe){//TODO : 좌우 패딩을 고정하지 말고 사이즈를 동적으로 구해서 적용해 줘야 함. 이렇게 구현하면 'Me'문자열이 짤림.
            textViewMe.setVisibility(View.VISIBLE);
        }else{
            textViewMe.setVisibility(View.GONE);
            imageViewRankUpDown.setVisibility(View.GONE);//Rank up & down is currently unsupported feature.
        }

        textViewNickname    .setText(userData.Nickname);
        // The numeric UserGrade is turned into display text by TrGradeString.
        textViewGrade       .setText(LearnServerFendevoUser.TrGradeString(userData.UserGrade));
        // Shows the raw score as a plain integer, with no formatting or limit.
        textViewRankEffort  .setText(String.valueOf(rankData.Score));
    }
}
