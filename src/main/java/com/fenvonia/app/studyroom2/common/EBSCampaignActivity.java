/*
 * Collects a student's name, the student's phone number and a parent's phone number, then submits
 * them through ServerCampaignEBSText2017061. The token and release flag that initInject reads from
 * the launching intent are passed to that call, so initInject must have run before a submission.
 * initViews wires a scroll listener that keeps the share button near the bottom of the visible
 * area. The button's click handler either scrolls the form into view or validates it with
 * isValidForm, covers the screen with a LoadingLayout, posts the fields and shows the result in a
 * PageDialogAlert.
 */
package com.fenvonia.app.studyroom2.common;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.load.LoadingActionWrapper;
import com.fenvonia.app.studyroom2.framework.load.LoadingLayout;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.modelcommon.ServerCampaignEBSText2017061;
import com.fenvonia.app.studyroom2.page.BaseActivity;
import com.fenvonia.app.studyroom2.page.PageDialogAlert;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class EBSCampaignActivity extends BaseActivity {

    /**
     * Intent extra keys a launcher uses to pass the social token and release flag that initInject
     * reads.
     */
    public static final String EXTRA_TOKEN = "socialToken";
    public static final String EXTRA_IS_RELEASE = "isRelease";

    /**
     * These stay null and false when the intent lacks the matching extra.
     */
    private String mSocialToken;
    private boolean isRelease;

    private EditText editTextStudentName;
    private EditText editTextStudentPhoneNumber;
    private EditText editTextParentPhoneNumber;

    private ImageButton imageButtonShareToParent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ebs_campaign;
    }

    @Override
    protected void initInject() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(EXTRA_TOKEN))
                mSocialToken = intent.getStringExtra(EXTRA_TOKEN);

            if (intent.hasExtra(EXTRA_IS_RELEASE))
                isRelease = intent.getBooleanExtra(EXTRA_IS_RELEASE, false);
        }
    }

    @Override
    protected void initViews() {
        ImageView imageViewNavBack = (ImageView) findViewById(R.id.imageViewNavBack);
        editTextStudentName = (EditText) findViewById(R.id.editTextStudentName);
        editTextStudentPhoneNumber = (EditText) findViewById(R.id.editTextStudentPhoneNumber);
        editTextParentPhoneNumber = (EditText) findViewById(R.id.editTextParentPhoneNumber);
        imageButtonShareToParent = (ImageButton) findViewById(R.id.imageButtonShareToParent);
        final NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);

        // Pixel gap kept between the button and the scroll view's bottom edge, converted from dp
        // so it scales with screen density.
        final int buttonMarginBottom = StudyRoomFunc.convertDpToPixel(20.0f);
        // Keep the share button floating at the bottom of the visible area until it reaches its own position
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: view height 1000, scrollY 0, button bottom 1600 and margin 60 give 1000
                // + (0 - 1600) - 60 = -660, so the button is lifted 660 px to sit 60 px above the
                // visible bottom. At scrollY 660 the value reaches 0.
                float translationYEnd = v.getHeight() + (scrollY - imageButtonShareToParent.getBottom()) - buttonMarginBottom;

                // Clamped at 0 so the button is only ever moved up, never pushed below its
                // laid-out position once the user scrolls past it.
                translationYEnd = translationYEnd <= 0 ? translationYEnd : 0;
                imageButtonShareToParent.setTranslationY(translationYEnd);
            }
        });
        // Posted so it runs after layout, when getHeight and getBottom hold measured values; it
        // applies the scrollY 0 offset before any scroll event arrives, without the clamp.
        imageButtonShareToParent.post(new Runnable() {
            @Override
            public void run() {
                imageButtonShareToParent.setTranslationY(nestedScrollView.getHeight() - imageButtonShareToParent.getBottom() - buttonMarginBottom);
            }
        });

        imageViewNavBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageButtonShareToParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyRoomFunc.isInValidClick(v);

                StudyRoomFunc.hideSoftKeyboard(EBSCampaignActivity.this);

                // Bottom edge of the view group holding the name field, compared below against the
                // visible bottom, which is scrollY plus the view height.
                int bottomYInsideInScroll = ((ViewGroup) editTextStudentName.getParent()).getBottom();
                // Example: scrollY 0, height 1000, container bottom 1200 give 0 - 1200 + 1000 =
                // -200, so the form is not fully shown and the first tap only scrolls.
                int gapToHead = nestedScrollView.getScrollY() - bottomYInsideInScroll + nestedScrollView.getHeight();

                // Scroll the form into view first if it is not fully visible yet
                if (gapToHead < 0) {
                    nestedScrollView.smoothScrollTo(0, bottomYInsideInScroll);
                } else {
                    if (isValidForm()) {
                        // Full-size overlay added to the first child of the content view and
                        // brought to front, so it covers the form while the request runs; the
                        // result callback removes it.
                        final LoadingLayout loadingLayout = new LoadingLayout(EBSCampaignActivity.this);
                        loadingLayout.setAction(new LoadingActionWrapper() {
                            @Override
                            public void act() {
                            }

                            @Override
                            public boolean isComplete() {
                                return false;
                            }
                        });
                        final ViewGroup viewGroup = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                        viewGroup.addView(loadingLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        viewGroup.bringChildToFront(loadingLayout);

                        // Make hands a ready ServerCampaignEBSText2017061 to the callback;
                        // postCampaign then takes the parent phone, student name and student phone
                        // in that order and reports success as a Boolean.
                        ServerCampaignEBSText2017061.Make(EBSCampaignActivity.this, mSocialToken, isRelease, new ZDataAction<ServerCampaignEBSText2017061>() {
                            @Override
                            public void doAction(ServerCampaignEBSText2017061 data) {
                                data.postCampaign(editTextParentPhoneNumber.getText().toString(), editTextStudentName.getText().toString(),
                                        editTextStudentPhoneNumber.getText().toString(), new ZDataAction<Boolean>() {
                                            @Override
                                            public void doAction(final Boolean isSuccess) {
                                                // The overlay is removed before the dialog appears,
                                                // whatever the result.
                                                viewGroup.removeView(loadingLayout);

                                                String resultMessage = isSuccess ? "성공적으로 발송되었습니다" : "전송에 실패하였습니다";
                                                final FragmentManager fragmentManager = getSupportFragmentManager();
                                                final PageDialogAlert pageDialogAlert = PageDialogAlert.Build(null, resultMessage, null, false);
                                                pageDialogAlert.setPositiveButton(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Removing the dialog fragment destroys it, which
                                                        // reaches the lifecycle callback registered below.
                                                        fragmentManager.beginTransaction().remove(pageDialogAlert).commit();
                                                    }
                                                });
                                                // Registered on each result, and not for child
                                                // fragments. It runs for any fragment this manager
                                                // destroys: it calls finish on a destroyed
                                                // PageDialogAlert and closes the activity when the
                                                // post succeeded, so a success returns the user once
                                                // the dialog is gone.
                                                fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                                                    @Override
                                                    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
                                                        super.onFragmentDestroyed(fm, f);

                                                        if (f instanceof PageDialogAlert) {
                                                            ((PageDialogAlert) f).finish();
                                                        }
                                                        if (isSuccess) {
                                                            finish();
                                                        }
                                                    }
                                                }, false);
                                                // Added to the back stack so Back also removes the
                                                // dialog and triggers the same destroy callback.
                                                fragmentManager.beginTransaction().add(R.id.relativeLayoutContainer, pageDialogAlert, PageDialogAlert.class.getSimpleName()).addToBackStack(null).commit();
                                            }
                                        });
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Checks the name, then the student phone, then the parent phone. It shows a message for the
     * first field that fails and returns false, returning true only when all three pass. Each
     * phone must be non-empty and match Patterns.PHONE.
     */
    private boolean isValidForm() {
        if (editTextStudentName.getText().toString().isEmpty()) {
            StudyRoomFunc.ShowMessage(this, "이름을 입력해주세요");
        } else {
            String studentPhoneNumber = editTextStudentPhoneNumber.getText().toString();
            if (studentPhoneNumber.isEmpty() || !Patterns.PHONE.matcher(studentPhoneNumber).matches()) {
                StudyRoomFunc.ShowMessage(this, "기프티콘을 받으실 휴대전화번호를 확인해주세요");
            } else {
                String parentPhoneNumber = editTextParentPhoneNumber.getText().toString();
                if (parentPhoneNumber.isEmpty() || !Patterns.PHONE.matcher(parentPhoneNumber).matches()) {
                    StudyRoomFunc.ShowMessage(this, "부모님 전화번호를 정확히 입력해주세요");
                } else {
                    return true;
                }
            }
        }

        return false;
    }
}
