/*
 * Subclass of GroupMemberManageFragment that fills in its beans, preferences and view fields and
 * wires its view callbacks. onCreate makes this instance's notifier current while init_ creates
 * the beans, restores the saved edit mode and registers the fragment as a view-change listener.
 * onCreateView keeps the root view so findViewById can search it. onViewCreated then fires
 * onViewChanged, which binds the views, attaches click, item-click and text-change handlers, and
 * finally calls setupViews. The edit mode is saved under the "editMode" key and read back on the
 * next onCreate.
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

import com.fenvonia.api.api.model.CubeGroupMember;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupMemberEditor_;
import com.fenvonia.app.fendevo.bean.OttoBus_;
import com.fenvonia.app.fendevo.event.GroupViewEvent;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.InjectedGroupMemberSelectAdapter_;
import com.squareup.otto.Subscribe;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupMemberManageFragment_
    extends GroupMemberManageFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_. It is made the current notifier only for the
     * span of onCreate, so registration lands here and not on another component's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of the fragment, set in onCreateView and cleared in onDestroyView; findViewById
     * returns null while it is null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, which is put back after
        // super.onCreate so components created later keep their own registration scope.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's onCreateView result wins; fragment_group_member is inflated, without
        // attaching to the container, only when the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_group_member, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference makes findViewById return null once the view is torn down,
        // instead of searching a detached hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Runs before super.onCreate, so the parent's onCreate already sees the beans, the preferences
     * and the restored mode.
     */
    private void init_(Bundle savedInstanceState) {
        defaultPrefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        editor = GroupMemberEditor_.getInstance_(getActivity());
        adapter = InjectedGroupMemberSelectAdapter_.getInstance_(getActivity());
        bus = OttoBus_.getInstance_(getActivity());
        // Runs after the beans exist; it leaves mode untouched when there is no saved state, as on
        // first creation.
        restoreState(savedInstanceState);
        initListeners();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged once per view creation, after the parent has finished its own view
        // setup.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GroupMemberManageFragment_.FragmentBuilder_ builder() {
        return new GroupMemberManageFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout leaves its field null. The listener blocks below skip a
        // missing view, so only setupViews can meet those nulls.
        emptyLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutGroupPeerInvite));
        refreshLayout = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayoutGroupMember));
        searchInput = ((EditText) hasViews.findViewById(R.id.editTextSearch));
        listView = ((ListView) hasViews.findViewById(R.id.listViewGroupMember));
        clearButton = ((ImageButton) hasViews.findViewById(R.id.imageButtonSearchCancel));
        emptyText = ((TextView) hasViews.findViewById(R.id.textViewSearchNotExist));
        {
            View view = hasViews.findViewById(R.id.imageButtonSearchCancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GroupMemberManageFragment_.this.onClearClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.listViewGroupMember);
            // The instanceof check also rejects null. Each clicked row's adapter item is cast to
            // CubeGroupMember, so the adapter must hold only that type.
            if (((view) instanceof android.widget.AdapterView)) {
                ((android.widget.AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {


                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        GroupMemberManageFragment_.this.onMemberClick(((CubeGroupMember) adapterView.getAdapter().getItem(position)));
                    }

                }
                );
            }
        }
        {
            final TextView view = ((TextView) hasViews.findViewById(R.id.editTextSearch));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int beforeCount, int count) {
                    }
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    }
                    // Only afterTextChanged forwards. It passes the EditText itself rather than
                    // the Editable, so onSearchTextChanged reads the current text from the view.
                    @Override
                    public void afterTextChanged(Editable editable) {
                        GroupMemberManageFragment_.this.onSearchTextChanged(view);
                    }

                }
                );
            }
        }
        // Called last so setupViews can rely on every field and listener above being in place.
        setupViews();
    }

    @Override
    @Subscribe
    public void onUpdateGroup(GroupViewEvent event) {
        super.onUpdateGroup(event);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mode is stored as a Serializable under "editMode", the same key restoreState reads.
        outState.putSerializable("editMode", mode);
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            mode = ((GroupMemberManageFragment.EditMode) savedInstanceState.getSerializable("editMode"));
        }
    }

    /**
     * Builds this subclass with the arguments bundle collected by the base builder, and hands it
     * back typed as the parent fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<GroupMemberManageFragment_.FragmentBuilder_, GroupMemberManageFragment>
    {


        @Override
        public GroupMemberManageFragment build() {
            GroupMemberManageFragment_ fragment_ = new GroupMemberManageFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
