/*
 * Lets the user handwrite an answer on one or more grid pages with the pen SDK, optionally
 * embedding a downloaded question image, and returns the pages as JPEG files. onCreate checks pen
 * support, then initViews binds views and afterViews builds the setting layouts, the surface view
 * and a note sized to the screen, and wires every listener. The pageDoc field always names the
 * page on screen; page buttons, flicks, page adds and saving reassign it, and listeners act on
 * whichever page it holds. The Done button captures every page through saveScanvasFile and returns
 * their paths in the "files" extra. Pen and eraser settings are read from shared preferences at
 * setup and written back in onPause.
 */
package com.fenvonia.app.fendevo.newbapul.view.pen;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendevo.autoanswer.model.FendevoSearchDocument;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.bumptech.glide.Glide;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomDrawerLayout;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerListMainEventListener;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.CommonApiServiceClient;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.page.tools.SDKUtils;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;
import com.fenvonia.app.fendevo.util.tools.FendevoToolsFragment;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pen.Spen;
import com.samsung.android.sdk.pen.SpenSettingEraserInfo;
import com.samsung.android.sdk.pen.SpenSettingPenInfo;
import com.samsung.android.sdk.pen.document.SpenNoteDoc;
import com.samsung.android.sdk.pen.document.SpenObjectBase;
import com.samsung.android.sdk.pen.document.SpenObjectImage;
import com.samsung.android.sdk.pen.document.SpenPageDoc;
import com.samsung.android.sdk.pen.engine.SpenCapturePage;
import com.samsung.android.sdk.pen.engine.SpenColorPickerListener;
import com.samsung.android.sdk.pen.engine.SpenFlickListener;
import com.samsung.android.sdk.pen.engine.SpenSurfaceView;
import com.samsung.android.sdk.pen.engine.SpenTouchListener;
import com.samsung.android.sdk.pen.settingui.SpenSettingEraserLayout;
import com.samsung.android.sdk.pen.settingui.SpenSettingPenLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import net.fendevo.library.util.FragmentUtil;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.DownloadCompleteRunnable;
import unnamed.SpenDrawerToggleTouchListener;
import unnamed.ExitDialogClickListener;
import unnamed.ImageItemClickListener;
import unnamed.ImagePopupDismissListener;
import unnamed.PageEffectFinishListener;
import unnamed.SaveErrorScanListener;
import unnamed.SaveFailureScanListener;
import unnamed.SaveSuccessScanListener;

/**
 * S펜으로 사진 추가 및 답변 달기 위한 Activity
 */
public class SpenActivity extends FendevoActivity implements View.OnClickListener {
    /**
     * Number of pages the note may hold, computed in afterViews as 3 minus the "imageCount" extra.
     * It is static, so it is shared by every instance of this activity.
     */
    private static int maxImageCount;
    /**
     * Hosts the pen and eraser setting layouts, which sit on top of the drawing area.
     */
    FrameLayout spenContainer;
    /**
     * Holds the surface view and is passed to both setting layouts as their parent view.
     */
    RelativeLayout spenLayout;
    /**
     * Owns every page; closed in onDestroy.
     */
    private SpenNoteDoc noteDoc;
    /**
     * Page currently shown and edited; onClick, the flick listener and saveScanvasFile reassign
     * it, so any handler must read it again rather than keep an old reference.
     */
    private SpenPageDoc pageDoc;
    private SpenSurfaceView surfaceView;
    private SpenSettingPenLayout penSettingLayout;
    private SpenSettingEraserLayout eraserSettingLayout;
    private RelativeLayout toolbar;
    private LinearLayout buttonContainer;
    private LinearLayout pageMoveContainer;
    private Button addPageButton;
    private Button editButton;
    private Button penButton;
    private Button eraserButton;
    private Button rotationButton;
    private Button imageRemoveButton;
    private Button undoButton;
    private Button redoButton;
    private Button previousButton;
    private Button nextButton;
    private Button doneButton;
    private ImageView imageAddView;
    /**
     * One path per page, filled by saveScanvasFile in page order and returned under the "files"
     * extra.
     */
    private String[] savedFiles;

    private RelativeLayout drawerBorder;
    private View drawerToggle;
    private CustomDrawerLayout drawerLayout;
    FendevoToolsFragment toolsFragment;
    /**
     * Set to the full screen width when the drawer is used; sizes the drawer border and drives the
     * toggle's slide offset.
     */
    int drawerWidth;

