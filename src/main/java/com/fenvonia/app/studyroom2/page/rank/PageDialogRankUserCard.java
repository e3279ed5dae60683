/*
 * Dialog card showing one ranked user's picture, nickname, grade, rank badge, best past rank and
 * current course. Build packs the user id and rank into the fragment arguments, and
 * injectFragmentArguments reads them back. initSRPageInject looks the user up and closes the
 * dialog when no record is returned. initSRPageView finds the views and calls bind, which fills
 * what is known at once and starts two server requests whose callbacks fill the best-rank and
 * current-course texts later.
 */
package com.fenvonia.app.studyroom2.page.rank;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPageDialog;
import com.fenvonia.app.studyroom2.framework.cache.image.ImagePool;
import com.fenvonia.app.studyroom2.framework.cache.image.ui.SRImageProfile;
import com.fenvonia.app.studyroom2.model.DataFendevoUserSimple;
import com.fenvonia.app.studyroom2.model.DataRanking;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.LearnServerFendevoUser;

public class PageDialogRankUserCard extends SRPageDialog {
    /**
     * Stays 0 when the argument is missing.
     */
    private long mUserId;
    private int mUserRank;

    private SRImageProfile imageViewThumbnail;
    private TextView textViewNickname;
    private TextView textViewGrade;
    private TextView textViewRank;
    private TextView textViewRankMaxRecord;
    private TextView textViewStudyLesson;
    /**
     * Record returned by getDirect for mUserId; when it is null, bind does nothing.
     */
    DataFendevoUserSimple mUserData;

    public final static String USER_ID = "userId";
    public final static String USER_RANK = "userRank";
    /**
     * Stores the id and rank in a Bundle set as the fragment arguments rather than in fields, so
     * injectFragmentArguments can read them back when the page is set up.
     */
    public static PageDialogRankUserCard Build(long userId, int rank) {
        Bundle args = new Bundle();
        args.putLong(USER_ID, userId);
        args.putInt(USER_RANK, rank);
        PageDialogRankUserCard f = new PageDialogRankUserCard();
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_dialog_rank_usercard;
    }

    @Override
    protected void injectFragmentArguments() {
        Bundle args = getArguments();
        if (null != args) {
            // Each key is read only when present, so a missing one leaves its field at 0.
            if (args.containsKey(USER_ID))
                mUserId = args.getLong(USER_ID);
            if(args.containsKey(USER_RANK))
                mUserRank = args.getInt(USER_RANK);
        }
    }

    @Override
    protected void initSRPageInject() {
        mUserData = mSRActivity.mServer().mFendevoUser.getDirect(mUserId);
        // Nothing to show for this user, so the dialog closes itself.
        if (mUserData == null) {
            finish();
        }
    }

    @Override
    protected void initSRPageView() {
        super.initSRPageView();
        setOutSideAreaCancel(true);

        imageViewThumbnail = (SRImageProfile)findViewById(R.id.imageViewThumbnail);
        textViewNickname = (TextView)findViewById(R.id.textViewNickname);
        textViewGrade = (TextView)findViewById(R.id.textViewGrade);
        textViewRank = (TextView)findViewById(R.id.textViewRank);
        textViewRankMaxRecord = (TextView)findViewById(R.id.textViewRankMaxRecord);
        textViewStudyLesson = (TextView)findViewById(R.id.textViewLearnLesson);

        imageViewThumbnail.setStrokeColor(mContext.getResources().getColor(R.color.learn_black_10));

        bind();
    }

    public void bind() {
        // Without a user record the views are left as laid out.
        if (mUserData == null)
            return;
        // Uses the user's own picture URL when there is one, otherwise the default profile that
        // mFendevoUser gives for this id.
        if (mUserData.ProfileUrl != null) {
            imageViewThumbnail.setImage(ImagePool.getInstance(mSRActivity), mUserData.ProfileUrl);
        } else {
            imageViewThumbnail.setImage(ImagePool.getInstance(mSRActivity), mSRActivity.mServer().mFendevoUser.getDefaultProfile(mUserId));
        }
        textViewNickname.setText(mUserData.Nickname);
        // The grade is turned into text by TrGradeString and then wrapped by the bracket format
        // string.
        textViewGrade.setText(mSRActivity.getResources().getString(R.string.label_bracket_format, LearnServerFendevoUser.TrGradeString(mUserData.UserGrade)));

        int rankColor;
        // Ranks below 4 get a badge as the rank text's background: 1 gold, 2 silver, and any other
        // rank below 4 (3, but also 0 or a negative value) bronze. From rank 4 up, the rank text
        // is hidden and a gray color is used.
        if (mUserRank < 4) {
            int resId;

            if (mUserRank == 1) {
                rankColor = 0xFFFFC000;
                resId = R.drawable.rank_img_badgegold;
            } else if (mUserRank == 2) {
                rankColor = mSRActivity.getResources().getColor(R.color.learn_gray_light);
                resId = R.drawable.rank_img_badgesilver;
            } else {
                rankColor = 0xFFB8926C;
                resId = R.drawable.rank_img_badgebronze;
            }

            textViewRank.setBackgroundResource(resId);
            textViewRank.setVisibility(View.VISIBLE);
        } else {
            rankColor = mSRActivity.getResources().getColor(R.color.learn_gray);
            textViewRank.setVisibility(View.GONE);
        }

        // The chosen color goes to the best-record text, not to the rank text.
        textViewRankMaxRecord.setTextColor(rankColor);
        textViewRank.setText("" + mUserRank);
        // Both texts start blank and are filled by the callbacks below, so each stays empty if its
        // callback gets null.
        textViewRankMaxRecord.setText("");
        textViewStudyLesson.setText("");

        // Asks for the course this user is studying in the current program. The callback ignores a
        // null id, a missing model or an id the program can't find.
        mSRActivity.mServer().mRanking.getTheUserCurrentCourseId(mUserId, mSRActivity.mModel.Program.Id, new ZDataAction<String>() {
            @Override
            public void doAction(String courseId) {
                if (courseId != null) {
                    if (mSRActivity.mModel == null)
                        return;

                    SMCourse smCourse = mSRActivity.mModel.Program.findCourse(courseId);
                    if (smCourse != null) {
                        textViewStudyLesson.setText(smCourse.Name + " 학습중");
                    }
                }
            }
        });

        mSRActivity.mServer().mRanking.getHighestRanking("" + mUserId, new ZDataAction<DataRanking>() {
            @Override
            public void doAction(DataRanking rank) {
                if (rank != null) {
                    // weekIndexToMonthTh turns WeekIndex into two numbers; those two and the rank
                    // fill the max-rank format string.
                    int headerIndex[] = mSRActivity.mServer().mRanking.weekIndexToMonthTh(rank.WeekIndex);
                    textViewRankMaxRecord.setText(mSRActivity.getResources().getString(R.string.page_rank_header_maxRank, headerIndex[0], headerIndex[1], rank.Rank));
                }
            }
        });
    }
}
