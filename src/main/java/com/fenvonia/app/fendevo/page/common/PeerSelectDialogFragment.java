/*
 * Full-screen dialog for choosing friends, then either inviting them into a group or sharing a
 * question or board post with them. initShareInput builds shareInput from the fragment arguments.
 * initViews wires the adapter, pull-to-refresh, paging on scroll and a 300 ms delayed search, then
 * starts the first load. Each load path sets loading, and the adapter's data-set observer clears
 * it, so page requests do not overlap. Taps toggle _isChecked on a peer and keep selectedPeers in
 * step, up to 30 peers. The confirm button disables itself and is re-enabled when nothing is sent
 * or a request fails.
 */
package com.fenvonia.app.fendevo.page.common;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.GroupInviteApiListener;
import com.fenvonia.api.api.listener.ShareApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.model.CubeShare;
import com.fenvonia.api.api.model.CubeShareInput;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.GroupEditor;
import com.fenvonia.app.fendevo.bean.ShareEditor;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.list.InjectedPeerSelectAdapter;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_peer_select)
public class PeerSelectDialogFragment extends DialogFragment implements SwipeRefreshLayout.OnRefreshListener {

    @FragmentArg
    CubeEnums.Stuff source;

    @FragmentArg
    int sourceId;

    @FragmentArg
    String code;

    @FragmentArg
    CubeEnums.Scope scope;

    @ViewById
    Button confirmButton;

    @ViewById
    EditText searchEdit;

    @ViewById
    ImageButton clearButton;

    @ViewById
    TextView emptyText;

    @ViewById
    TextView titleText;

    @ViewById
    ListView peerList;

    @ViewById
    SwipeRefreshLayout swipeRefresh;

    @InstanceState
    CubeShareInput shareInput;

    @Bean
    InjectedPeerSelectAdapter adapter;

    @Bean
    GroupEditor groupEditor;

    @Bean
    ShareEditor shareEditor;

    @Bean
    GoogleAnalyticsFendevoTracker analyticsTracker;

    private AppCompatActivity activity;

    /**
     * True from the start of a refresh, page load or search until the adapter next reports a data
     * change. It blocks new page loads while one is in flight.
     */
    private boolean loading;

