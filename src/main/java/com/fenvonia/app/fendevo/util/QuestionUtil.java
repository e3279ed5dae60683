/*
 * Builds a question label from a name, a grade label and optional question text, and makes the
 * leading part bold, leaving the question text plain.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;

public class QuestionUtil {
    public static CharSequence makeQuestionText(Context context, String name, CubeEnums.GradeFlag gradeFlag, String text) {
        String plainText;
        String labelText;
        // With text, the three-slot format is used; plainText repeats that format with an empty
        // third slot only to measure how long the prefix is.
        if (Text.isNotEmpty(text)) {
            labelText = String.format(context.getString(R.string.question_label_textFormat),
                    name,
                    context.getString(GradeUtil.convertGrade(gradeFlag)),
                    text);
            plainText = String.format(context.getString(R.string.question_label_textFormat),
                    name,
                    context.getString(GradeUtil.convertGrade(gradeFlag)),
                    "");
        } else {
            labelText = String.format(context.getString(R.string.question_label_textFormat_no_third_content),
                    name,
                    context.getString(GradeUtil.convertGrade(gradeFlag)));
            plainText = String.format(context.getString(R.string.question_label_textFormat_no_third_content),
                    name,
                    context.getString(GradeUtil.convertGrade(gradeFlag)));
        }

        Spannable span = new SpannableString(labelText);
        // Bold runs from index 0 up to plainText.length() - 1, exclusive: if plainText is 10
        // characters, characters 0 through 8 are bold. Without text, plainText equals labelText,
        // so every character except the last is bold.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, plainText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }
}
