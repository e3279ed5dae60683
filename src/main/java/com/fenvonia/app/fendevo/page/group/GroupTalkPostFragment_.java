/*
 * Wires dependencies and views into GroupTalkPostFragment around the fragment lifecycle. During
 * onCreate, init_ builds the preferences and editor objects and registers this instance with a
 * notifier owned by this fragment. onCreateView keeps the superclass view or inflates
 * fragment_talk_post when there is none. onViewCreated then fires the notifier, so onViewChanged
 * binds editTextTalk and calls setupViews; findViewById searches only the held content view.
 */
package com.fenvonia.app.fendevo.page.group;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupTalkEditor_;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GroupTalkPostFragment_
    extends GroupTalkPostFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap surrounds init_ so that registerOnViewChangedListener in init_
        // attaches to this fragment's own notifier; the previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no content view, so any lookup in
        // that window returns null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_talk_post, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view before super makes later lookups return null instead of searching a
        // view that is being torn down.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        defaultPrefs = new DefaultPrefs_(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        talkEditor = GroupTalkEditor_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // editTextTalk is assigned before setupViews runs, so setupViews can use the field.
        editTextTalk = ((EditText) hasViews.findViewById(R.id.editTextTalk));
        setupViews();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, GroupTalkPostFragment>
    {


        @Override
        public GroupTalkPostFragment build() {
            // The builder creates this subclass so that the injection above takes place, and it
            // attaches the arguments collected by FragmentBuilder.
            GroupTalkPostFragment_ fragment_ = new GroupTalkPostFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
