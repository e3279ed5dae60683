/*
 * Page that hosts the glossary layout and needs no arguments or view setup of its own. It only
 * wires the back button and hides the soft keyboard before closing.
 */
package com.fenvonia.app.studyroom2.page.dictionary;

import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

/**
 * 용어집 페이지
 */

public class PageDictionary extends SRPage {
    public static PageDictionary Build() {
        return new PageDictionary();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_dicitonary;
    }

    @Override
    protected void injectFragmentArguments() {

    }

    @Override
    protected void initSRPageInject() {

    }

    @Override
    protected void initSRPageView() {

    }

    @Override
    protected void initClicks() {
        // Wires the back button only if the layout contains a view with that id.
        View view = findViewById(R.id.imageViewNavBack);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void beforeFinishAction() {
        // Hides the keyboard so that one opened for the search box does not stay up after the page
        // closes.
        StudyRoomFunc.hideSoftKeyboard(mSRActivity);
    }
}
