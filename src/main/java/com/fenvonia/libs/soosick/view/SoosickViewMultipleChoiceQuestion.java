/*
 * Custom view that draws a question passage with its answer choices beneath it. It owns one
 * contents pane and one choices pane and forwards size, width, font and color changes to both. It
 * reports a combined size: question height, a gap equal to the question font size, then choice
 * height, plus padding. setContents loads both panes, possibly asynchronously, and requests layout
 * once both have reported completion.
 */
package com.fenvonia.libs.soosick.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.view.imagepool.SoosickImagePool;

public class SoosickViewMultipleChoiceQuestion extends SoosickViewAbstract {


    private SoosickViewContentsPane questionPane;
    private SoosickViewChoicesPane choicePane;

    public SoosickViewMultipleChoiceQuestion(Context context) {
        super(context);
        init();
    }

    public SoosickViewMultipleChoiceQuestion(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SoosickViewMultipleChoiceQuestion(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        questionPane = new SoosickViewContentsPane(this);
        choicePane = new SoosickViewChoicesPane(this);
    }


    @Override
    protected void customDraw(Canvas canvas) {
        // The question draws at the canvas origin, and the choices are shifted down by its height
        // plus gap; the translate is then undone so later drawing is unaffected. Example: height
        // 108 and gap 32 put the choices at y 140.
        questionPane.rendering(canvas);

        float dy = 0 + questionPane.getComputedHeight() + gap;
        canvas.translate(0, dy);

        choicePane.rendering(canvas);

        canvas.translate(0, -dy);
    }


    public void setContents(
        SoosickImagePool imagePool,
        String sickSource,
        String[] choices
    ) {
        // Defaults: no custom typefaces and asynchronous parsing.
        setContents(imagePool, sickSource, choices, null, null, true);
    }

    public void setContents(
        SoosickImagePool imagePool,
        String sickSource,
        String[] choices,
        boolean async
    ) {
        setContents(imagePool, sickSource, choices, null, null, async);
    }

    public void setContents(
        SoosickImagePool imagePool,
        String sickSource,
        String[] choices,
        Typeface sourceTypeface,
        Typeface choiceTypeface,
        boolean async
    ) {

        /**
         * 쓰레드를 사용하지 않는 동기 호출과
         * 쓰레드를 사용하는 비/동기호출이 있기 때문에
         * 두개의 연속적인 액션을 처리하려면 체크 변수가 필요.
         */
        final LoadState loadState = new LoadState(); //아래 2개 변수를 하나로 만드기 위해..

        // Called by both completion actions; requestLayout runs only after both panes have
        // reported, whichever finishes first.
        final SAction requestLayoutAction = new SAction() {
            @Override
            public void doAction() {
                // Each setContents call has its own LoadState, so completions from an earlier call
                // never count toward a later one.
                if (loadState.questionLoaded && loadState.choicesLoaded) {
                    requestLayout();
                }
            }
        };

        questionPane.setContents(imagePool, sickSource, sourceTypeface, async, new SAction() {
            @Override
            public void doAction() {
                loadState.questionLoaded = true;
                requestLayoutAction.doAction();
            }
        });


        SAction sequenceAction = new SAction() {
            @Override
            public void doAction() {
                loadState.choicesLoaded = true;
                requestLayoutAction.doAction();
            }
        };


        if (choices != null) {
            choicePane.setChoices(imagePool, choices,  choiceTypeface, async, sequenceAction);
        }
        else {
            // The choices pane always receives a non-null array, so null choices are treated as no
            // choices.
            String[] none = {};
            choicePane.setChoices(imagePool, none,  choiceTypeface, async, sequenceAction);
        }
    }


    public void setQuestionColors(VRendererColors colors) {
        questionPane.setColors(colors);
    }

    public void setChoiceColors(VRendererColors colors) {
        choicePane.setColors(colors);
    }


    /**
     * A non-positive choice size means the question size is used; for example, (20, 0) sets both
     * panes to 20.
     */
    public void setFontSize(float questionFontSize, float choiceFontSize) {
        questionPane.setFontSize(questionFontSize);
        if (choiceFontSize <= 0) {
            choiceFontSize = questionFontSize;
        }
        choicePane.setFontSize(choiceFontSize);
        requestLayout();
    }


    @Override
    protected void viewSizeChanged(int w, int h, int oldw, int oldh) {
        // Usable width excludes horizontal padding, for example 1080 - 32 - 32 = 1016, and both
        // panes wrap to that width.
        final int wUse = (int)(w - mPaddingLeft - mPaddingRight);

        questionPane.sizeChanged(wUse, h, oldw, oldh);
        choicePane.sizeChanged(wUse, h, oldw, oldh);

        // The gap becomes the question font size only once the question has laid out some height;
        // until then it keeps its last value, which is 0 at first.
        if (questionPane.getComputedHeight() > 0) {
            gap = questionPane.getTextSize();
        }
    }

    @Override
    protected void widthSizeConfirmed(int w) {
        final int wUse = (int)(w - mPaddingLeft - mPaddingRight);

        questionPane.widthSizeConfirm(wUse);
        choicePane.widthSizeConfirm(wUse);

        if (questionPane.getComputedHeight() > 0) {
            gap = questionPane.getTextSize();
        }
    }


    /**
     * Vertical space in pixels between the question and the choices.
     */
    private float gap = 0;
    @Override
    protected float getComputedWidth() {
        // Width comes from the question pane alone, plus padding.
        return questionPane.getComputedWidth() + mPaddingLeft + mPaddingRight;
    }

    @Override
    protected float getComputedHeight() {

        // The gap counts only when the choices have height; with no choices the total is just the
        // question height plus padding.
        float height = (choicePane.getComputedHeight() > 0) ?
            (questionPane.getComputedHeight() + gap + choicePane.getComputedHeight()) :
            questionPane.getComputedHeight();

        return height + mPaddingTop + mPaddingBottom;
    }



    /**
     * 질문과 선택지의 로딩 완료 여부.
     */
    class LoadState {
        /**
         * Set from the completion actions; the outer class can read these private fields because
         * LoadState is nested inside it.
         */
        private boolean questionLoaded = false;
        private boolean choicesLoaded = false;

        private LoadState() {}
    }
}
