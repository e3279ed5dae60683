/*
 * Runs a finger-drawing screen made of pages, each a white RelativeLayout that wraps a DrawView
 * and can also hold one downloaded image (a FingerImageView) beneath the strokes. onViewCreated
 * wires the buttons and the width SeekBar. onActivityCreated builds page 0, restores pen colour
 * and width from shared preferences, and reads the launching Intent to either download an image or
 * start in pen mode. Button clicks switch between pen, eraser and image editing, and page moves
 * slide layouts with animations whose listeners shift currentPageIndex and tell the host which
 * move buttons to enable. saveImageFile writes each page's drawing cache as a JPEG, and
 * getFileNames then returns the paths.
 */
package com.fenvonia.app.fendevo.newbapul.view.pen;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.CommonApiServiceClient;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;
import com.fenvonia.app.fendevo.view.question.CheckboxRadioButton;
import com.fenvonia.app.fendevo.view.question.ColorPickerView;
import com.fenvonia.app.fendevo.view.question.DrawView;
import com.fenvonia.app.fendevo.view.question.FingerImageView;
import com.fenvonia.app.fendevo.view.question.PenWidthView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as click listener for every tool button, as touch listener for every page layout and as
 * colour listener for the picker, so all tool state changes pass through this instance.
 */
public class FingerPenFragment extends FendevoFragment implements View.OnClickListener, View.OnTouchListener, ColorPickerView.OnColorChangedListener {
    public FingerPenFragment() {

    }

    /**
     * Parent of every page layout; pageAdd and isPageAdded treat its child count as the number of
     * pages created so far.
     */
    private RelativeLayout drawViewContainer;
    /**
     * Its background shows the colour last chosen in the picker; the pen button compares penColor
     * against it to decide whether to check it.
     */
    private CheckboxRadioButton pickerColorButton;

    private PenWidthView penWidthView;

    private SeekBar penWidthSeekBar;

    private LinearLayout colorPickerLayout;

    private ColorPickerView colorPickerView;

    private LinearLayout buttonContainer;

    private Button editButton;

    private Button penButton;

    private Button eraserButton;

    private Button rotationButton;

    private Button imageRemoveButton;

    private Button undoButton;

    private Button redoButton;

    private CheckboxRadioButton firstSwatchButton;

    private CheckboxRadioButton secondSwatchButton;

    private CheckboxRadioButton thirdSwatchButton;


    /**
     * Created in onViewCreated, so downloadImage can only run after that point, which holds for
     * both the Intent path and setImageItem once the view exists.
     */
    private CommonApiServiceClient apiClient;
    /**
     * Set only when the host activity implements OnMoveButtonEnableListener; page moves and
     * pageAdd tell it whether previous and next page buttons should be enabled.
     */
    private OnMoveButtonEnableListener moveButtonListener;

    /**
     * Built on the first download and reused; each download only hides it, and onDestroyView
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Index shared by drawViews and pageLayouts, which are always appended together so the same
     * index names a page's DrawView and its wrapping layout.
     */
    private int currentPageIndex;

    /**
     * Holds the most recently created page, not necessarily the one on screen.
     */
    private RelativeLayout pageLayout;

    /**
     * Shared by all pages: fills the container with 8dp side margins and a 10dp bottom margin.
     */
    private RelativeLayout.LayoutParams pageLayoutParams;

    /**
     * Most recent image view added; commitPenWidth and saveImageFile switch its manipulation mode
     * off before pen actions and before saving.
     */
    private FingerImageView fingerImageView;
    private Bitmap downloadedBitmap;
    /**
     * When empty at the end of onActivityCreated, the edit button is disabled.
     */
    private String imageUrl;

    protected final String TAG = "FingerPenFragment";


    //여러장의 페이지를 위함
    private String[] fileNames;
    private ArrayList<DrawView> drawViews = new ArrayList<>(3);
    private ArrayList<RelativeLayout> pageLayouts = new ArrayList<>(3); // DrawView를 감쌈 화면 이동에 필요

    /**
     * Page limit, lowered in onActivityCreated by the Intent's imageCount, e.g. imageCount 2
     * leaves room for one page.
     */
    private int maxPageCount = 3;

    /**
     * Set by the eraser button and cleared by the pen button; updateButtonStates uses it to
     * reapply the right paint after touches and page moves.
     */
    private boolean eraserEnabled;
    /**
     * True after the SeekBar moves until the width is written to preferences by commitPenWidth,
     * onTouch, isPalletVisible or the pen button.
     */
    private boolean penWidthDirty;

    private int penColor;
    /**
     * Kept at least 1 everywhere it is read, because a stored 0 is replaced by 1 before use.
     */
    private int penWidth = 1;


