/*
 * Subclass of TutorRegister1Fragment that adds view lookup, layout inflation, click wiring and
 * saved-state handling through the AndroidAnnotations notifier API. During onCreate it registers
 * itself as a view-change listener and restores the two photo File fields from the saved bundle.
 * Once the view exists, onViewCreated fires the notifier, which calls onViewChanged to look up
 * every widget field, attach click handlers and finally call setupViews. The two photo files are
 * written back to the bundle under the same keys they are read from, and a nested builder creates
 * instances that carry an argument bundle.
 */
package com.fenvonia.app.fendevo.fragment.tutor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomSpinner;

import java.io.File;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorRegister1Fragment_ extends TutorRegister1Fragment
    implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. It collects the listeners registered while it is installed
     * as the current notifier and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view of the fragment, held between onCreateView and onDestroyView; findViewById
     * searches only inside it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this fragment's notifier so that the registration in init_ is recorded on it,
        // then puts the previous notifier back afterwards so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the photo files are already restored when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Like {@link android.app.Activity#findViewById(int)} but scoped to this fragment.
     */
    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has run and after onDestroyView has cleared the root,
        // so lookups at those times find nothing.
        return (contentView_ == null)? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent class takes priority; the layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_tutor_register_1, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the root here lets the old hierarchy be released, and findViewById returns null
        // until a new view is created.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // With no saved bundle, as on first creation, the two file fields keep their initial
        // values.
        restoreImageFiles(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, because it registered itself in init_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The Builder class to easily instantiate the fragment.
     */
    public static FragmentBuilder_ builder() {
        // Example: builder().build() returns a new instance with the builder's arguments set on
        // it.
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may yield null when the id is absent from the inflated layout, which is why
        // listeners below are attached only to views that were found.
        educationToggle = (ImageView) hasViews.findViewById(R.id.tutorRegisterCollegeIcon);
        idPhotoContainer = hasViews.findViewById(R.id.tutorRegisterIdentityCover);
        certPhotoContainer = hasViews.findViewById(R.id.tutorRegisterCareerCover);
        careerField = (EditText) hasViews.findViewById(R.id.tutorRegisterCareer);
        nameField = (EditText) hasViews.findViewById(R.id.tutorRegisterName);
        idPhotoLabel = (TextView) hasViews.findViewById(R.id.tutorRegisterIdentityText);
        citySpinner = (CustomSpinner) hasViews.findViewById(R.id.spinnerCity);
        idPhotoView = (ImageView) hasViews.findViewById(R.id.tutorRegisterIdentityPhoto);
        kakaoIdField = (EditText) hasViews.findViewById(R.id.tutorRegisterKakao);
        certPhotoLabel = (TextView) hasViews.findViewById(R.id.tutorRegisterCareerText);
        guSpinner = (CustomSpinner) hasViews.findViewById(R.id.spinnerGu);
        careerToggle = (ImageView) hasViews.findViewById(R.id.tutorRegisterCareerIcon);
        certPhotoView = (ImageView) hasViews.findViewById(R.id.tutorRegisterCareerPhoto);
        certPhotoLayout = (RelativeLayout) hasViews.findViewById(R.id.tutorRegisterCareerContainer);
        stationSpinner = (CustomSpinner) hasViews.findViewById(R.id.spinnerDong);
        phoneField = (EditText) hasViews.findViewById(R.id.tutorRegisterPhone);
        educationField = (EditText) hasViews.findViewById(R.id.tutorRegisterCollege);
        idPhotoLayout = (RelativeLayout) hasViews.findViewById(R.id.tutorRegisterIdentityContainer);
        // Three views, the cert layout, image and label, all route to onCertPhotoClick, so a tap
        // anywhere in that area starts the same action.
        if (certPhotoLayout != null) {
            certPhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCertPhotoClick();
                }
            });
        }
        if (certPhotoView != null) {
            certPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCertPhotoClick();
                }
            });
        }
        if (certPhotoLabel != null) {
            certPhotoLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCertPhotoClick();
                }
            });
        }
        if (educationToggle != null) {
            educationToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEducationToggleClick();
                }
            });
        }
        if (careerToggle != null) {
            careerToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCareerToggleClick();
                }
            });
        }
        // Likewise, the id photo layout, container and label all route to onIdPhotoClick.
        if (idPhotoLayout != null) {
            idPhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onIdPhotoClick();
                }
            });
        }
        if (idPhotoContainer != null) {
            idPhotoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onIdPhotoClick();
                }
            });
        }
        if (idPhotoLabel != null) {
            idPhotoLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onIdPhotoClick();
                }
            });
        }
        // Called last so that setupViews sees every field already bound and every listener
        // attached.
        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreImageFiles, or the restored values come
        // back null.
        outState.putSerializable("mIdentityImageFile", idPhotoFile);
        outState.putSerializable("mCareerImageFile", certPhotoFile);
    }

    private void restoreImageFiles(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing key yields null, and casting null to File succeeds, so the field is left
            // null.
            idPhotoFile = ((File) savedInstanceState.getSerializable("mIdentityImageFile"));
            certPhotoFile = ((File) savedInstanceState.getSerializable("mCareerImageFile"));
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TutorRegister1Fragment> {


        @Override
        public TutorRegister1Fragment build() {
            // Always creates this subclass, so the returned fragment carries the view binding
            // above.
            TutorRegister1Fragment_ fragment_ = new TutorRegister1Fragment_();
            fragment_.setArguments(args);
            return fragment_ ;
        }
    }

}
