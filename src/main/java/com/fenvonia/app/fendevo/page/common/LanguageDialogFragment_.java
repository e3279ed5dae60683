/*
 * Subclass that supplies what the annotations on LanguageDialogFragment declare. In onCreate it
 * reads userLocale from the fragment arguments and looks up the two beans, and in onCreateView it
 * inflates dialog_fragment_language. Once the view exists, it binds the seven views by id,
 * attaches the click and checked-change listeners, and then calls setupViews. Binding runs through
 * OnViewChangedNotifier: init_ registers this fragment while this instance's notifier is
 * installed, and onViewCreated later fires that notifier. FragmentBuilder_ creates instances with
 * their argument.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker_;
import com.fenvonia.app.fendevo.bean.ProfileEditor_;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LanguageDialogFragment_
    extends LanguageDialogFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key written by FragmentBuilder_.userLocale and read by readArguments; the two must
     * match.
     */
    public final static String USER_LOCALE_ARG = "userLocale";
    /**
     * Root of the inflated layout, kept so findViewById works. It is null before onCreateView and
     * after onDestroyView.
     */
    private View rootView;
    private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own so that init_ registers this
        // fragment on it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
        // init_ runs before super.onCreate, so the arguments and beans are in place for anything
        // the base class does there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no view yet or any more, lookups return null instead of failing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the superclass supplies no view, the layout is inflated here. The container only
        // provides layout params; the view is not attached to it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_fragment_language, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root lets the old view tree go and makes findViewById return null until the
        // next onCreateView.
        rootView = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readArguments();
        // Beans are fetched for the host activity, which is attached by the time onCreate runs.
        analyticsTracker = GoogleAnalyticsFendevoTracker_.getInstance_(getActivity());
        profileEditor = ProfileEditor_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged below, with this fragment as the source of the views.
        viewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup can return null if the layout lacks the id, so each listener is attached only
        // to views that were found.
        simplifiedChineseButton = ((RadioButton) hasViews.findViewById(R.id.radioButtonZhCN));
        englishButton = ((RadioButton) hasViews.findViewById(R.id.radioButtonEnUS));
        koreanButton = ((RadioButton) hasViews.findViewById(R.id.radioButtonKoKR));
        doneButton = ((Button) hasViews.findViewById(R.id.buttonDoneDialog));
        japaneseButton = ((RadioButton) hasViews.findViewById(R.id.radioButtonJaJP));
        traditionalChineseButton = ((RadioButton) hasViews.findViewById(R.id.radioButtonZhTW));
        cancelButton = ((Button) hasViews.findViewById(R.id.buttonCancelDialog));
        if (doneButton!= null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDoneClick();
                }
            });
        }
        if (cancelButton!= null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCancelClick();
                }
            });
        }
        if (simplifiedChineseButton!= null) {
            simplifiedChineseButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onSimplifiedChineseChecked();
                }
            });
        }
        if (englishButton!= null) {
            englishButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onEnglishChecked();
                }
            });
        }
        if (koreanButton!= null) {
            koreanButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onKoreanChecked();
                }
            });
        }
        if (japaneseButton!= null) {
            japaneseButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onJapaneseChecked();
                }
            });
        }
        if (traditionalChineseButton!= null) {
            traditionalChineseButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    onTraditionalChineseChecked();
                }
            });
        }
        // setupViews runs last, after the listeners are in place. Checking the preselected button
        // therefore goes through its handler and sets selectedLocale.
        setupViews();
    }

    private void readArguments() {
        Bundle args_ = getArguments();
        // Missing arguments or a missing key leave userLocale untouched.
        if (args_!= null) {
            if (args_.containsKey(USER_LOCALE_ARG)) {
                userLocale = (CubeEnums.FendevoLocale) args_.getSerializable(USER_LOCALE_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, LanguageDialogFragment>
    {


        @Override
        public LanguageDialogFragment build() {
            // build always returns this subclass, so the wiring above applies; args holds whatever
            // the chained setters stored.
            LanguageDialogFragment_ fragment_ = new LanguageDialogFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ userLocale(CubeEnums.FendevoLocale userLocale) {
            // Stores the enum as a Serializable under the key readArguments reads, and returns the
            // builder so calls can be chained.
            args.putSerializable(USER_LOCALE_ARG, userLocale);
            return this;
        }

    }

}
