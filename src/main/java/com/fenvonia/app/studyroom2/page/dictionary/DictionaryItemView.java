/*
 * Shows one lesson row in the glossary list: a title made of the lesson's course level tag and
 * course name, plus the lesson name. Tapping the row opens the video player at once on Wi-Fi;
 * otherwise it opens only after the user confirms a caution dialog.
 */
package com.fenvonia.app.studyroom2.page.dictionary;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

/**
 * 용어집 item 화면
 */

public class DictionaryItemView extends BaseLayout {
    private TextView mTextViewTitle;
    private TextView mTextViewLessonName;
    private RelativeLayout mRelativeLayoutContentsContainer;

    public DictionaryItemView(Context context) {
        super(context);
    }

    public DictionaryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DictionaryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dictionary_item;
    }

    @Override
    protected void initViews() {
        mTextViewTitle = (TextView) findViewById(R.id.textViewTitle);
        mTextViewLessonName = (TextView) findViewById(R.id.textViewLessonName);
        mRelativeLayoutContentsContainer = (RelativeLayout) findViewById(R.id.relativeLayoutContentsContainer);
    }

    /**
     * Finds the course by the lesson's id, through the model reached from the lesson itself; the
     * title format takes the level tag, then the course name. Each bind replaces the click
     * listener, so a reused view opens the lesson it was last bound to.
     */
    public void bind(final SMLesson smLesson) {
        SMCourse smCourse = smLesson.mModel.Program.findCourseByLessonId(smLesson.Id);
        mTextViewTitle.setText(String.format(mContext.getResources().getString(R.string.page_dictionary_item_title), smCourse.Level.tagName(), smCourse.Name));
        mTextViewLessonName.setText(smLesson.Name);

        mRelativeLayoutContentsContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The casts to Activity require that this view was built with an Activity context.
                if (StudyRoomFunc.isConnectingToWifi(mContext))
                    SRNav.OpenVideoPlayer((Activity) mContext, smLesson, false);
                else {
                    // Off Wi-Fi, confirm makes the same player call. Cancel has no listener, so it
                    // only dismisses the dialog.
                    new AlertDialog.Builder(mContext)
                            .setMessage(mContext.getResources().getString(R.string.caution_wifi_connected))
                            .setPositiveButton(R.string.label_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    SRNav.OpenVideoPlayer((Activity) mContext, smLesson, false);
                                }
                            })
                            .setNegativeButton(R.string.label_cancel, null)
                            .show();
                }
            }
        });
    }
}
