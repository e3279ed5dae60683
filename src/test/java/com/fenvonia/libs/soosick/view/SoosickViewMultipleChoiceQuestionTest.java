/*
 * Checks how a multiple-choice question view places its choices below the question text, under
 * Robolectric with native graphics so that views really measure and draw pixels. Each test builds
 * its views through one helper that fixes the font size, colours and question, lays them out and
 * draws them with helpers shared from SoosickViewContentsTest, then compares measured heights or
 * counts pixels in the drawn bitmap.
 */
package com.fenvonia.libs.soosick.view;

import android.graphics.Bitmap;

import com.fenvonia.libs.soosick.view.imagepool.SoosickImagePool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static com.fenvonia.libs.soosick.view.SoosickViewContentsTest.CHOICE;
import static com.fenvonia.libs.soosick.view.SoosickViewContentsTest.COLORS;
import static com.fenvonia.libs.soosick.view.SoosickViewContentsTest.DIGIT;
import static com.fenvonia.libs.soosick.view.SoosickViewContentsTest.count;
import static com.fenvonia.libs.soosick.view.SoosickViewContentsTest.layoutAndDraw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SoosickViewMultipleChoiceQuestionTest {

    private SoosickViewMultipleChoiceQuestion question(String[] choices) {
        SoosickViewMultipleChoiceQuestion view = new SoosickViewMultipleChoiceQuestion(RuntimeEnvironment.getApplication());
        // 30 is the size the height checks below compare against.
        view.setFontSize(30, 0);
        view.setQuestionColors(COLORS);
        view.setChoiceColors(COLORS);
        // The first test passes null choices here to get the question alone as a height baseline.
        view.setContents(new SoosickImagePool(), "Which one is even?", choices, false);
        return view;
    }

    @Test
    public void numberedChoicesAreLaidOutBelowTheQuestion() {
        SoosickViewMultipleChoiceQuestion alone = question(null);
        SoosickViewMultipleChoiceQuestion withChoices = question(new String[]{
                "{$equation}1{/$equation}", "{$equation}2{/$equation}", "{$equation}3{/$equation}"});
        layoutAndDraw(alone);
        // Only the view with choices is checked for pixels; the bare view is laid out just for its
        // height.
        Bitmap bitmap = layoutAndDraw(withChoices);

        assertTrue(alone.getMeasuredHeight() > 30);
        // The choices add at least the gap (the question's font size) and one row of choices.
        assertTrue(withChoices.getMeasuredHeight() > alone.getMeasuredHeight() + 2 * 30);
        assertTrue(count(bitmap, CHOICE) > 0);
        assertTrue(count(bitmap, DIGIT) > 0);
    }

    @Test
    public void aTallerChoiceEarlierInARowPushesTheNextRowBelowIt() {
        // The doubled backslash is Java escaping, so the markup holds \frac{1}{2}; the test relies
        // on this fraction being taller than the single digit.
        String tall = "{$equation}\\frac{1}{2}{/$equation}", low = "{$equation}3{/$equation}";
        SoosickViewMultipleChoiceQuestion tallFirst = question(new String[]{tall, low, low, low});
        SoosickViewMultipleChoiceQuestion tallLast = question(new String[]{low, low, tall, low});
        layoutAndDraw(tallFirst);
        layoutAndDraw(tallLast);

        // Three choices fit in a row either way; the second row starts below the row's tallest choice.
        assertEquals(tallLast.getMeasuredHeight(), tallFirst.getMeasuredHeight());
    }
}
