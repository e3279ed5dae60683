/*
 * Runs a multi-page tutor application. A splash is shown until the start button is pressed, and
 * the onUpdateData overloads then receive the personal information, lesson plan and survey from
 * the page fragment, which the next button asks to validate each time. Submission is two chained
 * requests: the local ID and certificate images are uploaded first and their returned URLs written
 * into registerInput, then the application is posted. On success the categories, address and
 * grades are saved to preferences, the local images deleted and the profile settings screen
 * opened. On either failure the dialog closes and the next button is re-enabled.
 */
package com.fenvonia.app.fendevo.activity.tutor;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.ImageResult2;
import com.fenvonia.api.api.model.v2.tutor.Address;
import com.fenvonia.api.api.model.v2.tutor.TutorInput;
import com.fenvonia.api.api.model.v2.tutor.TutorLessonPlan;
import com.fenvonia.api.api.model.v2.tutor.TutorPersonalInformation;
import com.fenvonia.api.api.model.v2.tutor.TutorSurvey;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.fragment.tutor.MainTutorRegisterFragment;
import com.fenvonia.app.fendevo.interactor.ImageInterActor;
import com.fenvonia.app.fendevo.interactor.tutor.TutorApplicationInterActor;
import com.fenvonia.app.fendevo.listener.OnTutorRegisterCallback;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.File;
import java.util.ArrayList;

import net.fendevo.library.builder.DialogUtilInput;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.FragmentById;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EActivity(R.layout.activity_tutor_register)
public class TutorRegisterActivity extends FendevoFragmentActivity implements ImageInterActor.OnFinishedListener, TutorApplicationInterActor.OnFinishedListener, OnTutorRegisterCallback {

    @Pref
    DefaultPrefs_ pref;

    @ViewById
    RelativeLayout registerSplash;
    @ViewById
    Button registerStartBtn;
    @ViewById
    TextView nextBtn;
    @FragmentById(R.id.container)
    MainTutorRegisterFragment pageFragment;

    /**
     * Reused while non-null; dismissProgressDialog always clears it, so the next submission builds
     * a new dialog.
     */
    private ProgressDialog pd;

    /**
     * Local image files from the personal-information page. They form the upload set and are
     * deleted after a successful application.
     */
    private File idImageFile;
    private ArrayList<File> certificateImageFiles = new ArrayList<>();

    private ImageInterActor imageInterActor;
    private TutorApplicationInterActor applicationInterActor;

    /**
     * Collects all three pages and is the body of the posted application; the image upload
     * rewrites its URL fields just before posting.
     */
    private TutorInput registerInput = new TutorInput();

    @AfterViews
    void init() {

        // 시작 페이지 노출
        registerSplash.setVisibility(View.VISIBLE);

        // Both interactors stay null until this runs, so the upload and post paths depend on view
        // binding having finished.
        imageInterActor = new ImageInterActor();
        applicationInterActor = new TutorApplicationInterActor();
    }

    @Click
    void registerSplash() {
        // Does nothing; the splash only needs to be clickable.
    }

    @Click
    void registerStartBtn() {
        registerSplash.setVisibility(View.GONE);
    }

    @Click
    void nextBtn() {

        // Validation is left to the fragment. A failed check throws, and its message is shown as a
        // short toast, so checkDataValid messages must be readable by the user. With no fragment,
        // the press does nothing.
        if (pageFragment != null) {
            try {
                pageFragment.checkDataValid();
            } catch (Exception e) {
                showToast(e.getMessage());
            }
        }
    }

    /**
     * Shows a non-cancelable, indeterminate horizontal bar with the uploading message. Back
     * presses and outside touches cannot close it, so only dismissProgressDialog does; any
     * exception here is logged and ignored.
     */
    private void showProgressDialog() {

        try {
            if (pd == null) {
                pd = new ProgressDialog(this);
            }

            pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(null);
            pd.setIndeterminate(true);
            pd.setMessage(getString(R.string.titleUploading));
            // These two setters exist from Honeycomb on. Passing null hides the count and percent
            // text, which means nothing for an indeterminate bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                pd.setProgressNumberFormat(null);
                pd.setProgressPercentFormat(null);
            }
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismiss errors are swallowed, and the finally block clears pd every time, so repeated calls
     * or calls with no dialog do nothing further.
     */
    private void dismissProgressDialog() {

        try {

            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }

        } catch (Exception e) {

        } finally {
            pd = null;
        }
    }

