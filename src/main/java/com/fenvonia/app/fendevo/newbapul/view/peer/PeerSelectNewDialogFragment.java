/*
 * Shows the signed-in user's friend peers in a full-screen dialog and lets the user pick them for
 * a question or board post share, or for a group invite. onCreate reads the arguments set by
 * newInstance. onViewCreated creates the presenter, wires the list, search box and buttons, and
 * then loads the first page. Typing in the search box and swipe refresh both go through onRefresh,
 * which clears the list and asks the presenter again, while scrolling near the end asks for the
 * next page behind a lock flag. Taps fill selectedPeers, and the done button sends them through
 * the presenter and closes the dialog.
 */
package com.fenvonia.app.fendevo.newbapul.view.peer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.model.PeerListOutput;
import com.fenvonia.api.api.model.PeerQueryModel;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.group.GroupInviteInput;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.keyboard.KeyboardUtil;

import java.util.ArrayList;
import java.util.Iterator;

import net.fendevo.library.util.StringUtil;

/**
 * 피어 선택
 * -내 피어 정보 목록을 가져온다
 * -질문, 게시물 공유, 그룹초대 용도
 * -질문시 하나만 선택
 * -그 외에는 다중선택
 *
 */
public class PeerSelectNewDialogFragment extends DialogFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, PeerSelectContract.View, PeerSelectRecyclerAdapter.OnPeerSelectClickListener {
    /**
     * Value of Message.what that triggers a delayed search refresh through refreshHandler.
     */
    private static final int MESSAGE_SEARCH = 1;
    private PeerSelectContract.Presenter presenter;
    private Button doneButton;
    private EditText searchEditText;
    private ImageButton searchCancelButton;
    private TextView toolbarTitleView;
    protected TextView postEmptyTitle;
    protected LinearLayout postEmptyView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected PeerSelectRecyclerAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected ProgressBar progressBarLoadingUpRing;
    protected ProgressBar progressBarLoadingDownRing;
    /**
     * True while a next-page request is running. The scroll listener sets it before it sends the
     * request, and the presenter clears it on success or error. The catch block in the listener
     * clears it when the call throws.
     */
    protected boolean isLockNextPostLoading = false;

