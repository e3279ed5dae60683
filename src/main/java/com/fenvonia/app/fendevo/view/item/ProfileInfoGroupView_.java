/*
 * Subclass of ProfileInfoGroupView that inflates the group layout into itself and fills the
 * parent's view fields by resource id. The constructor runs init_, which sets the application and
 * adapter references and registers this object with its own notifier. Then build, or the
 * framework, calls onFinishInflate, which inflates the layout once and notifies, so onViewChanged
 * looks up every view. The parent's bind reads those view fields, so it must run only after
 * onFinishInflate.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.list.InjectedStudyGroupListAdapter_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileInfoGroupView_
    extends ProfileInfoGroupView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against inflating a second time if onFinishInflate is called again, which would add
     * duplicate children.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Per-instance notifier; init_ registers this object on it, so notifying reaches only this
     * view's onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public ProfileInfoGroupView_(Context context) {
        super(context);
        init_();
    }

    /**
     * A view made in code gets no onFinishInflate callback from a layout inflater, so build calls
     * it directly to inflate and bind the child views before returning.
     */
    public static ProfileInfoGroupView build(Context context) {
        ProfileInfoGroupView_ instance = new ProfileInfoGroupView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Passing this as the root attaches the layout's children directly to this
            // RelativeLayout.
            inflate(getContext(), R.layout.item_profile_info_grouplist, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // Runs on every call, whether or not this call inflated.
        super.onFinishInflate();
    }

    private void init_() {
        // Makes this instance's notifier the current one, so the registration on the next line
        // lands on it rather than on another view's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = DefaultApplication_.getInstance();
        // The adapter comes from getInstance_ with this view's context; the parent's bind hands it
        // groups and a listener.
        adapter = InjectedStudyGroupListAdapter_.getInstance_(getContext());
        // Restores the earlier notifier so a view being built around this one keeps its own.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is found by id in the inflated layout; an id absent from it leaves the field
        // null, and a view of another type throws ClassCastException on the cast.
        icon = ((ImageView) hasViews.findViewById(R.id.includeImageViewProfileInfoHeader));
        studyRoomCountText = ((TextView) hasViews.findViewById(R.id.textViewProfileStudyRoomCount));
        joinedCountText = ((TextView) hasViews.findViewById(R.id.textViewProfileJoinedGroupCount));
        titleText = ((TextView) hasViews.findViewById(R.id.includeTextViewProfileInfoHeader));
        groupList = ((ListView) hasViews.findViewById(R.id.listViewProfileInfoGroupList));
        emptyContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutInfoEmpty));
        groupContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileInfoGroup));
        ownedCountText = ((TextView) hasViews.findViewById(R.id.textViewProfileOwnedGroupCount));
        studyRoomContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileStudyRoom));
        joinedGroupContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileJoinedGroup));
        emptyText = ((TextView) hasViews.findViewById(R.id.textViewInfoEmpty));
        ownedGroupContainer = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutProfileOwnedGroup));
    }

}
