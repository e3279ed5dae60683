/*
 * Subclass of the peer-selection dialog that supplies its lifecycle plumbing. During onCreate it
 * copies the fragment arguments into fields, fetches helper beans and restores the share input,
 * with a per-instance OnViewChangedNotifier installed just long enough for this fragment to
 * register itself. Once the view exists, onViewCreated fires that notifier, so onViewChanged looks
 * up each widget, wires it to the superclass's click, item and search handlers, and then calls
 * initViews. The share input survives recreation through the saved-state bundle, and instances
 * come from builder(), which packs the four arguments.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubePeer;
import com.fenvonia.api.api.model.CubeShareInput;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.GroupEditor_;
import com.fenvonia.app.fendevo.bean.ShareEditor_;
import com.fenvonia.app.fendevo.page.list.InjectedPeerSelectAdapter_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PeerSelectDialogFragment_
    extends PeerSelectDialogFragment
    implements HasViews, OnViewChangedListener
{

    public final static String CODE_ARG = "code";
    public final static String SCOPE_ARG = "scope";
    public final static String SOURCE_ID_ARG = "sourceId";
    public final static String STUFF_ARG = "stuff";
    /**
     * Non-null only between onCreateView and onDestroyView; findViewById answers from it, so view
     * lookups outside that span return null.
     */
    private View rootView;
    /**
     * Owned by this instance; onViewCreated uses it to call onViewChanged once the view hierarchy
     * exists.
     */
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registerOnViewChangedListener call inside
        // initialize lands on it; the previous notifier is put back after super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // initialize runs before super.onCreate, so arguments, beans and the share input are set
        // by the time the superclass's onCreate executes.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority; fragment_peer_select is inflated,
        // unattached to the container, only when it returns null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_peer_select, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root before the superclass call makes every later findViewById return null.
        rootView = null;
        super.onDestroyView();
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Copies the builder-supplied arguments into fields before anything else in initialize
        // uses them.
        refreshList();
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
        shareEditor = ShareEditor_.getInstance_(getActivity());
        adapter = InjectedPeerSelectAdapter_.getInstance_(getActivity());
        groupEditor = GroupEditor_.getInstance_(getActivity());
        // Restore comes before initShareInput, so a share input saved by onSaveInstanceState is
        // already in the field when initShareInput runs; on first creation the bundle is null and
        // the field is left as it was.
        restoreShareInput(savedInstanceState);
        initShareInput();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, by which point rootView is set, so the lookups in
        // onViewChanged can find the widgets.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static PeerSelectDialogFragment_.FragmentBuilder_ builder() {
        return new PeerSelectDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout lacks the id; fields are assigned regardless, and
        // listeners below are attached only to views that were found.
        peerList = ((ListView) hasViews.findViewById(R.id.listViewPeer));
        swipeRefresh = ((SwipeRefreshLayout) hasViews.findViewById(R.id.swipeRefreshLayoutPeerSelect));
        clearButton = ((ImageButton) hasViews.findViewById(R.id.imageButtonSearchCancel));
        titleText = ((TextView) hasViews.findViewById(R.id.textViewToolbarTitle));
        confirmButton = ((Button) hasViews.findViewById(R.id.buttonToolbarDone));
        emptyText = ((TextView) hasViews.findViewById(R.id.textViewSearchNotExist));
        searchEdit = ((EditText) hasViews.findViewById(R.id.editTextSearch));
        if (clearButton!= null) {
            clearButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PeerSelectDialogFragment_.this.onClearSearchClick();
                }

            }
            );
        }
        if (titleText!= null) {
            titleText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Tapping the toolbar title is routed to the cancel handler.
                    PeerSelectDialogFragment_.this.onCancelClick();
                }

            }
            );
        }
        if (confirmButton!= null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PeerSelectDialogFragment_.this.onConfirmClick();
                }

            }
            );
        }
        if (peerList!= null) {
            peerList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter's item at the tapped position is cast to CubePeer, so the list
                    // adapter must hold CubePeer objects.
                    PeerSelectDialogFragment_.this.onPeerItemClick(((CubePeer) parent.getAdapter().getItem(position)));
                }

            }
            );
        }
        {
            // The search field is looked up again as a TextView for the watcher; only
            // afterTextChanged forwards, passing this view, so the handler runs once per edit,
            // including text set from code.
            final TextView view = ((TextView) hasViews.findViewById(R.id.editTextSearch));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        PeerSelectDialogFragment_.this.onSearchTextChanged(view);
                    }

                }
                );
            }
        }
        // Called last, after every field and listener above has been assigned.
        initViews();
    }

    private void refreshList() {
        Bundle args = getArguments();
        if (args!= null) {
            // Each argument is read only when its key is present, so a builder setter that was
            // never called leaves the matching field untouched; for example, omitting sourceId
            // keeps sourceId at its existing value.
            if (args.containsKey(STUFF_ARG)) {
                source = ((CubeEnums.Stuff) args.getSerializable(STUFF_ARG));
            }
            if (args.containsKey(CODE_ARG)) {
                code = args.getString(CODE_ARG);
            }
            if (args.containsKey(SCOPE_ARG)) {
                scope = ((CubeEnums.Scope) args.getSerializable(SCOPE_ARG));
            }
            if (args.containsKey(SOURCE_ID_ARG)) {
                sourceId = args.getInt(SOURCE_ID_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one restoreShareInput reads; the share input is stored as a
        // Serializable.
        outState.putSerializable("mCubeShareInput", shareInput);
    }

    private void restoreShareInput(Bundle savedInstanceState) {
        if (savedInstanceState!= null) {
            // If the bundle exists but lacks the key, getSerializable returns null and shareInput
            // becomes null.
            shareInput = ((CubeShareInput) savedInstanceState.getSerializable("mCubeShareInput"));
        }
    }

    /**
     * Collects values in the library-provided args bundle under the same key constants refreshList
     * reads; each setter returns the builder so calls chain.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<PeerSelectDialogFragment_.FragmentBuilder_, PeerSelectDialogFragment>
    {


        @Override
        public PeerSelectDialogFragment build() {
            // build creates this subclass, so the lifecycle wiring above applies even though the
            // declared return type is the superclass.
            PeerSelectDialogFragment_ fragment_ = new PeerSelectDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public PeerSelectDialogFragment_.FragmentBuilder_ stuff(CubeEnums.Stuff stuff) {
            args.putSerializable(STUFF_ARG, stuff);
            return this;
        }

        public PeerSelectDialogFragment_.FragmentBuilder_ code(String code) {
            args.putString(CODE_ARG, code);
            return this;
        }

        public PeerSelectDialogFragment_.FragmentBuilder_ scope(CubeEnums.Scope scope) {
            args.putSerializable(SCOPE_ARG, scope);
            return this;
        }

        public PeerSelectDialogFragment_.FragmentBuilder_ sourceId(int sourceId) {
            args.putInt(SOURCE_ID_ARG, sourceId);
            return this;
        }

    }

}
