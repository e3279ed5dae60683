/*
 * Shows one test problem: a rendered question, then either a set of multiple-choice buttons or a
 * short-answer field, and reacts to what the user submits. Call setExplainMode and setShowHistory
 * before setDataBind, because setDataBind reads both flags when it lays out the page and replays
 * earlier answers. Submissions go out through OnProblemListener. The owner judges them and calls
 * showSubmitAnimation, which appends answer and explanation views to linearLayoutContents and
 * scrolls to them. isMultipleChoice and mExampleViewArrayList are set in setDataBind and read
 * afterwards by the keyboard layout listener and by showSubmitAnimation.
 */
package com.fenvonia.app.studyroom2.page.course.lesson.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.DataProblem;
import com.fenvonia.app.studyroom2.model.SMADataProblem;
import com.fenvonia.app.studyroom2.model.SMLessonATest;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.page.course.lesson.test.PageTest;
import com.fenvonia.app.studyroom2.page.course.lesson.test.TestItemAnswerView;
import com.fenvonia.app.studyroom2.utils.FontUtil;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.custom.ExampleChoiceView;
import com.fenvonia.libs.soosick.renderer.font.VRendererColors;
import com.fenvonia.libs.soosick.view.SoosickViewMultipleChoiceQuestion;

import java.util.ArrayList;

/**
 * Implements OnKeyListener so it can catch the Enter key in the short-answer field.
 */
public class ProblemPageView extends BaseLayout implements View.OnKeyListener {
    protected boolean isExplainMode;
    protected boolean isShowHistory;
    protected boolean isMultipleChoice;
    /**
     * Once true, showSubmitAnimation no longer shows the wrong-answer banner. Replaying a wrong
     * multiple-choice history also sets it.
     */
    private boolean isHaveEverShowWrongToast;

    private OnProblemListener mOnProblemListener;
    /**
     * Gap kept above a view when scrollToView brings that view to the top of the scroll view.
     */
    protected int mDividerHeight;
    /**
     * Holds only the ExampleChoiceView children, in layout order. A choice's index in this list is
     * the answer string sent to the listener and the value parsed back from history.
     */
    protected ArrayList<View> mExampleViewArrayList = new ArrayList<>();
    private RelativeLayout mRelativeLayoutRoot;
    /**
     * Set by setDataBind. addAnswerView and addExplainTextView read it, so neither may run before
     * binding.
     */
    private SMADataProblem mDataProblem;

    protected TextView textViewDoNotKnow;
    protected TextView textViewProblemNumber;
    protected TextView textViewProblemTitle;
    protected TextView textViewExampleMessage;
    protected TextView textViewExplainText;
    protected LinearLayout linearLayoutExplain;

    protected RelativeLayout relativeLayoutExampleContainer;
    protected LinearLayout linearLayoutExampleMultipleChoice;
    protected SoosickViewMultipleChoiceQuestion questionView;
    protected EditText editTextShortAnswer;

    protected LinearLayout linearLayoutBottomContainer;
    protected Button buttonEditConfirm;
    protected NestedScrollView nestedScrollView;
    protected LinearLayout linearLayoutContents;

    /**
     * 리스너 인터페이스
     */
    public interface OnProblemListener {
        /**
         * Called from addAnswerView and from the history replay whenever the problem reports
         * solved. It can therefore fire several times for one problem, for example once per
         * replayed answer and once more after the replay.
         */
        void onSolved();

        /**
         * data is the zero-based index of the tapped choice in mExampleViewArrayList, as a string,
         * for example "2" for the third choice.
         */
        void onSubmitAnswerMultipleChoice(String data);

        /**
         * data is the field's text with surrounding whitespace trimmed, so input made only of
         * spaces arrives as "".
         */
        void onSubmitAnswerShortAnswer(String data);
    }

    public ProblemPageView(Context context) {
        this(context, null);
    }

