/*
 * Builds a BapullerItemView that inflates item_bapuller into itself and then assigns each
 * annotated view field from the inflated children. The constructor registers the instance with its
 * own notifier, and build calls onFinishInflate so that inflation and then onViewChanged happen
 * before the view is returned; bind must come after that.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BapullerItemView_ extends BapullerItemView implements HasViews, OnViewChangedListener {

    /**
     * Makes any second onFinishInflate call skip inflation and notification.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public BapullerItemView_(Context context) {
        super(context);
        registerViewChangedNotifier();
    }

    /**
     * A view created with the constructor alone keeps unassigned fields until onFinishInflate
     * runs; build performs that step.
     */
    public static BapullerItemView build(Context context) {
        BapullerItemView_ instance = new BapullerItemView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_bapuller, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedNotifier() {
        // Temporarily installs this instance's notifier as the current one so the listener
        // registration goes to it, then restores the previous notifier so other views are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every cast must match the element type in item_bapuller, or a ClassCastException is
        // thrown.
        relationIconAdded = ((ImageView) hasViews.findViewById(R.id.imageViewRelationIconAdded));
        nickname = ((TextView) hasViews.findViewById(R.id.textViewUserNickname));
        userInfo = ((TextView) hasViews.findViewById(R.id.textViewUserInfo));
        relationLayout = ((LinearLayout) hasViews.findViewById(R.id.linearLayoutRelation));
        relationIconAdd = ((ImageView) hasViews.findViewById(R.id.imageViewRelationIconAdd));
        userTopic = ((TextView) hasViews.findViewById(R.id.textViewUserTopic));
        userCategory = ((TextView) hasViews.findViewById(R.id.textViewUserCategory));
        root = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayoutBapulerRoot));
        matchingRate = ((TextView) hasViews.findViewById(R.id.textViewMatchingRate));
        questionCount = ((TextView) hasViews.findViewById(R.id.textViewUserQuestionCount));
        userIcon = ((RoundedImageView) hasViews.findViewById(R.id.imageViewUserIcon));
        relationText = ((TextView) hasViews.findViewById(R.id.textViewRelation));
        replyCount = ((TextView) hasViews.findViewById(R.id.textViewUserReplyCount));
    }
}