    /**
     * Drives the pen button's cycle: a first tap activates the pen, a second tap while active
     * opens the colour picker and disables drawing.
     */
    private boolean penActive = false;
    /**
     * Limits the colour picker tip to once per fragment instance, on top of the preference counter
     * limit of two.
     */
    private boolean colorTipShown = false;

    public static FingerPenFragment newInstance() {
        return new FingerPenFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only looks up views here; listeners and pages are set up later in onViewCreated and
        // onActivityCreated.
        View rootView = inflater.inflate(R.layout.fragment_reply_pen, container, false);


        drawViewContainer = rootView.findViewById(R.id.relativeLayoutDrawView);
        pickerColorButton = rootView.findViewById(R.id.radioButtonPickerColor);
        penWidthView = rootView.findViewById(R.id.penWidthView);
        penWidthSeekBar = rootView.findViewById(R.id.seekBarPenWidth);
        colorPickerLayout = rootView.findViewById(R.id.linearLayoutColorPicker);
        colorPickerView = rootView.findViewById(R.id.colorPickerView);
        buttonContainer = rootView.findViewById(R.id.linearLayoutButtonContainer);
        editButton = rootView.findViewById(R.id.buttonEdit);
        penButton = rootView.findViewById(R.id.buttonPen);
        eraserButton = rootView.findViewById(R.id.buttonEraser);
        rotationButton = rootView.findViewById(R.id.buttonRotation);
        imageRemoveButton = rootView.findViewById(R.id.buttonImageRemove);
        undoButton = rootView.findViewById(R.id.buttonUndo);
        redoButton = rootView.findViewById(R.id.buttonRedo);
        firstSwatchButton = rootView.findViewById(R.id.radioButtonFirstSwatchColor);
        secondSwatchButton = rootView.findViewById(R.id.radioButtonSecondSwatchColor);
        thirdSwatchButton = rootView.findViewById(R.id.radioButtonThirdSwatchColor);


        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Client for the v1 server, used only to fetch the image file by URL.
        this.apiClient = ApiServiceGenerator.createService(CommonApiServiceClient.class, CubeEnums.Server.v1);

        //View params
        if (FendevoFragmentActivity.isTablet(getContext())) {
            // On tablets the tool button bar is limited to half the screen width.
            setButtonContainerWidth(DeviceUtil.getResolutionWidth(getContext()) / 2);
        }


        penButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        rotationButton.setOnClickListener(this);
        imageRemoveButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        firstSwatchButton.setOnClickListener(this);
        secondSwatchButton.setOnClickListener(this);
        thirdSwatchButton.setOnClickListener(this);
        pickerColorButton.setOnClickListener(this);

        penWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Clamps progress 0 to 1 so neither the preview nor the pen gets zero width, e.g.
                // dragging fully left yields width 1.
                progress = Math.max(1, progress);
                penWidthView.setPaintStrokeWidth(progress);

                penWidth = progress;

                if (penWidth == 0) {
                    penWidth = penWidth + 1;
                }

                // The new width is held in memory only; it reaches preferences later, which avoids
                // a write on every SeekBar step.
                penWidthDirty = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Without this interface the fragment never reports page button states to its host.
        if(getActivity() instanceof OnMoveButtonEnableListener) {
            this.moveButtonListener = (OnMoveButtonEnableListener) this.getActivity();
        }



        // LayoutParameter for PageLayout
        pageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        pageLayoutParams.setMargins(ConvertUtil.convertDpToPixel(8), 0, ConvertUtil.convertDpToPixel(8), ConvertUtil.convertDpToPixel(10));

        // DrawView 1개로 시작함
        DrawView drawView = new DrawView(getContext());
        drawViews.add(drawView);
        // All pages report through the same listener, which sets the undo and redo buttons.
        drawView.setDrawViewCallbackListener(strokeCountListener);   //undo,redo 버튼 enable, disable용

        // DrawView를 관리하기 위해 layout으로 감쌈
        pageLayout = new RelativeLayout(getContext());
        pageLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
        // Drawing cache must be enabled so saveImageFile can read each page's pixels through
        // getDrawingCache.
        pageLayout.setDrawingCacheEnabled(true);
        pageLayout.buildDrawingCache();
        // Any touch reaching the page runs onTouch, which closes an open colour picker and
        // re-enables drawing.
        pageLayout.setOnTouchListener(this);
        pageLayout.addView(drawView, 0);
        pageLayouts.add(pageLayout);
        drawViewContainer.addView(pageLayout, 0, pageLayoutParams);

        colorPickerView.setOnColorChangedListener(this);
        // Restores the colour last picked in the picker, which is also shown on the picker button
        // below.
        penColor = mSharedPref.App_FingerPenColor().get();

        colorPickerView.setColor(penColor); // mSharedPref에 저장된 색으로 colorPicker 설정

        firstSwatchButton.setBackgroundColor(Color.parseColor("#ff4958")); // 빨간 계열
        secondSwatchButton.setBackgroundColor(Color.parseColor("#4cb053")); // 녹색 계열
        thirdSwatchButton.setBackgroundColor(Color.parseColor("#3671d9")); // 파란 계열

        pickerColorButton.setBackgroundColor(penColor); // mSharedPref에 저장된 색으로 버튼 배경 설정

        penWidth = mSharedPref.App_FingerPenWidth().get();
        // A stored width of 0, e.g. when nothing was saved yet, becomes 1.
        if (penWidth == 0) {
            penWidth = 1;
        }

        // Applies the restored colour and width to every DrawView, only page 0 at this point.
        setDrawViewPenColor(penColor);

        // When this differs from the bar's current progress the SeekBar calls onProgressChanged,
        // which also updates the width preview.
        penWidthSeekBar.setProgress(penWidth);





        //액티비티의 인텐트로부터 전달받은 값
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            try {
                if (intent.hasExtra("imageCount")) {
                    int imageCount = intent.getIntExtra("imageCount", 0);
                    // Images already attached elsewhere reduce how many pages may be added.
                    maxPageCount -= imageCount;
                }

                if (intent.hasExtra("imageUrl")) {
                    ArrayList<String> imageUrlList = intent.getStringArrayListExtra("imageUrl");
                    int itemNumber = intent.getIntExtra("itemNumber", 0);
                    // Drawing stays off while the downloaded image is placed, and the edit button
                    // starts selected.
                    getCurrentDrawView().setEnabled(false);
                    // itemNumber picks one URL from the list; a missing list or an out-of-range
                    // index throws and lands in the catch below, which shows the loading error
                    // toast.
                    imageUrl = imageUrlList.get(itemNumber);
                    downloadImage();
                    editButton.setSelected(true);

                } else {
                    // No image: start in pen mode and hide the rotate and remove buttons that only
                    // apply to an image.
                    getCurrentDrawView().setEnabled(true);
                    penButton.setSelected(true);
                    rotationButton.setVisibility(View.GONE);
                    imageRemoveButton.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                Toast.makeText(getContext(), getString(R.string.errorQuestionImageLoadingTryLater), Toast.LENGTH_SHORT).show();
            }

        }

        if (Text.isEmpty(imageUrl)) {
            editButton.setEnabled(false);
        }

        // Called last, after all pages, colours and the Intent have been handled.
        super.onActivityCreated(savedInstanceState);
    }

