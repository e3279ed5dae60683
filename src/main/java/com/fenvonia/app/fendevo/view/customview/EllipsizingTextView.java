/*
 * Keeps the full text in fullText. On the first draw after the text, size or line limit changes,
 * it lays the text out at the content width and shows a trimmed copy ending in an ellipsis if the
 * text needs more lines than the limit. The copy is set while programmaticChange is raised, so
 * onTextChanged doesn't take it for new full text. The stale flag makes this work run once per
 * change rather than on every draw.
 */
package com.fenvonia.app.fendevo.view.customview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * A TextView that cuts its text with an ellipsis at the end of its last allowed line, for any number of
 * lines (a plain TextView ellipsizes reliably only single lines).
 */
public class EllipsizingTextView extends AppCompatTextView {
    private static final String ELLIPSIS = "\u2026";

    private CharSequence fullText;
    private int maxLines;
    private boolean maxLinesSet;
    private boolean programmaticChange = false;
    private boolean stale = true;

    public EllipsizingTextView(Context context) {
        super(context);
    }

    public EllipsizingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        maxLinesSet = true;
        stale = true;
    }

    @Override
    public int getMaxLines() {
        // Until setMaxLines is called, no limit is reported.
        return maxLinesSet ? maxLines : Integer.MAX_VALUE;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (!programmaticChange) {
            fullText = text;
            stale = true;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stale = true;
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (stale) resetText();
        super.onDraw(canvas);
    }

    private void resetText() {
        stale = false;
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Nothing is trimmed without a measured width, a finite line limit and text; stale is
        // already cleared, so there is no retry until something changes.
        if (width <= 0 || !maxLinesSet || maxLines == Integer.MAX_VALUE || fullText == null) return;

        CharSequence workingText = fullText;
        Layout layout = createLayout(workingText, width);
        if (layout.getLineCount() > maxLines) {
            // Starts from the text that fits in maxLines lines, then drops one character at a time
            // until text plus ellipsis also fits. E.g. with maxLines 2 and the second line ending
            // at index 80, the cut begins as the first 80 characters, trimmed of whitespace, and
            // shrinks while the ellipsis would push it onto a third line.
            int end = layout.getLineEnd(maxLines - 1);
            String cut = fullText.subSequence(0, end).toString().trim();
            while (cut.length() > 0 && createLayout(cut + ELLIPSIS, width).getLineCount() > maxLines) {
                cut = cut.substring(0, cut.length() - 1);
            }
            workingText = cut + ELLIPSIS;
        }
        // Leaving an unchanged text alone avoids another layout pass and change callback.
        if (!TextUtils.equals(workingText, getText())) {
            programmaticChange = true;
            try {
                setText(workingText);
            } finally {
                programmaticChange = false;
            }
        }
    }

    @SuppressWarnings("deprecation")
    private Layout createLayout(CharSequence text, int width) {
        return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
    }
}
