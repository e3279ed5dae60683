/*
 * Static view helpers. The first makes links in a TextView open through ActivityUtil.openWebView
 * instead of the default URLSpan handling. The second reorders a grade list in place by reversing
 * each row of a grid. The last two look up string and drawable resources by a name built from an
 * enum or a subject name. These lookups fall back to an empty string or resource id 0 when the
 * resource is missing. The methods share no state.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;

import java.util.ArrayList;
import java.util.Collections;

public class ViewUtil {

    /**
     * Honeycomb(API 11~13)에서는 LongClick을 끄고, URLSpan을 DefensiveURLSpan으로 교체
     * @param textView
     */
    public static void fixTextView(TextView textView){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            textView.setLongClickable(false);
        }

        // Only text held as a SpannableString is rewritten; other text types keep their original
        // URLSpans.
        if (textView.getText() instanceof SpannableString) {
            SpannableString ss  = (SpannableString)textView.getText();
            URLSpan[] spans = ss.getSpans(0, ss.length(), URLSpan.class);

            for (URLSpan span: spans) {
                int start = ss.getSpanStart(span);
                int end = ss.getSpanEnd(span);
                ss.removeSpan(span);

                DefensiveURLSpan fixedSpan =
                        new DefensiveURLSpan(span.getURL());
                // The replacement covers the same start and end as the removed span, so the
                // clickable range is unchanged.
                ss.setSpan(fixedSpan, start, end, 0);
            }
        }
    }

    /**
     * Grade 리스트를 column크기 단위로 역순 재배열
     * @param numColumns 컬럼 사이즈
     * @param gradeFlags 등급 리스트
     */
    public static void arrangeGradeInColumn(int numColumns, ArrayList<CubeEnums.GradeFlag> gradeFlags){
        // Number of rows, rounding up so a partial last row counts, e.g. 7 items in 3 columns
        // gives 3 rows. Expects numColumns greater than zero.
        int loopCountWitoutRemainder = (int) Math.ceil((double)gradeFlags.size()/numColumns);

        for(int i = 0; i < loopCountWitoutRemainder; i++) {

            int startIndex = i*numColumns;
            // Clamps the last row to the list end: for row 2 of 7 items in 3 columns, start 6
            // gives end min(9,7)-1 = 6. So [A,B,C,D,E,F,G] becomes [C,B,A,F,E,D,G].
            int endIndex = (Math.min(startIndex + numColumns, gradeFlags.size())) - 1;
            ArrayList<CubeEnums.GradeFlag> postListTemp = new ArrayList<>();
            for (int k = startIndex; k <= endIndex; k++) {
                postListTemp.add(gradeFlags.get(k));
            }
            Collections.reverse(postListTemp);

            for (int z = startIndex; z <= endIndex; z++) {
                gradeFlags.set(z, postListTemp.get(z - startIndex));
            }
            postListTemp.clear();
        }
    }

    /**
     * 카테고리 String을 리턴하는 Helper Method
     * @param context Android Context
     * @param fendevoCategory CubeEnum 카테고리
     * @return UI String 카테고리
     */
    public static String getCategoryName(Context context, CubeEnums.FendevoCategory fendevoCategory){
        String categoryName = "";
        if (fendevoCategory != null && fendevoCategory != CubeEnums.FendevoCategory.None) {
            try {
                // The enum constant's name is the string resource name. A missing name gives id 0,
                // which makes getString throw, and the catch keeps the empty result.
                categoryName = context.getString(context.getResources().getIdentifier(fendevoCategory.name(), "string", context.getPackageName()));
            } catch (Exception ex) {
                // Exception 발생시 빈 스트링
            }
        }
        return categoryName;
    }

    /**
     * Default Group Icon 가져옵니다.
     * @param context Android Context
     * @param ivGroup 그룹 ImageView
     * @param subjectName 그룹 주제
     */
    public static void setDefaultGroupIconByCategoryName(Context context, ImageView ivGroup, String subjectName) {
        String resourceName = "group_ic_subject_" + Text.lowerCase(subjectName);

        int defaultIconId = 0;
        try {
            defaultIconId = context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
        } catch (RuntimeException ex) {
            // Exception 발생시 아무런 icon 적용하지 않음
        }
        ivGroup.setImageResource(defaultIconId);
    }


    public static class DefensiveURLSpan extends URLSpan {
        private String mUrl;
        public DefensiveURLSpan(String url) {
            super(url);
            mUrl = url;
        }
        @Override
        public void onClick(View widget) {
            try {
                ActivityUtil.openWebView(widget.getContext(), mUrl, null);
            } catch (Exception ex) {

            }
        }
    }
}
