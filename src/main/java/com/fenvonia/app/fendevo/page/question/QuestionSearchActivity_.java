/*
 * Fills in what QuestionSearchActivity's annotations ask for. In onCreate it sets up prefs, bus,
 * tracker and repository and restores saved state before the parent's onCreate runs, then sets the
 * content layout. When the views exist it binds the title view, looks up the tagged picker
 * fragment, attaches the title click handler and calls setupInitialContent. It saves query, extras
 * and the selected chapter under its own keys, and provides intent builders for starting the
 * screen from a context or a fragment. Order matters in onCreate: the parent reads extras there,
 * so restoreState must run first.
 */
package com.fenvonia.app.fendevo.page.question;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.api.api.model.CubeQuestionQuery;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.OttoBus_;
import com.fenvonia.app.fendevo.bean.SectionRepository_;
import com.fenvonia.app.fendevo.event.QuestionByTopicViewEvent;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.ChapterSelectFragment;
import com.squareup.otto.Produce;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QuestionSearchActivity_
    extends QuestionSearchActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier while init_ registers the view listener, then restores
        // the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // notifyViewChanged is called on viewChangedNotifier_ directly, so onViewChanged still
        // runs here even though the global notifier was restored.
        setContentView(R.layout.activity_question_search);
    }

    private void init_(Bundle savedInstanceState) {
        prefs = new DefaultPrefs_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        bus = OttoBus_.getInstance_(this);
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(this);
        sectionRepository = SectionRepository_.getInstance_(this);
        // Restoring before super.onCreate lets the parent see the saved extras and skip reading
        // the intent.
        restoreState(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant fires onViewChanged, so each call reruns the view binding
        // and setupInitialContent.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static QuestionSearchActivity_.IntentBuilder_ intent(Context context) {
        return new QuestionSearchActivity_.IntentBuilder_(context);
    }

    public static QuestionSearchActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new QuestionSearchActivity_.IntentBuilder_(fragment);
    }

    public static QuestionSearchActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new QuestionSearchActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only on SDK versions below 5 is the back key turned into onBackPressed here. Newer
        // versions are left to the framework.
        if (SdkVersionHelper.getSdkInt()< 5) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    onBackPressed();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        titleView = ((TextView) hasViews.findViewById(R.id.textViewToolbarTitle));
        // Looked up by the same tag the parent uses when adding the picker. After recreation, the
        // fragment manager may already hold one.
        chapterSelectFragment = ((ChapterSelectFragment) findSupportFragmentByTag("ChapterSelectFragment"));
        if (titleView!= null) {
            titleView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    QuestionSearchActivity_.this.onBackButtonClick();
                }
            });
        }
        // Called last, after the title view is bound and the picker has been looked up.
        setupInitialContent();
    }

    private android.support.v4.app.Fragment findSupportFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    @Produce
    public QuestionByTopicViewEvent produceTopic() {
        return super.produceTopic();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreState.
        outState.putSerializable("mQuery", query);
        outState.putBundle("mBundle", extras);
        outState.putSerializable("mChapter", selectedChapter);
    }

    private void restoreState(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the three fields stay null and onCreate falls back
        // to the intent extras.
        if (savedInstanceState!= null) {
            query = ((CubeQuestionQuery) savedInstanceState.getSerializable("mQuery"));
            extras = savedInstanceState.getBundle("mBundle");
            selectedChapter = ((CubeChapter) savedInstanceState.getSerializable("mChapter"));
        }
    }

    /**
     * Builds the launch intent for this class from a context, a platform fragment or a support
     * fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<QuestionSearchActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, QuestionSearchActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), QuestionSearchActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), QuestionSearchActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public void startForResult(int requestCode) {
            // Picks a sender in this order: support fragment, platform fragment, Activity context,
            // then any other context. From JELLY_BEAN on, lastOptions is passed along. A plain
            // context cannot return a result, so it starts the activity and ignores requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            activity.startActivityForResult(intent, requestCode, lastOptions);
                        } else {
                            activity.startActivityForResult(intent, requestCode);
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
        }

    }

}