    @Override
    public void onBackPressed() {

        if (pageFragment != null) {

            final MainTutorRegisterFragment fragment = pageFragment;
            final boolean isHome = fragment.isHome();

            // On the fragment's home page, back asks for confirmation because leaving discards
            // entered data: positive finishes the activity, negative only closes the dialog. On
            // any other page the fragment steps back one page instead.
            if (isHome) {

                final DialogUtilInput dui = new DialogUtilInput.Builder()
                        .setMessage("지금 종료하시면 작성한 데이터가 전부 사라집니다")
                        .setPositiveButtonText("종료하기")
                        .setNegativeButtonText(getString(R.string.no))
                        .setClickListener(new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {

                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        finish();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        dialogInterface.dismiss();
                                        break;
                                }
                            }
                        })
                        .build();

                DialogUtil.showDefaultDialog(this, dui);

            } else {
                fragment.backToPage();
            }

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Stores the personal information and turns the ID image path and each certificate path into
     * Files for upload. The list is cleared first, so submitting this page again replaces the
     * certificates instead of appending duplicates. nextPage is not read; the fragment always goes
     * to page 1.
     */
    @Override
    public void onUpdateData(TutorPersonalInformation information, int nextPage) {

        registerInput.setTutorPersonalInformation(information);

        idImageFile = new File(information.getIdImageurl());
        certificateImageFiles.clear();
        for (String item : information.getCertificateImagesUrl()) {
            certificateImageFiles.add(new File(item));
        }

        if (pageFragment != null) {
            pageFragment.moveToPage(1);

            if (nextBtn != null) {

                nextBtn.setText(R.string.next_message);
                nextBtn.setEnabled(true);
            }
        }
    }

    /**
     * Stores the lesson plan, moves to page 2 and relabels the button as done, since the following
     * press submits the survey.
     */
    @Override
    public void onUpdateData(TutorLessonPlan lessonPlan, int nextPage) {

        registerInput.setTutorLessonPlan(lessonPlan);

        if (pageFragment != null) {
            pageFragment.moveToPage(2);

            if (nextBtn != null) {

                nextBtn.setText(R.string.done);
                nextBtn.setEnabled(true);
            }
        }
    }

    /**
     * Checking and then disabling the button stops a second press from starting a second upload
     * while one runs. Both failure callbacks re-enable it.
     */
    @Override
    public void onUpdateData(TutorSurvey survey, int nextPage) {

        if (nextBtn.isEnabled()) {

            nextBtn.setEnabled(false);
            showProgressDialog();

            registerInput.setTutorSurvey(survey);

            // The ID image goes first and then the certificates, so an ID plus two certificates
            // gives three files. Results are matched back to roles by file name, not by position.
            ArrayList<File> images = new ArrayList<>();

            if (idImageFile != null) {
                images.add(idImageFile);
            }

            images.addAll(certificateImageFiles);

            imageInterActor.postImage(this, images, this);
        }
    }

