/*
 * Drives the glossary screen, which has three panels: a list of every lesson with sticky headers,
 * a search panel showing either stored search history or recommended lesson chips, and a results
 * list. initSRPageInject builds the adapters, and they must exist before initSRPageView attaches
 * them to the recycler views. dataBind then loads the saved keywords into the history adapter. The
 * search button, the keyboard search action, a history row and a recommend chip all search through
 * performSearch, which updates the stored history and fills the results. A layout-change listener
 * and the TextWatcher callbacks choose which panel is visible from the view's height and whether
 * the box holds text.
 */
package com.fenvonia.app.studyroom2.page.dictionary;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.model.collection.Zashtable;
import com.fenvonia.app.studyroom2.page.BaseFragment;
import com.fenvonia.app.studyroom2.page.dictionary.component.LessonRecommendView;
import com.fenvonia.app.studyroom2.page.dictionary.component.SearchHistoryRecyclerAdapter;
import com.fenvonia.app.studyroom2.page.dictionary.component.SearchResultItemDecoration;
import com.fenvonia.app.studyroom2.page.dictionary.component.SearchResultRecyclerAdapter;
import com.fenvonia.app.studyroom2.page.dictionary.sticky.StickyRecyclerDecoration;
import com.fenvonia.app.studyroom2.utils.StringUtil;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.custom.FlowLayout;
import com.fenvonia.app.studyroom2.view.recyclerview.AdapterAllDataObserver;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * 用語集 Fragment
 */

public class DictionaryFragment extends BaseFragment implements TextWatcher, TextView.OnEditorActionListener, SearchHistoryRecyclerAdapter.OnSearchHistoryClickListener {
    /* 최대 저장 개수 */
    private static final int SEARCH_KEYWORD_COUNT_LIMIT = 6;

    /* 현재 텍스트 컨트롤 */
    private EditText mEditSearch;
    /**
     * Search button. Its drawable is tinted once text appears and reset to the plain search icon
     * when the box empties.
     */
    private ImageView mImageViewSearch;
    /**
     * Clear button. afterTextChanged shows it when text appears and hides it when the box is
     * empty, and the layout listener also hides it when the view grows taller.
     */
    private ImageView mImageViewSearchDelete;

    /**
     * Full lesson list. It is shown when the box is empty and neither the search panel nor the
     * results are open.
     */
    private RecyclerView mRecyclerDictionary;
    /**
     * Holds the search panel's title, history list and recommend chips. Only the layout listener
     * shows or hides it, according to height changes.
     */
    private LinearLayout mLinearSearchContainer;
    private TextView mTextViewSearchTitle;
    /**
     * Recommend chips built from a string array resource. They are shown instead of history when
     * no keyword is stored.
     */
    private FlowLayout mFlowLayoutRecommend;
    private RecyclerView mRecyclerSearchHistory;
    /**
     * Results panel. performSearch shows it, and emptying the box hides it again.
     */
    private LinearLayout mLinearSearchResult;
    private TextView mTextViewSearchResultTitle;
    private RecyclerView mRecyclerSearchResult;

    /* 데이터 */
    private DictionaryRecyclerAdapter mDictionaryRecyclerAdapter;
    private SearchHistoryRecyclerAdapter mHistoryRecyclerAdapter;
    private SearchResultRecyclerAdapter mSearchResultRecyclerAdapter;

    private AdapterAllDataObserver mAdapterAllDataObserver;