    /**
     * Holds the peers whose _isChecked flag is set by taps in onPeerItemClick. The confirm
     * handlers read their ids from this list.
     */
    ArrayList<CubePeer> selectedPeers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style has to be set before the dialog is created, so it comes ahead of
        // super.onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);
        this.activity = (AppCompatActivity) getActivity();
    }

    @AfterInject
    void initShareInput() {
        shareInput = new CubeShareInput();
        shareInput.source = source;
        shareInput.sourceId = sourceId;
        // The target is always Peer here, whatever the source.
        shareInput.target = CubeEnums.ShareTarget.Peer;
        shareInput.code = code;
        // 공개범위가 지정된 경우에만 설정한다.
        if(scope != null && scope != CubeEnums.Scope.None) {
            shareInput.scope = scope;
        }

        adapter.setRelationType(CubeEnums.RelationType.Friend);
    }

    @AfterViews
    void initViews() {
        // 소프트키보드 설정
        if (getDialog() != null) {
            // getDialog is null when the fragment is shown embedded rather than as a dialog, so
            // the window call needs the guard.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        titleText.setText(activity.getString(R.string.peerSelect));
        confirmButton.setVisibility(View.VISIBLE);
        swipeRefresh.setColorSchemeResources(R.color.fendevo_color_56b8e9);
        swipeRefresh.setOnRefreshListener(this);
        searchEdit.setHint(R.string.hintNicknameSearch);

        peerList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        peerList.setAdapter(adapter);

        if (activity instanceof ProfileViewListener) {
            adapter.setProfileViewListener((ProfileViewListener) activity);
        }

        adapter.registerDataSetObserver(new DataSetObserver() {

            @Override
            public void onChanged() {
                super.onChanged();
                // The observer can fire after the fragment is detached. Returning early avoids
                // touching its views.
                if (!isAdded()) {
                    return;
                }
                // Any data change ends loading, including the notifyDataSetChanged calls made by
                // item taps.
                loading = false;

                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }

                if (adapter.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                } else {
                    emptyText.setVisibility(View.GONE);
                }
            }

        });

        peerList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (!loading && adapter.hasNext()) {
                        // Loads when the scroll stops within the last three rows. With 50 rows,
                        // last visible index 47 meets 47 >= 50 - 3 and loads the next page, while
                        // index 46 does not.
                        if (peerList.getLastVisiblePosition() >= peerList.getCount() - 3) {
                            loadNextPage();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (view.getChildCount() > 0 && !adapter.isEmpty()) {
                    // Pull-to-refresh is enabled only when the first row sits flush at the top, so
                    // a downward drag elsewhere scrolls the list instead. With no children or an
                    // empty adapter, the enabled state is left as it was.
                    boolean enabled = (firstVisibleItem == 0) && (view.getChildAt(0).getTop() == 0);
                    swipeRefresh.setEnabled(enabled);
                }
            }
        });

        refreshList();
    }

    @Click
    void onCancelClick() {
        dismissAllowingStateLoss();
    }

    @Click
    void onConfirmClick() {

        // Disabled at once so a double tap cannot send twice. Each branch or its callback decides
        // when to re-enable it.
        confirmButton.setEnabled(false);

        if (source == CubeEnums.Stuff.Group) {
            PostGroupInvite();
        } else if (source == CubeEnums.Stuff.Question || source == CubeEnums.Stuff.BoardPost) {
            PostQuestionShare();
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Tracker errors are swallowed so they cannot break onResume.
            analyticsTracker.setScreen("친구 선택 화면");
        } catch (Exception e) {}
    }

    @Override
    public void onRefresh() {
        FendevoFragmentActivity.hideSoftKeyboard(searchEdit);

        // With text present, clearing it fires onSearchTextChanged, which schedules an empty-query
        // search 300 ms later instead of calling refreshList here.
        if (Text.isNotEmpty(searchEdit.getText().toString())) {
            searchEdit.setText("");
        } else {
            refreshList();
        }
    }

    private void refreshList() {
        // Set before the request so the scroll listener does not ask for a page at the same time.
        loading = true;
        adapter.refresh();
    }

    private void loadNextPage() {
        if (!loading) {
            loading = true;
            adapter.loadNext();
        }
    }

    private void searchPeers(String query) {
        loading = true;
        // Shows the spinner at once. The data-set observer hides it when results arrive.
        swipeRefresh.setRefreshing(true);
        adapter.search(query);
    }

    @AfterTextChange(R.id.editTextSearch)
    void onSearchTextChanged(TextView textView) {
        if (isAdded()) {
            String text = textView.getText().toString();
            if (Text.isNotEmpty(text)) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.GONE);
            }

            // Each text change cancels any pending search and schedules a new one 300 ms out.
            // Typing "abc" quickly therefore runs one search, and the handler reads the current
            // text when the message arrives.
            searchHandler.removeMessages(1);
            searchHandler.sendEmptyMessageDelayed(1, 300);
        }
    }

    @Click
    void onClearSearchClick() {
        if (isAdded()) {
            searchEdit.setText("");
        }
    }

    @ItemClick
    void onPeerItemClick(CubePeer peer) {

        // The 30 limit uses the adapter's selected count and applies only to adding. With 30
        // selected, tapping an unchecked peer only shows the toast, while unchecking is always
        // allowed.
        if (!peer._isChecked && adapter.getSelectedCount() >= 30) {
            Toast.makeText(activity, getString(R.string.share_toast_maxMemberCountLimited, 30), Toast.LENGTH_SHORT).show();
        } else {
            peer._isChecked = !peer._isChecked;

            if (!peer._isChecked) {
                // Matches by id and removes the first match only.
                for (int i = 0, size = selectedPeers.size(); i < size; i++) {
                    if (selectedPeers.get(i).id == peer.id) {
                        selectedPeers.remove(i);
                        break;
                    }
                }
            } else {
                selectedPeers.add(peer);
            }
            // Redraws the check marks. It also fires the data-set observer, which clears loading.
            adapter.notifyDataSetChanged();
        }
    }


    public void PostGroupInvite() {

        // Re-enables the confirm button and returns when nothing is selected.
        if (selectedPeers.size() == 0 || shareInput == null) { // 새로운 친구를 선택하지 않았을 때
            confirmButton.setEnabled(true);
            return;
        }

        // selectedIds has one slot per selected peer. A peer whose opponentId is the logged-in
        // user's id is not copied in.
        int selectedSize = selectedPeers.size();
        int[] selectedIds = new int[selectedSize];

        for (int i = 0; i < selectedSize; i++) {
            if (selectedPeers.get(i).opponentId != SimpleAccountInfo.getInstance(activity).getLoginUser().getId()) {
                selectedIds[i] = selectedPeers.get(i).opponentId;
            }
        }

        shareInput.targetIds = selectedIds;

        if(shareInput.targetIds.length == 0){
            dismissAllowingStateLoss();
        }else {
            // With source Group, sourceId from the arguments is the group the peers are invited
            // to.
            groupEditor.invite(shareInput.sourceId, selectedIds, new GroupInviteApiListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(int statusCode) {
                    if (isAdded()) {
                        analyticsTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.그룹, GoogleAnalyticsFendevoTracker.TrackAction.친구초대, "바풀친구");

                        // The toast's count is the length of the id array sent, not a number from
                        // the server.
                        Toast.makeText(activity, getString(R.string.group_toast_friendsInvited, shareInput.targetIds.length), Toast.LENGTH_SHORT).show();
                        dismissAllowingStateLoss();
                    }
                }

                @Override
                public void onFailure(int statusCode, String errorMessage) {
                    if (isAdded()) {

                        confirmButton.setEnabled(true);

                        // 403 and 401 get their own messages, and any other status falls back to a
                        // connection error.
                        if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                            Toast.makeText(activity, getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
                        } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                            Toast.makeText(activity, getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    public void PostQuestionShare() {

        // With no selection nothing is sent and the confirm button is re-enabled.
        if (selectedPeers.size() > 0) {
            // The target is set to Peer again before each post, the same value initShareInput set.
            shareInput.target = CubeEnums.ShareTarget.Peer;
            shareInput.targetIds = new int[selectedPeers.size()];

            for (int i = 0; i < selectedPeers.size(); i++) {
                if (selectedPeers.get(i).opponentId != SimpleAccountInfo.getInstance(activity).getLoginUser().getId()) {
                    shareInput.targetIds[i] = selectedPeers.get(i).opponentId;
                }
            }
            if (shareInput.targetIds.length == 0) {
                dismissAllowingStateLoss();
            } else {
                shareEditor.post(shareInput, new ShareApiListener() {
                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(int statusCode, CubeShare share) {

                        if (isAdded()) {
                            // This count comes from the server's CubeShare response.
                            Toast.makeText(activity, getString(R.string.share_toast_sharedToFriends, share.count), Toast.LENGTH_SHORT).show();
                            dismissAllowingStateLoss();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        if (isAdded()) {
                            confirmButton.setEnabled(true);

                            if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                                Toast.makeText(activity, getString(R.string.errorMessage403), Toast.LENGTH_SHORT).show();
                            } else if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                                Toast.makeText(activity, getString(R.string.errorMessage401), Toast.LENGTH_SHORT).show();
                            } else {
                                // Unlike PostGroupInvite, other failures show a general error
                                // message rather than a connection error.
                                Toast.makeText(activity, getString(R.string.toastSomethingWrong), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        } else {
            confirmButton.setEnabled(true);
        }
    }


    /**
     * Created with no explicit looper, so it binds to the looper of the thread that constructs the
     * fragment. Message 1 runs a search with the text the edit box holds at delivery time.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    searchPeers(searchEdit.getText().toString());
                    break;
            }
        }
    };
}
