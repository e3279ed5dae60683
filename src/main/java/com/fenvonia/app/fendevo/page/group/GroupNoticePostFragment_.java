/*
 * Subclass of GroupNoticePostFragment that injects the preferences and the application object and
 * binds noticeEditText. During onCreate its own notifier is current, so init_ registers the
 * fragment there. onCreateView keeps the root view for findViewById, and onViewCreated fires
 * onViewChanged to bind the EditText. A nested builder creates instances carrying an arguments
 * bundle.
 */
package com.fenvonia.app.fendevo.page.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvonia.app.fendevo.DefaultApplication_;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupNoticePostFragment_
    extends GroupNoticePostFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        // The parent's view is used if it returns one; otherwise fragment_group_notice_post is
        // inflated without attaching to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_group_notice_post, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so that lookups after the view is destroyed return null.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        defaultPrefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = DefaultApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // noticeEditText stays null until this notification binds it, so setNotice cannot be
        // called earlier.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static GroupNoticePostFragment_.FragmentBuilder_ builder() {
        return new GroupNoticePostFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        noticeEditText = ((EditText) hasViews.findViewById(R.id.editTextContent));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<GroupNoticePostFragment_.FragmentBuilder_, GroupNoticePostFragment>
    {


        @Override
        public GroupNoticePostFragment build() {
            GroupNoticePostFragment_ fragment_ = new GroupNoticePostFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
