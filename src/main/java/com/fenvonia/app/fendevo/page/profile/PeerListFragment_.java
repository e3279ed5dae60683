/*
 * Subclass of PeerListFragment that fills its injected fields, binds its views and connects its
 * listeners, then hands over to the base class setup. In onCreate it makes its own notifier
 * current, fetches the preferences and beans and runs initPeerList, and only then calls the base
 * onCreate. After onViewCreated it notifies itself: onViewChanged looks up each view by id,
 * attaches the click, item-click and text-change listeners, and calls setupViews last.
 * findViewById answers from the content view held between onCreateView and onDestroyView. The
 * nested builder creates instances carrying its arguments.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.PeerEditor_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.InjectedPeerListAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeerListFragment_ extends PeerListFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current lets registerOnViewChangedListener in injectFields register
        // on it; the previous notifier is restored afterwards so it is not replaced for other
        // code.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before the view is created and after it is destroyed.
        return (contentView_ == null) ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating fragment_peer_list when the base class returns no view.
            contentView_ = inflater.inflate(R.layout.fragment_peer_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes later view lookups return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void injectFields(Bundle savedInstanceState) {
        defaultPrefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // fill fields
        peerEditor = PeerEditor_.getInstance_(getActivity());
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
        adapter = InjectedPeerListAdapter_.getInstance_(getActivity());
        // initPeerList must run after the adapter is assigned, because it sets the adapter's
        // relation type and user id.
        initPeerList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated so that the content view exists when onViewChanged
        // looks up views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can return null if the layout lacks that id, so each listener below is
        // attached only to a non-null view.
        listView = (ListView) hasViews.findViewById(R.id.listViewFriend);
        notExistText = (TextView) hasViews.findViewById(R.id.textViewSearchNotExist);
        bapullerSearchText = (TextView) hasViews.findViewById(R.id.textViewBapullerSearch);
        searchCancelButton = (ImageButton) hasViews.findViewById(R.id.imageButtonSearchCancel);
        friendContainer = (LinearLayout) hasViews.findViewById(R.id.linearLayoutFriendContainer);
        invitePanel = (LinearLayout) hasViews.findViewById(R.id.relativeLayoutPeerInvite);
        inviteText = (TextView) hasViews.findViewById(R.id.textViewPeerInvite);
        refreshLayout = (SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayoutPeerList);
        searchEdit = (EditText) hasViews.findViewById(R.id.editTextSearch);

        // One listener is shared by both invite texts, and onInviteClick receives the clicked
        // view.
        android.view.View.OnClickListener inviteClickListener = new android.view.View.OnClickListener() {

            @Override
            public void onClick(android.view.View view) {
                PeerListFragment_.this.onInviteClick(view);
            }

        }
        ;
        if (inviteText != null) {
            inviteText.setOnClickListener(inviteClickListener);
        }
        if (bapullerSearchText != null) {
            bapullerSearchText.setOnClickListener(inviteClickListener);
        }
        if (searchCancelButton != null) {
            searchCancelButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    PeerListFragment_.this.clearSearch();
                }

            });
        }
        if (listView != null) {
            listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                    // The adapter item at the clicked position is cast to CubePeer, so the adapter
                    // is expected to hold CubePeer items.
                    PeerListFragment_.this.onPeerClick(((com.fenvonia.api.api.model.CubePeer) parent.getAdapter().getItem(position)));
                }

            });
        }
        final android.widget.TextView searchText = (android.widget.TextView) hasViews.findViewById(R.id.editTextSearch);
        if (searchText != null) {
            // Only afterTextChanged forwards to onSearchTextChanged, once per edit.
            searchText.addTextChangedListener(new android.text.TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(android.text.Editable editable) {
                    PeerListFragment_.this.onSearchTextChanged(searchText);
                }

            });
        }
        // setupViews runs last, so every view field is bound and every listener is attached before
        // it uses them.
        setupViews();
    }

    public static class FragmentBuilder_ extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder_, PeerListFragment> {

        @Override
        public PeerListFragment build() {
            PeerListFragment_ fragment_ = new PeerListFragment_();
            // The arguments collected by the builder become the fragment's arguments.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
