/*
 * Hosts the image crop screen full-screen and picks its content from the integer "crop_type" in
 * the launching intent's extras. Type 0 attaches the question-image crop fragment. Types 1 and 2
 * attach the pen-image crop fragment. Either fragment receives the whole extras bundle as its
 * arguments. Back presses go first to the pen fragment for types 1 and 2.
 */
package com.fenvonia.app.fendevo.newbapul.view.crop;

import android.os.Bundle;
import android.view.WindowManager;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;

import net.fendevo.library.util.FragmentUtil;

public class CropImageActivity extends FendevoActivity {

    /**
     * Chooses the hosted fragment and how back presses are routed; defaults to 0 when the extra is
     * absent and is kept across recreation under "mCropType".
     */
    private int             cropType;
    /**
     * Set only for types 1 and 2 and stays null otherwise, so onBackPressed must null-check it.
     */
    private CropPenImageFragment penFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //statusbar 제거
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop_image);
        initViews();
        // Runs after setContentView so that contentFrame exists when a fragment is added into it.
        afterViews();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void afterViews() {
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        // With no extras there is no image to crop, so the activity closes at once.
        if (bundle == null) {
            finish();
        } else {
            // 0: question image, 1: pen image, 2: round pen image
            cropType = 0;
            if (bundle.containsKey("crop_type")) {
                cropType = bundle.getInt("crop_type");
            }
            if (cropType == 0) {
                // After recreation the FragmentManager restores the previous fragment, so a new
                // one is added only when contentFrame is empty; otherwise two fragments would
                // stack.
                CropQuestionImageFragment fragment = (CropQuestionImageFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
                if (fragment == null) {
                    fragment = CropQuestionImageFragment.newInstance(bundle);
                    FragmentUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
                }
            } else if (cropType == 1 || cropType == 2) {
                penFragment = (CropPenImageFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
                if (penFragment == null) {
                    penFragment = CropPenImageFragment.newInstance(bundle);
                    FragmentUtil.addFragmentToActivity(getSupportFragmentManager(), penFragment, R.id.contentFrame);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mCropType", cropType);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onStart, so it overwrites the value that afterViews already read from the
        // intent.
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null) {
            if (savedInstanceState.containsKey("mCropType")) {
                cropType = savedInstanceState.getInt("mCropType");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // For pen types the fragment may consume the press by leaving its editing stage; only when
        // it returns false, or was never attached, does the activity handle it normally.
        if (cropType != 1 && cropType != 2) {
            super.onBackPressed();
        } else {
            if (penFragment == null || !penFragment.onBackPressed()) {
                super.onBackPressed();
            }
        }
    }

}
