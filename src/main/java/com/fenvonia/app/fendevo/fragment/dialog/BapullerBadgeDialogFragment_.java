/*
 * Wires the annotated members of BapullerBadgeDialogFragment at runtime. onCreate reads replyCount
 * from the arguments and fetches the tracker instance. onViewCreated then fires onViewChanged,
 * which looks up the four views, attaches onSubmitClick to the okay button and calls setupViews.
 * FragmentBuilder_ creates instances with replyCount stored in the arguments under
 * REPLY_COUNT_ARG.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BapullerBadgeDialogFragment_
    extends BapullerBadgeDialogFragment
    implements HasViews, OnViewChangedListener
{

    public final static String REPLY_COUNT_ARG = "replyCount";
    private View rootView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The temporary swap makes the registration in init_ attach this fragment to its own
        // notifier; restoring the old notifier afterwards leaves the static current notifier as it
        // was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so that replyCount and tracker are set before the parent
        // applies its dialog style.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Views can be found only between onCreateView and onDestroyView; outside that span the
        // lookups in onViewChanged get null.
        if (rootView_ == null) {
            return null;
        }
        return rootView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The parent does not override onCreateView, so the inherited default returns null here
        // and the badge layout is inflated instead.
        if (rootView_ == null) {
            rootView_ = inflater.inflate(R.layout.item_bapuller_badge_dialog, container, false);
        }
        return rootView_;
    }

    @Override
    public void onDestroyView() {
        rootView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadArguments();
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view fires onViewChanged again, so setupViews reruns after the view is
        // recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BapullerBadgeDialogFragment_.FragmentBuilder_ builder() {
        return new BapullerBadgeDialogFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        messageView = ((TextView) hasViews.findViewById(R.id.sr_dialog_message));
        okayView = ((TextView) hasViews.findViewById(R.id.sr_dialog_okay));
        imageView = ((ImageView) hasViews.findViewById(R.id.sr_dialog_view));
        titleView = ((TextView) hasViews.findViewById(R.id.sr_dialog_title));
        // If the okay view is missing, no click handler is attached, but setupViews still runs,
        // and showBadge's catch dismisses the dialog if a view is null.
        if (okayView!= null) {
            okayView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    BapullerBadgeDialogFragment_.this.onSubmitClick();
                }

            });
        }
        setupViews();
    }

    /**
     * Without arguments or without the key, replyCount keeps its default of 0.
     */
    private void loadArguments() {
        final Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(REPLY_COUNT_ARG)) {
                replyCount = args_.getInt(REPLY_COUNT_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BapullerBadgeDialogFragment_.FragmentBuilder_, BapullerBadgeDialogFragment>
    {


        @Override
        public BapullerBadgeDialogFragment build() {
            BapullerBadgeDialogFragment_ fragment_ = new BapullerBadgeDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stored as an int under the key that loadArguments reads back.
         */
        public BapullerBadgeDialogFragment_.FragmentBuilder_ replyCount(int replyCount) {
            args.putInt(REPLY_COUNT_ARG, replyCount);
            return this;
        }

    }

}
