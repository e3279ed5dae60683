/*
 * A single practice question page with two answer choices. Clicking a choice marks the bound
 * SpecLessonPractice solved and reveals the explanation panel. It compares the clicked view's list
 * position with the spec's one-based correctAnswer, colours the title, container and choices green
 * or red, and locks the choices. Three seconds later it asks the listener to move on. setData must
 * run before any choice is clicked, since submitAnswer reads the spec with no null check; the
 * pager adapter does this when it creates the page.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.practice;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.view.custom.ExampleChoiceView;
import com.fenvonia.app.studyroom2.view.viewpager.BasePagerAdapter;

import java.util.ArrayList;

public class LessonPracticePageView extends BaseLayout {
    private ImageView imageViewQuestion;
    private LinearLayout linearLayoutExplain;
    private LinearLayout linearLayoutExampleContainer;
    private ExampleChoiceView buttonExampleOne;
    private TextView textViewExampleTitle;
    private ExampleChoiceView buttonExampleTwo;
    private TextView textViewExampleExplain;
    private LinearLayout linearLayoutContents;

    /**
     * Ordered choice views. A view's position here is its zero-based answer number:
     * buttonExampleOne is 0 and buttonExampleTwo is 1, which matches correctAnswer - 1.
     */
    private ArrayList<ExampleChoiceView> mExampleViewArrayList = new ArrayList<>();

    private SpecLessonPractice mSpecLessonPractice;
    /**
     * Receives onPageNext three seconds after an answer. It may stay null, and then the page
     * simply stays where it is.
     */
    private BasePagerAdapter.OnViewPagerMoveListener mOnViewPagerMoveListener;

    public LessonPracticePageView(Context context) {super(context);}
    public LessonPracticePageView(Context context, AttributeSet attrs) {super(context, attrs);}
    public LessonPracticePageView(Context context, AttributeSet attrs, int defStyleAttr) {super(context, attrs, defStyleAttr);}

    @Override protected int getLayoutId() {return R.layout.lesson_practice_page;}

    @Override
    protected void initViews() {
        imageViewQuestion = (ImageView) findViewById(R.id.imageViewQuestion);
        linearLayoutExplain = (LinearLayout) findViewById(R.id.linearLayoutExplain);
        linearLayoutExampleContainer = (LinearLayout) findViewById(R.id.linearLayoutExampleContainer);
        buttonExampleOne = (ExampleChoiceView) findViewById(R.id.buttonExampleOne);
        textViewExampleTitle = (TextView) findViewById(R.id.textViewExampleTitle);
        buttonExampleTwo = (ExampleChoiceView) findViewById(R.id.buttonExampleTwo);
        textViewExampleExplain = (TextView) findViewById(R.id.textViewExampleExplain);
        linearLayoutContents = (LinearLayout) findViewById(R.id.linearLayoutContents);

        // OR-ing keeps the existing paint flags and adds only the underline, so the explain text
        // reads as a link.
        textViewExampleExplain.setPaintFlags(textViewExampleExplain.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Insertion order matters, because indexOf against this list decides which answer was
        // picked.
        mExampleViewArrayList.add(buttonExampleOne);
        mExampleViewArrayList.add(buttonExampleTwo);
    }

    @Override
    protected void initClicks() {
        if(textViewExampleExplain != null)
            textViewExampleExplain.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {textViewExampleExplain();}});
        if(buttonExampleOne != null)
            buttonExampleOne.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {submitAnswer(v);}});
        if(buttonExampleTwo != null)
            buttonExampleTwo.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {submitAnswer(v);}});
    }

    /**
     * Keeps the spec by reference, so the isSolved flag set in submitAnswer is what
     * PageLessonPractice.onPageNext later reads through the adapter.
     */
    public void setData(SpecLessonPractice specLessonPractice) {
        mSpecLessonPractice = specLessonPractice;
    }

    /**
     * Only reveals the explanation panel; it changes no answer state and does not lock the
     * choices.
     */
    void textViewExampleExplain() {
        linearLayoutExplain.setVisibility(VISIBLE);
    }

    void submitAnswer(View choiceView) {
        // Set before the range check, so the question counts as solved, and onPageNext skips it,
        // even when correctAnswer is out of range.
        mSpecLessonPractice.isSolved = true;

        linearLayoutExplain.setVisibility(VISIBLE);
        // Converts the one-based answer to a list index: the default correctAnswer of 1 gives 0,
        // which is buttonExampleOne.
        int answerIndex = mSpecLessonPractice.correctAnswer - 1;
        int selectIntex;

        // With correctAnswer of 0 or below, answerIndex is negative and nothing more happens: no
        // colouring, no lock and no move to the next page.
        if(answerIndex >= 0 && answerIndex <= mExampleViewArrayList.size()) {
            // indexOf returns -1 for a view not in the list; -1 never equals a passing
            // answerIndex, so such a view is shown as wrong.
            selectIntex = mExampleViewArrayList.indexOf(choiceView);
            int choiceColor;
            // Example: correctAnswer 2 gives answerIndex 1. Clicking buttonExampleTwo gives
            // selectIntex 1 and the green correct title; clicking buttonExampleOne gives 0 and the
            // red wrong title.
            if(answerIndex == selectIntex) {
                choiceColor = getResources().getColor(R.color.learn_33bf59);
                textViewExampleTitle.setText(getResources().getString(R.string.page_practice_example_title_correct));
            } else {
                choiceColor = getResources().getColor(R.color.learn_f75868);
                textViewExampleTitle.setText(getResources().getString(R.string.page_practice_example_title_wrong));
            }

            textViewExampleTitle.setTextColor(choiceColor);
            linearLayoutExampleContainer.setBackgroundColor(choiceColor);
            int choiceCount = mExampleViewArrayList.size();
            ExampleChoiceView exampleChoiceView;

            // Every choice becomes unclickable so a second answer cannot be submitted. Only the
            // unpicked choices are disabled, so the picked one keeps its enabled look.
            for(int choiceIndex=0; choiceIndex < choiceCount; choiceIndex++) {
                exampleChoiceView = mExampleViewArrayList.get(choiceIndex);
                exampleChoiceView.setTextColor(choiceColor);
                exampleChoiceView.setClickable(false);
                if(selectIntex!=choiceIndex)
                    exampleChoiceView.setEnabled(false);
            }
            // The handler is bound to the thread running the click, the UI thread. The 3000 ms
            // delay leaves the result on screen before the pager moves.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    if(mOnViewPagerMoveListener != null) mOnViewPagerMoveListener.onPageNext();
                }
            }, 3000);
        }
    }

    public void setOnViewPagerMoveListener(BasePagerAdapter.OnViewPagerMoveListener listener) {
        mOnViewPagerMoveListener = listener;
    }
}
