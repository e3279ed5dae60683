/*
 * A result row for one test problem. It shows the chosen answer in green with a right icon or in
 * red with a wrong icon, depending on DataProblem.isCorrect(choice), and it displays the choice
 * one-based.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.test;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.model.DataProblem;
import com.fenvonia.app.studyroom2.page.BaseLayout;

public class TestItemAnswerView extends BaseLayout {
    private RelativeLayout relativeLayout;
    private TextView textView;
    private ImageView imageView;

    public TestItemAnswerView(Context context) {super(context);}
    public TestItemAnswerView(Context context, AttributeSet attrs) {super(context, attrs);}
    public TestItemAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    @Override protected int getLayoutId() {return R.layout.test_item_answer;}

    @Override
    protected void initViews() {
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        textView = (TextView) findViewById(R.id.textView);
        imageView = (ImageView) findViewById(R.id.imageView);
    }

    /**
     * choice is a zero-based index held as a string. Correctness is checked on the raw string, and
     * the shown value is that number plus one. Example: "2" shows as "3", with the multiple-choice
     * suffix added for multiple-choice problems. A non-numeric choice makes parseInt throw
     * NumberFormatException.
     */
    public void bind(DataProblem dataProblem, String choice) {
        boolean correct = dataProblem.isCorrect(choice);
        String choiceValue = String.valueOf(Integer.parseInt(choice) + 1);
        if(dataProblem.isMultipleChoiceProblem()) {
            choiceValue = choiceValue.concat(getContext().getResources().getString(R.string.page_test_result_item_multipleChoice));
        }
        if(correct) {
            relativeLayout.setBackgroundResource(R.color.learn_33bf59);
            imageView.setImageResource(R.drawable.card_detail_ic_right);
            textView.setText(String.format(getContext().getResources().getString(R.string.page_test_result_item_correct), choiceValue));
        } else {
            relativeLayout.setBackgroundResource(R.color.learn_f75868);
            imageView.setImageResource(R.drawable.card_detail_ic_wrong);
            textView.setText(String.format(getContext().getResources().getString(R.string.page_test_result_item_wrong), choiceValue));
        }
    }
}