    private void showToast(String msg) {
        Toast.makeText(TutorRegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The certificate URL list is created if null and emptied. Then a result whose file name
     * equals the ID image's name sets the ID URL, and every other result is appended as a
     * certificate URL. For results id.jpg, a.jpg and b.jpg this gives one ID URL and two
     * certificate URLs. The application is posted only after this, so it carries uploaded URLs in
     * place of the local paths stored earlier.
     */
    @Override
    public void onPostImageSuccess(ArrayList<ImageResult2> imageResults) {

        if (registerInput.getTutorPersonalInformation().getCertificateImagesUrl() == null) {
            registerInput.getTutorPersonalInformation().setCertificateImagesUrl(new ArrayList<String>());
        }

        registerInput.getTutorPersonalInformation().getCertificateImagesUrl().clear();

        for (ImageResult2 r : imageResults) {

            if (registerInput != null && idImageFile != null) {

                if (r.getFileName().equals(idImageFile.getName())) {
                    registerInput.getTutorPersonalInformation().setIdImageurl(r.getOriginalUrl());
                } else {
                    registerInput.getTutorPersonalInformation().getCertificateImagesUrl().add(r.getOriginalUrl());
                }
            }
        }

        applicationInterActor.PostTutorApplication(this, registerInput, this);
    }

    /**
     * The application is not posted; the status is shown and the button re-enabled so the user can
     * submit again.
     */
    @Override
    public void onPostImageFailure(int statusCode) {
        ToastUtil.show(this, statusCode);
        dismissProgressDialog();
        if (nextBtn != null) {
            nextBtn.setEnabled(true);
        }
    }

    /**
     * Renews the cached tutor info, then writes the categories, the four address levels and the
     * grades to preferences. Each list is joined with commas and no trailing comma: [A, B, C]
     * becomes "A,B,C", one item gives "A", and an empty list writes an empty string but still
     * counts as set.
     */
    @Override
    public void onApplicationPostSuccess(String tutorID, Address address, ArrayList<CubeEnums.GradeFlag> grades, ArrayList<CubeEnums.FendevoCategory> categories) {

        SimpleAccountInfo.getInstance(this).renewTutorInfo();

        boolean categorySet = false;
        boolean addressSet = false;
        boolean grateSet = false;

        String savedCategory = "";
        if (categories != null) {

            for (int i = 0; i < categories.size(); i++) {

                if (i == categories.size() - 1) {
                    savedCategory += String.valueOf(categories.get(i));
                } else {
                    savedCategory += String.valueOf(categories.get(i)) + ",";
                }
            }

            pref.App_Tutor_SelectedCategoryName().put(savedCategory);

            categorySet = true;
        }

        if (address != null) {
            pref.App_Tutor_SelectedAddress_Country().put(address.getLevel0());
            pref.App_Tutor_SelectedAddress_City().put(address.getLevel1());
            pref.App_Tutor_SelectedAddress_Gu().put(address.getLevel2());
            pref.App_Tutor_SelectedAddress_Dong().put(address.getLevel3());

            addressSet = true;
        }

        String gradesString = "";
        if (grades != null) {

            for (int i = 0; i < grades.size(); i++) {

                if (i == grades.size() - 1) {
                    gradesString += String.valueOf(grades.get(i));
                } else {
                    gradesString += String.valueOf(grades.get(i)) + ",";
                }
            }
            pref.App_Tutor_SelectedGrade().put(gradesString);
            grateSet = true;
        }

        // Set only when categories, address and grades were all non-null; otherwise the flag keeps
        // its previous value.
        if (categorySet && addressSet && grateSet) {
            pref.UserAddressUpdated().put(true);
        }

        // 등록에 성공했으니 idImageFile, certificateImageFiles 들은 다 지워준다
        FileUtil.removeFile(idImageFile);
        FileUtil.removeFiles(certificateImageFiles);

        // The new tutor ID travels under "tutor_id", and finish removes the registration screen so
        // back does not return to it.
        Intent intent = new Intent(this, TutorProfileSettingActivity_.class);
        intent.putExtra("tutor_id", tutorID);
        startActivity(intent);
        finish();
    }

    @Override
    public void onApplicationPostFailure(int statusCode) {

        // Status 409 gets its own already-registered message; every other status is shown through
        // ToastUtil.
        if (statusCode == 409) {
            showToast(getString(R.string.alreadyRegisteredTutor));
        } else {
            ToastUtil.show(this, statusCode);
        }

        dismissProgressDialog();
        if (nextBtn != null) {
            nextBtn.setEnabled(true);
        }
    }

    /**
     * Closes a still-showing progress dialog before the window goes away, so destroying mid-upload
     * does not leak it.
     */
    @Override
    protected void onDestroy() {

        try {
            dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }
}
