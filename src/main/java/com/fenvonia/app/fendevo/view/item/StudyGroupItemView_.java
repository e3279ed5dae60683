/*
 * Creates a StudyGroupItemView. The constructor injects the application and analytics tracker.
 * When build calls onFinishInflate, the view inflates item_studygroup once and binds the ten view
 * fields by id. No click listeners are attached here, because the parent's bind sets the root
 * click handler. Use build so the fields are set before bind is called.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudyGroupItemView_ extends StudyGroupItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call from adding another copy of the layout as extra
     * children.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public StudyGroupItemView_(Context context) {
        super(context);
        initBeans();
    }

    public static StudyGroupItemView build(Context context) {
        StudyGroupItemView_ studyGroupItemView = new StudyGroupItemView_(context);
        studyGroupItemView.onFinishInflate();
        return studyGroupItemView;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.item_studygroup, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        // Runs after binding, so the parent's onFinishInflate sees the fields already set.
        super.onFinishInflate();
    }

    private void initBeans() {
        // Makes this instance's notifier current so registration targets it, sets the injected
        // beans, then restores the previous notifier.
        OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = DefaultApplication_.getInstance();
        tracker = GoogleAnalyticsFendevoTracker_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Field names differ from ids (ownerBadge is imageVIewGroupBadge, descriptionText is
        // textViewGroupInfo). A missing id leaves its field null, and bind uses these fields
        // without null checks.
        ownerBadge = (ImageView) hasViews.findViewById(R.id.imageVIewGroupBadge);
        iconImage = (ImageView) hasViews.findViewById(R.id.imageViewGroupIcon);
        rootLayout = (RelativeLayout) hasViews.findViewById(R.id.relativeLayoutStudyGroupRoot);
        categoryText = (TextView) hasViews.findViewById(R.id.textViewGroupCategory);
        memberCountText = (TextView) hasViews.findViewById(R.id.textViewGroupMemberCount);
        replyRateText = (TextView) hasViews.findViewById(R.id.textViewGroupReplyRate);
        questionCountText = (TextView) hasViews.findViewById(R.id.textViewGroupQuestionCount);
        descriptionText = (TextView) hasViews.findViewById(R.id.textViewGroupInfo);
        titleText = (TextView) hasViews.findViewById(R.id.textViewGroupName);
        scopeImage = (ImageView) hasViews.findViewById(R.id.imageViewGroupScope);
    }

}
