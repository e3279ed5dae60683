/*
 * Panel shown after a trial start course is chosen: a `BaroCircle` icon, a first line with the
 * course name in bold followed by a fixed tail, a second fixed line, and a confirm button.
 * `align(width)` places the icon and text, puts the button below whichever ends lower, derives the
 * height from the button, and rebuilds both gradient shaders for the new size. On each frame
 * `rendering` compares the cached course with the graph's `mTrialStartCourse`; when it differs, it
 * rebuilds line one, lays out again and asks the parent `MapTrialBox` to realign. It then draws a
 * fading strip above its own top edge and the gradient background before the child resources.
 */
package com.fenvonia.app.studyroom2.page.map.maplib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.widget.Toast;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ActionRes;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWResComposite;
import com.fenvonia.app.studyroom2.framework.zfw.ZPaintTextring;
import com.fenvonia.app.studyroom2.page.map.maplib.baro.BaroCircle;
import com.fenvonia.app.studyroom2.page.map.maplib.box.GBBButton;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class MapTrialBoxAfterSelect extends ZFWResComposite {

    private StudyMapScene mScene;

    private MapTrialBox mBox;

    /**
     * Height of the dark-to-transparent strip drawn above the panel, at negative y, over the map
     * content behind it.
     */
    private final float UpperHeight = StudyRoomFunc.convertDpToPixel(150f);
    private Paint pBG;
    private Paint pUpperBG;

    private BaroCircle mBaro;

    /**
     * Course whose name line one currently shows; it starts null, so the first frame with a
     * selection fills in the name.
     */
    private GraphItemCourse mCourse = null;

    private ZPaintTextring mLine1, mLine2;

    private final int fontSize, color_2;

    private GBBButton mButton;

    public MapTrialBoxAfterSelect(MapTrialBox box, StudyMapScene scene) {
        mScene = scene;
        mBox = box;

        final Context context = mScene.getContext();

        pBG = new Paint(Paint.ANTI_ALIAS_FLAG);
        pUpperBG = new Paint(Paint.ANTI_ALIAS_FLAG);

        mBaro = new BaroCircle(StudyRoomFunc.convertDpToPixel(42f), 0xFF117570, 0x0);

        addResource(mBaro);

        fontSize = StudyRoomFunc.convertDpToPixel(13);
        color_2 = context.getResources().getColor(R.color.learn_white);

        mLine1 = new ZPaintTextring(1000);
        // Starts with an empty course name; `rendering` replaces it once a course is selected.
        setLine1("");
        mLine2 = new ZPaintTextring(1000);
        mLine2.addAll(context.getString(R.string.map_trial_direct_select_after_line2), fontSize, color_2, false);

        addResource(mBaro);
        addResource(mLine1);
        addResource(mLine2);

        mButton = new GBBButton(scene.getContext(), scene.getContext().getString(R.string.map_trial_direct_select_confirm_button_tag_no_trial), StudyRoomFunc.convertDpToPixel(50f), new ActionRes() {
            @Override
            public void doAction() {
                // The selection is checked again at click time, and a toast is shown if it has
                // been cleared.
                if (mScene.mPane.mGraph.mTrialStartCourse != null) {
                    mScene.mPage.mSRActivity.startTrial(mScene.mPane.mGraph.mTrialStartCourse.mCourse);
                } else {
                    Toast.makeText(mScene.getContext(), mScene.getContext().getString(R.string.toast_trial_unselect_course_error), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mButton.setDefaultColor(scene.getContext().getResources().getColor(R.color.learn_white));
        mButton.setPressedColor(0xfff0f0f0);

        addResource(mButton);
        addTouchableResource(mButton);

    }

    @Override
    public void sizeChanged(int width, int height) {
        align(width);
    }

    private void align(int width) {
        final int margin = StudyRoomFunc.convertDpToPixel(20f);
        final int textMargin = StudyRoomFunc.convertDpToPixel(12f);

        mWidth = width;

        // Text width is what remains between the icon's right edge plus the 12dp gap and the 20dp
        // right margin; both lines wrap to it.
        int textW = (int) (mWidth - margin - (mBaro.getRight() + textMargin));
        mLine1.align(textW);
        mLine2.align(textW);

        mBaro.offsetTo(margin, margin);
        mLine1.offsetTo(mBaro.getRight() + textMargin, margin + StudyRoomFunc.convertDpToPixel(6f));
        mLine2.offsetTo(mLine1.getX(), mLine1.getBottom() + fontSize / 2f);

        // The button goes 20dp under the icon when the icon ends lower, or 10dp under the second
        // text line otherwise.
        final float y;
        if (mBaro.getBottom() > mLine2.getBottom()) {
            y = mBaro.getBottom() + StudyRoomFunc.convertDpToPixel(20f);
        } else {
            y = mLine2.getBottom() + StudyRoomFunc.convertDpToPixel(10f);
        }

        mButton.setWidth(width - margin * 2);
        mButton.offsetTo((mWidth - mButton.getWidth()) / 2f, y);

        // The height ends 20dp below the button, and `MapTrialBox.align` uses it to pick the
        // taller panel.
        mHeight = (int) (mButton.getBottom() + margin);

        // The shaders depend on the panel size, so they are rebuilt on every layout; this one runs
        // diagonally across the whole panel.
        pBG.setShader(new LinearGradient(0, 0, mWidth, mHeight, 0xFF39C3C1, 0xFF49BEA1, Shader.TileMode.MIRROR));
        // Vertical fade from opaque to fully transparent over `UpperHeight`, matching the strip
        // drawn above the panel.
        pUpperBG.setShader(new LinearGradient(mWidth / 2f, 0, mWidth / 2f, UpperHeight, 0xFF102534, 0x00102534, Shader.TileMode.MIRROR));
    }

    private void setLine1(String courseName) {
        mLine1.clear();

        mLine1.add(courseName, fontSize, color_2, true);
        mLine1.addAll(mScene.getContext().getString(R.string.map_trial_direct_select_after_line1_tail), fontSize, color_2, false);
    }

    @Override
    public void rendering(Canvas c, long duration) {
        // A reference comparison, so only a different graph item triggers the relayout;
        // `MapTrialBox` draws this panel only while `mTrialStartCourse` is non-null, which the
        // name lookup relies on.
        if (mCourse != mScene.mPane.mGraph.mTrialStartCourse) {
            setLine1(mScene.mPane.mGraph.mTrialStartCourse.mCourse.Name);

            // Relayout has to come before `mBox.align()`, because the box reads this panel's new
            // height.
            align(mWidth);
            mCourse = mScene.mPane.mGraph.mTrialStartCourse;
            mBox.align();
        }

        c.translate(mX, mY);
        // The strip lies entirely above y 0, extending the panel's shading upward.
        c.drawRect(0, -UpperHeight, mWidth, 0, pUpperBG);
        c.drawRect(0, 0, mWidth, mHeight, pBG);
        c.translate(-mX, -mY);

        // Children are drawn after the backgrounds so they appear on top.
        super.rendering(c, duration);
    }
}
