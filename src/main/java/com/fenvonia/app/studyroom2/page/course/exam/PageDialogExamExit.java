/*
 * Confirmation dialog for leaving an exam. The yes button broadcasts an EXAM_EXIT notice to
 * observers and then closes the dialog; the no button only closes it.
 */
package com.fenvonia.app.studyroom2.page.course.exam;

import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRObserverManager;
import com.fenvonia.app.studyroom2.framework.SRPageDialog;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class PageDialogExamExit extends SRPageDialog {

    /**
     * Static factory; the dialog takes no arguments.
     */
    public static PageDialogExamExit Build() {
        return new PageDialogExamExit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_dialog_exam_exit;
    }

    /**
     * No arguments or page injections are needed, so both hooks stay empty.
     */
    @Override
    protected void injectFragmentArguments() {

    }

    @Override
    protected void initSRPageInject() {

    }

    @Override
    protected void initClicks() {
        View view;
        // Either button may be missing from the layout, and only the ones found are wired.
        if ((view = findViewById(R.id.textViewYes)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyRoomFunc.isInValidClick(v);
                    textViewYes();
                }
            });
        }
        if ((view = findViewById(R.id.textViewNo)) != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyRoomFunc.isInValidClick(v);
                    textViewNo();
                }
            });
        }
    }

    void textViewNo() {
        finish();
    }

    void textViewYes() {
        // Observers are notified before the dialog closes.
        SRObserverManager.NotifyObserver(SRObserverManager.ObserverFilter.EXAM_EXIT);
        finish();
    }
}
