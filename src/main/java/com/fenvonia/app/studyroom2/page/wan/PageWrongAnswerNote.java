/*
 * Lists wrong-answer note items in a two-column grid. dataBind queues a loading action that calls
 * listInit. When listInit answers, the isLoading flag is set so the loading action reports
 * completion, and on success the first batch is requested with isInit true. Later batches are
 * requested with isInit false when the scroll listener signals a next load, and each batch goes to
 * the adapter's setItemData. An adapter data observer registers the empty-state image and texts
 * after every data change.
 */
package com.fenvonia.app.studyroom2.page.wan;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.framework.load.LoadingActionWrapper;
import com.fenvonia.app.studyroom2.framework.trigger.FinalBool;
import com.fenvonia.app.studyroom2.model.DeprecatedSMWrongAnswerNoteItem;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.page.wan.component.WANItemDecoration;
import com.fenvonia.app.studyroom2.view.recyclerview.AdapterAllDataObserver;
import com.fenvonia.app.studyroom2.view.recyclerview.OnNextLoadListener;

import java.util.ArrayList;

public class PageWrongAnswerNote extends SRPage {
    @Override
    public int getLayoutId() {
        return R.layout.page_wronganswernote;
    }


    /**
     * Created in initSRPageInject so that it exists before initSRPageView attaches it to the
     * RecyclerView.
     */
    private WANRecyclerViewAdapter mWANRecyclerViewAdapter;

    @Override
    protected void injectFragmentArguments() {

    }

    public static PageWrongAnswerNote Build() {
        return new PageWrongAnswerNote();
    }


    // ui
    RecyclerView recyclerViewWANote;

    // loading
    final FinalBool isLoading = new FinalBool(false);

    @Override
    protected void initSRPageInject() {
        mWANRecyclerViewAdapter = new WANRecyclerViewAdapter(mSRActivity);
    }

    @Override
    protected void initSRPageView() {
        recyclerViewWANote = (RecyclerView) findViewById(R.id.recyclerViewWANote);

        // Two spans per row, scrolling vertically, not reversed.
        final GridLayoutManager mGridLayoutManager = new GridLayoutManager(mSRActivity, 2, GridLayoutManager.VERTICAL, false);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 0 takes one of the two spans, so two such items share a row; any other
                // view type takes every span and fills its own row.
                return (mWANRecyclerViewAdapter.getItemViewType(position) == 0)
                        ? 1 : mGridLayoutManager.getSpanCount();
            }
        });

        recyclerViewWANote.setLayoutManager(mGridLayoutManager);
        recyclerViewWANote.addItemDecoration(new WANItemDecoration(mGridLayoutManager.getSpanCount(), 10));
        recyclerViewWANote.setAdapter(mWANRecyclerViewAdapter);
        recyclerViewWANote.addOnScrollListener(new OnNextLoadListener() {
            @Override
            public void onNextLoad(RecyclerView recyclerView) {
                // Loading is gated by isNextLoadFinish, and false tells setItemData that this
                // batch follows earlier ones.
                if (isNextLoadFinish()) {
                    getWANDataListMore(false);
                }
            }
        });
        mWANRecyclerViewAdapter.registerAdapterDataObserver(new AdapterAllDataObserver() {
            @Override
            public void onDataChanged() {
                // Runs on every change the observer reports, registering the empty view again each
                // time.
                mWANRecyclerViewAdapter.registerEmptyView(mSRActivity, R.drawable.note_img_empty, R.string.page_wan_empty_title, R.string.page_wan_empty_caption);
            }
        });

    }

    private void getWANDataListMore(final boolean isInit) {
        mSRActivity.mModel.getServer().mWANV2.listMore(15, new ZDataAction<ArrayList<DeprecatedSMWrongAnswerNoteItem>>() {
            @Override
            public void doAction(ArrayList<DeprecatedSMWrongAnswerNoteItem> deprecatedSMWrongAnswerNoteItems) {
                // isInit is true only for the call made from dataBind, which lets the adapter tell
                // the first batch from appended ones.
                mWANRecyclerViewAdapter.setItemData(deprecatedSMWrongAnswerNoteItems, isInit);
            }
        });
    }

    @Override
    protected void dataBind() {
        mSRActivity.addALoadingAction(new LoadingActionWrapper() {
            @Override
            public void act() {
                mSRActivity.mModel.getServer().mWANV2.listInit(mSRActivity.mModel, new ZDataAction<Boolean>() {
                    @Override
                    public void doAction(Boolean isSuccess) {
                        // Set before the success check, so the loading action completes whether or
                        // not listInit succeeded; on failure no items are requested.
                        isLoading.set(true);
                        if (isSuccess) {
                            getWANDataListMore(true);
                        }
                    }
                });
            }

            @Override
            public boolean isComplete() {
                // Stays false until listInit answers or beforeFinishAction runs.
                return isLoading.isTrue();
            }
        });
    }


    @Override
    protected void beforeFinishAction() {
        // Marks loading as done when the page is leaving, so isComplete returns true even if
        // listInit has not answered.
        this.isLoading.set(true);
    }


    @Override
    protected void initClicks() {
        View navBack = findViewById(R.id.imageViewNavBack);
        if (navBack != null) {
            navBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imageViewNavBack();
                }
            });
        }
    }


    /**
     * Back navigation, used by the back button's click listener.
     */
    void imageViewNavBack() {
        PageWrongAnswerNote.this.finish();
    }
}