    //this method deals with screen orientations(rotation)
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Tablets halve the screen width in portrait and the screen height otherwise to size the
        // button bar.
        if (FendevoFragmentActivity.isTablet(this.getContext())) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setButtonContainerWidth(DeviceUtil.getResolutionWidth(getContext()) / 2);
            } else {
                setButtonContainerWidth(DeviceUtil.getResolutionHeight(getContext()) / 2);
            }
        }
    }

    private void setButtonContainerWidth(int width) {
        // Casts to RelativeLayout.LayoutParams, so the button bar must sit inside a
        // RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonContainer.getLayoutParams();
        params.width = width;
        buttonContainer.setLayoutParams(params);
    }

    @Override
    public void onDestroyView() {
        // Downloads only hide the dialog, so it is dismissed here when the view goes away.
        if (this.progressDialog != null)
            this.progressDialog.dismiss();

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
    }


    // DrawView와 이를 감싸는 Layout을 새 페이지로 만들어 추가하고 이전 페이지는 숨김
    public void addDrawView() {
        currentPageIndex++;
        DrawView drawView = new DrawView(getContext());
        drawViews.add(drawView);
        drawView.setDrawViewCallbackListener(strokeCountListener); //undo, redo 버튼 enable, disable 연결

        pageLayout = new RelativeLayout(getContext());
        pageLayout.setBackgroundColor(getResources().getColor(android.R.color.white));
        pageLayout.setDrawingCacheEnabled(true);
        pageLayout.buildDrawingCache();
        pageLayout.setOnTouchListener(this);
        pageLayout.addView(drawView, 0);
        pageLayouts.add(pageLayout);

        // Hides the page that was current before the index moved; always true here because the
        // index was just incremented.
        if (currentPageIndex != 0) {
            RelativeLayout previousPage = pageLayouts.get(currentPageIndex - 1);
            previousPage.setVisibility(View.GONE);
        }
        // Inserted at index 0 of the container, so it is drawn below existing pages, which are
        // hidden or invisible by then.
        drawViewContainer.addView(pageLayout, 0, pageLayoutParams);

        // Resets tool buttons to pen or eraser for the new page and hides the image controls.
        updateButtonStates();

    }

    /**
     * Starts an asynchronous download of imageUrl; the image is added to whichever page is current
     * when the response arrives.
     */
    private void downloadImage() throws FileNotFoundException {
        if (Text.isEmpty(imageUrl)) {
            // An empty URL is reported as FileNotFoundException, which callers catch to show a
            // loading error.
            throw new FileNotFoundException();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.dialogDownloading));
            progressDialog.setIndeterminate(false);
            progressDialog.setMax(100);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
        }

        progressDialog.show();

        Call<ResponseBody> call = this.apiClient.downloadFile(imageUrl);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A successful response is saved to a temporary jpg file, decoded through
                // BitmapSamplingUtil and placed on the current page.
                if (response.isSuccessful()) {
                    // isAdded guards every callback so no context or resource is touched after the
                    // fragment is detached.
                    if (isAdded()) {
                        try {
                            File temp = FileUtil.writeResponseBodyToDisk(getContext(), response.body(), "jpg");
                            downloadedBitmap = BitmapSamplingUtil.getBitmap(temp);
                            addImageView(downloadedBitmap);
                        } catch (Exception e) {
                            Toast.makeText(getContext(), getResources().getString(R.string.errorQuestionImageLoadingTryLater), Toast.LENGTH_SHORT).show();
                        }

                        progressDialog.hide();
                    }
                } else {
                    if (isAdded()) {
                        // Non-2xx responses show a toast chosen from the HTTP status code.
                        ToastUtil.show(getContext(), response.code());
                        progressDialog.hide();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (isAdded()) {
                    // Network failures are mapped to a status code through HttpStatusCode before
                    // showing the toast.
                    ToastUtil.show(getContext(), HttpStatusCode.getStatusCode(t));
                    progressDialog.hide();
                }
            }
        });
    }

    /**
     * A null bitmap adds nothing and shows no message.
     */
    private void addImageView(Bitmap bitmap) {
        if (bitmap != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            fingerImageView = new FingerImageView(getContext());
            fingerImageView.setLayoutParams(params);
            // Added at child index 0 so the image sits below the DrawView and strokes are drawn
            // over it.
            pageLayouts.get(currentPageIndex).addView(fingerImageView, 0);

            // If imageSet reports failure only a toast is shown; the view stays on the page.
            if (!fingerImageView.imageSet(bitmap)) {
                Toast.makeText(getContext(), getString(R.string.errorImageLoad), Toast.LENGTH_SHORT).show();
            }

            // Manipulation mode lets the user move the image right after it appears.
            fingerImageView.setManipulationMode(true);
        }
    }

    /**
     * Allows one image per page: if the current page already holds a FingerImageView the call only
     * shows a toast.
     */
    public void setImageItem(String imageURL) {
        for (int i = 0; i < pageLayouts.get(currentPageIndex).getChildCount(); i++) {
            View childView = pageLayouts.get(currentPageIndex).getChildAt(i);
            if (childView instanceof FingerImageView) {
                Toast.makeText(getContext(), getString(R.string.finger_toast_image_added), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        try {
            // Same steps as the Intent path in onActivityCreated, but rotate and remove are shown
            // since an image is being added.
            getCurrentDrawView().setEnabled(false);
            this.imageUrl = imageURL;
            downloadImage();
            editButton.setSelected(true);
            penButton.setSelected(false);
            eraserButton.setSelected(false);
            rotationButton.setVisibility(View.VISIBLE);
            imageRemoveButton.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.errorQuestionImageLoadingTryLater), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // A visible colour picker is closed by any page touch, which also applies penColor to all
        // pages, since picker changes only update penColor.
        if (colorPickerLayout.isShown()) {
            colorPickerLayout.setVisibility(View.INVISIBLE);
            getCurrentDrawView().setEnabled(true);
            setDrawViewPenColor(penColor);

            // Cleared so the next pen tap activates the pen instead of reopening the picker.
            penActive = false;

            if(penWidthDirty) {
                penWidthDirty = false;
                if (penWidth == 0) {
                    penWidth = penWidth + 1;
                }

                // The width is persisted only here or in the other commit points, never from the
                // SeekBar itself.
                mSharedPref.App_FingerPenWidth().put(penWidth);
            }
        } else {
            getCurrentDrawView().setEnabled(true);
        }

        // Reapplies pen or eraser paint and hides image controls on every page touch.
        updateButtonStates();

        // Returns false so the touch is not consumed here.
        return false;
    }

    /**
     * Restores the selection from eraserEnabled: pen mode sets colour and width on all pages,
     * eraser mode sets eraser paint only on the current page.
     */
    private void updateButtonStates() {
        if (!eraserEnabled) {
            penButton.setSelected(true);
            eraserButton.setSelected(false);
            editButton.setSelected(false);

            setDrawViewPenColor(penColor);
        } else {
            penButton.setSelected(false);
            eraserButton.setSelected(true);
            editButton.setSelected(false);

            getCurrentDrawView().setEraserPaint();
        }
        rotationButton.setVisibility(View.GONE);
        imageRemoveButton.setVisibility(View.GONE);
    }

    // DrawView의 현재 상태 변경 콜백 함수
    private DrawView.DrawViewCallbackListener strokeCountListener = new DrawView.DrawViewCallbackListener() {
        @Override
        public void changed(DrawView.StrokeCount count) {
            undoButton.setEnabled(count.canUndo);
            redoButton.setEnabled(count.canRedo);
        }
    };

    /*SeekBar 이동할 때 즉시 저장하지 않고 바뀐 pen width를 나중에 저장한다.
    * */
    private void commitPenWidth() {
        if(fingerImageView != null) {
            fingerImageView.setManipulationMode(false);
        }
        if(penWidthDirty) {
            penWidthDirty = false;
            mSharedPref.App_FingerPenWidth().put(penWidth);
        }
    }

    /**
     * Does nothing on page 0; otherwise slides the current page out to the right and lets
     * previousAnimationListener bring in the earlier page.
     */
    public void previousDrawView() {
        if (currentPageIndex != 0) {
            clearPageAnimations();
            Animation animNextDrawViewOut = AnimationUtils.loadAnimation(getContext(), R.anim.exit_slide_right);
            animNextDrawViewOut.setAnimationListener(previousAnimationListener);
            pageLayouts.get(currentPageIndex).startAnimation(animNextDrawViewOut);
        }
    }

    /**
     * Does nothing on the last page, e.g. with 3 pages and index 2.
     */
    public void nextDrawView() {
        if (pageLayouts.size() != (currentPageIndex + 1)) {
            clearPageAnimations();
            Animation animNextDrawViewOut = AnimationUtils.loadAnimation(getContext(), R.anim.exit_slide_left);
            animNextDrawViewOut.setAnimationListener(nextAnimationListener);
           pageLayouts.get(currentPageIndex).startAnimation(animNextDrawViewOut);
        }
    }

    /**
     * Stops any running page slide before a new action or move starts.
     */
    void clearPageAnimations() {
        commitPenWidth();
        for (RelativeLayout l : pageLayouts) {
            if (l.getAnimation() != null)
                l.clearAnimation();
        }
    }

    private Animation.AnimationListener previousAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            // Pre-decrements currentPageIndex, so from here getCurrentDrawView already refers to
            // the incoming page while the old page is still sliding out.
            RelativeLayout beforePageLayout = pageLayouts.get(--currentPageIndex);
            beforePageLayout.setVisibility(View.VISIBLE);
            Animation animBeforeDrawViewIn = AnimationUtils.loadAnimation(getContext(), R.anim.enter_slide_left);
            RelativeLayout currentPageLayout = pageLayouts.get(currentPageIndex);
            currentPageLayout.startAnimation(animBeforeDrawViewIn);

            // Page 0 has no earlier page, so the previous button is turned off; next is always
            // possible after moving back.
            if (currentPageIndex == 0)
                moveButtonListener.onPreviousEnable(false);

            moveButtonListener.onNextEnable(true);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The page that slid out sits one index above the new current page; it is made
            // invisible only after its exit animation ends.
            int currentHolded = currentPageIndex + 1;
            RelativeLayout afterPageLayout = pageLayouts.get(currentHolded);
            afterPageLayout.setVisibility(View.INVISIBLE);
            updateButtonStates();
            // Undo and redo are refreshed from the new page because the shared stroke listener
            // last reflected the page just left.
            undoButton.setEnabled(getCurrentDrawView().canUndo());
            redoButton.setEnabled(getCurrentDrawView().canRedo());

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    private Animation.AnimationListener nextAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
            // Pre-increments currentPageIndex before starting the incoming page's enter animation.
            RelativeLayout nextPageLayout = pageLayouts.get(++currentPageIndex);
            nextPageLayout.setVisibility(View.VISIBLE);
            Animation animNextDrawViewIn = AnimationUtils.loadAnimation(getContext(), R.anim.enter_slide_right);
            RelativeLayout currentDrawView = pageLayouts.get(currentPageIndex);
            currentDrawView.startAnimation(animNextDrawViewIn);

            // Reaching the last page disables next, e.g. index 2 of 3 pages; previous is always
            // possible after moving forward.
            if(currentPageIndex == (pageLayouts.size() - 1))
                moveButtonListener.onNextEnable(false);

            moveButtonListener.onPreviousEnable(true);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The page that slid out sits one index below the new current page.
            int beforeHolded = currentPageIndex - 1;
            RelativeLayout beforePageLayout = pageLayouts.get(beforeHolded);
            beforePageLayout.setVisibility(View.INVISIBLE);
            updateButtonStates();

            undoButton.setEnabled(getCurrentDrawView().canUndo());
            redoButton.setEnabled(getCurrentDrawView().canRedo());
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Writes every page, not only the current one, to its own file named by its page index; hides
     * the colour picker first.
     */
    public void saveImageFile() {

        if(fingerImageView != null) {
            fingerImageView.setManipulationMode(false);
        }

        colorPickerLayout.setVisibility(View.INVISIBLE);
        fileNames = new String[drawViews.size()];

        // cache에 있는 view 출력함
        FileOutputStream streamOut = null;
        try {
            for (int i = 0; i < drawViews.size(); i++) {
                File file = FileUtil.createImageFile(getContext(), String.valueOf(i), "jpg");
                fileNames[i] = file.toString();

                streamOut = new FileOutputStream(fileNames[i]);
                // Reads the page's drawing cache, enabled when the page was created, as the page
                // image.
                Bitmap bitmap = pageLayouts.get(i).getDrawingCache();
                // Scales so the longer side is at most 1024 pixels before compressing at JPEG
                // quality 95.
                Bitmap residentBitmap = calculateInSampleSize(bitmap, 1024);
                residentBitmap.compress(Bitmap.CompressFormat.JPEG, 95, streamOut);
                streamOut.flush();
                streamOut.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure on any page discards all names, so getFileNames returns null instead of
            // a partial list.
            fileNames = null;
            Toast.makeText(getContext(), getString(R.string.toastCameraSaveError), Toast.LENGTH_SHORT).show();
        } finally {
            // Closes the stream of the page being written when an exception interrupted the loop.
            if (streamOut != null) {
                try {
                    streamOut.close();
                } catch (IOException e) {
                    Toast.makeText(getContext(), getString(R.string.toastCameraSaveError), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Scales the longer side to reqWidth with the aspect ratio kept, e.g. 2048x1536 with 1024
     * gives ratio 0.5 and 1024x768; a portrait 1080x1920 gives 576x1024; images already within the
     * limit keep their size.
     */
    public Bitmap calculateInSampleSize(Bitmap bitmap, int reqWidth) {
        int orgHeight = bitmap.getHeight();
        int orgWidth = bitmap.getWidth();

        int newHeight, newWidth;

        // Square images take the second branch, which uses the height and gives the same result.
        if (orgWidth > orgHeight) {
            if (reqWidth < orgWidth) {
                float ratio = (float) reqWidth / orgWidth;
                newWidth = reqWidth;
                newHeight = (int) (ratio * orgHeight);
            } else {
                newWidth = orgWidth;
                newHeight = orgHeight;
            }

        } else {
            if (reqWidth < orgHeight) {

                float ratio = (float) reqWidth / orgHeight;
                newHeight = reqWidth;
                newWidth = (int) (ratio * orgWidth);
            } else {
                newWidth = orgWidth;
                newHeight = orgHeight;
            }
        }
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

    }

    @Override
    public void onColorChanged(int newColor) {
        pickerColorButton.setBackgroundColor(newColor);
        penColor = newColor;
        mSharedPref.App_FingerPenColor().put(newColor);
    }


    /**
     * Applies the colour with the current width to every page, so pages never differ in pen
     * settings.
     */
    public void setDrawViewPenColor(int color) {
        if (penWidth == 0) {
            penWidth = penWidth + 1;
        }

        for (DrawView view : drawViews) {
            view.setPenPaint(color, penWidth);
        }
    }

    /**
     * Relies on currentPageIndex staying within drawViews, which the page move and add paths keep.
     */
    protected DrawView getCurrentDrawView() {
        return drawViews.get(currentPageIndex);
    }
    // 펜이 작동했는지 확인
    public boolean isPenProcess() {
        boolean result = false;
        for (DrawView view : drawViews) {
            if (view.canUndo()) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Closes an open colour picker, applies penColor and stores a pending width, returning true
     * only when the picker was open.
     */
    public boolean isPalletVisible() {

        boolean isVisible = false;

        if (colorPickerLayout.isShown()) {
            colorPickerLayout.setVisibility(View.INVISIBLE);
            getCurrentDrawView().setEnabled(true);
            setDrawViewPenColor(penColor);
            isVisible = true;

            if(penWidthDirty) {
                penWidthDirty = false;
                mSharedPref.App_FingerPenWidth().put(penWidth);
            }
        }

        return isVisible;
    }

    /**
     * Null until saveImageFile succeeds.
     */
    public String[] getFileNames() {
        return fileNames;
    }

    /**
     * Adds a page only while fewer than maxPageCount exist, then animates from the old current
     * page to the new last page.
     */
    public void pageAdd() {
        int viewContainerCount = drawViewContainer.getChildCount();

        if (viewContainerCount < maxPageCount) {
            addDrawView();
            Animation animNextDrawViewOut = AnimationUtils.loadAnimation(getContext(), R.anim.exit_slide_left);
            // addDrawView moved the index forward, so one below it is the page the user was on.
            RelativeLayout beforePage = pageLayouts.get(currentPageIndex - 1);
            beforePage.startAnimation(animNextDrawViewOut);

            // True when the user was not on the last page, e.g. with pages 0 and 1 and index 0,
            // addDrawView gives index 1 while the new page is 2, so the index moves once more to
            // 2.
            if (currentPageIndex != pageLayouts.size() - 1) {
                Animation animBeforeDrawViewIn = AnimationUtils.loadAnimation(getContext(), R.anim.enter_slide_right);
                RelativeLayout currentPage = pageLayouts.get(++currentPageIndex);
                currentPage.startAnimation(animBeforeDrawViewIn);
            } else {
                Animation animBeforeDrawViewIn = AnimationUtils.loadAnimation(getContext(), R.anim.enter_slide_right);
                RelativeLayout currentPage = pageLayouts.get(currentPageIndex);
                currentPage.startAnimation(animBeforeDrawViewIn);
            }

            // The new page is always last, so previous is enabled and next disabled.
            moveButtonListener.onPreviousEnable(true);
            moveButtonListener.onNextEnable(false);
        }
    }

    /**
     * Lets the host ask whether another page may be added; false before the view exists.
     */
    public boolean isPageAdded() {
        if (drawViewContainer == null) {
            return false;
        }
        int viewContainerCount = drawViewContainer.getChildCount();
        return (viewContainerCount < maxPageCount);
    }

    /**
     * Implemented by the host activity to show or hide its previous and next page controls.
     */
    public interface OnMoveButtonEnableListener {
        void onPreviousEnable(boolean enable);
        void onNextEnable(boolean enable);
    }

    @Override
    public void onClick(View v) {
        if (v == null)
            return;

        switch (v.getId()) {
            case R.id.buttonEdit:
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.손가락펜, "이미지 편집");
                // Enters image editing only when the current page has an image; with none, only
                // the analytics event is sent.
                for (int i = 0; i < pageLayouts.get(currentPageIndex).getChildCount(); i++) {
                    View childView = pageLayouts.get(currentPageIndex).getChildAt(i);
                    if (childView instanceof FingerImageView) {
                        clearPageAnimations();
                        ((FingerImageView) childView).setManipulationMode(true);
                        editButton.setSelected(true);
                        penButton.setSelected(false);
                        eraserButton.setSelected(false);
                        penActive = false;
                        getCurrentDrawView().setEnabled(false);
                        rotationButton.setVisibility(View.VISIBLE);
                        imageRemoveButton.setVisibility(View.VISIBLE);
                    }
                }

                break;

            case R.id.buttonPen:
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.손가락펜, "펜 설정");

                clearPageAnimations();
                editButton.setSelected(false);
                penButton.setSelected(true);
                eraserButton.setSelected(false);

                // From eraser, one tap restores the pen paint on all pages without opening the
                // picker.
                if (eraserEnabled) {
                    setDrawViewPenColor(penColor);
                    eraserEnabled = false;
                    penActive = true;
                } else if (!penActive) {
                    colorPickerLayout.setVisibility(View.INVISIBLE);
                    getCurrentDrawView().setEnabled(true);
                    setDrawViewPenColor(penColor);

                    penActive = true;

                    if(penWidthDirty) {
                        penWidthDirty = false;
                        mSharedPref.App_FingerPenWidth().put(penWidth);
                    }
                } else {
                    // Opens the colour picker and checks each swatch whose background equals
                    // penColor, so a colour matching one swatch checks only that one.
                    colorPickerLayout.setVisibility(View.VISIBLE);

                    if (penColor == pickerColorButton.getBackgroundColor()) {
                        pickerColorButton.setChecked(true);
                    } else {
                        pickerColorButton.setChecked(false);
                    }
                    if (penColor == firstSwatchButton.getBackgroundColor()) {
                        firstSwatchButton.setChecked(true);
                    } else {
                        firstSwatchButton.setChecked(false);
                    }
                    if (penColor == secondSwatchButton.getBackgroundColor()) {
                        secondSwatchButton.setChecked(true);
                    } else {
                        secondSwatchButton.setChecked(false);
                    }
                    if (penColor == thirdSwatchButton.getBackgroundColor()) {
                        thirdSwatchButton.setChecked(true);
                    } else {
                        thirdSwatchButton.setChecked(false);
                    }

                    getCurrentDrawView().setEnabled(false);
                    penActive = false;
                }

                // Shows the picker tip while the stored counter is below 2 and increments it, so
                // across sessions it appears at most twice.
                if(penActive && !colorTipShown && mSharedPref.App_Tip_ColorPickerExplain().get() < 2) {
                    Toast.makeText(getContext(), getString(R.string.finger_toast_color_picker_explain), Toast.LENGTH_SHORT).show();
                    colorTipShown = true;
                    int colorTipCount = mSharedPref.App_Tip_ColorPickerExplain().get();
                    mSharedPref.App_Tip_ColorPickerExplain().put(++colorTipCount);
                }

                rotationButton.setVisibility(View.GONE);
                imageRemoveButton.setVisibility(View.GONE);

                break;

            case R.id.buttonEraser:
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.손가락펜, "지우개 설정");
                clearPageAnimations();
                editButton.setSelected(false);
                penButton.setSelected(false);
                eraserButton.setSelected(true);
                penActive = false;
                eraserEnabled = true;
                // Eraser paint is set only on the current page; updateButtonStates reapplies it
                // after page moves.
                getCurrentDrawView().setEraserPaint();

                rotationButton.setVisibility(View.GONE);
                imageRemoveButton.setVisibility(View.GONE);

                break;

            case R.id.buttonImageRemove:
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.손가락펜, "이미지 삭제");
                clearPageAnimations();

                // Removes the FingerImageView children of the current page and then resets tool
                // buttons to pen or eraser.
                for (int i = 0; i < pageLayouts.get(currentPageIndex).getChildCount(); i++) {
                    View childView = pageLayouts.get(currentPageIndex).getChildAt(i);
                    if (childView instanceof FingerImageView) {
                        pageLayouts.get(currentPageIndex).removeViewAt(i);
                        updateButtonStates();
                    }
                }

                break;

            case R.id.buttonRotation:
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.손가락펜, "이미지 회전");
                clearPageAnimations();
                for (int i = 0; i < pageLayouts.get(currentPageIndex).getChildCount(); i++) {
                    View childView = pageLayouts.get(currentPageIndex).getChildAt(i);
                    if (childView instanceof FingerImageView) {
                        getCurrentDrawView().setEnabled(false);
                        ((FingerImageView) childView).setManipulationMode(true);
                        // Rotates the image bitmap 90 degrees into a new bitmap, e.g. 800x600
                        // becomes 600x800, and hands it to the view while drawing stays off.
                        Matrix m = new Matrix();
                        m.setRotate(90);
                        Bitmap bitmap = ((FingerImageView) childView).getBitmap();
                        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                        ((FingerImageView) childView).setRotation90Image(rotatedBitmap);
                    }
                }


                break;

            case R.id.buttonUndo:
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.손가락펜, "실행 취소");
                clearPageAnimations();
                // Acts on the current page only; the stroke listener then updates the undo and
                // redo buttons.
                getCurrentDrawView().undoAction();
                break;

            case R.id.buttonRedo:
                mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.손가락펜, "다시 실행");
                clearPageAnimations();
                getCurrentDrawView().redoAction();
                break;

            case R.id.radioButtonFirstSwatchColor:
                clearPageAnimations();
                // Swatch choices change penColor and all pages without writing to preferences;
                // only onColorChanged stores a colour.
                penColor = firstSwatchButton.getBackgroundColor();
                setDrawViewPenColor(penColor);
                break;

            case R.id.radioButtonSecondSwatchColor:
                clearPageAnimations();
                penColor = secondSwatchButton.getBackgroundColor();
                setDrawViewPenColor(penColor);
                break;

            case R.id.radioButtonThirdSwatchColor:
                clearPageAnimations();
                penColor = thirdSwatchButton.getBackgroundColor();
                setDrawViewPenColor(penColor);
                break;

            case R.id.radioButtonPickerColor:
                clearPageAnimations();
                // Takes the picker's current colour, which onColorChanged already stored.
                penColor = colorPickerView.getColor();
                setDrawViewPenColor(penColor);
                break;

            default:
                break;
        }
    }

}
