/*
 * Builds a panel drawn over the map: a user tag pill holding the nickname plus the Tail suffix, a
 * BaroCircle, an HTML text block beside it and a full-width action button, all over a horizontal
 * gradient with a fade above the top edge. The constructor creates the child resources and picks
 * the button action. setJindan supplies the text and the selected course. align lays everything
 * out top to bottom for a width and recomputes the height; the constructor, setJindan and
 * sizeChanged all rerun it.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ActionRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWResComposite;
import com.fenvonia.app.studyroom2.framework.zfw.ZPaintText;
import com.fenvonia.app.studyroom2.framework.zfw.ZPaintTextring;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.page.map.maplib.baro.BaroCircle;
import com.fenvonia.app.studyroom2.page.map.maplib.box.GBBButton;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;

public class MapJindanBox extends ZFWResComposite {
    /**
     * Appended to the nickname in the tag; align measures it when shortening the name.
     */
    private static String Tail = "을 위한 추천 과정";

    private static float DP20 = StudyRoomFunc.convertDpToPixel(20);

    private StudyMapScene mScene;
    private Paint pBG;
    private Paint pUpperBG;
    private final float UpperHeight = StudyRoomFunc.convertDpToPixel(150);
    private ZPaintText mUserTag;
    private RectF mUserTagBox;
    private float mUserTagBoxRadius;
    private Paint pUserTagBox;
    private BaroCircle mBaro;
    private ZPaintTextring mTextring;
    private GBBButton mButton;

    /**
     * Set only by setJindan; the button actions read it when pressed, so they act on whichever
     * course was set last.
     */
    private SMCourse mSelectedCourse = null;

    public MapJindanBox(final StudyMapScene scene) {
        super();

        mScene = scene;

        pBG = new Paint(Paint.ANTI_ALIAS_FLAG);
        pUpperBG = new Paint(Paint.ANTI_ALIAS_FLAG);

        // user info box
        ArrayList<Long> userKeyList = new ArrayList<>();
        userKeyList.add(scene.mModel.getServer().getUserIdLong());

        // Starts with the suffix alone; align replaces the text with the nickname plus the suffix.
        mUserTag = new ZPaintText(Tail, StudyRoomFunc.convertDpToPixel(13),
                scene.getContext().getResources().getColor(R.color.learn_white), false);
        addResource(mUserTag);
        mUserTagBox = new RectF();
        pUserTagBox = new Paint(Paint.ANTI_ALIAS_FLAG);
        pUserTagBox.setColor(scene.getContext().getResources().getColor(R.color.learn_black));
        // 0x3f of 255 gives the pill about 25% opacity.
        pUserTagBox.setAlpha(0x3f);

        // baro & textring
        mBaro = new BaroCircle(StudyRoomFunc.convertDpToPixel(42), 0xff1d3e70, 0);
        addResource(mBaro);

        mTextring = new ZPaintTextring(1000);
        addResource(mTextring);


        // 직접과정 선발 관련 추가 -start
        String buttonText = "";
        ActionRes actionres = null;

        // The action chosen here stays fixed for the panel's lifetime; the first and last branches
        // both move the program to the selected course and open the course screen, while the
        // middle one starts a trial.
        if (mScene.mModel.hasTrialExperience()) {
            buttonText = scene.getContext().getString(R.string.map_trial_direct_select_confirm_button_tag_has_trial);
            actionres = new ActionRes() {

                @Override
                public void doAction() {
                    mScene.mModel.Program.moveCurrentCourse(mSelectedCourse);
                    SRNav.ShowCourse(mScene.mPage.mSRActivity, null);
                }
            };
        } else if (mScene.mModel.getServer().isSubscriptionNull()) {
            buttonText = scene.getContext().getString(R.string.map_trial_direct_select_confirm_button_tag_no_trial);
            actionres = new ActionRes() {

                @Override
                public void doAction() {
                    // Subscription state is checked again at press time, so if it changed after
                    // construction the press does nothing.
                    if (mScene.mModel.getServer().isSubscriptionNull()) {
                        mScene.mPage.mSRActivity.startTrial(mSelectedCourse);
                    }
                }
            };
        }else {
            buttonText = scene.getContext().getString(R.string.map_trial_direct_select_confirm_button_tag_has_trial);
            actionres = new ActionRes() {

                @Override
                public void doAction() {
                    mScene.mModel.Program.moveCurrentCourse(mSelectedCourse);
                    SRNav.ShowCourse(mScene.mPage.mSRActivity, null);
                }
            };
        }
        // 직접과정 선발 관련 추가 -end

        // button
        mButton = new GBBButton(mScene.getContext(), buttonText, StudyRoomFunc.convertDpToPixel(50), actionres);
        mButton.setDefaultColor(scene.getContext().getResources().getColor(R.color.learn_white));
        mButton.setPressedColor(0xfff0f0f0);
        mButton.setTagColor(0xff256abb);
        addResource(mButton);
        addTouchableResource(mButton);

        // Lays out with the current mWidth; when that is not positive, the nickname is used in
        // full without shortening.
        align(mWidth);

    }

    public void setJindan(String html, ArrayList<SMCourse> courseList) {
        // Only the first course is kept, and an empty list throws IndexOutOfBoundsException.
        mSelectedCourse = courseList.get(0);
        final int TEXTSIZE = StudyRoomFunc.convertDpToPixel(13);
        final int TEXTCOLOR = mScene.getContext().getResources().getColor(R.color.learn_white);
        mTextring.addAllHtml(html, TEXTSIZE, TEXTCOLOR);
        align(mWidth);
    }

    @Override
    public void sizeChanged(int w, int h) {
        // Only the width is used; h is ignored because align derives the height from the content.
        mWidth = w;
        align(mWidth);
    }

    private void align(final int width) {
        mUserTagBox.offsetTo(DP20, DP20);
        // Tag padding is 35% of the text height and is applied above and below the text and in the
        // width budget.
        final float MUTP = 0.35f * mUserTag.getHeight();
        String srcName = mScene.mModel.getMyNickname();
        if (srcName == null) srcName = "";
        // The tag may use 60% of the width left after margins and padding; with width 1000px, DP20
        // 20px and a 20px-tall tag, MUTP is 7 and the limit is (1000 - 40 - 14) * 0.6 = 567.6px.
        final float MAX_WIDTH = (width - DP20 * 2 - MUTP * 2) * 0.6f;
        if (width > 0) {
            if (mUserTag.computeWidth(srcName + Tail) > MAX_WIDTH) {

                // shorten the nickname until it fits with the ellipsis
                String nameAlter = srcName;

                // Drops one trailing character at a time until the shortened name plus ellipsis
                // fits, stopping at one character so a non-empty name keeps at least one.
                while (mUserTag.computeWidth(nameAlter + "..." + Tail) > MAX_WIDTH
                        && nameAlter.length() >= 2) nameAlter = nameAlter.substring(0, nameAlter.length() - 1);
                mUserTag.setText(nameAlter + "..." + Tail);
            } else mUserTag.setText(srcName + Tail);
        } else mUserTag.setText(srcName + Tail);
        mUserTagBox.bottom = mUserTagBox.top + mUserTag.getHeight() + MUTP * 2;
        mUserTagBoxRadius = mUserTagBox.height() / 2f;
        // The width adds one radius on each side, so the text starts after the rounded left end.
        mUserTagBox.right = mUserTagBox.left + mUserTag.getWidth() + mUserTagBoxRadius * 2;
        mUserTag.offsetTo(mUserTagBox.left + mUserTagBoxRadius, mUserTagBox.top + MUTP);

        mBaro.offsetTo(DP20, mUserTagBox.bottom + StudyRoomFunc.convertDpToPixel(18));

        final float GAP = StudyRoomFunc.convertDpToPixel(12);
        final int textring_width = (int) (mWidth - (mBaro.getRight() + GAP) - DP20);
        mTextring.align(textring_width);
        mTextring.offsetTo(mBaro.getRight() + GAP, mBaro.getY() + StudyRoomFunc.convertDpToPixel(3));

        // The button goes 20dp below whichever of the circle and the text block ends lower.
        float y2 = mBaro.getBottom();
        if (mTextring.getBottom() > y2) y2 = mTextring.getBottom();
        mButton.setWidth((int) (width - DP20 * 2));
        mButton.offsetTo((mWidth - mButton.getWidth()) / 2f, y2 + StudyRoomFunc.convertDpToPixel(20));

        mWidth = width;
        // Height ends 20dp below the button, and the gradients below are rebuilt for the new size.
        mHeight = (int) (mButton.getBottom() + StudyRoomFunc.convertDpToPixel(20));

        pBG.setShader(new LinearGradient(0, mHeight / 2f, mWidth, mHeight / 2f,
                0xff3159bf, 0xff1c75b9, Shader.TileMode.MIRROR));

        // Fades from opaque to fully transparent in the same color, the value of
        // MapColors.ColorBG, over UpperHeight.
        pUpperBG.setShader(new LinearGradient(mWidth / 2f, 0, mWidth / 2f, UpperHeight,
                0xff102534, 0x00102534, Shader.TileMode.MIRROR));
    }

    @Override
    public void rendering(Canvas c, long elapsedTime) {
        c.translate(mX, mY);

        // The negative top draws the fade above the panel, outside its own height.
        c.drawRect(0, -UpperHeight, mWidth, 0, pUpperBG);
        c.drawRect(0, 0, mWidth, mHeight, pBG);
        c.drawRoundRect(mUserTagBox, mUserTagBoxRadius, mUserTagBoxRadius, pUserTagBox);

        // Backgrounds are drawn first, so the child resources drawn by super.rendering appear on
        // top.
        c.translate(-mX, -mY);
        super.rendering(c, elapsedTime);
    }
}
