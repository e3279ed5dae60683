/*
 * Hosts a finger-drawing screen around a FingerPenFragment declared in the layout. Toolbar buttons
 * page back and forth, add pages and insert the question's photos from a popup. Finishing saves
 * the drawing and returns the saved file paths as the activity result. onCreate runs initViews and
 * then afterViews, which reads the launch Intent extras imageUrl, imageCount, guid and
 * autoAnswerQuestion to decide which controls are active. When guid and autoAnswerQuestion are
 * both present, a FendevoToolsFragment fills a full-width end drawer, opened by a short press on a
 * toggle icon that slides with it; otherwise the drawer stays locked closed.
 */
package com.fenvonia.app.fendevo.newbapul.view.pen;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevo.autoanswer.model.FendevoSearchDocument;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.components.CustomDrawerLayout;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerListMainEventListener;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.tools.FendevoToolsFragment;

import net.fendevo.library.util.FragmentUtil;

import java.util.ArrayList;

public class FingerPenActivity extends FendevoActivity implements View.OnClickListener, FingerPenFragment.OnMoveButtonEnableListener {

    private LinearLayout pageMoveContainer;//페이지 이동 컨테이너
    private Button previousButton;//이전 버튼
    private Button nextButton;//다음 버튼
    private Button pageAddButton;//페이지 추가
    private ImageView imageAddIcon;//사진 추가 아이콘
    private Button doneButton; //작성 완료 버튼
    private RelativeLayout toolbar;//둘바
    private RelativeLayout drawerBorderContainer;//드로워 테두리
    private View drawerToggleIcon;
    private CustomDrawerLayout drawerLayout;//드로워 레이아웃
    /**
     * Assigned in afterViews only when the launch Intent is non-null. The page-button state comes
     * back from it through onPreviousEnable and onNextEnable.
     */
    FingerPenFragment penFragment;

    FendevoToolsFragment toolsFragment;

    /**
     * The full screen width from DeviceUtil. It sizes the drawer border and is the distance the
     * toggle icon travels as the drawer slides.
     */
    int drawerWidth;
    /**
     * Built once in afterViews, added to the drawer and removed again in onDestroy.
     */
    DrawerLayout.DrawerListener drawerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The fullscreen flag is added before setContentView so the first layout already has the
        // full window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_finger_pen);

