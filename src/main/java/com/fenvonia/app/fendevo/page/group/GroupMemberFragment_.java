/*
 * Subclass of GroupMemberFragment that injects its beans, binds views by id, and wires the click,
 * long-click, item-click and text-change handlers to the parent's methods. In onCreate it makes
 * its own notifier current so init_ can register it, and injection plus initCallbacks run before
 * the parent's onCreate. Once the view exists, onViewCreated notifies the listener, and
 * onViewChanged binds the fields and ends with setupViews. The root view is held from onCreateView
 * until onDestroyView, and findViewById searches only within it. Instances come from
 * FragmentBuilder_, which attaches the arguments bundle.
 */
package com.fenvonia.app.fendevo.page.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupMemberEditor_;
import com.fenvonia.app.fendevo.bean.OttoBus_;
import com.fenvonia.app.fendevo.event.GroupViewEvent;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.InjectedGroupMemberListAdapter_;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupMemberFragment_
    extends GroupMemberFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so lookups outside the view's
        // lifetime find nothing.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current while init_ registers the listener, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the parent has handled the new view, then fires onViewChanged.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it returns one; otherwise the member layout is inflated
        // without attaching, since the fragment manager adds it to the container.
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.fragment_group_member, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the parent teardown so findViewById returns null from here on.
        rootView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        defaultPrefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Beans are obtained through the activity; initCallbacks runs last because it configures
        // the adapter obtained here.
        adapter = InjectedGroupMemberListAdapter_.getInstance_(getActivity());
        ottoBus = OttoBus_.getInstance_(getActivity());
        groupMemberEditor = GroupMemberEditor_.getInstance_(getActivity());
        initCallbacks();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These lookups fill the parent's fields from the ids the layout uses.
        peerInviteLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutGroupPeerInvite));
        listView = ((ListView) hasViews.findViewById(R.id.listViewGroupMember));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayoutGroupMember));
        searchEditText = ((EditText) hasViews.findViewById(R.id.editTextSearch));
        searchCancelButton = ((ImageButton) hasViews.findViewById(R.id.imageButtonSearchCancel));
        searchNotExistText = ((TextView) hasViews.findViewById(R.id.textViewSearchNotExist));
        if (searchCancelButton!= null) {
            searchCancelButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GroupMemberFragment_.this.onClearClick();
                }

            }
            );
        }
        if (peerInviteLayout!= null) {
            peerInviteLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    GroupMemberFragment_.this.onInviteClick(view);
                }

            }
            );
        }
        if (listView!= null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    GroupMemberFragment_.this.onMemberClick(i);
                }

            }
            );
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {


                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    GroupMemberFragment_.this.onMemberLongClick(i);
                    // Returning true consumes the long press, so no regular item click follows it.
                    return true;
                }

            }
            );
        }
        // The same view as searchEditText, looked up again so the final local can be captured by
        // the watcher.
        final TextView searchField = ((TextView) hasViews.findViewById(R.id.editTextSearch));
        if (searchField!= null) {
            searchField.addTextChangedListener(new TextWatcher() {


                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Only the after-change callback is forwarded; it drives the debounced search.
                    GroupMemberFragment_.this.onSearchTextChanged(searchField);
                }

            }
            );
        }
        // setupViews needs the bound views, so it runs after all lookups.
        setupViews();
    }

    @Override
    @Subscribe
    public void onUpdateGroup(GroupViewEvent event) {
        super.onUpdateGroup(event);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GroupMemberFragment_.FragmentBuilder_, GroupMemberFragment>
    {


        @Override
        public GroupMemberFragment build() {
            // The builder always produces this subclass, so injection and binding take place,
            // while returning it as the parent type.
            GroupMemberFragment_ fragment_ = new GroupMemberFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