    private String code;
    private CubeEnums.Stuff stuff;
    private CubeEnums.Scope scope;
    private int sourceId;
    /**
     * Peers the user has checked. In question mode it holds at most one entry; in the other modes,
     * taps add and remove entries.
     */
    final ArrayList<CubePeer> selectedPeers = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * debounced onRefresh runs on that thread and can touch views.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SEARCH:
                    onRefresh();
                    break;
            }
        }
    };

    /**
     * Stores all four values in the arguments bundle so they survive fragment re-creation;
     * onCreate reads them back under the same case-sensitive keys, "stuff", "scope", "Code" and
     * "SourceId".
     */
    public static PeerSelectNewDialogFragment newInstance(CubeEnums.Stuff stuff, CubeEnums.Scope scope, String code, int sourceId) {
        PeerSelectNewDialogFragment fragment = new PeerSelectNewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("stuff", stuff);
        bundle.putSerializable("scope", scope);
        bundle.putString("Code", code);
        bundle.putInt("SourceId", sourceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setPresenter(PeerSelectContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle comes before super.onCreate so that the dialog built later uses this
        // full-screen theme.
        setStyle(STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);

        // Bundle args
        final Bundle bundle = getArguments();
        // Each key is checked on its own; a missing key leaves its field null, or 0 for sourceId.
        if (bundle != null) {
            if (bundle.containsKey("stuff")) {
                stuff = (CubeEnums.Stuff) bundle.getSerializable("stuff");
            }
            if (bundle.containsKey("scope")) {
                scope = (CubeEnums.Scope) bundle.getSerializable("scope");
            }
            if (bundle.containsKey("Code")) {
                code = bundle.getString("Code");
            }
            if (bundle.containsKey("SourceId")) {
                sourceId = bundle.getInt("SourceId");
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_peer_select_new, container, false);

        toolbarTitleView = (TextView) view.findViewById(R.id.textViewToolbarTitle);
        doneButton = (Button) view.findViewById(R.id.buttonToolbarDone);
        searchEditText = (EditText) view.findViewById(R.id.editTextSearch);
        searchCancelButton = (ImageButton) view.findViewById(R.id.imageButtonSearchCancel);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        progressBarLoadingUpRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingUpRing);
        progressBarLoadingDownRing = (ProgressBar) view.findViewById(R.id.progressBarLoadingDownRing);

        postEmptyView = (LinearLayout) view.findViewById(R.id.postEmptyView);
        postEmptyTitle = (TextView) view.findViewById(R.id.postEmptyTitle);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter constructor calls setPresenter on this view, so this line fills the
        // presenter field. It must run before the onRefresh call at the end of this method,
        // because onRefresh does nothing while presenter is null.
        new PeerSelectPresenter(this);

        // getDialog is null when the fragment is embedded instead of shown as a dialog; otherwise
        // the soft keyboard starts hidden even though the search field is on screen.
        if (getDialog() != null)
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        toolbarTitleView.setText(getString(R.string.peerSelect));
        searchEditText.setHint(R.string.hintNicknameSearch);

        // 리스트 갱신 설정
        swipeRefreshLayout.setColorSchemeResources(R.color.MainDefault_32a0e8);

        swipeRefreshLayout.setOnRefreshListener(this);

        // 리스트 설정
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setItemPrefetchEnabled(true);
        mAdapter = new PeerSelectRecyclerAdapter();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Removes any earlier scroll listeners so that only this paging listener runs.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scroll events can still arrive after the fragment is detached; no request is
                // sent then.
                if (!isActive()) {
                    return;
                }

                // 아래로 밀릴때
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging starts only when the list holds at least 15 rows; a shorter list is
                    // treated as complete.
                    if (mAdapter.getItemCount() >= 15) {    // adapter의 data가 충분히 있어서 맨아래로 내려가면 load 가져옴
                        if (mRecyclerView.getLayoutManager() != null) {
                            int lastVisibleItem = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                            // Asks for the next page when the last visible row is within the final
                            // ten. Example: with 30 rows, position 20 triggers it because 20 >= 30
                            // - 10, but position 19 does not. The lock stops a second idle event
                            // from sending a duplicate request.
                            if (lastVisibleItem >= mAdapter.getItemCount() - 10 && !isLockNextPostLoading) {
                                setLockNextPeerListLoading(true);
                                // If building the headers or starting the request throws, the lock
                                // is released here, because the presenter callbacks that normally
                                // release it will never run.
                                try {
                                    presenter.requestNextPeerList(
                                            FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                            mAdapter.getNextUrl());
                                } catch (Exception e) {
                                    setLockNextPeerListLoading(false);
                                }

                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        try {
            // setting change anim로 생긴 깜빡임 방지
            ((SimpleItemAnimator)mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAdapter.setOnPeerSelectItemClickListener(this);

        searchCancelButton.setVisibility(View.GONE);
        doneButton.setVisibility(View.VISIBLE);

        // 터치 이벤트 설정
        searchCancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        // 검색시
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The cancel button shows only while the search field holds text.
                if (!StringUtil.isNullorEmpty(editable.toString())) {
                    searchCancelButton.setVisibility(View.VISIBLE);
                } else {
                    searchCancelButton.setVisibility(View.GONE);
                }
                // Debounce: each edit drops the pending search and schedules a new one 500 ms
                // later. Typing "abc" quickly therefore gives one refresh after the last key, not
                // three.
                refreshHandler.removeMessages(MESSAGE_SEARCH);
                refreshHandler.sendEmptyMessageDelayed(MESSAGE_SEARCH, 500);
            }
        });

        // 다이얼로그가 처음 뜰 때 검색이 없으므로 peer 목록을 호출한다
        onRefresh();
    }

    @Override
    public boolean isActive() {
        return this.isAdded();
    }

    @Override
    public void showMessage(int statusCode) {
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.Peer);
    }

    @Override
    public void showMessage(@Nullable String msg) {
        ToastUtil.show(getContext(), msg);
    }

    @Override
    public void onRefresh() {
        // isActive is isAdded, so calls before attach, after detach, or before the presenter
        // exists are ignored.
        if (isActive() && presenter != null) {
            // The adapter is emptied before the request so that the result replaces the list
            // instead of being added to it. A failure while clearing Glide's memory cache is
            // ignored.
            mAdapter.clearData();
            try {
                Glide.get(getContext()).clearMemory();
            } catch (Exception e) {

            }
            PeerQueryModel model = new PeerQueryModel();
            model.setType(CubeEnums.RelationType.Friend);
            // The relation type is always Friend. The query is set only for non-empty text, so
            // clearing the field brings back the full list.
            if (!StringUtil.isNullorEmpty(searchEditText.getText().toString())) {
                model.setQuery(searchEditText.getText().toString());
            }

            // Uses the signed-in user's id; the result comes back through onUpdatePeerList, or
            // through showMessage on error.
            presenter.requestPeerList(
                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                    SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId(),
                    model);
        }
    }

    @Override
    public void onProfileClick(int position) {
        try {
            // Opens the profile for the row's opponent id; errors such as a bad position are only
            // logged.
            ActivityUtil.openUserProfile(getContext(), mAdapter.getData(position).getOpponentId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSelectUserIconClick(int position) {
        try {
            // Question mode allows one pick. Tapping a checked peer unchecks it and empties
            // selectedPeers. Tapping another peer first unchecks the previous pick, found by id in
            // the adapter, and then checks the new one. Example: A is checked, the user taps B, A
            // is redrawn unchecked and selectedPeers becomes [B].
            if (stuff == CubeEnums.Stuff.Question) {
                // 체크, 언체크
                CubePeer data = mAdapter.getData(position);
                if (data.is_isChecked()) {
                    data._isChecked = false;
                    selectedPeers.clear();
                    mAdapter.updateOneData(data);
                } else {
                    if (!selectedPeers.isEmpty()) {
                        CubePeer lastSelected = mAdapter.getDataById(selectedPeers.get(0).getId());
                        lastSelected._isChecked = false;
                        selectedPeers.clear();
                        mAdapter.updateOneData(lastSelected);
                    }
                    data._isChecked = true;
                    selectedPeers.add(data);
                    mAdapter.updateOneData(data);
                }
            } else {
                // The other modes toggle each row on its own, so any number of peers can be
                // picked; an uncheck removes that same object from selectedPeers.
                CubePeer data = mAdapter.getData(position);
                if (data.is_isChecked()) {
                    data._isChecked = false;
                    selectedPeers.remove(data);
                    mAdapter.updateOneData(data);
                } else {
                    data._isChecked = true;
                    selectedPeers.add(data);
                    mAdapter.updateOneData(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showUpProgress() {
        progressBarLoadingUpRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopUpProgress() {
        progressBarLoadingUpRing.setVisibility(View.GONE);
    }

    @Override
    public void showDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopDownProgress() {
        progressBarLoadingDownRing.setVisibility(View.GONE);
    }

    @Override
    public void stopSwipeRefresh() {
        // Refreshing is turned off only when the swipe spinner is showing.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setLockNextPeerListLoading(boolean b) {
        this.isLockNextPostLoading = b;
    }

    @Override
    public void onUpdatePeerList(PeerListOutput peerListOutput) {
        // Replaces the adapter data and stores nextUrl, which the scroll listener passes to the
        // next-page request.
        mAdapter.updateDataList(peerListOutput.getPeers(), peerListOutput.nextUrl);
        // 전체 게시물이 없으면, 빈 상태 출력
        if (mAdapter.getItemCount() > 0) {
            postEmptyView.setVisibility(View.GONE);
        } else {
            postEmptyView.setVisibility(View.VISIBLE);
            postEmptyTitle.setText(R.string.searchNotExist);
        }
    }

    @Override
    public void onAddPeerList(PeerListOutput peerListOutput) {
        // Appends the page and replaces the stored next link with the link from this page.
        mAdapter.addDataList(peerListOutput.getPeers(), peerListOutput.nextUrl);
    }

    @Override
    public void onDestroy() {
        try {
            if (refreshHandler != null) {
                // Drops any pending search so that the handler cannot call onRefresh after the
                // fragment is destroyed.
                refreshHandler.removeMessages(MESSAGE_SEARCH);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.buttonToolbarDone:
                    // Group mode: invites the selected peers to the group whose id is sourceId.
                    if (stuff == CubeEnums.Stuff.Group) {
                        GroupInviteInput groupPostInviteInput = new GroupInviteInput();
                        // postInput
                        ArrayList<Integer> list = new ArrayList<>();
                        for (Iterator<CubePeer> it = selectedPeers.iterator(); it.hasNext(); ) {
                            CubePeer peer = it.next();
                            // Entries whose opponent id is the signed-in user's id are removed
                            // from selectedPeers and not sent; the rest go into the id list.
                            // Example: picks with opponent ids 5, 7 and the user's own 3 send [5,
                            // 7] and leave two selected peers.
                            if (peer.getOpponentId() == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
                                it.remove();
                            } else {
                                list.add(peer.getOpponentId());
                            }
                        }
                        // If nothing is left to send, the dialog closes with no request and no
                        // toast.
                        if (list.isEmpty()) {
                            doneButton.setEnabled(false);
                            dismissAllowingStateLoss();
                            return;
                        }
                        groupPostInviteInput.setUserIds(list);
                        presenter.postGroupInvite(
                                FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                                sourceId,
                                groupPostInviteInput);
                    } else if (stuff == CubeEnums.Stuff.Question || stuff == CubeEnums.Stuff.BoardPost) {
                        // 질문, 게시물 공유
                        PeerShareInput peerShareInput = new PeerShareInput();
                        // Question and board post mode: builds a share of sourceId, with the
                        // picked peers as targets.
                        peerShareInput.setSource(stuff);
                        peerShareInput.setSourceId(sourceId);
                        peerShareInput.setTarget(CubeEnums.ShareTarget.Peer);

                        // peer 선택으로
                        ArrayList<Integer> list = new ArrayList<>();
                        for (Iterator<CubePeer> it = selectedPeers.iterator(); it.hasNext(); ) {
                            CubePeer peer = it.next();
                            if (peer.getOpponentId() == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
                                it.remove();
                            } else {
                                list.add(peer.getOpponentId());
                            }
                        }
                        if (list.isEmpty()) {
                            doneButton.setEnabled(false);
                            KeyboardUtil.hideKeyboard(getContext(), searchEditText);
                            dismissAllowingStateLoss();
                            return;
                        }
                        peerShareInput.setTargetId(list);

                        presenter.postShare(
                                FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), peerShareInput
                        );
                    }
                    // Reached after either request is sent, and also when stuff matches neither
                    // branch, in which case nothing is sent. Disabling the button stops a second
                    // tap from sending again before the dialog closes.
                    doneButton.setEnabled(false);
                    // 내피어공유, 친구에게 공유
                    ToastUtil.show(getContext(), getString(R.string.share_toast_sharedToFriends, selectedPeers.size()));
                    KeyboardUtil.hideKeyboard(getContext(), searchEditText);
                    dismissAllowingStateLoss();
                    break;
                case R.id.imageButtonSearchCancel:
                    // Clearing the text fires the watcher, which hides the cancel button and
                    // schedules a refresh with no query.
                    searchEditText.setText("");
                    break;
            }
        }
    }
}
