/*
 * A confirmation dialog for switching the program's current course, showing the current course
 * name beside the one being selected. The selected course id arrives in the arguments and is
 * resolved to a course before the view is built; if it cannot be resolved, the dialog finishes.
 * Cancel just closes the dialog. Enter sets isEnter and queues a loading action that closes the
 * dialog and reports completion from the isComplete field. The end of the exit animation does the
 * switch itself and adds a fresh PageCourse, whose handler sets isComplete to end the loading
 * action.
 */
package com.fenvonia.app.studyroom2.page.course;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.PrefsByUser;
import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.framework.SRPageDialog;
import com.fenvonia.app.studyroom2.framework.load.LoadingActionWrapper;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class PageDialogCourseSelect extends SRPageDialog {
    /**
     * Argument key under which Build stores the id and injectFragmentArguments reads it back.
     */
    public static final String SELECTED_COURSE_ID = "selectedCourseId";
    private String mSelectedCourseId;
    private SMCourse mSelectedCourse;

    public static PageDialogCourseSelect Build(String selectedCourseId) {
        PageDialogCourseSelect mInstance = new PageDialogCourseSelect();
        Bundle args = new Bundle();
        args.putString(SELECTED_COURSE_ID, selectedCourseId);
        mInstance.setArguments(args);
        return mInstance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_dialog_course_select;
    }

    @Override
    protected void injectFragmentArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            if (arguments.containsKey(SELECTED_COURSE_ID)) {
                mSelectedCourseId = arguments.getString(SELECTED_COURSE_ID);
            }
        }
        // mSelectedCourse stays null when the key is absent, the id is null or findCourse finds
        // nothing, and each of those cases finishes the dialog below.
        if (null != mSelectedCourseId) {
            mSelectedCourse = mSRActivity.mModel.Program.findCourse(mSelectedCourseId);
        }
        if (null==mSelectedCourse) {
            finish();
        }
    }

    @Override
    protected void initSRPageInject() {
        // Turns on the finish animation flag, since the course switch happens only when an exit
        // animation ends in onCreateAnimation.
        isFinishAnimationEnabled = true;
    }

    @Override
    protected void initSRPageView() {
        super.initSRPageView();
        TextView currentView = (TextView)findViewById(R.id.textViewLessonCurrent);
        TextView selectedView = (TextView)findViewById(R.id.textViewLessonSelected);
        currentView.setText(mSRActivity.mModel.Program.getCurrentCourse().Name);
        selectedView.setText(mSelectedCourse.Name);
    }

    @Override
    public void initClicks() {
        View v = findViewById(R.id.buttonCancel);
        if (null!=v) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyRoomFunc.isInValidClick(v);
                    buttonCancel();
                }
            });
        }
        v = findViewById(R.id.buttonEnter);
        if (null!=v) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyRoomFunc.isInValidClick(v);
                    buttonEnter();
                }
            });
        }
    }

    /**
     * Tells onCreateAnimation whether the dialog is closing through Enter (switch the course) or
     * through Cancel (no switch).
     */
    private boolean isEnter;
    void buttonEnter() {
        isEnter = true;
        // The wrapper's act closes the dialog, which starts the exit animation; it reports
        // completion only once the new PageCourse's handler sets isComplete.
        mSRActivity.addALoadingAction(new LoadingActionWrapper() {
            @Override
            public void act() {
                finish();
            }

            @Override
            public boolean isComplete() {
                return isComplete;
            }
        });
    }

    void buttonCancel() {
        finish();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Enter animations are left to the superclass, and an exit after Cancel returns null so no
        // listener is attached and the course stays unchanged.
        if (enter) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } else if (isEnter) {
            Animation dismissAnimation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
            // If nextAnim cannot be loaded this branch is skipped, null is returned and the course
            // switch never runs, so isComplete stays false.
            if (null != dismissAnimation) {
                dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Order matters: the program's current course is moved first, then every
                        // page is cleared before the new course page is added on top.
                        mSRActivity.mModel.Program.moveCurrentCourse(mSelectedCourse);
                        mSRActivity.clearPages();
                        // Resets the stored card position to 0 for this user, so the newly built
                        // course page starts from the first card.
                        PrefsByUser.getGlobalInstance().putInt(mSRActivity,"courseCardPosition",0);
                        PageCourse page = PageCourse.Build();
                        mSRActivity.addStudyRoomPage(page, new SRActionSimpleHandler() {
                            @Override
                            public void act() {
                                // Runs once the new page has been added, releasing the loading
                                // action queued in buttonEnter.
                                isComplete = true;
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // With false, the set does not impose a shared interpolator, so the loaded
                // animation keeps its own.
                AnimationSet dismissAnimationSet = new AnimationSet(false);
                dismissAnimationSet.addAnimation(dismissAnimation);
                return dismissAnimationSet;
            }
        }
        return null;
    }

    /**
     * Shared between the loading action's isComplete and the new page's handler; it starts false
     * and is only ever set to true.
     */
    boolean isComplete;
}