    public ProblemPageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProblemPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        // Layout whose ids initViews resolves.
        return R.layout.item_page_problem;
    }

    @Override
    protected void initViews() {
        mRelativeLayoutRoot = findViewById(R.id.relativeLayoutRoot);
        buttonEditConfirm = findViewById(R.id.buttonEditConfirm);
        linearLayoutExplain = findViewById(R.id.linearLayoutExplain);
        editTextShortAnswer = findViewById(R.id.editTextShortAnswer);
        relativeLayoutExampleContainer = findViewById(R.id.relativeLayoutExampleContainer);
        linearLayoutExampleMultipleChoice = findViewById(R.id.linearLayoutExampleMultipleChoice);
        questionView = findViewById(R.id.questionView);
        textViewProblemNumber = findViewById(R.id.textViewProblemNumber);
        linearLayoutBottomContainer = findViewById(R.id.linearLayoutBottomContainer);
        textViewExplainText = findViewById(R.id.textViewExplainText);
        linearLayoutContents = findViewById(R.id.linearLayoutContents);

        nestedScrollView = findViewById(R.id.nestedScrollView);
        textViewProblemTitle = findViewById(R.id.textViewProblemTitle);
        textViewExampleMessage = findViewById(R.id.textViewExampleMessage);
        textViewDoNotKnow = findViewById(R.id.textViewDoNotKnow);

        // LinearLayout.getDividerDrawable exists only from API 16. Older devices fall back to a
        // fixed 16dp gap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mDividerHeight = linearLayoutContents.getDividerDrawable().getIntrinsicHeight();
        } else {
            mDividerHeight = StudyRoomFunc.convertDpToPixel(16);
        }

        textViewDoNotKnow.setPaintFlags(textViewDoNotKnow.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Enter in the short-answer field is handled by onKey, which hides the keyboard instead of
        // letting a newline through.
        editTextShortAnswer.setOnKeyListener(this);

        // For short-answer problems, the soft keyboard is detected from changes in the scroll
        // view's height, and the confirm button is shown or hidden to match.
        nestedScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!isMultipleChoice) {
                    // 스크롤 뷰의 높이 ( 현재, 이전 )
                    int scrollViewHeight = bottom - top;
                    int oldScrollViewHeight = oldBottom - oldTop;

                    int scrollViewWidth = right - left;
                    int oldScrollViewWidth = oldRight - oldLeft;

                    // Unchanged width with a changed height is treated as the keyboard moving, not
                    // as a rotation or resize.
                    if (scrollViewWidth == oldScrollViewWidth && scrollViewHeight != oldScrollViewHeight) {
                        int editTextHeight = editTextShortAnswer.getHeight();
                        // The view counts as "keyboard shown" only when it shrinks by more than
                        // the field's height. Example: old height 1200, field 100, new height 700;
                        // 700 < 1100, so the button is shown. Posting defers the animation until
                        // this layout pass has finished.
                        if (scrollViewHeight < oldScrollViewHeight - editTextHeight) {
                            // 키보드가 나타나는 모션을 취한 경우
                            linearLayoutBottomContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    showButtonConfirm();
                                }
                            });
                        } else if (scrollViewHeight > oldScrollViewHeight) {
                            // 키보드가 내려가는 모션을 취한 경우
                            editTextShortAnswer.clearFocus();
                            // While the field holds text the button is enabled and stays visible,
                            // so the answer can still be confirmed after the keyboard closes.
                            if(!buttonEditConfirm.isEnabled()) {
                                linearLayoutBottomContainer.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideButtonConfirm();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initClicks() {
        // Each view is null-checked because findViewById may not find it in the layout.
        if (textViewExplainText != null) {
            textViewExplainText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewExplainText(view);
                }
            });
        }

        if (buttonEditConfirm != null) {
            buttonEditConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    buttonEditConfirm(view);
                }
            });
        }

        if (textViewDoNotKnow != null) {
            textViewDoNotKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    textViewDoNotKnow();
                }
            });
        }

        // Looks up the short-answer field again as a TextView.
        // afterTextChangedOnEditTextSubjective receives it but does not use it.
        final TextView view = findViewById(R.id.editTextShortAnswer);
        if (view != null) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // None
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // None
                }

                @Override
                public void afterTextChanged(Editable s) {
                    afterTextChangedOnEditTextSubjective(s, view);
                }
            });
        }
    }



    /**
     * 현재 페이지에 연결된 문제 데이터 설정
     * @param page SRPage
     * @param problemIndex 문제번호
     * @param dataProblem SMADataProblem 객체
     * @param onProblemListener UI 조작 명령 인터페이스(Callback)
     */
    public void setDataBind(final SRPage page, int problemIndex, final SMADataProblem dataProblem, final OnProblemListener onProblemListener) {
        // Stores the listener first, so callbacks fired during binding (history replay, onSolved)
        // already reach it.
        mOnProblemListener = onProblemListener;
        setDataBind(page, problemIndex, dataProblem);
    }
    /**
     * Requires the context to be an SRActivity, because of the cast for mImagePool. It also
     * requires the problem to supply at least two valuation entries.
     */
    public void setDataBind(final SRPage page, int problemIndex, final SMADataProblem dataProblem) {
        mDataProblem = dataProblem;
        // SMLessonATest problems get the test styling and the "don't know" link. Every other
        // problem type gets the exam styling and no link.
        if(dataProblem instanceof SMLessonATest) {
            textViewProblemNumber.setBackgroundResource(R.drawable.shape_bg_test_problem_number);
            textViewProblemTitle.setTextColor(getContext().getResources().getColor(R.color.learn_misty_default));
            textViewDoNotKnow.setVisibility(VISIBLE);
        } else {
            textViewProblemNumber.setBackgroundResource(R.drawable.shape_bg_exam_problem_number);
            textViewProblemTitle.setTextColor(getContext().getResources().getColor(R.color.learn_misty_pressed));
            textViewDoNotKnow.setVisibility(GONE);
        }

        final DataProblem problem = dataProblem.getProblem();
        // 문항번호
        textViewProblemNumber.setText(String.valueOf(problemIndex+1));
        
        // 평소 관점 텍스트
        DataProblem.Valuation[] valuationHighTwo = problem.getValuationHighTwo();
        // Reads entries 0 and 1 without a length check, so fewer than two valuations throws here.
        textViewProblemTitle.setText(String.format(getContext().getResources().getString(R.string.page_test_problem_neededCapability), valuationHighTwo[0].getLabel(), valuationHighTwo[1].getLabel()));

        // 문제
        Typeface typeface = FontUtil.GetSRFontTypeFace(getContext(), FontUtil.FontType.KopubBatangBold);
        questionView.setFontSize(StudyRoomFunc.convertSpToPixel(20), StudyRoomFunc.convertSpToPixel(16));
        questionView.setQuestionColors(VRendererColors.MakeOneColor(getContext().getResources().getColor(R.color.learn_black)));
        questionView.setChoiceColors(VRendererColors.MakeOneColor(getContext().getResources().getColor(R.color.learn_black)));
        questionView.setContents(((SRActivity) getContext()).mImagePool, problem.QuestionScript + "", problem.QuestionChoices, typeface, typeface, true);

        questionView.setTouchEnable();

        // loadAGun runs now. shootAGun runs one second later through a Handler bound to the Looper
        // of the thread that called setDataBind.
        questionView.loadAGun();
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                questionView.shootAGun();
                return false;
            }
        }).sendEmptyMessageDelayed(0, 1000);

        // Decided once per bind. Later the layout listener, showSubmitAnimation and the history
        // replay all branch on it.
        isMultipleChoice = problem.isMultipleChoiceProblem();
        if (isMultipleChoice) {
            // Multiple Choice Problem (객관식 문항)
            textViewExampleMessage.setText(R.string.page_test_example_message_select);
            linearLayoutExampleMultipleChoice.setVisibility(VISIBLE);
            editTextShortAnswer.setVisibility(GONE);
            buttonEditConfirm.setVisibility(GONE);

            // Keeps two children per choice, minus the trailing one after the last choice.
            // Example: 4 choices give 7, so children 0–6 stay as they are and children 7 and up
            // become INVISIBLE, which still takes up space.
            int maxVisibleChildIndex = (problem.QuestionChoices.length * 2) - 1;
            int childCount = linearLayoutExampleMultipleChoice.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final View childView = linearLayoutExampleMultipleChoice.getChildAt(i);
                if (i >= maxVisibleChildIndex) {
                    childView.setVisibility(INVISIBLE);
                }

                // Hidden choices are added to the list too. List indexes therefore stay positional
                // and match the answer strings.
                if (childView instanceof ExampleChoiceView) {
                    mExampleViewArrayList.add(childView);
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // On SMLessonATest, only the tapped choice is disabled and earlier
                            // taps stay disabled, so the user can retry the rest. On other types,
                            // the choices act as a single selection: all are reset, then the
                            // tapped one is selected and disabled.
                            if (dataProblem instanceof SMLessonATest) {
                                v.setEnabled(false);
                            } else {
                                for (View view : mExampleViewArrayList) {
                                    view.setEnabled(true);
                                    view.setSelected(false);
                                }
                                v.setEnabled(false);
                                v.setSelected(true);
                            }

                            // The answer is the choice's position in the list, and it is compared
                            // as a string with CorrectAnswer.
                            String userAnswer = String.valueOf(mExampleViewArrayList.indexOf(v));
                            if (mOnProblemListener != null) {
                                mOnProblemListener.onSubmitAnswerMultipleChoice(userAnswer);
                            }

                            // On PageTest, the selection effect is drawn at the choice's centre in
                            // screen coordinates, with a radius of half its width. The correctness
                            // computed here only drives the effect; the listener does the real
                            // judging.
                            if (page instanceof PageTest) {
                                boolean isRightAnswer = dataProblem.getProblem().CorrectAnswer.equals(userAnswer);

                                int[] location = new int[2];
                                childView.getLocationOnScreen(location);
                                int x = location[0];
                                int y = location[1];

                                ((PageTest) page).effectSelectAnswerButton(x + childView.getWidth() / 2.0f, y + childView.getHeight() / 2.0f, childView.getWidth() / 2.0f, isRightAnswer);

                            }
                        }
                    });
                }
            }
        } else {
            // Short Answer Problem (주관식 문항)
            textViewExampleMessage.setText(R.string.page_test_example_message_input);
            linearLayoutExampleMultipleChoice.setVisibility(GONE);
            editTextShortAnswer.setVisibility(VISIBLE);
        }

        // Replays earlier answers only when history is requested and at least one answer exists.
        // Each answer becomes an answer view, in stored order.
        if (isShowHistory && !dataProblem.getUserAnswers().isEmpty()) {
            for (String answer : dataProblem.getUserAnswers()) {
                addAnswerView(answer);
            }

            // A solved problem notifies the listener. Outside explain mode it also drops the input
            // bar and appends the text explanation.
            if (dataProblem.isSolved()) {
                if (mOnProblemListener != null) {
                    mOnProblemListener.onSolved();
                }
                if(!isExplainMode){
                    linearLayoutBottomContainer.setVisibility(GONE);
                    addExplainTextView();
                }

            } else if (isMultipleChoice) {
                // For an unsolved multiple-choice problem, each earlier answer is marked wrong and
                // disabled. Every stored answer must parse as an index within
                // mExampleViewArrayList.
                for (String answer : dataProblem.getUserAnswers()) {
                    int idxAnswer = Integer.parseInt(answer);
                    ExampleChoiceView exampleChoiceView = (ExampleChoiceView) mExampleViewArrayList.get(idxAnswer);
                    exampleChoiceView.setEnabled(false);
                    exampleChoiceView.setWrongAnswer();
                }
                // The emptiness check above means this is always true here, so a replayed problem
                // never shows the wrong-answer banner again.
                isHaveEverShowWrongToast = !(dataProblem.getUserAnswers().isEmpty());
            }
        }

        // 설명 모드인 경우 => 설명모드에 대한 처리
        // .layout_test_explain 의 Visibility 값을 VISIBLE으로 나머지는 GONE
        if (isExplainMode) {
            // Explain mode shows the explanation panel in place of the answer area.
            linearLayoutExplain.setVisibility(VISIBLE);
            relativeLayoutExampleContainer.setVisibility(GONE);
        } else {
            linearLayoutExplain.setVisibility(GONE);
            relativeLayoutExampleContainer.setVisibility(VISIBLE);
        }
    }

    // 진단이나 시험모드에서 사용하는 비디오 설명 뷰 추가
    private void addExplainVideoView() {
        // Appended at the end of linearLayoutContents. textViewExplainVideo depends on that to
        // find it.
        ProblemExplainVideoView videoView = new ProblemExplainVideoView(getContext());
        linearLayoutContents.addView(videoView);
    }

    // 진단이나 시험모드에서 사용하는 텍스트 설명 뷰 추가
    private void addExplainTextView() {
        // Builds the text explanation with a report button and appends it at the end of
        // linearLayoutContents.
        ProblemExplainTextView problemExplainTextView = new ProblemExplainTextView(getContext());

        View.OnClickListener clickReportBtn = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report screen opens only when the context is an SRActivity. The button is
                // then made unclickable and relabelled, so one problem is reported at most once
                // from this view. The clicked view must be a TextView for the cast.
                if (mContext instanceof SRActivity) {
                    SRNav.ShowErrorReport((SRActivity)mContext, mDataProblem.getProblem().ProblemId);
                    v.setClickable(false);
                    ((TextView)v).setText(mContext.getResources().getString(R.string.page_test_explain_report_btn_complete));
                }
            }
        };

        problemExplainTextView.bind(mDataProblem.getProblem().ExplanationText, clickReportBtn);
        linearLayoutContents.addView(problemExplainTextView);
    }

    // 진단이나 시험모드에서 사용하는 텍스트 설명 뷰의 인덱스 리턴
    private int getExplainViewIndex() {
        // Returns the index of the first ProblemExplainTextView child, or -1 if there is none.
        // showSubmitAnimation uses it to avoid adding a second text explanation.
        int viewFoundIndex = -1;
        int childCount = linearLayoutContents.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View contentView = linearLayoutContents.getChildAt(i);
            if (contentView instanceof ProblemExplainTextView) {
                viewFoundIndex = i;
                break;
            }
        }

        return viewFoundIndex;
    }

    /**
     * Called by the owner after it has judged an answer. A right answer slides the input bar down
     * by its own height over 200ms, then appends the answer view. A wrong answer appends the
     * answer view immediately and leaves the bar in place.
     */
    public void showSubmitAnimation(boolean isRightAnswer, final String userAnswer) {
        if (isRightAnswer) {
            //.layout_test_block_bottom_round 를 애니메이션을 통해 사라지게 함
            //해당 하단 영역에서 사용하던 LinearLayout, EditText, Button 을 사용하지 않는 상태가 됨
            //애니메이션이 완료되면 정답영역과 해설(텍스트) 영역을 추가
            ObjectAnimator animator = ObjectAnimator.ofFloat(linearLayoutBottomContainer, "translationY", 0, linearLayoutBottomContainer.getHeight());
            // The answer and explanation are added only after the slide ends, so the new views do
            // not appear while the bar is still moving.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    linearLayoutBottomContainer.setVisibility(GONE);
                    addAnswerView(userAnswer);

                    // 기존 리포트가 존재하지 않는 경우 => 리포트를 추가
                    if (getExplainViewIndex() == -1) {
                        // Skipped when an explanation is already there, for example when the user
                        // opened the text explanation before answering correctly.
                        addExplainTextView();
                    }
                }
            });
            animator.setDuration(200);
            animator.start();
        } else {
            // A wrong answer is recorded as its own answer view, so repeated wrong tries stack up
            // in linearLayoutContents.
            addAnswerView(userAnswer);

            //.layout_test_explain 해설 레이아웃 Visibility 값을 VISIBLE 로 설정하여 보여지게 함
            if (linearLayoutExplain.getVisibility() != VISIBLE) {
                // Only the first wrong answer opens the explanation panel and disables "don't
                // know". Later wrong answers find the panel already visible.
                linearLayoutExplain.setVisibility(View.VISIBLE);
                //텍스트 뷰상을 dont' know 를 클릭할수 없게 함
                textViewDoNotKnow.setEnabled(false);
                //잘못된 문제를 풀었다는 안내어 변경 ( 객관식 : 다른것을 선택하세요./ 주관식 : 다른답을 적으세요.)
                //안내어의 변경은 해설 레이아웃 표시 이후에 동작해야함
                linearLayoutContents.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after the panel's layout pass, so the "choose another" prompt
                        // changes once the panel is shown.
                        if (isMultipleChoice) {
                            textViewExampleMessage.setText(R.string.page_test_example_message_select_different);

                        } else {
                            textViewExampleMessage.setText(R.string.page_test_example_message_input_different);
                        }
                    }
                });
            }

            //객관식은 틀린 문제를 빨간색으로 표시
            //주관식은 edittext를 초기화
            if (isMultipleChoice) {
                // userAnswer must be a choice index string, as produced by the choice click
                // handler.
                ExampleChoiceView exampleChoiceView = (ExampleChoiceView) mExampleViewArrayList.get(Integer.parseInt(userAnswer));
                exampleChoiceView.setWrongAnswer();
            } else {
                // Clearing the text fires afterTextChanged, which disables the confirm button
                // again.
                editTextShortAnswer.getText().clear();
            }

            if (!isHaveEverShowWrongToast) {
                isHaveEverShowWrongToast = true;
                showWANAddedView();
            }
        }
    }

    /**
     * Adds a 40dp dark banner to the top of the root layout. It slides down into view, stays one
     * second, slides back up, and is removed when that exit animation ends.
     */
    public void showWANAddedView() {
        final TextView toastTextView = new TextView(mContext);

        int MATCH_PARENT = RelativeLayout.LayoutParams.MATCH_PARENT;
        int toastHeight = StudyRoomFunc.convertDpToPixel(40);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(MATCH_PARENT, toastHeight);
        toastTextView.setLayoutParams(params);

        int leftPadding = mContext.getResources().getDimensionPixelOffset(R.dimen.sr_space);
        toastTextView.setPadding(leftPadding, 0, 0, 0);
        toastTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.card_detail_ic_note, 0, 0, 0);
        toastTextView.setCompoundDrawablePadding(StudyRoomFunc.convertDpToPixel(10));

        toastTextView.setTextColor(mContext.getResources().getColor(R.color.learn_white));
        toastTextView.setTextSize(14);
        toastTextView.setText(mContext.getResources().getString(R.string.page_lesson_test_toast_WAN));

        toastTextView.setGravity(Gravity.CENTER_VERTICAL);
        toastTextView.setBackgroundColor(mContext.getResources().getColor(R.color.learn_black_60));

        mRelativeLayoutRoot.addView(toastTextView);

        AnimatorSet animatorSet = new AnimatorSet();
        // Neither animator sets a duration, so both use the ValueAnimator default of 300ms.
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(toastTextView, View.TRANSLATION_Y, -toastHeight, 0);
        ValueAnimator outAnimator = ObjectAnimator.ofFloat(toastTextView, View.TRANSLATION_Y, 0, -toastHeight);
        outAnimator.setStartDelay(1000);
        outAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRelativeLayoutRoot.removeView(toastTextView);
            }
        });

        // The exit starts after the entry finishes, plus its 1000ms start delay.
        animatorSet.play(inAnimator).before(outAnimator);
        animatorSet.start();
    }

    /**
     * Appends an answer view for one submission, scrolls it to the top, and tells the listener if
     * the problem is now solved.
     */
    protected void addAnswerView(String userAnswer) {
        TestItemAnswerView answerView = new TestItemAnswerView(getContext());
        answerView.bind(mDataProblem.getProblem(), userAnswer);
        linearLayoutContents.addView(answerView);
        scrollToView(answerView);

        if (mDataProblem.isSolved()) {
            if (mOnProblemListener != null) {
                mOnProblemListener.onSolved();
            }
        }
    }

    /**
     * Does nothing if the button is already visible. Otherwise the button and the bottom bar both
     * slide up from one button height below into place.
     */
    private void showButtonConfirm() {
        if(buttonEditConfirm.getVisibility() != VISIBLE) {
            buttonEditConfirm.setVisibility(VISIBLE);
            int buttonBottomHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.sr_button_height);

            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator containerShow = ObjectAnimator.ofFloat(linearLayoutBottomContainer, "translationY", buttonBottomHeight, 0);
            ObjectAnimator buttonShow = ObjectAnimator.ofFloat(buttonEditConfirm, "translationY", buttonBottomHeight, 0);
            animatorSet.play(buttonShow).with(containerShow);
            animatorSet.start();
        }
    }

    /**
     * Slides the button and bar down by the button's measured height. When the slide ends, the
     * bar's offset is reset at once while the button becomes GONE, so the bar is back at rest
     * without the button.
     */
    private void hideButtonConfirm() {
        if(buttonEditConfirm.getVisibility() == VISIBLE) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator containerShow = ObjectAnimator.ofFloat(linearLayoutBottomContainer, "translationY", 0, buttonEditConfirm.getMeasuredHeight());
            ObjectAnimator buttonShow = ObjectAnimator.ofFloat(buttonEditConfirm, "translationY", 0, buttonEditConfirm.getMeasuredHeight());
            animatorSet.play(buttonShow).with(containerShow);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    linearLayoutBottomContainer.animate()
                            .translationY(0)
                            .setDuration(0)
                            .start();
                    buttonEditConfirm.setVisibility(GONE);
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Posting waits for layout, so view.getTop() is valid for a view that was only just added.
     * Example: top 900 and divider 48 give scrollY 852, animated over 400ms from the current
     * position.
     */
    protected void scrollToView(final View view) {
        if (view == null) return;
        //화면 상단에 해당 view가 위치할 수 있도록 스크롤 설정
        linearLayoutContents.post(new Runnable() {
            @Override
            public void run() {
                int offsetScroll = view.getTop() - mDividerHeight;
                ObjectAnimator animator = ObjectAnimator.ofInt(nestedScrollView, "scrollY", offsetScroll);
                animator.setDuration(400);
                animator.start();
            }
        });
    }

    /**
     * Consumes every Enter event on the field and hides the keyboard. It does not submit;
     * submitting stays with the confirm button.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            //edittext에 답을 입력하고 엔터키를 누른경우
            //Keyboard 를 비활성화
            StudyRoomFunc.hideSoftKeyboard(view);
            result = true;
        }
        return result;
    }

    /**
     * Takes effect only on the next setDataBind, which is where the flag is read.
     */
    public void setExplainMode(boolean isExplainMode) {
        this.isExplainMode = isExplainMode;
    }

    /**
     * Like setExplainMode, this is read only by the next setDataBind.
     */
    public void setShowHistory(boolean isShowHistory) { this.isShowHistory = isShowHistory; }

    public void setOnProblemListener(OnProblemListener listener) {
        mOnProblemListener = listener;
    }

    // > onClickListener < //

    protected void textViewDoNotKnow() {
        //linearLayoutExplain 을 VISIBLE로 설정하고 textViewDoNotKnow 클릭할수 없게 설정
        linearLayoutExplain.setVisibility(android.view.View.VISIBLE);
        // Disabled after one tap, so the panel is opened only once.
        textViewDoNotKnow.setEnabled(false);
    }

    /**
     * The child count taken before adding is the index of the view appended next. That index is
     * used to scroll to the new video explanation.
     */
    protected void textViewExplainVideo(View view) {
        //동영상 해설을 선택한 경우
        view.setEnabled(false);

        //현재 자식 뷰의 갯수를 저장하고, 새로 추가된 해설 뷰로 스크롤
        int countCategoryItem = linearLayoutContents.getChildCount();
        addExplainVideoView();
        ProblemExplainVideoView tempExplainVideoView = (ProblemExplainVideoView) linearLayoutContents.getChildAt(countCategoryItem);
        scrollToView(tempExplainVideoView);
    }

    /**
     * The view is disabled after one tap, so this adds at most one text explanation. The same
     * child-count trick finds the new view for scrolling.
     */
    protected void textViewExplainText(View view) {
        //텍스트 해설을 선택한 경우
        view.setEnabled(false);

        //현재 자식 뷰의 갯수를 저장하고, 새로 추가된 해설 뷰로 스크롤
        int countCategoryItem = linearLayoutContents.getChildCount();
        addExplainTextView();
        ProblemExplainTextView tempProblemExplainTextView = (ProblemExplainTextView) linearLayoutContents.getChildAt(countCategoryItem);
        scrollToView(tempProblemExplainTextView);
    }

    protected void buttonEditConfirm(View view) {
        // A click that follows the previous one too closely is ignored.
        if (StudyRoomFunc.isInValidClick(view)) return;

        //완료버튼 클릭한 경우
        StudyRoomFunc.hideSoftKeyboard(editTextShortAnswer);
        // The keyboard and button are hidden before the answer goes out, so the layout listener
        // finds the button already hidden.
        hideButtonConfirm();

        String userAnswer = editTextShortAnswer.getText().toString().trim();

        if (mOnProblemListener != null) {
            mOnProblemListener.onSubmitAnswerShortAnswer(userAnswer);
        }
    }

    /**
     * The confirm button is enabled exactly when the field is non-empty. That state also decides
     * whether the layout listener hides the button when the keyboard closes.
     */
    protected void afterTextChangedOnEditTextSubjective(Editable editable, TextView textViewConfirm) {
        //edittext의 변화가 생길때마다 호출
        buttonEditConfirm.setEnabled(editable.length() > 0);
    }

}