    /* 이전 검색어 */
    private String mPreviousKeyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dictionary;
    }

    @Override
    protected void injectFragmentArguments() {

    }

    @Override
    protected void initSRPageInject() {
        // All three adapters are created here because initSRPageView attaches them to views. The
        // history adapter gets this fragment as its listener, so a tap on a history row reaches
        // onHistoryClick.
        mDictionaryRecyclerAdapter = new DictionaryRecyclerAdapter(mSRActivity);
        mHistoryRecyclerAdapter = new SearchHistoryRecyclerAdapter(mSRActivity, this);
        mSearchResultRecyclerAdapter = new SearchResultRecyclerAdapter(mSRActivity);
    }

    @Override
    protected void initSRPageView() {
        mEditSearch = (EditText) findViewById(R.id.editSearch);
        mImageViewSearch = (ImageView) findViewById(R.id.imageViewSearch);
        mImageViewSearchDelete = (ImageView) findViewById(R.id.imageViewSearchDelete);

        mRecyclerDictionary = (RecyclerView) findViewById(R.id.recyclerDictionary);

        mLinearSearchContainer = (LinearLayout) findViewById(R.id.linearLayoutSearchContainer);
        mTextViewSearchTitle = (TextView) findViewById(R.id.textViewSearchTitle);
        mFlowLayoutRecommend = (FlowLayout) findViewById(R.id.flowLayoutRecommend);
        mRecyclerSearchHistory = (RecyclerView) findViewById(R.id.recyclerSearchHistory);
        mLinearSearchResult = (LinearLayout) findViewById(R.id.linearLayoutSearchResult);
        mTextViewSearchResultTitle = (TextView) findViewById(R.id.textViewSearchResultTitle);
        mRecyclerSearchResult = (RecyclerView) findViewById(R.id.recyclerSearchResult);

        // The fragment serves as both TextWatcher and editor-action listener, so typing and the
        // keyboard search key both reach the methods below.
        mEditSearch.addTextChangedListener(this);
        mEditSearch.setOnEditorActionListener(this);

        initializeListUI();
        initializeSearchUI();

        // Chooses history or recommend content before any search runs.
        setSearchUI();

        getContentView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Acts only when the width is unchanged and the bottom edge moved between two
                // non-zero values. This skips the first layout, where oldBottom is 0, and any
                // change in width.
                if ((right - left) == (oldRight - oldLeft) && bottom != 0 && oldBottom != 0 && bottom != oldBottom) {
                    // When the view gets shorter: show the cursor, show the clear button if there
                    // is text, and open the search panel over the hidden lesson list and results.
                    if (bottom < oldBottom) {
                        mEditSearch.setCursorVisible(true);
                        if (!mEditSearch.getText().toString().isEmpty()) {
                            mImageViewSearchDelete.setVisibility(View.VISIBLE);
                        }

                        mLinearSearchContainer.setVisibility(View.VISIBLE);
                        // Refreshes history-versus-recommend content, because searches since the
                        // last open may have changed the stored keywords.
                        setSearchUI();

                        mRecyclerDictionary.setVisibility(View.GONE);
                        mLinearSearchResult.setVisibility(View.GONE);
                    } else {
                        // When the view gets taller: hide the cursor, the clear button and the
                        // search panel, then show the lesson list if the box is empty, or the
                        // results if it is not.
                        mEditSearch.setCursorVisible(false);
                        mImageViewSearchDelete.setVisibility(View.GONE);

                        mLinearSearchContainer.setVisibility(View.GONE);
                        if (mEditSearch.getText().toString().isEmpty()) {
                            mRecyclerDictionary.setVisibility(View.VISIBLE);
                        } else mLinearSearchResult.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected void dataBind() {
        // Reads the stored keyword list into the history adapter. setSearchUI decides separately
        // whether history is the content shown.
        ArrayList<String> arrayList = mSRActivity.mServer().getSearchKeywordDictionary();
        mHistoryRecyclerAdapter.itemReset(arrayList);
    }

    private void initializeListUI() {
        mRecyclerDictionary.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerDictionary.setHasFixedSize(true);

        // The decoration receives the same adapter that draws the rows, because that adapter also
        // supplies header ids and header view holders.
        final StickyRecyclerDecoration headerDecoration = new StickyRecyclerDecoration(mSRActivity, mDictionaryRecyclerAdapter);

        mRecyclerDictionary.addItemDecoration(headerDecoration);
        mRecyclerDictionary.setAdapter(mDictionaryRecyclerAdapter);
    }

    private void initializeSearchUI() {
        mRecyclerSearchHistory.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerSearchHistory.setHasFixedSize(true);
        mRecyclerSearchHistory.setAdapter(mHistoryRecyclerAdapter);

        mRecyclerSearchResult.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerSearchResult.setHasFixedSize(true);
        mRecyclerSearchResult.addItemDecoration(new SearchResultItemDecoration(mContext));
        mRecyclerSearchResult.setAdapter(mSearchResultRecyclerAdapter);

        // When the history adapter becomes empty, the panel switches to the recommend chips. Other
        // changes to the history are left to performSearch and the layout listener.
        mHistoryRecyclerAdapter.registerAdapterDataObserver(new AdapterAllDataObserver() {
            @Override
            public void onDataChanged() {
                if (mHistoryRecyclerAdapter.isEmpty()) setSearchUI();
            }
        });

        // One listener is shared by all chips. It reads the tapped chip's lesson name and searches
        // for it, and ignores any other view type.
        View.OnClickListener itemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof LessonRecommendView) {
                    LessonRecommendView lessonRecommendView = (LessonRecommendView) v;
                    String lessonName = lessonRecommendView.getLessonName();

                    performSearch(lessonName);
                }
            }
        };

        // Clears the chips first, so calling this method again does not add duplicates.
        mFlowLayoutRecommend.removeAllViews();
        String[] array = mSRActivity.getResources().getStringArray(R.array.dictionary_recommend_lesson);
        // Adds one chip per entry of dictionary_recommend_lesson, in array order.
        for (String lesson : array) {
            LessonRecommendView lessonRecommendView = new LessonRecommendView(mSRActivity);
            lessonRecommendView.bind(lesson);
            lessonRecommendView.setOnClickListener(itemListener);

            mFlowLayoutRecommend.addView(lessonRecommendView);
        }
    }

    /**
     * 입력하지 않았을 때 UI 체크
     */
    private void setSearchUI() {
        // Checks the stored keyword list, not the adapter. Any stored keyword shows the history
        // title and list; none shows the recommend title and chips.
        if (!mSRActivity.mServer().getSearchKeywordDictionary().isEmpty()) {
            mTextViewSearchTitle.setText(mSRActivity.getResources().getString(R.string.page_dictionary_search_history_title));

            mRecyclerSearchHistory.setVisibility(View.VISIBLE);
            mFlowLayoutRecommend.setVisibility(View.GONE);
        } else {
            mTextViewSearchTitle.setText(mSRActivity.getResources().getString(R.string.page_dictionary_search_recommend_title));

            mFlowLayoutRecommend.setVisibility(View.VISIBLE);
            mRecyclerSearchHistory.setVisibility(View.GONE);
        }
    }

    /**
     * 검색 기능 수행
     * (진행 시 6개만 리스트에 저장한다)
     * (결과 테이블 showing)
     *
     * @param keyword (검색한 단어)
     */
    private void performSearch(String keyword) {
        // An empty keyword does nothing, so the panels and the stored history stay as they are.
        if (!keyword.isEmpty()) {
            // Writes the keyword into the box, which matters for chip and history taps, and the
            // selection then puts the cursor after its last character. setText also fires
            // onTextChanged.
            mEditSearch.setText(keyword);
            mEditSearch.setSelection(keyword.length());

            // History, results and title are rebuilt only when the keyword differs from
            // mPreviousKeyword. onTextChanged resets that field to empty on any text change.
            if (!keyword.equals(mPreviousKeyword)) {
                mPreviousKeyword = keyword;

                ArrayList<String> arrayList = mSRActivity.mServer().getSearchKeywordDictionary();
                // The new keyword goes first. Example: with stored [a,b,c,d,e,f] and keyword c,
                // the insert gives [c,a,b,c,d,e,f]. Cutting to six gives [c,a,b,c,d,e], and the
                // set keeps each first occurrence, leaving [c,a,b,d,e].
                arrayList.add(0, keyword);
                // 6개를 초과하면 그 이후로 삭제한다.
                ArrayList<String> tempList = arrayList.size() > SEARCH_KEYWORD_COUNT_LIMIT ? new ArrayList<>(arrayList.subList(0, SEARCH_KEYWORD_COUNT_LIMIT)) : arrayList;
                // 중복 삭제를 위해 LinkedHashSet 활용
                LinkedHashSet<String> set = new LinkedHashSet<>(tempList);
                ArrayList<String> result = new ArrayList<>(set);
                // The de-duplicated list is both saved and shown, so a repeated keyword moves to
                // the top instead of appearing twice.
                mSRActivity.mServer().putSearchKeywordDictionary(result);

                mHistoryRecyclerAdapter.itemReset(result);

                // Matching lessons come back grouped by course level and are flattened into the
                // results adapter. The list scrolls to the top so a new search does not open
                // mid-list.
                Zashtable<SMCourse.CourseLevel, SMLesson> lessonZashtable = mSRActivity.mModel.Program.queryLessons(keyword);
                mSearchResultRecyclerAdapter.itemReset(lessonZashtable.getValueAll());
                mRecyclerSearchResult.scrollToPosition(0);

                int count = mSearchResultRecyclerAdapter.getCount();
                // With matches, the count fills the title format and its digits are highlighted.
                // With none, a separate empty-result title is shown.
                if (count > 0) {
                    String temp = String.format(mSRActivity.getResources().getString(R.string.page_dictionary_search_result_title), count);
                    Spannable spannable = StringUtil.makeHighlightSpannable(temp, String.valueOf(count), mSRActivity.getResources().getColor(R.color.learn_misty_default), true);

                    mTextViewSearchResultTitle.setText(spannable);
                } else
                    mTextViewSearchResultTitle.setText(mSRActivity.getResources().getString(R.string.page_dictionary_search_result_empty_title));
            }

            // These steps run for every non-empty keyword, even when the rebuild above is skipped.
            // The results panel therefore always replaces the lesson list, and the keyboard is
            // hidden.
            mRecyclerDictionary.setVisibility(View.GONE);
            mLinearSearchResult.setVisibility(View.VISIBLE);

            StudyRoomFunc.hideSoftKeyboard(mEditSearch);
        }
    }

    @Override
    protected void initClicks() {
        // Searches the box's current text; performSearch ignores it when empty.
        if (mImageViewSearch != null) {
            mImageViewSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String keyword = mEditSearch.getText().toString();
                    performSearch(keyword);
                }
            });
        }

        if (mImageViewSearchDelete != null) {
            mImageViewSearchDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires afterTextChanged with length 0, which hides this
                    // button and returns to the lesson list.
                    mEditSearch.getText().clear();
                }
            });
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handle = false;
        // Returns true, consuming the action, only for the search action with non-empty text.
        // Otherwise it returns false and leaves the key to default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            handle = v.getText().length() != 0;

            if (handle) performSearch(v.getText().toString());
        }

        return handle;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit forgets the last searched keyword, so searching the same word again after an
        // edit runs in full.
        if (!mPreviousKeyword.isEmpty()) mPreviousKeyword = "";
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty box: hide the clear button and restore the plain icon. If results were showing,
        // clear them and switch back to the lesson list.
        if (editable.length() == 0) {
            mImageViewSearchDelete.setVisibility(View.GONE);

            mImageViewSearch.setImageDrawable(mSRActivity.getResources().getDrawable(R.drawable.dic_ic_search));

            if (mLinearSearchResult.getVisibility() == View.VISIBLE) {
                mRecyclerDictionary.setVisibility(View.VISIBLE);
                mSearchResultRecyclerAdapter.clear();
                mLinearSearchResult.setVisibility(View.GONE);
            }
        } else {
            // Checking the clear button's visibility limits the tint to the change from empty to
            // non-empty, not every keystroke.
            if (mImageViewSearchDelete.getVisibility() == View.GONE) {
                mImageViewSearchDelete.setVisibility(View.VISIBLE);

                // mutate gives this view its own drawable state, so the color filter does not
                // change other users of the same icon resource.
                Drawable temp = mImageViewSearch.getDrawable().mutate();
                temp.setColorFilter(mSRActivity.getResources().getColor(R.color.learn_misty_default), PorterDuff.Mode.SRC_IN);

                mImageViewSearch.setImageDrawable(temp);
            }
        }
    }

    @Override
    public void onHistoryClick(int position) {
        // Looks up the keyword at the tapped row and searches for it as if it were typed.
        String keyword = mHistoryRecyclerAdapter.getItem(position);

        performSearch(keyword);
    }
}
