/*
 * Fragment holding the notice EditText, which GroupNoticePostActivity fills through setNotice and
 * reads back on submit.
 */
package com.fenvonia.app.fendevo.page.group;

import android.widget.EditText;

import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.FendevoFragment;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_group_notice_post)
public class GroupNoticePostFragment extends FendevoFragment {
    @App
    DefaultApplication app;

    @ViewById(R.id.editTextContent)
    EditText noticeEditText;

    /**
     * Works only after the views are bound, since noticeEditText is null before then.
     */
    public void setNotice(String notice) {
        this.noticeEditText.setText(notice);
    }
}
