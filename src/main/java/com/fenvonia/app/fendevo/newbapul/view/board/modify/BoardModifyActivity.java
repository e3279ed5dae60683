/*
 * Edits an existing board post passed in the launching intent: it prefills the category tab, the
 * text and the first image, then sends the edited post back to the server. On start it reads the
 * post and builds one tab per category. It then selects the matching tab, downloads and shows the
 * first image, writes that image to a local file, and fetches the post again so that a post
 * missing on the server closes the screen. Image state is kept in three places: imageLayout's
 * visibility, imageFile, and the selected state of the camera and gallery buttons. The camera,
 * gallery, crop-result and delete paths keep these in step. The done button uploads imageFile
 * first when an image is shown, then submits text, category and the returned image id; on success
 * the updated post goes back in the launching intent.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.modify;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.model.board.ImageResultListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.util.ContentUtil;
import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.exception.NoCameraFoundException;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardUtil;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.camera.CameraTakeBuilder;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import net.fendevo.library.builder.DialogUtilInput;
import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.BoardModifyCropImageRunnable;

public class BoardModifyActivity extends FendevoActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private Button doneButton;

    private HorizontalScrollView headerScrollView;
    private LinearLayout headerLayout;
    private RelativeLayout imageLayout;

    private ImageView imageView;
    private ImageButton imageDeleteButton;

    private EditText contentEditText;

    private TextView cameraButton;
    private TextView galleryButton;

    private ProgressDialog progressDialog;

    /**
     * The single image waiting to be uploaded: a local copy of the downloaded original image, the
     * camera output file, or the crop result. It is deleted from disk when the image is cleared or
     * the screen closes.
     */
    private File imageFile;
    /**
     * Read once from the launching intent in afterViews, and replaced by an empty Bundle when
     * there is none, so later containsKey calls need no null check.
     */
    private Bundle extras;

    /**
     * The post being edited, taken from the "modify" extra. Its id and title are reused when the
     * edit is submitted.
     */
    private BoardPostResult originalPost;
    private View.OnClickListener tabListener = new BoardWriteTabListener();
    /**
     * Tab order for the header: tab i shows categories[i]. That index is what selectTab and
     * BoardUtil.getPostHint receive, so reordering this array changes both the tabs and the hints.
     */
    CubeEnums.BoardCategory[] categories = {
            CubeEnums.BoardCategory.고등,
            CubeEnums.BoardCategory.중등,
            CubeEnums.BoardCategory.초등,
            CubeEnums.BoardCategory.일반,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_write);

        initViews();
        afterViews();

    }

    @Override
    protected void initViews() {
        toolbar = (Toolbar) findViewById(R.id.includeToolbar);
        toolbarTitle = (TextView) findViewById(R.id.textViewToolbarTitle);
        doneButton = (Button) findViewById(R.id.buttonToolbarDone);

        headerScrollView = (HorizontalScrollView) findViewById(R.id.scrollViewBoardWriteHeader);
        headerLayout = (LinearLayout) findViewById(R.id.linearLayoutBoardWriteHeader);

        imageLayout = (RelativeLayout) findViewById(R.id.boardWriteImageLayout);
        imageView = (ImageView) findViewById(R.id.boardWriteImageView);
        imageDeleteButton = (ImageButton) findViewById(R.id.boardWriteImageDelete);

        contentEditText = (EditText) findViewById(R.id.boardWriteEditText);

        cameraButton = (TextView) findViewById(R.id.boardWriteCamera);
        galleryButton = (TextView) findViewById(R.id.boardWriteGallery);
    }

    /**
     * Sets up the screen from the intent. The tabs must exist before selectTab runs, because
     * selectTab looks the tab up as a child of headerLayout by index.
     */
    @Override
    protected void afterViews() {

        if(extras == null) {
            if(getIntent() != null) {
                extras = getIntent().getExtras();
                // The post arrives as a Serializable under the key "modify"; without that key the
                // screen shows empty tabs and text and performs no load.
                if(extras != null && extras.containsKey("modify")) {
                    originalPost = (BoardPostResult) getIntent().getSerializableExtra("modify");
                }
            }
        }

        toolbarTitle.setText(R.string.modify);
        doneButton.setVisibility(View.VISIBLE);

        createTabs();

        toolbarTitle.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        imageDeleteButton.setOnClickListener(this);

        if(extras == null) {
            extras = new Bundle();
        }

        if(extras.containsKey("modify")) {
            // With no post there is nothing to prefill, so the method returns early and the
            // screen-tracking call below is skipped.
            if(originalPost == null || categories == null) {
                return;
            } else {
                // Finds the tab whose category equals the post's category. If none matches, no tab
                // is selected, and getSelectedCategory will later return null.
                for(int i = 0;  i< categories.length; i++) {
                    if(categories[i].equals(originalPost.getCategory())) {
                        selectTab(i);
                        break;
                    }
                }

                LOG.d("After creating buttons..");


                // An image that is already attached counts as attached, so both picker buttons are
                // marked selected and will refuse to add another image until it is deleted.
                if(originalPost.hasImage()) {
                    cameraButton.setSelected(true);
                    galleryButton.setSelected(true);

                    // The preview spans the screen width minus 32 dp, and its height follows the
                    // first image's ratio. Example: a 1080 px screen where 32 dp is 96 px gives
                    // width 984, and a ratio of 1.5 gives height 1476.
                    double single_width = DeviceUtil.getResolutionWidth(this) - ConvertUtil.convertDpToPixel(32);
                    double single_height = single_width * originalPost.getImages().get(0).getSizeRatio();
                    ImageUtil.resizeImageView(imageView, (int) single_width, (int)single_height);
                    imageView.setVisibility(View.VISIBLE);
                    imageLayout.setVisibility(View.VISIBLE);

                    // Falls back to 2048 when the device limit cannot be queried (API below 17) or
                    // the query returns 0.
                    int max_texture_size = 2048;

                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        max_texture_size = ImageUtil.getMaxTextureSize();
                        if(max_texture_size == 0) max_texture_size = 2048;
                    }

                    double longest_side = Math.max(single_width, single_height);

                    // Scales both sides by the same factor so the longest side fits the texture
                    // limit. Example: 984 x 2952 against a 2048 limit uses factor 2048/2952 ≈
                    // 0.694, giving about 683 x 2048.
                    if(longest_side > max_texture_size) {
                        single_height = single_height * ((double)max_texture_size / longest_side);
                        single_width = single_width * ((double)max_texture_size / longest_side);
                    }

                    // Loads the first image's original file as a bitmap at the computed size. The
                    // result is shown and also written to imageFile, so an edit that keeps the
                    // image can upload it again.
                    Glide.with(this)
                            .load(originalPost.getImages().get(0).getOriginalFileName())
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .override((int) single_width, (int) single_height)
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    imageView.setImageBitmap(resource);

                                    try {
                                        // Until this conversion finishes, or when it fails,
                                        // imageFile stays null, and the done button then shows an
                                        // upload error instead of submitting.
                                        imageFile = FileUtil.convertBitmapToFile(BoardModifyActivity.this, resource, false);
                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                }

                contentEditText.setText(originalPost.getText());

                try {
                    // Re-requests the post from the server only to learn whether it still exists;
                    // the fields above stay as they were loaded from the intent.
                    loadPost();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        try {
            mTracker.setScreen("게시글수정");
        } catch(Exception ex) {
            LOG.e(ex.getMessage());
        }
    }

    /**
     * Fetches the post by id. A success is only logged. A 404 means the post is gone, so the
     * screen returns a delete result for the caller and closes.
     */
    private void loadPost() {
        if(originalPost != null) {
            CubeBoardInput input = new CubeBoardInput();

            try {
                FendevoCubeApi2.getInstance().GetBoardOnePost(this, originalPost.getId(), input, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Headers headers, JSONObject jsonObject) {
                        super.onSuccess(statusCode, headers, jsonObject);

                        LOG.d("현재 게시물에 대한 정보 갱신 성공");
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, String throwable) {
                        super.onFailure(statusCode, headers, throwable);

                        LOG.e("현재 게시물에 대한 정보 갱신 실패 statusCode : " + statusCode);

                        try {
                            ToastUtil.show(BoardModifyActivity.this, statusCode, CubeEnums.Stuff.BoardPost);

                            // For a missing post the launching intent is returned with the post
                            // plus the flags "delete" and "ui_only" set to true, telling the
                            // caller to drop it from its list.
                            if(statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                                // 없는 글이면 지운다.
                                Intent intent = getIntent();

                                if(originalPost != null) {
                                    intent.putExtra("board", originalPost);
                                    intent.putExtra("delete", true);
                                    intent.putExtra("ui_only", true);
                                    setResult(RESULT_OK, intent);
                                }

                                cleanAndFinish();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles taps on the category tabs. The tapped button's tag holds its category, and that
     * category is mapped back to its index for selectTab.
     */
    public class BoardWriteTabListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if(categories != null) {
                CubeEnums.BoardCategory tag = (CubeEnums.BoardCategory) v.getTag();
                for(int i=0; i<categories.length; i++) {
                    if(categories[i].equals(tag)) {
                        selectTab(i);
                    }
                }
            }
        }
    }

    /**
     * Builds one styled button per entry of categories, in array order. Each button is tagged with
     * its category, so getSelectedCategory can read the category back from whichever child is
     * selected.
     */
    private void createTabs() {
        try {
            headerLayout.removeAllViews();
            headerScrollView.setSmoothScrollingEnabled(true);

            //게시판 카테고리
            for (CubeEnums.BoardCategory category : categories) {
                Button btn = new Button(new ContextThemeWrapper(this, R.style.BoardWriteTabButtonView), null, 0);

                btn.setText(BoardUtil.convertCategory(category));
                btn.setTag(category);
                btn.setOnClickListener(tabListener);

                if(category.equals(CubeEnums.FendevoCategory.None.name())) {
                    btn.setSelected(true);
                }

                // Width WRAP_CONTENT with weight 1 lets the tabs share any spare width of the
                // header row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1);

                headerLayout.addView(btn, params);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects exactly one tab by clearing every child first, then scrolls the header to it and
     * shows that category's hint in the text box.
     */
    void selectTab(int position) {
        View selectBtn = headerLayout.getChildAt(position);
        for (int i = 0; i < headerLayout.getChildCount(); i++) {
            headerLayout.getChildAt(i).setSelected(false);
        }
        selectBtn.setSelected(true);

        // The first tab scrolls fully left. Any other tab scrolls by its on-screen x minus 25 dp,
        // so it lands near the left edge. Example: a tab at x = 600 with 25 dp = 75 px scrolls by
        // 525.
        if (position == 0) {
            headerScrollView.fullScroll(View.FOCUS_LEFT);
        } else {
            int[] location = {0, 0};
            selectBtn.getLocationOnScreen(location);
            int convertDpToPixel = ConvertUtil.convertDpToPixel(25);
            headerScrollView.smoothScrollBy(location[0] - convertDpToPixel, 0);
        }

        contentEditText.setHint(BoardUtil.getPostHint(this, position));
    }

    /**
     * Returns the tag of the first selected tab, or null when no tab is selected.
     */
    CubeEnums.BoardCategory getSelectedCategory() {
        CubeEnums.BoardCategory type = null;
        for (int i = 0; i < headerLayout.getChildCount(); i++) {
            if (headerLayout.getChildAt(i).isSelected()) {
                type = ((CubeEnums.BoardCategory) headerLayout.getChildAt(i).getTag());
                break;
            }
        }

        return type;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the toolbar title works like back navigation: it closes directly only when
            // the text is empty and no image is shown, and asks for confirmation otherwise.
            case R.id.textViewToolbarTitle:
                hideKeyboard();
                if(StringUtil.isNullorEmpty(contentEditText.getText().toString())
                        && imageLayout.getVisibility() == View.GONE) {
                    super.onBackPressed();
                } else {
                    showDialogBeforeFinish();
                }
                break;

            case R.id.buttonToolbarDone:
                if(StringUtil.isNullorEmpty(contentEditText.getText().toString())) {
                    Toast.makeText(this, getString(R.string.enterContentMessage2), Toast.LENGTH_SHORT).show();
                } else {
                    // Three cases: with no image shown the post is sent with no image id. With an
                    // image shown but no local file yet, an error is shown. Otherwise the file is
                    // uploaded first.
                    if (imageLayout.getVisibility() == View.GONE) {
                        //이미지 첨부가 없는 경우에만 처리

                        showProgressBar();
                        submitPost(0);
                    } else if (imageFile == null) {
                        Toast.makeText(this, getString(R.string.errorFailUploadImage), Toast.LENGTH_SHORT).show();
                    } else {
                        //이미지 첨부
                        try {
                            showProgressBar();

                            // Uploads imageFile; the server answers with a list of image results.
                            // The first id is attached to the post, and an empty list submits
                            // without an image.
                            FendevoCubeApi2.getInstance().PostImage(BoardModifyActivity.this, imageFile, new JsonHttpResponseHandler() {

                                @Override
                                public void onSuccess(int statusCode, Headers headers, JSONArray jsonArray) {
                                    super.onSuccess(statusCode, headers, jsonArray);

                                    ImageResultListOutput imageResultListOutput = null;
                                    try {
                                        imageResultListOutput = ImageResultListOutput.FromJson(jsonArray);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    if(imageResultListOutput != null) {
                                        //이미지를 사용하여 글 전송
                                        if(imageResultListOutput.getImageResults().size() > 0) {
                                            submitPost(imageResultListOutput.getImageResults().get(0).getId());
                                        } else {
                                            submitPost(0);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Headers headers, String throwable) {
                                    super.onFailure(statusCode, headers, throwable);

                                    LOG.e("이미지 전송 실패... : " + statusCode);

                                    try {
                                        // On a failed upload the dialog is closed, so the user can
                                        // retry with the same imageFile.
                                        stopProgressBar();
                                        Toast.makeText(BoardModifyActivity.this, getString(R.string.errorFailUploadImage), Toast.LENGTH_SHORT).show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case R.id.boardWriteCamera:
                // A selected button means an image is already attached, which limits a post to one
                // image until the delete button clears it.
                if(!view.isSelected()) {
                    takePhoto();
                } else {
                    Toast.makeText(this, getString(R.string.board_post_image_warning_toast), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.boardWriteGallery:
                if(!view.isSelected()) {
                    openGallery();
                } else {
                    Toast.makeText(this, getString(R.string.board_post_image_warning_toast), Toast.LENGTH_SHORT).show();
                }
                break;

            // Clears the preview and the local file, then deselects both picker buttons so a new
            // image may be chosen.
            case R.id.boardWriteImageDelete:
                clearImage();
                cameraButton.setSelected(false);
                galleryButton.setSelected(false);
                break;
        }

    }

    /**
     * Chooses how to take a photo. With no camera it falls back to the gallery. Otherwise it uses
     * CameraTakeBuilder unless the preference from App_DisableOwlCamera is set, in which case it
     * opens the system camera.
     */
    private void takePhoto() {
        if(Camera.getNumberOfCameras() == 0) {
            //카메라가 없다면 바로 갤러리로 이어지게 한다.
            openGallery();

        }else if(!mSharedPref.App_DisableOwlCamera().get()) {

            try {
                CameraTakeBuilder.getInstance().setRequestCode(CommonValue.REQUEST_CAMERA)
                        .setUseOnlyCamera(true).build(this);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // The system camera writes into imageFile, so a target file is created only when
                // none exists. The same file is passed to the result handler in onActivityResult.
                if(imageFile == null)
                    imageFile = FileUtil.createImageFile(this, null);
                FendevoUtil.openCamera(this, CommonValue.REQUEST_NORMAL_CAMERA, imageFile);
            } catch (NoCameraFoundException | IOException e) {
                ToastUtil.show(this, e.getMessage());
            }
        }
    }

    private void openGallery() {
        FendevoUtil.openGallery(this, CommonValue.REQUEST_ALBUM);
    }

    /**
     * Hides the image area and releases the preview bitmap. A missing or non-bitmap drawable
     * throws here, which is caught, and the file is deleted regardless.
     */
    private void clearImage() {
        imageLayout.setVisibility(View.GONE);
        try {
            ((BitmapDrawable)imageView.getDrawable()).getBitmap().recycle();
            imageView.setImageBitmap(null);
        } catch(Exception e) {
            e.printStackTrace();
        }
        if(imageFile != null) {
            FileUtil.removeFile(imageFile);
            imageFile = null;
        }
    }

    /**
     * Hands every result to the shared image-result helper, passing imageFile so the system-camera
     * path can find the photo it wrote.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mActivityResultForImage != null) {
            mActivityResultForImage.onActivityResult(requestCode, resultCode, data, this, imageFile, mFendevoActivityResultListener);
        }
    }

    /**
     * Handles finished image picks. The builder camera and crop results are shown at once;
     * system-camera and gallery results go through the crop screen first. Each shown image marks
     * both picker buttons as selected.
     */
    public ActivityResultForImage.OnFendevoActivityResultListener mFendevoActivityResultListener = new ActivityResultForImage.OnFendevoActivityResultListener() {
        @Override
        public void onSuccessActivityResult(int requestCode, @NonNull String imagePath) {
            switch(requestCode) {
                case CommonValue.REQUEST_CAMERA:
                    try {
                        imageFile = new File(imagePath);
                        // Decodes the photo sampled against the screen width on both axes, which
                        // keeps the bitmap near display size.
                        imageView.setImageBitmap(BitmapSamplingUtil.getBitmap(imageFile, DeviceUtil.getResolutionWidth(BoardModifyActivity.this), DeviceUtil.getResolutionWidth(BoardModifyActivity.this)));

                        imageLayout.setVisibility(View.VISIBLE);

                        // Below API 21 the preview is also given explicit square layout params of
                        // screen width minus 32 dp.
                        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && imageView != null) {
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.width = DeviceUtil.getResolutionWidth(BoardModifyActivity.this) - ConvertUtil.convertDpToPixel(32);
                            layoutParams.height = DeviceUtil.getResolutionWidth(BoardModifyActivity.this) - ConvertUtil.convertDpToPixel(32);
                            imageView.invalidate();
                        }

                        cameraButton.setSelected(true);
                        galleryButton.setSelected(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case CommonValue.REQUEST_NORMAL_CAMERA:
                    try {
                        imageFile = new File(imagePath);
                        // imageFile points at the raw photo until the crop result replaces it
                        // under REQUEST_CROP.
                        requestCropImage(imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case CommonValue.REQUEST_ALBUM:
                    try {
                        imageFile = new File(imagePath);
                        requestCropImage(imagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case CommonValue.REQUEST_CROP:
                    try {
                        imageFile = new File(imagePath);
                        imageView.setImageBitmap(BitmapSamplingUtil.getBitmap(imageFile, DeviceUtil.getResolutionWidth(BoardModifyActivity.this), DeviceUtil.getResolutionWidth(BoardModifyActivity.this)));
                        imageLayout.setVisibility(View.VISIBLE);

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && imageView != null) {
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.width = DeviceUtil.getResolutionWidth(BoardModifyActivity.this) - ConvertUtil.convertDpToPixel(32);
                            layoutParams.height = DeviceUtil.getResolutionWidth(BoardModifyActivity.this) - ConvertUtil.convertDpToPixel(32);
                            imageView.invalidate();
                        }

                        cameraButton.setSelected(true);
                        galleryButton.setSelected(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onFailActivityResult(int requestCode) {
            switch(requestCode) {
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    ToastUtil.show(BoardModifyActivity.this, getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                    break;
                case CommonValue.REQUEST_ALBUM:
                    ToastUtil.show(BoardModifyActivity.this, getString(R.string.error_imagePick_cannotLoadImage));

                    break;
            }
        }

        @Override
        public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {
        }
    };

    /**
     * Opens the crop screen at once while the activity is resumed. Otherwise it posts the runnable
     * from BoardModifyCropImageRunnable.create on a new Handler after 300 ms.
     */
    public void requestCropImage(final String mImagePath) {
        if (isActivityResumed()) {
            FendevoUtil.openCrop(this, CommonValue.REQUEST_CROP, 1, mImagePath);
        } else {
            new Handler().postDelayed(BoardModifyCropImageRunnable.create(this, mImagePath), 300);
        }
    }

    /**
     * Opens the crop screen with the same arguments as the immediate branch of requestCropImage,
     * but without checking whether the activity is resumed.
     */
    public void cropImage(String mImagePath) {
        FendevoUtil.openCrop(this, CommonValue.REQUEST_CROP, 1, mImagePath);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if(contentEditText != null) {
            imm.hideSoftInputFromWindow(contentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stores the server's updated post under "board" and sets RESULT_OK only when one is given;
     * with null, the screen just closes.
     */
    private void finishWithResult(BoardPostResult post) {
        Intent intent = getIntent();
        if(post != null) {
            intent.putExtra("board", post);
            setResult(RESULT_OK, intent);
        }

        cleanAndFinish();
    }

    /**
     * Releases the preview bitmap, deletes imageFile and finishes. Any result already set through
     * setResult is kept.
     */
    public void cleanAndFinish() {
        try {
            ((BitmapDrawable) imageView.getDrawable()).getBitmap().recycle();
            imageView.setImageBitmap(null);
        } catch(Exception e) {
            e.printStackTrace();
        }

        if(imageFile != null) FileUtil.removeFile(imageFile);

        finish();
    }

    @Override
    public void onBackPressed() {
        if(StringUtil.isNullorEmpty(contentEditText.getText().toString()) && imageLayout.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            showDialogBeforeFinish();
        }
    }

    /**
     * Reuses an existing dialog or creates one. Because it cannot be cancelled, by back or by an
     * outside touch, only stopProgressBar closes it during an upload.
     */
    private void showProgressBar() {
        if(progressDialog == null) progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(null);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.titleUploading));
        // Setting both formats to null hides the number and percent text that the horizontal style
        // would otherwise show.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            progressDialog.setProgressNumberFormat(null);
            progressDialog.setProgressPercentFormat(null);
        }
        progressDialog.show();
    }

    /**
     * Always nulls the field, even when dismiss throws, so the next showProgressBar builds a new
     * dialog.
     */
    public void stopProgressBar() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch(Exception e) {
        } finally {
            progressDialog = null;
        }
    }


    /**
     * 이미지까지 성공하고 나서 글을 서버에 포스팅
     * @param imageId
     */
    private void submitPost(int imageId) {
        // Builds the edit request. The title is copied from the original post, and the text is
        // trimmed and passed through blocked-word replacement before it is sent.
        CubeBoardInput input = new CubeBoardInput();

        if(originalPost != null) {
            input.setTitle(originalPost.getTitle());
        }

        input.setText(ContentUtil.replaceBlockedWord(this, contentEditText.getText().toString().trim()));
        input.setCategory(getSelectedCategory());
        input.setDocType(CubeEnums.DocType.None);

        // Only a positive id attaches an image, so submitPost(0) sends the edit with no image ids
        // set.
        if(imageId > 0) {
            input.setImageIds(new int[] { imageId });
        }

        try {
            // Sends the edit to the original post's id. On success it parses the returned post,
            // hides the keyboard, closes the dialog and returns that post to the caller.
            FendevoCubeApi2.getInstance().PutBoardOnePost(BoardModifyActivity.this, originalPost.getId(),
                    input,
                    new JsonHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Headers headers, JSONObject jsonObject) {
                            super.onSuccess(statusCode, headers, jsonObject);
                            LOG.d("게시판 글 수정 전송 성공");

                            try {
                                BoardPostResult postResult = BoardPostResult.FromJson(jsonObject);

                                hideKeyboard();
                                stopProgressBar();

                                finishWithResult(postResult);
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Headers headers, String throwable) {
                            super.onFailure(statusCode, headers, throwable);
                            LOG.e("게시판 글 수정 전송 성공 statusCode : "+statusCode);

                            try {
                                // Shows a status-based message and closes the dialog; the entered
                                // text and image stay in place for another attempt.
                                ToastUtil.show(BoardModifyActivity.this, statusCode, CubeEnums.Stuff.BoardPost);
                                stopProgressBar();
                            } catch(Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms leaving with unsaved input. OK discards the image file and finishes without setting
     * a result; Cancel only closes the dialog.
     */
    public void showDialogBeforeFinish() {
        DialogUtil.showDefaultDialog(this,
                new DialogUtilInput.Builder()
                        .setMessage(getString(R.string.board_post_cancel_warning_toast))
                        .setPositiveButtonText(getString(R.string.ok))
                        .setNegativeButtonText(getString(R.string.cancel))
                        .setClickListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch(which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        cleanAndFinish();
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        if(dialog != null) {
                                            dialog.dismiss();
                                        }
                                        break;
                                }
                            }
                        }).build());
    }
}