        // The order matters: afterViews uses the fields that initViews fills.
        initViews();
        afterViews();

    }

    @Override
    protected void initViews() {

        pageMoveContainer = (LinearLayout) findViewById(R.id.linearLayoutPageMoveContainer);//페이지 이동 컨테이너
        previousButton = (Button) findViewById(R.id.buttonPrevious);//이전 페이지 이동 버튼
        nextButton = (Button) findViewById(R.id.buttonNext);//다음 페이지 이동 버튼
        pageAddButton = (Button) findViewById(R.id.buttonPageAdd);//페이지 추가 버튼
        imageAddIcon = (ImageView) findViewById(R.id.imageViewImageAdd);//이미지 추가
        doneButton = (Button) findViewById(R.id.buttonDone);//작성 완료 버튼
        toolbar = (RelativeLayout) findViewById(R.id.toolbarFingerPen);//둘바
        drawerBorderContainer = (RelativeLayout) findViewById(R.id.drawerBorderContainer);
        drawerToggleIcon = findViewById(R.id.drawerToggleIcon);
        drawerLayout = (CustomDrawerLayout) findViewById(R.id.drawerLayout);

    }

    @Override
    protected void afterViews() {

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("imageUrl")) {//이미지 URL 이 있다면
                imageAddIcon.setVisibility(View.VISIBLE);
            }
            // A missing imageCount reads as 0. Any value above 1, such as 2, disables page adding
            // from the start.
            if (intent.getIntExtra("imageCount", 0) > 1) {//혹시 사전에 이미지가 여러개 였다면
                pageAddButton.setEnabled(false);//페이지 추가를 막음
            }
            penFragment = (FingerPenFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentFingerPen);
            previousButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            pageAddButton.setOnClickListener(this);
            imageAddIcon.setOnClickListener(this);
            doneButton.setOnClickListener(this);

            // Both extras are needed to build the tools fragment. Without them the else branch
            // locks the drawer and hides its toggle.
            if (intent.hasExtra("guid") && intent.hasExtra("autoAnswerQuestion")) {
                drawerWidth = DeviceUtil.getResolutionWidth(this);
                // The drawer border is as wide as the screen, so the drawer covers it fully when
                // open.
                drawerBorderContainer.getLayoutParams().width = drawerWidth;
                toolsFragment = FendevoToolsFragment.newInstance((FendevoSearchListResult) intent.getSerializableExtra("autoAnswerQuestion"), intent.getStringExtra("guid"), 0, CubeEnums.AutoAnswerListType.문제풀이, false);

                FragmentUtil.addFragmentToActivity(getSupportFragmentManager(), toolsFragment, R.id.drawerContainer);
                toolsFragment.setOnAutoAnswerListPageListener(new OnAutoAnswerListMainEventListener() {
                    @Override
                    public void onPostQuestionWithBaroBot(int countdown, FendevoSearchDocument document) {

                    }

                    @Override
                    public void onPostQuestionWithoutBaroBot(FendevoSearchDocument document) {

                    }

                    // On page 0 the drawer may intercept touches again. Any other page turns
                    // interception off.
                    @Override
                    public void onCurrentPage(int index) {
                        LOG.d("onCurrentPage : " + index);
                        if (index == 0) {
                            if (drawerLayout != null) {
                                drawerLayout.setDisableInterceptTouch(false);
                            }
                        } else {
                            if (drawerLayout != null) {
                                drawerLayout.setDisableInterceptTouch(true);
                            }
                        }

                    }

                    @Override
                    public void onCurrentScrollState(int state, int index) {
                        LOG.d("onCurrentScrollState : " + state + " / " + index);
                        // While state is 1, interception is off whatever the index. For any other
                        // state it follows the same page-0 rule as onCurrentPage.
                        if (state == 1) {
                            if (drawerLayout != null) {
                                drawerLayout.setDisableInterceptTouch(true);
                            }
                        } else {
                            if (index == 0) {
                                if (drawerLayout != null) {
                                    drawerLayout.setDisableInterceptTouch(false);
                                }
                            } else {
                                if (drawerLayout != null) {
                                    drawerLayout.setDisableInterceptTouch(true);
                                }

                            }
                        }

                    }

                    @Override
                    public void onCurrentTouchEvent(int motionEvent, float downX, float downY) {

                    }

                    @Override
                    public void onAction(@NonNull FendevoSearchDocument document) {

                    }

                    @Override
                    public void onClose() {
                        if (drawerLayout != null) {
                            drawerLayout.closeDrawer(GravityCompat.END, true);
                        }
                    }
                });
                // Every touch on the toggle icon goes through handleDrawerToggleTouch, which
                // decides when to open the drawer.
                drawerToggleIcon.setOnTouchListener(this::handleDrawerToggleTouch);

                if (drawerListener == null) {
                    drawerListener = new DrawerLayout.DrawerListener() {
                        @Override
                        public void onDrawerSlide(View drawerView, float slideOffset) {
                            try {
                                // This equals drawerWidth times slideOffset. For example, a width
                                // of 1080 at offset 0.5 gives 540, so the icon moves 540 px left.
                                // At offset 1 it has moved the full width, and at 0 it is back in
                                // place.
                                float translationX = drawerWidth - drawerWidth * (1 - slideOffset);
                                drawerToggleIcon.setTranslationX(-translationX);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDrawerOpened(View drawerView) {
                            // Each time the drawer finishes opening, one analytics event is sent.
                            mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.답변도우미열기);
                        }

                        @Override
                        public void onDrawerClosed(View drawerView) {
                        }

                        @Override
                        public void onDrawerStateChanged(int newState) {
                        }
                    };
                }
                drawerLayout.addDrawerListener(drawerListener);

            } else {
                drawerLayout.setDrawerLockMode(CustomDrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                drawerToggleIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The time in milliseconds of the last ACTION_DOWN on the toggle icon.
     */
    long lastTouchTime = 0;

    /**
     * A press released less than 3000 ms after its down opens the end drawer unless it is already
     * visible. For example, an up 500 ms later opens it, while one 3500 ms later does nothing.
     * Every event is still passed to the view's own onTouchEvent, and returning true consumes the
     * gesture.
     */
    public boolean handleDrawerToggleTouch(View v, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long diff = System.currentTimeMillis() - lastTouchTime;
                if (diff < 3000) {
                    if (!drawerLayout.isDrawerVisible(GravityCompat.END)) {
                        drawerLayout.openDrawer(GravityCompat.END, true);
                    }
                }
                break;
        }
        v.onTouchEvent(motionEvent);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A failure to set the analytics screen is swallowed so it cannot interrupt onResume.
        try {
            mTracker.setScreen("손가락 펜 화면");
        } catch (Exception e) {
        }
    }

    public void onQuestionPenPost(String[] filePath) { //저장된 파일 경로들을 결과로 돌려주고 종료
        Intent intent = new Intent();
        // When filePath is null the result is still RESULT_OK, just with no "files" extra.
        if (filePath != null) {
            intent.putExtra("files", filePath);
        }
        setResult(RESULT_OK, intent); //데이터를 리턴
        finish();
    }

    /**
     * Returns the view's on-screen bounds, or null when the view is null or getLocationOnScreen
     * throws. For example, a 48x48 view at (100, 200) gives left 100, top 200, right 148, bottom
     * 248.
     */
    public static Rect locateView(View v) {
        int[] loc_int = new int[2];
        if (v == null) return null;
        try {
            v.getLocationOnScreen(loc_int);
        } catch (NullPointerException npe) {
            return null;
        }
        Rect location = new Rect();
        location.left = loc_int[0];
        location.top = loc_int[1];
        location.right = location.left + v.getWidth();
        location.bottom = location.top + v.getHeight();
        return location;
    }

    @Override
    public void onPreviousEnable(boolean enable) {
        previousButton.setEnabled(enable);
    }

    @Override
    public void onNextEnable(boolean enable) {
        nextButton.setEnabled(enable);
    }

    /**
     * Back first closes an open drawer. While the pen fragment's pallet is visible, back does
     * nothing here. Otherwise, a pen process in progress asks for confirmation before leaving, and
     * with none the activity closes normally.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END, true);
        } else if (!penFragment.isPalletVisible()) {
            if (penFragment.isPenProcess()) {
                new AlertDialog.Builder(this).setMessage(getString(R.string.dialogConfirmDismissPost))
                        .setPositiveButton(android.R.string.ok, this::onConfirmExit).setNegativeButton(R.string.cancel, FingerPenActivity::dismissDialog)
                        .create().show();
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets Activity's default RESULT_CANCELED
     * and no files.
     */
    public void onConfirmExit(DialogInterface dialog, int which) {
        mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.손가락펜, "나가기");
        finish();
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy so the drawer holds no reference to this
        // activity afterwards.
        if (drawerLayout != null) {
            drawerLayout.removeDrawerListener(drawerListener);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.buttonPrevious:
                    penFragment.previousDrawView();
                    break;
                case R.id.buttonNext:
                    penFragment.nextDrawView();
                    break;
                case R.id.buttonPageAdd:
                    mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.손가락펜, "페이지 추가");
                    // Once the fragment reports that no more pages can be added, the button is
                    // disabled. The page navigation container is shown after the first add.
                    penFragment.pageAdd();
                    if (!penFragment.isPageAdded()) {
                        pageAddButton.setEnabled(false);
                    }
                    if (!pageMoveContainer.isShown()) {
                        pageMoveContainer.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.imageViewImageAdd: //팝업으로 처리하자
                    // This case can only fire when imageUrl was present, because afterViews shows
                    // the icon only then.
                    LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
                    View view = inflater.inflate(R.layout.item_pen_image_add, null);
                    LinearLayout imageContainer = (LinearLayout) view.findViewById(R.id.linearLayoutImageContainer);

                    PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Being outside-touchable and focusable with a background lets a tap outside
                    // or back dismiss the popup. Dismissal then clears the icon's selected state
                    // through deselectImageAdd.
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setFocusable(true);
                    popupWindow.setAnimationStyle(-1);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOnDismissListener(this::deselectImageAdd);

                    Rect p = locateView(imageAddIcon);
                    int centerX;
                    // x is the icon's center minus 96dp and y is its bottom minus 8dp, both in
                    // screen pixels from the top left. For example, a center at 500 px on a
                    // density-2 screen gives x = 500 − 192 = 308. The toolbar serves only as the
                    // anchor window.
                    centerX = p.centerX() - ConvertUtil.convertDpToPixel(96f);
                    popupWindow.showAtLocation(toolbar, Gravity.TOP | Gravity.LEFT, centerX, p.bottom - ConvertUtil.convertDpToPixel(8f)); // 이게 있어야 popupWindow 가 표시가 됨

                    Intent intent = getIntent();
                    if (intent != null && intent.hasExtra("imageUrl")) {

                        ArrayList<String> imageUrls = intent.getStringArrayListExtra("imageUrl");
                        // Each photo becomes one tappable tile. Tapping it places that photo into
                        // the pen fragment and closes the popup.
                        for (String imageUrl : imageUrls) {
                            View imageAddView = inflater.inflate(R.layout.item_pen_image, null);
                            ImageView imageView = (ImageView) imageAddView.findViewById(R.id.imageViewItemQuestion);
                            TextView textView = (TextView) imageAddView.findViewById(R.id.textViewImageNumber);
                            Glide.with(this).load(imageUrl).into(imageView);

                            imageView.setOnClickListener(new View.OnClickListener() { //질문 사진 클릭 시 리스너
                                @Override
                                public void onClick(View v) {
                                    mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.손가락펜, "질문 사진 추가");
                                    penFragment.setImageItem(imageUrl);
                                    popupWindow.dismiss();
                                }
                            });

                            imageContainer.addView(imageAddView);
                            // The label is the child count right after adding, so tiles are
                            // numbered 1, 2, 3 in list order.
                            textView.setText(String.valueOf(imageContainer.getChildCount()));
                            imageAddIcon.setSelected(true);
                        }
                    }
                    break;
                case R.id.buttonDone:
                    // The image is saved before getFileNames is read, so the returned paths
                    // include the file just written.
                    mTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.답변하기, GoogleAnalyticsFendevoTracker.TrackAction.손가락펜, "완료");
                    penFragment.saveImageFile();
                    onQuestionPenPost(penFragment.getFileNames());
                    break;
            }
        }
    }

    /**
     * Used as the popup's dismiss listener to undo the selected state set while the photos were
     * listed.
     */
    public void deselectImageAdd() {
        imageAddIcon.setSelected(false);
    }
}