    private CommonApiServiceClient apiClient;
    private ProgressDialog progressDialog;
    /**
     * Written by the download callback just before it posts onDownloadComplete, which reads it.
     */
    private String downloadedPath;
    /**
     * URL of the question image to download; taken from the intent at setup or from a popup
     * thumbnail the user picks.
     */
    private String imageUrl;
    /**
     * Every tool-action read and write on the surface view passes this one tool type.
     */
    private int toolType = SpenSurfaceView.TOOL_SPEN;
    /**
     * Created once in afterViews and removed again in onDestroy.
     */
    DrawerLayout.DrawerListener drawerListener;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.fenvonia.app.fendevo.R.layout.activity_spen_pad);

        // Stays false when the SDK reports an unsupported exception that the helper does not
        // handle, which leads to the cancel branch below.
        boolean isSpenFeatureEnabled = false;
        Spen spenPackage = new Spen();
        try {
            spenPackage.initialize(this);
            isSpenFeatureEnabled = spenPackage.isFeatureEnabled(Spen.DEVICE_PEN);
        } catch (SsdkUnsupportedException e) {
            // When the helper returns true, onCreate returns at once without setting a result,
            // finishing or building views.
            if (SDKUtils.processUnsupportedException(this, e)) {
                return;
            }
        } catch (Exception e1) {
            Toast.makeText(this, "Cannot initialize S-pen.", Toast.LENGTH_SHORT).show();
            e1.printStackTrace();
            finish();
            return;
        }
        // Views are built only when the device reports pen support; otherwise the caller gets
        // RESULT_CANCELED.
        if (!isSpenFeatureEnabled) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            initViews();
            // Set before afterViews so that isActive reports true on platforms that rely on this
            // flag.
            active = true;
            afterViews();
        }
    }

    @Override
    protected void initViews() {
        toolbar = (RelativeLayout) this.findViewById(R.id.toolbarFingerPen);
        buttonContainer = (LinearLayout) this.findViewById(R.id.linearLayoutButtonContainer);
        pageMoveContainer = (LinearLayout) this.findViewById(R.id.linearLayoutPageMoveContainer);
        addPageButton = (Button) this.findViewById(R.id.buttonPageAdd);
        editButton = (Button) this.findViewById(R.id.buttonEdit);
        penButton = (Button) this.findViewById(R.id.buttonPen);
        eraserButton = (Button) this.findViewById(R.id.buttonEraser);
        rotationButton = (Button) this.findViewById(R.id.buttonRotation);
        imageRemoveButton = (Button) this.findViewById(R.id.buttonImageRemove);
        undoButton = (Button) this.findViewById(R.id.buttonUndo);
        redoButton = (Button) this.findViewById(R.id.buttonRedo);
        previousButton = (Button) this.findViewById(R.id.buttonPrevious);
        nextButton = (Button) this.findViewById(R.id.buttonNext);
        doneButton = (Button) this.findViewById(R.id.buttonDone);
        imageAddView = (ImageView) this.findViewById(R.id.imageViewImageAdd);
        drawerBorder = (RelativeLayout) this.findViewById(R.id.drawerBorderContainer);
        drawerToggle = this.findViewById(R.id.drawerToggleIcon);
        drawerLayout = (CustomDrawerLayout) this.findViewById(R.id.drawerLayout);

        spenContainer = (FrameLayout) this.findViewById(R.id.spenViewContainer);
        spenLayout = (RelativeLayout) this.findViewById(R.id.spenViewLayout);
    }

    @Override
    protected void afterViews() {
        Intent intent = this.getIntent();
        // Only the presence of "questionId" is checked; without it the activity cancels in the
        // else branch at the end.
        if (intent.hasExtra("questionId")) {
            apiClient = ApiServiceGenerator.createService(CommonApiServiceClient.class, CubeEnums.Server.v1);

            // The pen button label depends on the logged-in user's locale.
            if (SimpleAccountInfo.getInstance(this).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
                this.penButton.setText("펜 설정");
            } else {
                this.penButton.setText("S PEN");
            }
            // Both setting layouts are created inside the container that holds the drawing
            // surface, and later linked to the surface through setCanvasView.
            penSettingLayout = new SpenSettingPenLayout(this, "", spenLayout);
            eraserSettingLayout = new SpenSettingEraserLayout(this, "", spenLayout);

            spenContainer.addView(penSettingLayout);
            spenContainer.addView(eraserSettingLayout);

            // The flick listener is set before the surface is attached so that swipes can change
            // pages from the start.
            surfaceView = new SpenSurfaceView(this);
            surfaceView.setFlickListener(flickListener);
            spenLayout.addView(surfaceView);
            penSettingLayout.setCanvasView(surfaceView);
            eraserSettingLayout.setCanvasView(surfaceView);

            // NoteDoc, PageDoc 생성
            Context context = this;
            // The note is as wide as the display and as tall as the display minus 115dp and the
            // status bar height. For example a 1080x1920 display at density 3 with a detected
            // navigation bar gives 1920 - 345 - 0 = 1575 pixels.
            Display display = this.getWindowManager().getDefaultDisplay();
            Rect rect = new Rect();
            display.getRectSize(rect);
            try {
                noteDoc = new SpenNoteDoc(context, rect.width(), rect.height() - ConvertUtil.convertDpToPixel(115) - this.getStatusBarHeight());
            } catch (IOException e1) {
                Toast.makeText(context, "Cannot create new NoteDoc", Toast.LENGTH_SHORT).show();
                this.finish();
                return;
            } catch (Exception e) {
                this.finish();
                return;
            }
            // The first page is appended, given its background, and its history cleared so undo
            // starts empty and the undo button begins disabled.
            pageDoc = noteDoc.appendPage();
            pageDoc = setupPageBackground(pageDoc);
            pageDoc.clearHistory();
            // The selection listener is attached here to the first page; pages added later only
            // get the history listener.
            pageDoc.setObjectSelectedListener(objectSelectedListener);
            surfaceView.setPageDoc(pageDoc, true);
            surfaceView.setZoomable(false);

            // Must run after the surface view and both setting layouts exist, since it pushes the
            // stored settings into all of them.
            applySpenSettings();

            surfaceView.setColorPickerListener(colorPickerListener);
            // The plain view touch listener switches back to a drawing tool when the surface is
            // touched in edit mode.
            surfaceView.setOnTouchListener(buttonTouchListener);
            eraserSettingLayout.setEraserListener(eraserEventListener);
            pageDoc.setHistoryListener(historyListener);

            // Initial button states; afterwards the history listener keeps them in sync.
            undoButton.setEnabled(pageDoc.isUndoable());
            redoButton.setEnabled(pageDoc.isRedoable());
            // Starts in pen mode with the image controls hidden.
            this.selectToolButton(penButton);
            imageRemoveButton.setVisibility(View.GONE);
            rotationButton.setVisibility(View.GONE);

            try {
                // Example: an "imageCount" of 1 allows 2 pages, while 2 allows only 1, so the
                // add-page button is disabled because it needs more than one allowed page.
                maxImageCount = 3 - intent.getIntExtra("imageCount", 0);
                this.addPageButton.setEnabled(maxImageCount > 1);
                if (intent.hasExtra("imageUrl")) {
                    this.imageAddView.setVisibility(View.VISIBLE);
                    // Picks the URL at index "itemNumber" (default 0) and downloads it straight
                    // away. A missing list or an out-of-range index throws here and falls to the
                    // catch, which shows the loading-error toast.
                    this.imageUrl = intent.getStringArrayListExtra("imageUrl").get(intent.getIntExtra("itemNumber", 0));
                    this.onClickEmbedQuestionImage(null);
                }
            } catch (Exception e) {
                Toast.makeText(this, this.getString(com.fenvonia.app.fendevo.R.string.errorQuestionImageLoadingTryLater), Toast.LENGTH_SHORT).show();
            }

            // 태블릿일 경우 Tool 버튼 Container 의 폭을 화면 폭의 절반으로 설정
            if (FendevoFragmentActivity.isTablet(this)) {
                // On tablets the tool button row takes half the screen width, for example 1280 / 2
                // = 640 pixels.
                int resolutionWidth = DeviceUtil.getResolutionWidth(this);
                this.setButtonContainerWidth(resolutionWidth / 2);
            }

            // 대화형 답변 기능 도입
            if (intent.hasExtra("guid") && intent.hasExtra("autoAnswerQuestion")) {
                // The drawer spans the full screen width, and this value also drives the toggle
                // translation in onDrawerSlide.
                this.drawerWidth = DeviceUtil.getResolutionWidth(this);
                this.drawerBorder.getLayoutParams().width = this.drawerWidth;
                // The tools fragment is built from the serialized search result and guid and is
                // placed in the drawer container.
                this.toolsFragment = FendevoToolsFragment.newInstance((FendevoSearchListResult)intent.getSerializableExtra("autoAnswerQuestion"),
                        intent.getStringExtra("guid"), 0, CubeEnums.AutoAnswerListType.문제풀이, false);
                FragmentUtil.addFragmentToActivity(getSupportFragmentManager(), toolsFragment, R.id.drawerContainer);
                this.toolsFragment.setOnAutoAnswerListPageListener(new OnAutoAnswerListMainEventListener() {
                    @Override
                    public void onCurrentTouchEvent(int eventAction, float x, float y) {
                    }

                    @Override
                    public void onCurrentScrollState(int scrollState, int yPos) {
                        LOG.d("onCurrentScrollState : " + scrollState + " / " + yPos);
                        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            if (drawerLayout != null) drawerLayout.setDisableInterceptTouch(true);
                        }
                        else {
                            if (yPos == 0) {
                                if (drawerLayout != null) drawerLayout.setDisableInterceptTouch(false);
                            }
                            else {
                                if (drawerLayout != null) drawerLayout.setDisableInterceptTouch(true);
                            }
                        }
                    }

                    @Override
                    public void onCurrentPage(int page) {
                        if (page == 0 && drawerLayout != null) {
                            drawerLayout.setDisableInterceptTouch(false);
                        }
                        else if (drawerLayout != null) {
                            drawerLayout.setDisableInterceptTouch(true);
                        }
                    }

                    @Override
                    public void onAction(@NonNull FendevoSearchDocument selectedDocument) {
                    }

                    @Override
                    public void onClose() {
                        if (drawerLayout != null) {
                            drawerLayout.closeDrawer(Gravity.END, true);
                        }
                    }

                    @Override
                    public void onPostQuestionWithoutBaroBot(FendevoSearchDocument question) {

                    }

                    @Override
                    public void onPostQuestionWithBaroBot(int categoryId, FendevoSearchDocument question) {

                    }
                });
                this.drawerToggle.setOnTouchListener(SpenDrawerToggleTouchListener.create(this));
                // The null check keeps a single listener instance even if this setup runs again,
                // and onDestroy removes that same instance.
                if (this.drawerListener == null) {
                    this.drawerListener = new DrawerLayout.DrawerListener() {
                        @Override
                        public void onDrawerSlide(View drawerView, float slideOffset) {
                            try {
                                // This simplifies to drawerWidth * slideOffset. For example a
                                // width of 1080 at offset 0.5 moves the toggle 540 pixels left, so
                                // it tracks the drawer edge.
                                float xPadding = drawerWidth - drawerWidth * (1 - slideOffset);
                                drawerToggle.setTranslationX(-xPadding);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDrawerOpened(View drawerView) {
                            // Opening the drawer is reported to analytics.
                            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.답변도우미열기);
                        }

                        @Override
                        public void onDrawerClosed(View drawerView) {
                            // do nothing
                        }

                        @Override
                        public void onDrawerStateChanged(int newState) {
                        }
                    };
                }
                // Registered here and removed in onDestroy.
                this.drawerLayout.addDrawerListener(this.drawerListener);
            } else {
                // auto answer 모듈 연동이 되어 있지 않은 경우
                this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // Without the helper module, the drawer stays locked closed and its toggle is
                // hidden.
                this.drawerToggle.setVisibility(View.GONE);
            }

            // Every tool button and the image-add icon share the onClick dispatcher below.
            addPageButton.setOnClickListener(this);
            previousButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            doneButton.setOnClickListener(this);
            editButton.setOnClickListener(this);
            penButton.setOnClickListener(this);
            eraserButton.setOnClickListener(this);
            imageRemoveButton.setOnClickListener(this);
            undoButton.setOnClickListener(this);
            redoButton.setOnClickListener(this);
            imageAddView.setOnClickListener(this);
        } else {
            // Missing "questionId" ends the activity as cancelled.
            this.setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Time of the last ACTION_DOWN on the drawer toggle, in milliseconds.
     */
    long lastTouchTime = 0;

    /**
     * Drawer toggle 아이콘 터치 처리. 3초 안에 손을 떼면 drawer 를 연다.
     */
    public boolean handleToggleTouch(View view, MotionEvent event) {

        // A press released within 3000 ms opens the drawer if it is not already visible. A longer
        // hold does nothing. An ACTION_UP without a recorded down measures from 0, gives a huge
        // duration and does not open the drawer.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long duration = System.currentTimeMillis() - lastTouchTime;
                if (duration < 3000 && !drawerLayout.isDrawerVisible(GravityCompat.END)) {
                    drawerLayout.openDrawer(GravityCompat.END, true);
                }
                break;
        }

        // The event is still forwarded to the view's own handling, and true is returned so the
        // toggle receives the rest of the gesture.
        view.onTouchEvent(event);
        return true;
    }

    /**
     * 이미지 불러오기 등 상단에 버튼이 나열되는 Container 의 폭을 설정한다.
     * @param width 설정하고자 하는 폭
     */
    private void setButtonContainerWidth (int width) {
        // The cast requires the button row's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) this.buttonContainer.getLayoutParams();
        rp.width = width;
        this.buttonContainer.setLayoutParams(rp);
    }

    /**
     * Method to copy Asset to storage from assets
     * @param fileName Asset file name
     */
    private String copyAssetToFile(String fileName) {
        // Copies a bundled asset into a file created by FileUtil and returns its absolute path, or
        // null on any IOException. The caller treats null as having no background image.
        AssetManager am = getAssets();
        InputStream is = null;
        OutputStream os = null;
        File outFile = null;

        try {
            is = am.open(fileName);
            // Each call creates a new file, so every page added copies the grid asset again.
            outFile = FileUtil.createImageFile(this, fileName);
            os = new FileOutputStream(outFile);
            copyStream(is, os);
            is.close();
            os.flush();
            os.close();
        } catch (IOException e) {
            Log.e("SpenActivity", "Failed to copy asset file: " + fileName, e);
            return null;
        }
        // Reached only when all copying succeeded, so outFile is non-null here.
        return outFile.getAbsolutePath();
    }

    /**
     * Copy stream
     * @param is Input stream
     * @param os Output stream
     * @throws IOException
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException {
        // Copies in 1 KB chunks until read reports end of stream with -1. Only the count actually
        // read is written, because read may fill less than the whole buffer.
        final int BUFFER_SIZE = 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        while (true) {
            int count = is.read(buffer);
            if (count == -1) {
                break;
            }
            os.write(buffer, 0, count);
        }
    }

    /**
     * Statusbar 의 높이를 구한다.
     * @return Statusbar height
     */
    public int getStatusBarHeight() {
        // The status bar height is counted only when no navigation bar is detected; otherwise 0 is
        // returned and nothing is subtracted for it. A resource id of 0 means the platform
        // dimension was not found, which also yields 0.
        int result = 0;
        if (!this.hasNavigationBar()) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * Navigation Bar 가 있는지 체크
     * @return true if navigation bar exist, false otherwise
     */
    private boolean hasNavigationBar() {
        // Calls Display.getRawHeight through reflection and compares it with getHeight. For
        // example 1920 raw against 1794 usable gives 126 > 0, so a bar is assumed. If the method
        // is missing or fails, realHeight stays 0, the difference is negative, and the result is
        // false.
        boolean hasNavigationBar = false;
        Display display = this.getWindowManager().getDefaultDisplay();
        int realHeight = 0;
        try {
            Method mGetRawH = Display.class.getMethod("getRawHeight");
            realHeight = (Integer) mGetRawH.invoke(display);
        } catch (Exception e) {
            //ignore
        }

        if (realHeight - display.getHeight() > 0) {
            hasNavigationBar = true;
        }
        return hasNavigationBar;
    }

    /**
     * 펜 설정, 사용자 설정에 의한 펜 사이즈, 색깔 반영
     */
    private void applySpenSettings () {
        // Builds pen and eraser settings from stored preferences and gives each to both the
        // surface view and its setting layout so they start out agreeing. onPause writes the
        // layouts' values back to the same keys.
        SpenSettingPenInfo penInfo = new SpenSettingPenInfo();
        penInfo.size = this.mSharedPref.App_SPenWidth().get();
        penInfo.color = this.mSharedPref.App_SPenColor().get();
        this.surfaceView.setPenSettingInfo(penInfo); // default value
        this.penSettingLayout.setInfo(penInfo); // Save last value
        SpenSettingEraserInfo eraserInfo = new SpenSettingEraserInfo();
        eraserInfo.size = this.mSharedPref.App_SPenEraserWidth().get();
        this.surfaceView.setEraserSettingInfo(eraserInfo);
        this.eraserSettingLayout.setInfo(eraserInfo);
    }

    /**
     * Method to setup grid background for PageDoc
     * @param pageDoc PageDoc
     * @return pageDoc Applied PageDoc
     */
    private SpenPageDoc setupPageBackground (SpenPageDoc pageDoc) {
        // White page with the grid asset tiled over it; if the asset copy fails, the page stays
        // plain white.
        int backgroundColor = getResources().getColor(android.R.color.white);
        pageDoc.setBackgroundColor(backgroundColor);
        pageDoc.setBackgroundImageMode(SpenPageDoc.BACKGROUND_IMAGE_MODE_TILE);
        String copiedImagePath = this.copyAssetToFile("grid_lightblue.png");
        if (copiedImagePath != null) {
            pageDoc.setBackgroundImage(copiedImagePath);
        }

        return pageDoc;
    }

    /**
     * Selects default tool to apply pen, if pen is not selected.<br>
     * Select eraser, if pen has been selected already.
     */
    private void selectDefaultTool () {
        // Switches to the pen unless it is already selected, and otherwise to the eraser. Because
        // selectToolButton leaves only one button selected, a selected pen always leads to the
        // eraser branch. Either way the image remove and rotation buttons are hidden.
        if (!penButton.isSelected()) {
            this.selectToolButton(penButton);
            surfaceView.setToolTypeAction(toolType, SpenSurfaceView.ACTION_STROKE);
        }
        else if (!eraserButton.isSelected()) {
            this.selectToolButton(eraserButton);
            surfaceView.setToolTypeAction(toolType, SpenSurfaceView.ACTION_ERASER);
        }
        imageRemoveButton.setVisibility(View.GONE);
        rotationButton.setVisibility(View.GONE);
    }

    /**
     * Method to deselect all functional buttons and select a function button.
     * @param selectedButton A button to be selected
     */
    private void selectToolButton (View selectedButton) {
        // Only the edit, pen and eraser buttons take part in selection. Any open setting panel is
        // always closed as a side effect.
        editButton.setSelected(false);
        penButton.setSelected(false);
        eraserButton.setSelected(false);
        selectedButton.setSelected(true);
        this.hideSettingLayouts();
    }

    /**
     * Eraser, Pen 설정 Layout 을 감춘다.
     */
    private void hideSettingLayouts () {
        this.eraserSettingLayout.setVisibility(View.GONE);
        this.penSettingLayout.setVisibility(View.GONE);
    }

    /**
     * Downloads embedded question image on this activity.
     * @param view unused
     */
    @SuppressWarnings("unused")
    public void onClickEmbedQuestionImage(View view) {
        // downloadQuestionImage throws FileNotFoundException when no URL is set, which shows the
        // no-image toast. Network and HTTP failures arrive later in the asynchronous callback, not
        // through these catches.
        try {
            this.downloadQuestionImage();
        } catch (FileNotFoundException e) {
            Toast.makeText(this, this.getString(com.fenvonia.app.fendevo.R.string.toastQuestionNoImage), Toast.LENGTH_SHORT).show();
        } catch (UnsupportedOperationException e) {
            Toast.makeText(this, this.getString(com.fenvonia.app.fendevo.R.string.errorConnection), Toast.LENGTH_SHORT).show();
        } catch (ExecutionException e) {
            Toast.makeText(this, this.getString(com.fenvonia.app.fendevo.R.string.errorQuestionImageLoadingTryLater), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, this.getString(com.fenvonia.app.fendevo.R.string.errorConnection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves Pen and Eraser settings selected by user
     */
    @Override
    protected void onPause () {
        // The null checks cover the case where afterViews finished early and never created the
        // layouts.
        if (this.penSettingLayout != null) {
            SpenSettingPenInfo penSetInfo = penSettingLayout.getInfo();
            this.mSharedPref.App_SPenWidth().put(penSetInfo.size);
            this.mSharedPref.App_SPenColor().put(penSetInfo.color);
        }
        if (this.eraserSettingLayout != null) {
            SpenSettingEraserInfo eraserSetInfo = eraserSettingLayout.getInfo();
            this.mSharedPref.App_SPenEraserWidth().put(eraserSetInfo.size);
        }
        super.onPause();
    }

    /**
     * Set in onCreate and cleared in onDestroy; isActive uses it only below API 17, where
     * isDestroyed is unavailable.
     */
    private boolean active = false;
    /**
     * The download callbacks check this before touching views, so responses that arrive after
     * destruction are dropped.
     */
    public boolean isActive() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !this.isDestroyed();
        } else {
            return this.active;
        }
    }

    @Override
    protected void onDestroy () {
        // Releases the dialog, both setting layouts, the surface view and then the note. Fields
        // are nulled so repeated cleanup skips them.
        this.active = false;
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        if (this.penSettingLayout != null) {
            penSettingLayout.close();
        }
        if (this.eraserSettingLayout != null) {
            eraserSettingLayout.close();
        }
        if (surfaceView != null) {
            surfaceView.close();
            surfaceView = null;
        }
        if (this.noteDoc != null) {
            try {
                this.noteDoc.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.noteDoc = null;
        }
        if (this.drawerLayout != null) {
            // Unregisters the same listener instance that afterViews added.
            this.drawerLayout.removeDrawerListener(this.drawerListener);
        }

        super.onDestroy();
    }

    /**
     * Captures user answer canvas
     * @return true if every page was saved, false otherwise
     */
    protected boolean saveScanvasFile () {
        // Captures every page to a JPEG, in page order, and records each path in savedFiles. It
        // returns false on any Exception and rethrows other Throwables after cleanup. pageDoc is
        // left pointing at the last page.
        OutputStream out = null;
        // Closes any active object control on the surface before the pages are captured.
        surfaceView.closeControl();
        SpenCapturePage spenCapturePage = new SpenCapturePage(this);
        // Sized to the page count before capture, so a failure partway leaves later entries null.
        savedFiles = new String[noteDoc.getPageCount()];
        try {
            for (int i = 0; i < noteDoc.getPageCount(); i++) {
                pageDoc = noteDoc.getPage(i);
                spenCapturePage.setPageDoc(pageDoc);
                // Files are named by page index with a jpg extension through FileUtil.
                File file = FileUtil.createImageFile(this, String.valueOf(i), "jpg");
                savedFiles[i] = file.toString();
                // Captures at 0.65 of page size; for example a 1080x1575 page becomes about
                // 702x1024 pixels, then is stored as JPEG at quality 95.
                Bitmap capturedImg = spenCapturePage.capturePage(0.65f);
                out = new FileOutputStream(savedFiles[i]);
                capturedImg.compress(Bitmap.CompressFormat.JPEG, 95, out);
            }
        } catch (Exception e) {
            // On failure the already written files are still passed to the media scanner before
            // the open stream is closed, but only if a stream was ever opened.
            if (out != null) {
                try {
                    MediaScannerConnection.scanFile(this, savedFiles, null, SaveErrorScanListener.getInstance());
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            spenCapturePage.close();
            return false;
        } catch (Throwable t) {
            // Non-Exception throwables get the same scan and close cleanup, then propagate to the
            // caller.
            if (out != null) {
                try {
                    MediaScannerConnection.scanFile(this, savedFiles, null, SaveFailureScanListener.getInstance());
                    out.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            spenCapturePage.close();
            throw t;
        }
        // Success path: the saved files are scanned, the open stream is closed and the capture
        // helper is released.
        if (out != null) {
            try {
                MediaScannerConnection.scanFile(this, savedFiles, null, SaveSuccessScanListener.getInstance());
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        spenCapturePage.close();
        return true;
    }

    // Media scan completion callback; nothing to do.
    public static void onMediaScanned (String path, Uri uri) { }

    /**
     * Downloads question image embedded on this activity<br>
     *
     * @see #onClickEmbedQuestionImage
     * @throws FileNotFoundException
     * @throws java.util.concurrent.ExecutionException
     * @throws InterruptedException
     */
    private void downloadQuestionImage () throws FileNotFoundException, ExecutionException, InterruptedException {
        // Requires imageUrl; a null URL throws FileNotFoundException to onClickEmbedQuestionImage.
        // The progress dialog is created once and reused, and the download runs asynchronously
        // through the Retrofit client created in afterViews.
        if (this.imageUrl != null) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this);
                this.progressDialog.setMessage(this.getString(com.fenvonia.app.fendevo.R.string.dialogDownloading));
                this.progressDialog.setIndeterminate(false);
                this.progressDialog.setMax(100);
                this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                // The dialog cannot be cancelled, so it stays up until a callback hides it or
                // onDestroy dismisses it.
                this.progressDialog.setCancelable(false);
            }
            this.progressDialog.show();
            Call<ResponseBody> call = this.apiClient.downloadFile(imageUrl);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Each branch checks isActive first; after destruction nothing is written and
                    // the dialog is left for onDestroy to dismiss.
                    if (response.isSuccessful()) {
                        if (isActive()) {
                            try {
                                // The body is written to a jpg file, and its path is stored in a
                                // field for onDownloadComplete.
                                File file = FileUtil.writeResponseBodyToDisk(SpenActivity.this, response.body(), "jpg");
                                downloadedPath = file.getAbsolutePath();
                                // Insertion is queued through the surface view's message queue
                                // rather than called directly, so it runs on the UI thread after
                                // this callback returns.
                                surfaceView.post(DownloadCompleteRunnable.create(this::onDownloadComplete));
                            } catch (Exception e) {
                                // A failure while writing shows the exception message; the dialog
                                // is still hidden below.
                                ToastUtil.show(SpenActivity.this, e.getMessage());
                            }
                            progressDialog.hide();
                        }
                    } else {
                        if (isActive()) {
                            // A non-successful HTTP response shows its status code.
                            ToastUtil.show(SpenActivity.this, response.code());
                            progressDialog.hide();
                        }
                    }
                }

                // Inserts the downloaded image and switches to edit mode with no drawing action,
                // so the next pen touch does not draw over it.
                public void onDownloadComplete () {
                    insertImageObject(downloadedPath);
                    selectToolButton(editButton);
                    surfaceView.setToolTypeAction(toolType, SpenSurfaceView.ACTION_NONE);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (isActive()) {
                        // The status code shown is derived from the failure by HttpStatusCode.
                        int statusCode = HttpStatusCode.getStatusCode(t);
                        ToastUtil.show(SpenActivity.this, statusCode);
                        progressDialog.hide();
                    }
                }
            });
        } else {
            throw new FileNotFoundException();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Reports the screen name to analytics; any failure is ignored.
            mTracker.setScreen("삼성 s펜 화면");
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * 서버에서 가져온 사진을 SpenObject 타입으로 변환하여 추가한다.
     *
     * @param path Image path to insert
     * @return boolean true if the image inserts, false otherwise
     */
    boolean insertImageObject (String path) {
        // Returns false when the page is invalid, the path is blank or decoding fails; otherwise
        // it places the image at the page's top-left corner, selects it and enables the edit
        // button.
        boolean isObjectInserted = true;
        if (!pageDoc.isValid()) {
            isObjectInserted = false;
        } else if (Text.isBlank(path)) {
            isObjectInserted = false;
        } else {
            SpenObjectImage imgObj = new SpenObjectImage();
            BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
            factoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            factoryOptions.inPurgeable = true;
            factoryOptions.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, factoryOptions);
            if (bitmap == null) {
                imgObj = null;
                isObjectInserted = false;
            } else {
                imgObj.setImage(bitmap);
                float imgWidth = 0, imgHeight = 0, width = 0, height = 0;
                // Integer division halves the measured width; this term cancels out of the width
                // formula below.
                float screenHalfWidth = surfaceView.getMeasuredWidth() / 2;
                float zoomRatio = surfaceView.getZoomRatio();
                imgWidth = bitmap.getWidth() * zoomRatio;
                imgHeight = bitmap.getHeight() * zoomRatio;
                // The larger of the two ratios sets the scale, so the image keeps its aspect ratio
                // and fits the tighter dimension.
                float widthRatio = imgWidth / surfaceView.getMeasuredWidth();
                float heightRatio = imgHeight / surfaceView.getMeasuredHeight();
                if (heightRatio > widthRatio) {
                    widthRatio = heightRatio;
                }
                // Algebraically this equals imgWidth / (widthRatio * 1.2). Example: a 1080x1575
                // view, an 800x600 bitmap and zoom 1 give ratios 0.741 and 0.381, so the ratio is
                // 0.741 and the size is 800/0.889 = 900 by 600/0.889 = 675, i.e. one 1.2th of the
                // view width.
                width = imgWidth / 2 / (widthRatio * 1.2f) + screenHalfWidth - (screenHalfWidth - imgWidth / 2 / (widthRatio * 1.2f));
                height = imgHeight / (widthRatio * 1.2f);
                RectF rect = new RectF();
                rect.set(0, 0, width, height);
                imgObj.setRect(rect, true);
                imgObj.setSelectable(false);
                // The object is appended and selected, then the surface is redrawn to show it.
                pageDoc.appendObject(imgObj);
                pageDoc.selectObject(imgObj);
                surfaceView.update();
                // The decoded bitmap is recycled once the image object has been added to the page.
                bitmap.recycle();
                this.editButton.setEnabled(true);
            }
        }
        return isObjectInserted;
    }

    /**
     * 해당 View 의 Rect 를 구하는 method
     *
     * @param v View to locate
     * @return Rect of the view
     */
    public static Rect locateView(View v) {
        // Returns the view's on-screen rectangle from getLocationOnScreen and its size, or null
        // for a null view or when location lookup throws NullPointerException.
        int[] location = new int[2];
        Rect rect = null;

        if (v != null) {
            try {
                v.getLocationOnScreen(location);
            } catch (NullPointerException npe) {
                // Happens when the view doesn't exist on screen anymore.
                return rect;
            }

            rect = new Rect();
            rect.left = location[0];
            rect.top = location[1];
            rect.right = rect.left + v.getWidth();
            rect.bottom = rect.top + v.getHeight();
        }

        return rect;
    }

    @Override
    public void onBackPressed() {

            // Back first closes an open helper drawer; otherwise it asks for confirmation before
            // leaving, and the negative button just closes the dialog.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END, true);
            }
            else {
                AlertDialog.Builder confirmDialogBuilder = new AlertDialog.Builder(this);
                confirmDialogBuilder.setMessage(this.getString(com.fenvonia.app.fendevo.R.string.dialogConfirmDismissPost)).setCancelable(false)
                        .setPositiveButton(com.fenvonia.app.fendevo.R.string.ok, ExitDialogClickListener.create(this))
                        .setNegativeButton(com.fenvonia.app.fendevo.R.string.cancel, null).show();
            }
    }

    /**
     * Confirmed exit is reported to analytics and ends with RESULT_CANCELED, so no files are
     * returned.
     */
    public void onExitConfirmed(DialogInterface dialog, int which) {
        mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.S펜, "나가기");
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Method to handle button behavior based on buttons pressed by user.
     * @param view bottom tool button view
     */
    @Override
    public void onClick(View view) {
        // Dispatches every tool button by view id; ids without a case are ignored.
        if (view != null) {
            int suitableIndex = -1;
            switch (view.getId()) {
                case R.id.buttonPrevious:
                    // Moves to the previous page with wraparound: (index + count - 1) % count, so
                    // index 0 of 3 pages goes to 2, and a single page stays on 0. The history
                    // listener is set again on the newly shown page.
                    suitableIndex = noteDoc.getPageIndexById(pageDoc.getId());
                    int pageCountToSubract = noteDoc.getPageCount();
                    pageDoc = noteDoc.getPage((suitableIndex + pageCountToSubract - 1) % pageCountToSubract);
                    pageDoc.setHistoryListener(historyListener);
                    surfaceView.setPageDoc(pageDoc, 0, 0, 0);
                    break;
                case R.id.buttonNext:
                    suitableIndex = noteDoc.getPageIndexById(pageDoc.getId());
                    int pageCount = noteDoc.getPageCount();
                    // Moves forward with wraparound: (index + 1) % count, so index 2 of 3 pages
                    // goes to 0.
                    pageDoc = noteDoc.getPage((suitableIndex + 1) % pageCount);
                    pageDoc.setHistoryListener(historyListener);
                    surfaceView.setPageDoc(pageDoc, 1, 0, 0);
                    break;
                case R.id.buttonPageAdd:
                    mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.S펜, "페이지 추가");
                    // A page is added only while the count is below maxImageCount; for example
                    // with a limit of 3, a third page may be added but nothing happens once 3
                    // exist beyond the analytics event.
                    if (noteDoc.getPageCount() < maxImageCount) {
                        pageMoveContainer.setVisibility(View.VISIBLE);
                        surfaceView.closeControl();
                        this.hideSettingLayouts();

                        // The new page goes at the end, gets the grid background, and its history
                        // is cleared so undo starts empty there.
                        pageDoc = noteDoc.insertPage(noteDoc.getPageCount());
                        pageDoc = setupPageBackground(pageDoc);
                        pageDoc.clearHistory();
                        pageDoc.setHistoryListener(historyListener);
                        // The add button stays unclickable until resetToolState makes it clickable
                        // again.
                        view.setClickable(false);
                        // Sets the PageDoc to the SpenSurfaceView object
                        surfaceView.setPageDoc(pageDoc, 1, 0, 0);
                        // Sets listener for SpenPageEffetListner
                        surfaceView.setPageEffectListener(PageEffectFinishListener.create(this));
                    }
                    break;
                // Saves every page. A false result or any exception ends with RESULT_CANCELED;
                // success returns RESULT_OK with the paths under "files".
                case R.id.buttonDone:
                    try {
                        mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.S펜, "완료");
                        // A failed save ends the activity with RESULT_CANCELED instead
                        // of returning files.
                        if (!saveScanvasFile()) {
                            this.setResult(RESULT_CANCELED, new Intent());
                            finish();
                            break;
                        }
                        Intent intent = new Intent();
                        if (savedFiles != null) {
                            intent.putExtra("files", savedFiles);
                        }
                        this.setResult(RESULT_OK, intent);
                        finish();
                        break;
                    } catch (Exception e) {
                        this.setResult(RESULT_CANCELED, new Intent());
                        finish();
                        break;
                    }
                // Looks for image objects on the current page; when several exist, the last one in
                // the object list is the one selected. The remove button is shown while rotation
                // becomes INVISIBLE, which keeps its layout space. Exceptions are swallowed.
                case R.id.buttonEdit:
                    try {
                        mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.S펜, "이미지 편집");
                        SpenObjectImage selectedImage = null;
                        boolean hasImageObject = false;
                        if (pageDoc.isValid()) {
                            ArrayList<SpenObjectBase> objectList = pageDoc.getObjectList();
                            for (SpenObjectBase object : objectList) {
                                if (object instanceof SpenObjectImage) {
                                    hasImageObject = true;
                                    selectedImage = (SpenObjectImage) object;
                                }
                            }
                            if (hasImageObject) {
                                selectToolButton(editButton);
                                surfaceView.setToolTypeAction(toolType, SpenSurfaceView.ACTION_NONE);
                                // Try to select the image SpenObjectImage
                                pageDoc.selectObject(selectedImage);
                                surfaceView.update();
                                imageRemoveButton.setVisibility(View.VISIBLE);
                                rotationButton.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    } catch (Exception e) {
                        break;
                    }
                // If the pen is already drawing, the press toggles the pen setting panel;
                // otherwise it switches to the pen, closes any object control and hides the image
                // buttons.
                case R.id.buttonPen:
                    mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.S펜, "펜 설정");
                    // Presently using pen tool.
                    if (surfaceView.getToolTypeAction(toolType) == SpenSurfaceView.ACTION_STROKE) {
                        if (penSettingLayout.isShown()) { // If it's on show, make it disappear.
                            penSettingLayout.setVisibility(View.GONE);
                        } else {
                            penSettingLayout.setViewMode(2);
                            penSettingLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        selectToolButton(penButton);
                        surfaceView.setToolTypeAction(toolType, SpenSurfaceView.ACTION_STROKE);
                        surfaceView.closeControl();
                        imageRemoveButton.setVisibility(View.GONE);
                        rotationButton.setVisibility(View.GONE);
                    }
                    break;
                // Same toggle pattern as the pen, using the eraser action and the eraser setting
                // panel.
                case R.id.buttonEraser:
                    mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.S펜, "지우개 설정");
                    // Presently using eraser tool.
                    if (surfaceView.getToolTypeAction(toolType) == SpenSurfaceView.ACTION_ERASER) {
                        if (eraserSettingLayout.isShown()) { // If it's on show, make it disappear.
                            eraserSettingLayout.setVisibility(View.GONE);
                        } else {
                            eraserSettingLayout.setViewMode(0);
                            eraserSettingLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Set the eraser tool to the SpenSurfaceView.
                        selectToolButton(eraserButton);
                        surfaceView.setToolTypeAction(toolType, SpenSurfaceView.ACTION_ERASER);
                        surfaceView.closeControl();
                        imageRemoveButton.setVisibility(View.GONE);
                        rotationButton.setVisibility(View.GONE);
                    }
                    break;
                // Only when the page holds at least one image, the currently selected object is
                // removed, whatever its type, and the loop stops after the first image found.
                // selectDefaultTool then returns from edit mode to the pen.
                case R.id.buttonImageRemove:
                    mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.S펜, "이미지 삭제");
                    ArrayList<SpenObjectBase> objectList = pageDoc.getObjectList();
                    for (SpenObjectBase object : objectList) {
                        if (object instanceof SpenObjectImage) {
                            pageDoc.removeSelectedObject();
                            surfaceView.closeControl();
                            surfaceView.update();
                            // Sets the default tool
                            selectDefaultTool();
                            break;
                        }
                    }
                    break;
                // Undo applies only to a valid page that has history; the surface is refreshed
                // from the returned update info. Enabling the buttons is left to the history
                // listener.
                case R.id.buttonUndo:
                    if (pageDoc != null && pageDoc.isValid()) {
                        if (pageDoc.isUndoable()) {
                            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.S펜, "실행 취소");
                            SpenPageDoc.HistoryUpdateInfo[] historyInfo = pageDoc.undo();
                            surfaceView.updateUndo(historyInfo);
                        }
                    }
                    break;
                case R.id.buttonRedo:
                    if (pageDoc != null && pageDoc.isValid()) {
                        if (pageDoc.isRedoable()) {
                            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.S펜, "다시 실행");
                            SpenPageDoc.HistoryUpdateInfo[] historyInfo = pageDoc.redo();
                            surfaceView.updateRedo(historyInfo);
                        }
                    }
                    break;
                // Opens a popup of question-image thumbnails under the image-add icon. It is
                // focusable and dismisses on outside touches.
                case R.id.imageViewImageAdd:
                    LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View showLayout = inflater.inflate(R.layout.item_pen_image_add, null);
                    LinearLayout imageContainer = (LinearLayout)showLayout.findViewById(R.id.linearLayoutImageContainer);
                    final PopupWindow popupWindow = new PopupWindow(showLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setAnimationStyle(-1);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOnDismissListener(ImagePopupDismissListener.create(this));
                    // Sets the location of the pop up
                    Rect rect = locateView(this.imageAddView);
                    // The popup's left edge is the icon's center minus 96dp and its top is the
                    // icon's bottom minus 8dp. For example a center of 900 at density 3 gives x =
                    // 900 - 288 = 612.
                    int marginLeft = rect.centerX() - ConvertUtil.convertDpToPixel(96);
                    popupWindow.showAtLocation(this.toolbar, Gravity.LEFT|Gravity.TOP, marginLeft, rect.bottom - ConvertUtil.convertDpToPixel(8));
                    Intent intent = getIntent();
                    if (intent != null && intent.hasExtra("imageUrl")) {
                        ArrayList<String> imageURLs = intent.getStringArrayListExtra("imageUrl");
                        // Each URL gets a thumbnail loaded by Glide and is numbered by the child
                        // count after it is added, so labels read 1, 2, 3 in list order.
                        for (final String url : imageURLs) {
                            View itemView = inflater.inflate(R.layout.item_pen_image, null);
                            ImageView imageView = (ImageView)itemView.findViewById(R.id.imageViewItemQuestion);
                            TextView textView = (TextView)itemView.findViewById(R.id.textViewImageNumber);
                            Glide.with(this).load(url).into(imageView);
                            imageView.setOnClickListener(ImageItemClickListener.create(this, url, popupWindow));
                            imageContainer.addView(itemView);
                            textView.setText(String.valueOf(imageContainer.getChildCount()));
                        }
                        // The icon stays marked selected while the popup is open;
                        // clearImageSelection unmarks it.
                        this.imageAddView.setSelected(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Makes the add-page button clickable again and disables it once the page count reaches
     * maxImageCount. The edit button is enabled only if the current page holds an image, and the
     * pen becomes the active tool with image controls hidden.
     */
    public void resetToolState() {
        this.addPageButton.setClickable(true);
        if (this.noteDoc.getPageCount() >= maxImageCount) {
            this.addPageButton.setEnabled(false);
        }
        ArrayList<SpenObjectBase> objectList = pageDoc.getObjectList();
        boolean hasImageObject = false;
        for (SpenObjectBase object : objectList) {
            if (object instanceof SpenObjectImage) {
                hasImageObject = true;
            }
        }
        this.editButton.setEnabled(hasImageObject);
        this.selectToolButton(this.penButton);
        this.surfaceView.setToolTypeAction(toolType, SpenSurfaceView.ACTION_STROKE);
        this.surfaceView.closeControl();
        imageRemoveButton.setVisibility(View.GONE);
        rotationButton.setVisibility(View.GONE);
    }

    public void clearImageSelection() {
        imageAddView.setSelected(false);
    }

    /**
     * Downloads the chosen thumbnail's URL through the same path as the initial image, then closes
     * the popup.
     */
    public void onImageItemSelected(String selectedUrl, PopupWindow window, View view) {
        mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.S펜, "질문 사진 추가");
        imageUrl = selectedUrl;
        onClickEmbedQuestionImage(null);
        window.dismiss();
    }

    /**
     * Listener triggered when the page is moved
     */
    private SpenFlickListener flickListener = new SpenFlickListener() {

        @Override
        public boolean onFlick(int direction) {
            boolean changed = false;
            int suitableIndex = noteDoc.getPageIndexById(pageDoc.getId());
            int pageCount = noteDoc.getPageCount();
            if (pageCount > 1) {
                if (direction == 0) {
                    pageDoc = noteDoc.getPage((suitableIndex + pageCount - 1) % pageCount);
                    surfaceView.setPageDoc(pageDoc, 0, 0, 0);
                } else if (direction == 1) {
                    pageDoc = noteDoc.getPage((suitableIndex + 1) % pageCount);
                    surfaceView.setPageDoc(pageDoc, 1, 0, 0);
                }
                changed = true;
            }
            return changed;
        }
    };

    /**
     * Listener triggered when the color is changed
     */
    private SpenColorPickerListener colorPickerListener = new SpenColorPickerListener() {
        // Copies a color picked on the canvas into the pen setting layout so the panel matches the
        // pen in use.
        @Override
        public void onChanged(int color, int x, int y) {
            if (penSettingLayout != null) {
                SpenSettingPenInfo penInfo = penSettingLayout.getInfo();
                penInfo.color = color;
                penSettingLayout.setInfo(penInfo);
            }
        }
    };

    /**
     * Listener triggered when the eraser all button is clicked
     */
    private SpenSettingEraserLayout.EventListener eraserEventListener = new SpenSettingEraserLayout.EventListener() {

        // Clear-all removes every object on the current page, including embedded images.
        @Override
        public void onClearAll() {
            pageDoc.removeAllObject();
            surfaceView.update();
        }
    };

    /**
     * Listener to be able to respond to touch
     */
    private final SpenTouchListener touchListener = new SpenTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (surfaceView.getToolTypeAction(toolType) == SpenSurfaceView.ACTION_NONE) {
                    if (!penButton.isSelected()) {
                        selectToolButton(penButton);
                        surfaceView.setToolTypeAction(toolType, SpenSurfaceView.ACTION_STROKE);
                    } else if (!eraserButton.isSelected()) {
                        selectToolButton(eraserButton);
                        surfaceView.setToolTypeAction(toolType, SpenSurfaceView.ACTION_ERASER);
                    }
                    imageRemoveButton.setVisibility(View.GONE);
                    rotationButton.setVisibility(View.GONE);
                }
            }
            return false;
        }
    };

    /**
     * Attached to the surface view in afterViews. A touch-down while no drawing action is set, as
     * in edit mode, restores a drawing tool. It returns false so the touch still reaches the
     * surface.
     */
    private final View.OnTouchListener buttonTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (surfaceView.getToolTypeAction(toolType) == SpenSurfaceView.ACTION_NONE) {
                    // Sets the default tool
                    selectDefaultTool();
                }
            }
            return false;
        }
    };

    /**
     * Listener triggered when the history is updated
     */
    private SpenPageDoc.HistoryListener historyListener = new SpenPageDoc.HistoryListener() {
        @Override
        public void onCommit(SpenPageDoc page) {
        }

        @Override
        public void onUndoable(SpenPageDoc page, boolean isUndoable) {
            undoButton.setEnabled(isUndoable);
        }

        @Override
        public void onRedoable(SpenPageDoc page, boolean isRedoable) {
            redoButton.setEnabled(isRedoable);
        }
    };

    /**
     * Listener triggered when objects are selected / unselected
     */
    private final SpenPageDoc.ObjectSelectedListener objectSelectedListener = new SpenPageDoc.ObjectSelectedListener() {
        @Override
        public void onObjectSelected(SpenPageDoc pageDoc, ArrayList<SpenObjectBase> objectList, boolean isSelected) {
            boolean hasImageObject = false;
            for (SpenObjectBase object : objectList) {
                if (object instanceof SpenObjectImage) {
                    hasImageObject = true;
                }
            }
            if (hasImageObject && isSelected) {
                imageRemoveButton.setVisibility(View.VISIBLE);
                rotationButton.setVisibility(View.INVISIBLE);
                surfaceView.setToolTypeAction(toolType, SpenSurfaceView.ACTION_NONE);
                selectToolButton(editButton);
            }
        }
    };
}
