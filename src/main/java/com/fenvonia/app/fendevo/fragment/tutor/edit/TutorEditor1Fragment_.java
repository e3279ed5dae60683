/*
 * Subclass that carries out the parent's annotations and is the class the builder instantiates.
 * During onCreate it installs its own notifier, registers itself and restores the two image files
 * from the saved state. After onCreateView supplies the root view, onViewCreated fires the
 * notifier, which runs onViewChanged. That method binds each view field by id, attaches the click
 * handlers and finally calls setupSpinners. onSaveInstanceState writes the two files back under
 * the same keys that restoreImageFiles reads.
 */
package com.fenvonia.app.fendevo.fragment.tutor.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomSpinner;

import java.io.File;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TutorEditor1Fragment_
    extends TutorEditor1Fragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects listeners registered during onCreate and is fired from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view of this fragment; it is null before onCreateView and after onDestroyView, and
     * findViewById depends on it.
     */
    private View contentView_;

    /**
     * The swap makes this fragment's notifier current so the registration inside restoreState
     * lands on it; the previous notifier is put back afterwards.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        restoreState(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Without a root view every lookup yields null, so binding at that point would leave the
        // fields null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the parent supplies no view, the page layout is inflated here without attaching it to
        // the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tutor_register_1, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that lookups made after this point return null instead of views
        // from the destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Runs while this fragment's notifier is current, so the registration attaches to
     * onViewChangedNotifier_.
     */
    private void restoreState(Bundle savedInstanceState_) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreImageFiles(savedInstanceState_);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Firing the notifier here triggers onViewChanged, so binding happens only once the view
        // hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the page; build returns this subclass with the builder's arguments.
     */
    public static TutorEditor1Fragment_.FragmentBuilder_ builder() {
        return new TutorEditor1Fragment_.FragmentBuilder_();
    }

    /**
     * Several layout ids differ from the field names, so this table is the only place where the
     * two are matched. A view missing from the layout leaves its field null and its click handler
     * unset.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        careerAndCollegeWarning = ((TextView) hasViews.findViewById(R.id.tutorRegisterCareerAndCollegeWarningMessage));
        warningsContainer = ((LinearLayout) hasViews.findViewById(R.id.tutorRegisterWarningsContainer));
        phoneInput = ((EditText) hasViews.findViewById(R.id.tutorRegisterPhone));
        careerInput = ((EditText) hasViews.findViewById(R.id.tutorRegisterCareer));
        guSpinner = ((CustomSpinner) hasViews.findViewById(R.id.spinnerGu));
        collegeIcon = ((ImageView) hasViews.findViewById(R.id.tutorRegisterCollegeIcon));
        collegeInput = ((EditText) hasViews.findViewById(R.id.tutorRegisterCollege));
        dongSpinner = ((CustomSpinner) hasViews.findViewById(R.id.spinnerDong));
        careerText = ((TextView) hasViews.findViewById(R.id.tutorRegisterCareerText));
        identityText = ((TextView) hasViews.findViewById(R.id.tutorRegisterIdentityText));
        identityPhoto = ((ImageView) hasViews.findViewById(R.id.tutorRegisterIdentityPhoto));
        careerAndCollegeContainer = ((LinearLayout) hasViews.findViewById(R.id.tutorRegisterCareerAndCollegePhoto));
        nameInput = ((EditText) hasViews.findViewById(R.id.tutorRegisterName));
        citySpinner = ((CustomSpinner) hasViews.findViewById(R.id.spinnerCity));
        kakaoIdInput = ((EditText) hasViews.findViewById(R.id.tutorRegisterKakao));
        careerContainer = ((RelativeLayout) hasViews.findViewById(R.id.tutorRegisterCareerContainer));
        careerPhoto = ((ImageView) hasViews.findViewById(R.id.tutorRegisterCareerPhoto));
        careerCover = hasViews.findViewById(R.id.tutorRegisterCareerCover);
        identityContainer = ((RelativeLayout) hasViews.findViewById(R.id.tutorRegisterIdentityContainer));
        identityCover = hasViews.findViewById(R.id.tutorRegisterIdentityCover);
        careerIcon = ((ImageView) hasViews.findViewById(R.id.tutorRegisterCareerIcon));
        {
            // Mirrors the parent's @Click handlers: the two icons toggle the selection, the three
            // identity views open request 1283 and the three career views open request 1284.
            if (careerIcon != null) {
                careerIcon.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        toggleCareerSelection();
                    }

                }
                );
            }
        }
        {
            if (collegeIcon != null) {
                collegeIcon.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        toggleCollegeSelection();
                    }

                }
                );
            }
        }
        {
            if (careerContainer != null) {
                careerContainer.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        openCareerCamera();
                    }

                }
                );
            }
        }
        {
            if (careerPhoto != null) {
                careerPhoto.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        openCareerCamera();
                    }

                }
                );
            }
        }
        {
            if (careerText != null) {
                careerText.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        openCareerCamera();
                    }

                }
                );
            }
        }
        {
            if (identityContainer != null) {
                identityContainer.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        openIdentityCamera();
                    }

                }
                );
            }
        }
        {
            if (identityCover != null) {
                identityCover.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        openIdentityCamera();
                    }

                }
                );
            }
        }
        {
            if (identityText != null) {
                identityText.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        openIdentityCamera();
                    }

                }
                );
            }
        }
        // Called last because setupSpinners uses the spinners and warning views bound above, and
        // it replays any pending result into the inputs.
        setupSpinners();
    }

    /**
     * The keys must match those read in restoreImageFiles, or the files will be null after
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("mCareerImageFile", careerImageFile);
        outState.putSerializable("mIdentityImageFile", identityImageFile);
    }

    private void restoreImageFiles(Bundle savedInstanceState) {
        // A null bundle means a fresh creation, so both files keep their default null.
        if (savedInstanceState!= null) {
            careerImageFile =((File) savedInstanceState.getSerializable("mCareerImageFile"));
            identityImageFile =((File) savedInstanceState.getSerializable("mIdentityImageFile"));
        }
    }

    /**
     * Creates the fragment through the library's builder so any arguments set on it are attached
     * before use.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<TutorEditor1Fragment_.FragmentBuilder_, TutorEditor1Fragment>
    {


        @Override
        public TutorEditor1Fragment build() {
            TutorEditor1Fragment_ fragment_ = new TutorEditor1Fragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
