/*
 * Shows a problem's explanation, rendered by SoosickViewContents, together with a report text
 * view. initViews looks up both children, and bind then loads the explanation with a fixed font,
 * size, colour theme and padding. bind also attaches the caller's click listener to the report
 * view. Rendering starts in two steps: loadAGun runs immediately and shootAGun runs one second
 * later.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.component;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.FontUtil;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.view.SoosickViewContents;

class ProblemExplainTextView extends BaseLayout {

    private SoosickViewContents explainView;
    private TextView textViewExplainReport;

    public ProblemExplainTextView(Context context) {
        super(context);
    }

    public ProblemExplainTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProblemExplainTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_page_problem_explain_text;
    }

    @Override
    protected void initViews() {
        // bind uses both fields, so it must run after initViews has assigned them.
        explainView = (SoosickViewContents) findViewById(R.id.explainView);
        textViewExplainReport = (TextView) findViewById(R.id.textViewExplainReport);
    }

    public void bind(String explainData, View.OnClickListener onClickListener) {
        Typeface typeface = FontUtil.GetSRFontTypeFace(this.getContext(), FontUtil.FontType.KopubBatangBold);
        // The cast requires the view's context to be an SRActivity, otherwise a ClassCastException
        // is thrown here. That activity's mImagePool supplies the images for the contents.
        explainView.setContents(((SRActivity) this.getContext()).mImagePool, explainData, typeface);
        explainView.setFontSize(StudyRoomFunc.convertDpToPixel(20.0f));
        explainView.setColors(VRendererColors.MakeColorfulTheme());
        explainView.setTouchEnable();
        explainView.loadAGun();
        // The same 20 dp value pads the left, right and bottom, and the top padding is 0.
        int padding = StudyRoomFunc.convertDpToPixel(20.0f);
        explainView.setSoosickPadding(padding, 0.0f, padding, padding);
        // A Handler created without a Looper binds to the calling thread's Looper, so bind must
        // run on a thread that has one, normally the UI thread. The message fires shootAGun 1000
        // ms after loadAGun.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                explainView.shootAGun();
                // Returning false also lets the Handler's own handleMessage run, which does
                // nothing for a plain Handler.
                return false;
            }
        }).sendEmptyMessageDelayed(0, 1000L);
        // The listener is attached as given, so passing null leaves the report view without a
        // click action.
        textViewExplainReport.setOnClickListener(onClickListener);

    }
}
