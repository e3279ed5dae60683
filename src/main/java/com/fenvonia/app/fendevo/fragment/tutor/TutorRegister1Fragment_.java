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

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's own notifier is installed while init_ runs so the listener it registers
        // attaches here; the previous notifier is put back afterwards so outer injection is not
        // disturbed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so both image files are already restored by the time
        // the base class creates its state.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Like {@link android.app.Activity#findViewById(int)} but scoped to this fragment.
     */
    @Override
    public View findViewById(int id) {
        // Returns null both before onCreateView and after onDestroyView, so callers must handle a
        // missing view.
        return (contentView_ == null)? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the superclass takes precedence; the layout is inflated here only when
        // the superclass returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tutor_register_1, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Dropping the reference here lets the destroyed view hierarchy be released while the
        // fragment instance lives on.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has set to this fragment's
        // own notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreImageFiles(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View fields are bound only after super.onViewCreated returns, so base-class code running
        // in that call still sees them unset.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * The Builder class to easily instantiate the fragment.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null when the layout lacks the id, which is why every listener
        // below is guarded.
        collegeIcon = (ImageView) hasViews.findViewById(R.id.tutorRegisterCollegeIcon);
        identityCover = hasViews.findViewById(R.id.tutorRegisterIdentityCover);
        careerCover = hasViews.findViewById(R.id.tutorRegisterCareerCover);
        careerInput = (EditText) hasViews.findViewById(R.id.tutorRegisterCareer);
        nameInput = (EditText) hasViews.findViewById(R.id.tutorRegisterName);
        identityText = (TextView) hasViews.findViewById(R.id.tutorRegisterIdentityText);
        citySpinner = (CustomSpinner) hasViews.findViewById(R.id.spinnerCity);
        identityPhoto = (ImageView) hasViews.findViewById(R.id.tutorRegisterIdentityPhoto);
        kakaoInput = (EditText) hasViews.findViewById(R.id.tutorRegisterKakao);
        careerText = (TextView) hasViews.findViewById(R.id.tutorRegisterCareerText);
        guSpinner = (CustomSpinner) hasViews.findViewById(R.id.spinnerGu);
        careerIcon = (ImageView) hasViews.findViewById(R.id.tutorRegisterCareerIcon);
        careerPhoto = (ImageView) hasViews.findViewById(R.id.tutorRegisterCareerPhoto);
        careerContainer = (RelativeLayout) hasViews.findViewById(R.id.tutorRegisterCareerContainer);
        dongSpinner = (CustomSpinner) hasViews.findViewById(R.id.spinnerDong);
        phoneInput = (EditText) hasViews.findViewById(R.id.tutorRegisterPhone);
        collegeInput = (EditText) hasViews.findViewById(R.id.tutorRegisterCollege);
        identityContainer = (RelativeLayout) hasViews.findViewById(R.id.tutorRegisterIdentityContainer);
        // Container, photo and text all open the same cert photo flow, so the whole area responds
        // to a tap.
        if (careerContainer != null) {
            careerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCertPhotoClick();
                }
            });
        }
        if (careerPhoto != null) {
            careerPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCertPhotoClick();
                }
            });
        }
        if (careerText != null) {
            careerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCertPhotoClick();
                }
            });
        }
        if (collegeIcon != null) {
            collegeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onEducationToggleClick();
                }
            });
        }
        if (careerIcon != null) {
            careerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onCareerToggleClick();
                }
            });
        }
        // Container, cover and text all open the same ID photo flow.
        if (identityContainer != null) {
            identityContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onIdPhotoClick();
                }
            });
        }
        if (identityCover != null) {
            identityCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onIdPhotoClick();
                }
            });
        }
        if (identityText != null) {
            identityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onIdPhotoClick();
                }
            });
        }
        // Runs last so setupViews sees every field bound and every click listener attached.
        setupViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both files are stored as Serializable; restoreImageFiles reads them back under these
        // exact keys, so the names must match.
        outState.putSerializable("mIdentityImageFile", identityImageFile);
        outState.putSerializable("mCareerImageFile", careerImageFile);
    }

    private void restoreImageFiles(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the image fields keep their default values.
        if (savedInstanceState != null) {
            identityImageFile = ((File) savedInstanceState.getSerializable("mIdentityImageFile"));
            careerImageFile = ((File) savedInstanceState.getSerializable("mCareerImageFile"));
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, TutorRegister1Fragment> {


        @Override
        public TutorRegister1Fragment build() {
            TutorRegister1Fragment_ fragment_ = new TutorRegister1Fragment_();
            // args comes from the builder, so arguments set on it reach the new fragment.
            fragment_.setArguments(args);
            return fragment_ ;
        }
    }

}
