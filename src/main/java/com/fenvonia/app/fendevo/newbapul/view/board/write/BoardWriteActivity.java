/*
 * Screen for writing a board post: the user picks one of four category tabs, types text,
 * optionally attaches one photo from the camera or gallery, then submits. Tabs are Buttons built
 * by createTabs, each tagged with its category. Their selected state is the only record of the
 * chosen category, and getSelectedCategory reads it back at submit time. Image results arrive
 * through mFendevoActivityResultListener: the system-camera path and gallery picks pass through a
 * crop step first, while the in-app camera result is shown directly. Whether imageLayout is
 * visible is what the done, back and title handlers treat as "an image is attached". Submitting
 * uploads the image first when there is one, then posts the text with the returned image id, and
 * on success finishes with the post's category as the result.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.write;

import android.app.Activity;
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
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.camera.CameraTakeBuilder;

import java.io.File;
import java.io.IOException;

import net.fendevo.library.builder.DialogUtilInput;
import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoardWriteActivity extends FendevoActivity implements View.OnClickListener{

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private Button doneButton;

    //scrollview & header layout
    private HorizontalScrollView headerScrollView;
    private LinearLayout headerLayout;

    /**
     * One shared listener for every tab button; it finds the tapped tab's index through the
     * button's tag.
     */
    private View.OnClickListener tabListener = new BoardWriteTabListener();

    /**
     * Maps a tapped tab back to its index by comparing the view's tag with categories, then
     * selects it. The index matters because selectTab uses it both as the child position in
     * headerLayout and as the key for the post hint.
     */
    public class BoardWriteTabListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (categories == null)
                return;

            CubeEnums.BoardCategory category = (CubeEnums.BoardCategory) v.getTag();
            for (int i= 0 ; i < categories.length; i++){
                if(categories[i].equals(category)){
                    selectTab(i);
                }
            }
        }
    }

    /**
     * Tab order. createTabs adds one button per entry in this order, so an entry's array index
     * equals its child index in headerLayout and is the index passed to BoardUtil.getPostHint.
     */
    CubeEnums.BoardCategory[] categories = {CubeEnums.BoardCategory.고등,CubeEnums.BoardCategory.중등,CubeEnums.BoardCategory.초등,CubeEnums.BoardCategory.일반};

    //content
    private RelativeLayout imageLayout;
    private ImageView imageView;
    private ImageButton imageDeleteButton;
    private EditText contentEditText;
    private TextView cameraButton;
    private TextView galleryButton;

    /**
     * Created lazily by showProgressBar and set back to null by stopProgressBar, so each upload
     * gets a fresh dialog.
     */
    private ProgressDialog progressDialog;

    /**
     * The image attached to the post, or the camera's target file before a result arrives. Each
     * camera, gallery and crop result replaces it, it is uploaded on submit, and removeImage and
     * cleanAndFinish delete it.
     */
    private File imageFile;

    //extras
    private Bundle extras;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board_write);

        // initViews must run first, because afterViews dereferences every view it looks up.
        initViews();
        afterViews();
    }

    @Override
    protected void initViews(){
        toolbar = (Toolbar)findViewById(R.id.includeToolbar);
        toolbarTitle = (TextView)findViewById(R.id.textViewToolbarTitle);
        doneButton = (Button)findViewById(R.id.buttonToolbarDone);

        //scrollview & headerlayout
        headerScrollView = (HorizontalScrollView)findViewById(R.id.scrollViewBoardWriteHeader);
        headerLayout = (LinearLayout)findViewById(R.id.linearLayoutBoardWriteHeader);

        imageLayout = (RelativeLayout)findViewById(R.id.boardWriteImageLayout);
        imageView = (ImageView)findViewById(R.id.boardWriteImageView);
        imageDeleteButton = (ImageButton)findViewById(R.id.boardWriteImageDelete);
        contentEditText = (EditText)findViewById(R.id.boardWriteEditText);

        cameraButton = (TextView)findViewById(R.id.boardWriteCamera);
        galleryButton = (TextView)findViewById(R.id.boardWriteGallery);
    }

    @Override
    protected void afterViews() {

		if (extras == null && getIntent() != null) {
			extras = getIntent().getExtras();
		}

        toolbarTitle.setText(R.string.titleNewPost);
        doneButton.setVisibility(View.VISIBLE);

        createTabs();

        toolbarTitle.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        imageDeleteButton.setOnClickListener(this);

        // An empty Bundle is substituted when the launching intent carried no extras, so the
        // containsKey check below cannot hit null.
        if (extras == null) {
            extras = new Bundle();
        }
        // A caller can preselect a tab by passing a BoardCategory under "category". The first
        // matching index is selected, which also scrolls the header to it and sets its hint.
        if (extras.containsKey("category")) {
            CubeEnums.BoardCategory category = (CubeEnums.BoardCategory) extras.getSerializable("category");
            if (categories == null)
                return;

            for (int i = 0; i < categories.length; i++) {
                if (categories[i].equals(category)) {
                    selectTab(i);
                    break;
                }
            }
        }

        // A tracker failure is only logged and does not stop the screen from opening.
        try{
            mTracker.setScreen("게시글작성");
        } catch(Exception e) {
            LOG.e(e.getMessage());
        }
    }

    private void createTabs() {
        try {
            // Clearing first lets createTabs run again without duplicating buttons.
            headerLayout.removeAllViews();
            headerScrollView.setSmoothScrollingEnabled(true);

            for (CubeEnums.BoardCategory category : categories) {

                // Each button gets the themed tab style, its category as tag (read by the tab
                // listener and getSelectedCategory), and weight 1 so the tabs share spare width.
                Button text = new Button(new ContextThemeWrapper(this, R.style.BoardWriteTabButtonView), null, 0);
                text.setText(BoardUtil.convertCategory(category));
                text.setTag(category);
                text.setOnClickListener(tabListener);

                if (category.equals(CubeEnums.FendevoCategory.None.name())) {
                    text.setSelected(true);
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

                headerLayout.addView(text, params);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deselects every tab, then selects the one at index_select, scrolls it into view and swaps
     * the hint. index_select must be a valid child index: getChildAt returns null past the end,
     * and setSelected on it would throw.
     */
    void selectTab(int index_select){
        View selectedView = headerLayout.getChildAt(index_select);

        for(int i = 0 ; i < headerLayout.getChildCount(); i++){
            headerLayout.getChildAt(i).setSelected(false);
        }
        selectedView.setSelected(true);

        //0번 인덱스일경우 처음 위치로 스크롤하고, 그렇지 않을경우 선택된 뷰의 x 좌표를 구하여 스크롤
        if(index_select == 0){

            // The first tab is always reached by scrolling fully left, whatever the current
            // offset.
            headerScrollView.fullScroll(HorizontalScrollView.FOCUS_LEFT);

        } else {
            int x_cord[] = new int[]{0, 0};
            selectedView.getLocationOnScreen(x_cord);
            int pixel = ConvertUtil.convertDpToPixel((float) 25);
            // Scrolls by the tab's current on-screen x minus 25 dp, so the tab ends up about 25 dp
            // from the screen's left edge. For example, a tab at x=400 px, with 25 dp converting
            // to 50 px, scrolls by 350 px.
            headerScrollView.smoothScrollBy(x_cord[0] - (pixel), 0);
        }
        //hint 도 바뀌도록
        contentEditText.setHint(BoardUtil.getPostHint(this,index_select));
    }

    /**
     * Returns the tag of the first selected tab, or null when none is selected. submitPost passes
     * this value straight to setCategory.
     */
    CubeEnums.BoardCategory getSelectedCategory() {

        for(int i= 0 ; i < headerLayout.getChildCount() ; i++){
            if(headerLayout.getChildAt(i).isSelected()){
                return (CubeEnums.BoardCategory) headerLayout.getChildAt(i).getTag();
            }
        }
        return null;
    }

    /**
     * Reuses the current dialog or creates one, then resets every option on it, so a reused dialog
     * looks the same as a new one.
     */
    private void showProgressBar() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The dialog cannot be cancelled by back or by an outside touch, so it stays until
        // stopProgressBar runs from an upload or post callback.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(null);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.titleUploading));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Nulling both formats hides the count and percentage text of a horizontal dialog.
            // These setters exist only from Honeycomb.
            progressDialog.setProgressNumberFormat(null);
            progressDialog.setProgressPercentFormat(null);
        }
        progressDialog.show();
    }

    /**
     * Errors from dismiss are swallowed, and the field is always cleared in finally, so a later
     * showProgressBar builds a new dialog.
     */
    public void stopProgressBar() {
        try {
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            // ignored
        } finally {
            progressDialog = null;
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Tapping the title acts as back. The keyboard is hidden first, then the same rule as
            // onBackPressed applies: leave at once only when there is no text and no image.
            case R.id.textViewToolbarTitle: {
                hideKeyboard();

                //이미지가 있거나 글이 있을경우 확인 다이얼로그 표시
                if (StringUtil.isNullorEmpty(contentEditText.getText().toString()) &&
                        imageLayout.getVisibility() == RelativeLayout.GONE) {
                    super.onBackPressed();
                } else {
                    showDialogBeforeFinish();
                }
                break;
            }
            case R.id.buttonToolbarDone:
                // Text is required even when an image is attached, so an image alone cannot be
                // posted.
                if (StringUtil.isNullorEmpty(contentEditText.getText().toString())) {
                    Toast.makeText(this, getString(R.string.enterContentMessage2), Toast.LENGTH_SHORT).show();
                } else {
                    // 이미지가 없는 경우
					if (imageLayout.getVisibility() == RelativeLayout.GONE) {
						// A GONE imageLayout means no image is attached. An image id of 0 tells
						// submitPost to send no image ids.
						showProgressBar();
						submitPost(0);
						return;
					    }
                    // 이미지가 있다면
                    try {
                        showProgressBar();
                        // The image is uploaded first, and the post is sent only from the success
                        // callback. The progress dialog therefore stays up across both requests
                        // until submitPost's callbacks stop it.
                        FendevoCubeApi2.getInstance().PostImage(this, imageFile, new JsonHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Headers headers, JSONArray resp) {
                                super.onSuccess(statusCode, headers, resp);
                                LOG.d("이미지 전송 성공!");
                                ImageResultListOutput result = null;
                                try {
                                    result = ImageResultListOutput.FromJson(resp);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // An unparsable response ends with a toast. A parsed but empty
                                // list still posts, just without an image. Only the first returned
                                // id is used.
                                if (result != null) {
                                    if (result.getImageResults().size() > 0){
                                        submitPost(result.getImageResults().get(0).getId());
                                        return;
                                    }
                                    submitPost(0);
                                } else {
                                    stopProgressBar();
                                    Toast.makeText(BoardWriteActivity.this, getString(R.string.errorFailUploadImage), Toast.LENGTH_LONG).show();
                                }

                            }

                            @Override
                            public void onFailure(int statusCode, Headers headers, String res) {
                                super.onFailure(statusCode, headers, res);
                                LOG.e("이미지 전송 실패...");

                                try {
                                    stopProgressBar();
                                    Toast.makeText(BoardWriteActivity.this, getString(R.string.errorFailUploadImage), Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    } catch (Exception e) {
                        stopProgressBar();
                        e.printStackTrace();
                    }
                }

                break;

            case R.id.boardWriteCamera: {
                // Both image buttons are marked selected once an image is shown and cleared by the
                // delete button. While an image is attached, camera and gallery only show a
                // warning, which limits a post to one image.
                if (v.isSelected()) {
                    Toast.makeText(this, getString(R.string.board_post_image_warning_toast), Toast.LENGTH_SHORT).show();
                } else {
                    takePicture();
                }
            }

            break;
            case R.id.boardWriteGallery: {
                if (v.isSelected()) {
                    Toast.makeText(this, getString(R.string.board_post_image_warning_toast), Toast.LENGTH_SHORT).show();
                } else {
                    openGallery();
                }
            }
            break;
            case R.id.boardWriteImageDelete: {
                // 이미지 지우기.
                removeImage();

                // select 된 것들 false 처리.
                cameraButton.setSelected(false);
                galleryButton.setSelected(false);

            }
            break;
            default:
                break;
        }

    }

    private void takePicture() {

        // A device with no camera falls back to picking from the gallery.
        if (Camera.getNumberOfCameras() ==  0) {
            openGallery();
            return;
        }

        // The preference chooses between two flows. The system-camera flow creates its file up
        // front and returns REQUEST_NORMAL_CAMERA, which is then cropped. The CameraTakeBuilder
        // flow returns REQUEST_CAMERA and is shown without cropping.
        if (mSharedPref.App_DisableOwlCamera().get()) {
	    // 수동 카메라.
	    try {
		// An existing imageFile is reused, so the camera writes over the file from an earlier
		// attempt instead of creating another.
		if (imageFile == null) {
            imageFile = FileUtil.createImageFile(this, null);
		}
            FendevoUtil.openCamera(this, CommonValue.REQUEST_NORMAL_CAMERA, imageFile);
	    } catch (NoCameraFoundException e) {
		ToastUtil.show(this, e.getMessage());
	    } catch (IOException e) {
		ToastUtil.show(this, e.getMessage());
	    }

	} else {
	    try {
		// Errors in building the in-app camera are only printed; the user gets no toast on this
		// path.
		CameraTakeBuilder.getInstance().setRequestCode(CommonValue.REQUEST_CAMERA)
			    .setUseOnlyCamera(true).build(this);
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    private void openGallery() {
        FendevoUtil.openGallery(this, CommonValue.REQUEST_ALBUM);
    }


    /**
     * Hiding imageLayout marks the post as image-less for the done and back handlers. The bitmap
     * is recycled to free its memory at once; if the drawable is missing or not a BitmapDrawable,
     * the catch absorbs the failure. The file is deleted and imageFile nulled, so the next camera
     * attempt creates a new file.
     */
    private void removeImage() {
        imageLayout.setVisibility(RelativeLayout.GONE);
        try {
            BitmapDrawable draw = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = draw.getBitmap();
            bitmap.recycle();
            imageView.setImageBitmap(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imageFile != null) {
            FileUtil.removeFile(imageFile);
            imageFile = null;
        }

    }

    /**
     * Receives every decoded image result and dispatches on the request code. Results that still
     * need cropping go to requestCropImage; final results are displayed and mark the image as
     * attached.
     */
    public ActivityResultForImage.OnFendevoActivityResultListener mFendevoActivityResultListener = new ActivityResultForImage.OnFendevoActivityResultListener() {
        @Override
        public void onSuccessActivityResult(int requestCode, @NonNull String ImagePath) {
            switch (requestCode) {
                case CommonValue.REQUEST_CAMERA:
                    try {
                        imageFile = new File(ImagePath);
                        // The bitmap is decoded with the screen width passed as both size
                        // arguments, which bounds the memory for large photos.
                        imageView.setImageBitmap(BitmapSamplingUtil.getBitmap(imageFile, DeviceUtil.getResolutionWidth(BoardWriteActivity.this), DeviceUtil.getResolutionWidth(BoardWriteActivity.this)));
                        imageLayout.setVisibility(RelativeLayout.VISIBLE);

                        // Before Lollipop, the view is forced to a square of screen width minus 32
                        // dp. For example, a 1080 px screen where 32 dp is 64 px gives 1016 px by
                        // 1016 px.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (imageView != null) {
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                layoutParams.width = DeviceUtil.getResolutionWidth(BoardWriteActivity.this) - ConvertUtil.convertDpToPixel(32);
                                layoutParams.height = DeviceUtil.getResolutionWidth(BoardWriteActivity.this) - ConvertUtil.convertDpToPixel(32);
                                imageView.invalidate();
                            }
                        }

                        // Marking both buttons selected is what blocks a second image until delete
                        // is pressed.
                        cameraButton.setSelected(true);
                        galleryButton.setSelected(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
		// The system-camera photo is not shown directly. imageFile points at it until the crop
		// result replaces it.
		case CommonValue.REQUEST_NORMAL_CAMERA:
                    try {
			imageFile = new File(ImagePath);
                        requestCropImage(ImagePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
		    break;
                // The crop result is displayed the same way as a REQUEST_CAMERA result, and
                // imageFile now names the cropped file.
                case CommonValue.REQUEST_CROP:
                    try {
                        imageFile = new File(ImagePath);
                        imageView.setImageBitmap(BitmapSamplingUtil.getBitmap(imageFile, DeviceUtil.getResolutionWidth(BoardWriteActivity.this), DeviceUtil.getResolutionWidth(BoardWriteActivity.this)));
                        imageLayout.setVisibility(RelativeLayout.VISIBLE);

                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            if (imageView != null) {
                                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                layoutParams.width = DeviceUtil.getResolutionWidth(BoardWriteActivity.this) - ConvertUtil.convertDpToPixel(32);
                                layoutParams.height = DeviceUtil.getResolutionWidth(BoardWriteActivity.this) - ConvertUtil.convertDpToPixel(32);
                                imageView.invalidate();
                            }
                        }
                        cameraButton.setSelected(true);
                        galleryButton.setSelected(true);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // A gallery pick also goes through cropping. Any failure here is ignored without a
                // message.
                case CommonValue.REQUEST_ALBUM:
                    try {
                        imageFile = new File(ImagePath);
			requestCropImage(ImagePath);
                    } catch (Exception ignored) {
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailActivityResult(int requestCode) {
            // Only system-camera and gallery failures give the user a toast; failures for other
            // request codes are silent.
            switch (requestCode) {
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    ToastUtil.show(BoardWriteActivity.this, getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                    break;
                case CommonValue.REQUEST_ALBUM:
                    ToastUtil.show(BoardWriteActivity.this, getString(R.string.error_imagePick_cannotLoadImage));
                    break;
                default:
                    break;
            }
        }

        // Cancelling does nothing, so any image already attached stays in place.
        @Override
        public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityResultForImage != null) {
            // imageFile is passed along so that a camera result from request 1002 can be resolved
            // against the file the camera was told to write into. All image results come back
            // through mFendevoActivityResultListener.
            mActivityResultForImage.onActivityResult(requestCode, resultCode, data, this, imageFile, mFendevoActivityResultListener);
        }
    }

    /**
     * This runs from within onActivityResult, which Android calls before onResume, so the activity
     * may not count as resumed yet. In that case the crop launch is deferred by 300 ms through
     * cropImage, on a Handler bound to the calling thread's looper.
     */
    public void requestCropImage(final String filePath) {
        if (isActivityResumed()) {
            try {
                FendevoUtil.openCrop(this, CommonValue.REQUEST_CROP, 1, filePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // After the delay the crop screen is launched without checking the resumed state
            // again.
            new Handler().postDelayed(() -> cropImage(filePath), 300);
        }
    }

    /**
     * Launches the crop screen for filePath under REQUEST_CROP. It is the delayed branch of
     * requestCropImage.
     */
    public void cropImage(String filePath) {
        FendevoUtil.openCrop(this, CommonValue.REQUEST_CROP, 1, filePath);
    }

    /**
     * Uses the edit text's window token, because hiding the soft keyboard needs a window token.
     */
    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = null;
        if (contentEditText != null) {
            view = contentEditText;
        }
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    /**
     * RESULT_OK and the post's category are set on the launching intent only when a result was
     * parsed. With null, the result code stays at whatever was set before; Activity's default is
     * RESULT_CANCELED.
     */
    private void finishWithResult(BoardPostResult boardHello) {
        // Preparing Intent
        Intent intent = getIntent();
        //Condition for result
        if (boardHello != null) {
            intent.putExtra("board_category", boardHello.getCategory());
            setResult(RESULT_OK, intent);
        }
        //Finish Activity with result code if it is need.
        cleanAndFinish();
    }

    /**
     * Used both by a confirmed discard and by a successful post, so the local image file is
     * deleted in either case. The bitmap is recycled as in removeImage. imageFile is not nulled
     * because the activity is finishing.
     */
    public void cleanAndFinish() {
        try {
            BitmapDrawable draw = (BitmapDrawable) imageView.getDrawable();
            Bitmap bitmap = draw.getBitmap();
            bitmap.recycle();
            imageView.setImageBitmap(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imageFile != null) {
            FileUtil.removeFile(imageFile);
        }
        finish();
    }

    /**
     * Asks before discarding a draft. Confirming goes through cleanAndFinish; cancelling only
     * closes the dialog and keeps the draft.
     */
    public void showDialogBeforeFinish() {
        DialogUtilInput input = new DialogUtilInput.Builder()
                .setMessage(getString(R.string.board_post_cancel_warning_toast))
                .setPositiveButtonText(getString(R.string.ok))
                .setNegativeButtonText(getString(R.string.cancel))
                .setClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Confirming discards the local image file and exits without setting a
                            // result.
                            case DialogInterface.BUTTON_POSITIVE:
                                cleanAndFinish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                break;
                            default:
                                break;
                        }

                    }
                })
                .build();
        DialogUtil.showDefaultDialog(this, input);
    }

    /**
     * Leaves at once only when nothing would be lost: the text is empty and imageLayout is GONE.
     * Otherwise it asks for confirmation before discarding.
     */
    @Override
    public void onBackPressed() {
        if (StringUtil.isNullorEmpty(contentEditText.getText().toString()) &&
                imageLayout.getVisibility() == RelativeLayout.GONE) {
            super.onBackPressed();
        } else {
            showDialogBeforeFinish();
        }
    }

    /**
     * Builds and sends the post. The progress dialog must already be showing, since every path out
     * of the request stops it.
     */
    private void submitPost(int imageId) {
        CubeBoardInput boardText = new CubeBoardInput();
        // The text is trimmed, and blocked words are replaced by ContentUtil, before it is sent.
        boardText.setText(ContentUtil.replaceBlockedWord(this, contentEditText.getText().toString().trim()));
        boardText.setCategory(getSelectedCategory());

        // docType은 None 처리
        boardText.setDocType(CubeEnums.DocType.None);

        // Image ids are attached only for a positive id, so 0 from the done handler means a
        // text-only post.
        if (imageId > 0) {
            boardText.setImageIds(new int[]{imageId});
        }
        try {
            FendevoCubeApi2.getInstance().PostBoardpost(this, boardText, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    LOG.d("게시판 글 전송 성공!");

                    try {
                        // If parsing throws, the dialog is stopped but the activity stays open,
                        // keeping the text so the user can try again.
                        BoardPostResult boardPostResult = BoardPostResult.FromJson(response);

                        hideKeyboard();
                        stopProgressBar();

                        finishWithResult(boardPostResult);

                    } catch (Exception e) {
                        stopProgressBar();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String res) {
                    super.onFailure(statusCode, headers, res);
                    LOG.e("게시판 글 전송 실패 status code : " + statusCode);

                    try {
                        stopProgressBar();
                        // ToastUtil picks the message from the status code together with the
                        // BoardPost kind.
                        ToastUtil.show(BoardWriteActivity.this, statusCode, CubeEnums.Stuff.BoardPost);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            stopProgressBar();
            e.printStackTrace();
        }
    }

    /**
     * Every exit through finish(), including cleanAndFinish, plays the close animation after the
     * activity is marked finishing. Errors from the animation are only printed.
     */
    @Override
    public void finish() {
        super.finish();

        try {
            ActivityUtil.closeAnimation(this);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
