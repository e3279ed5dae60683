/*
 * Lets the user write a one-line review with a star rating and post it to the review server. The
 * rating is set from a popup menu and the text from an edit field, and both are read again only
 * when the register button is confirmed. On confirmation a JSON object with a sortable row key is
 * built and posted through NetShell, and the page closes only after a successful response. Leaving
 * the page by the toolbar back icon or the hardware back key asks for confirmation whenever the
 * text field is not empty.
 */
package com.fenvonia.app.studyroom2.page.more.review;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.Toast;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;
import com.fenvonia.app.studyroom2.page.SRNav;
import com.fenvonia.app.studyroom2.server.SyncTime;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class PageReview extends SRPage {

    private RatingBar mRatingBar;
    private EditText mEditTextReview;

    public PageReview() {
        super();
    }

    public static PageReview Build() {
        return new PageReview();
    }

    @Override
    public int getLayoutId() {
        return R.layout.page_review;
    }

    @Override
    protected void initSRPageView() {
        mRatingBar = (RatingBar)findViewById(R.id.ratingBar);
        mEditTextReview = (EditText)findViewById(R.id.editTextReview);
    }

    @Override
    protected void initClicks() {
        View imageViewNavBack = findViewById(R.id.imageViewNavBack);
        if (imageViewNavBack != null) {
            imageViewNavBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is hidden and focus cleared before deciding, so the confirm
                    // dialog is not covered by the keyboard.
                    StudyRoomFunc.hideSoftKeyboard(mEditTextReview);
                    mEditTextReview.clearFocus();

                    if (!mEditTextReview.getText().toString().isEmpty()) {
                        // 취소 할것인지 Alert 표시 하기
                        showReviewCancelDialog();
                    } else {
                        finish();
                    }
                }
            });
        }

        View relativeLayoutRating = findViewById(R.id.relativeLayoutRating);
        if (relativeLayoutRating != null) {
            relativeLayoutRating.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 팝업메뉴 표시 하기
                    PopupMenu popupMenu = new PopupMenu(mSRActivity, v);
                    popupMenu.getMenuInflater().inflate(R.menu.review_rating_menu, popupMenu.getMenu());

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Menu items are mapped by their order, so order 0 gives 5 stars and
                            // order 4 gives 1 star; the same 5 minus value is reversed later for
                            // the row key.
                            mRatingBar.setRating(5 - item.getOrder());
                            return true;
                        }
                    });

                    popupMenu.show();
                }
            });
        }

        View buttonReviewRegister = findViewById(R.id.buttonReviewRegister);
        if (buttonReviewRegister != null) {
            buttonReviewRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyRoomFunc.hideSoftKeyboard(mEditTextReview);
                    mEditTextReview.clearFocus();

                    final String reviewContent = mEditTextReview.getText().toString();

                    String toastMessage;

                    if (reviewContent.isEmpty()) {
                        toastMessage = mSRActivity.getResources().getString(R.string.toast_review_inputEmpty);
                        Toast toast = Toast.makeText(mSRActivity, toastMessage, Toast.LENGTH_SHORT);
                        // The toast is pushed down by twice the toolbar height so it shows below
                        // the toolbar, near the top of the screen.
                        toast.setGravity(Gravity.TOP, 0, 2 * (mSRActivity.getResources().getDimensionPixelSize(R.dimen.sr_toolbar_height)));
                        toast.show();
                    } else {
                        String title = mSRActivity.getResources().getString(R.string.page_review_dialog_register_title);
                        String message = mSRActivity.getResources().getString(R.string.page_review_dialog_register_message);
                        // 사용자 확인 Alert 표시 하기
                        SRNav.ShowAlertDialog(mSRActivity, title, message, null, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 한줄 리뷰 등록 요청
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // The rating is truncated, so 3.5 stars becomes 3 and then
                                    // order 2.
                                    int rating = (int) mRatingBar.getRating();
                                    int order = 5 - rating;
                                    jsonObject.put("PartitionKey", "post");
                                    Calendar date = Calendar.getInstance();
                                    // 요청 시간의 밀리세컨드.
                                    long today = date.getTimeInMillis();
                                    // 2017년 2월 1일의 밀리세컨드.
                                    date.set(2017,1,1,0,0,0);
                                    date.set(Calendar.MILLISECOND, 0);
                                    long feb2017 = date.getTimeInMillis();
                                    // 현재시간과 2017년 2월 1일의 차. -> 이것이 시간 역순임.
                                    long timeOrder = 999999999999L - (today-feb2017);
                                    // The row key starts with the rating order, for example rating
                                    // 4 and time value 123 gives "1-123", so higher ratings group
                                    // before lower ones.
                                    jsonObject.put("RowKey", String.valueOf(order) + "-" + String.valueOf(timeOrder));
                                    jsonObject.put("CreatedTime", SyncTime.GetServerTimeFormat());
                                    jsonObject.put("FendevoId", Integer.parseInt(mSRActivity.mServer().mNetworking.getUserId()));
                                    jsonObject.put("NickName", mSRActivity.mServer().mNetworking.getUserNickname());
                                    jsonObject.put("Rating", rating);
                                    jsonObject.put("Title", "중등 수학");
                                    jsonObject.put("Content", reviewContent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The body is the JSON text, sent as a POST to the review URL
                                // supplied by the server object.
                                NetShell shell = new NetShell(mSRActivity.mServer().getReviewPostUrl(), NetShell.Method.POST, jsonObject.toString(), false);
                                shell.setFinishAction(new ZDataAction<NetShell>() {
                                    @Override
                                    public void doAction(NetShell data) {
                                        // On failure the page stays open with the text kept, so
                                        // the user can try registering again.
                                        if (data.isSuccess()) {
                                            // 한줄 리뷰 등록 완료 토스트 표시 하기
                                            Toast.makeText(mSRActivity, mSRActivity.getResources().getString(R.string.toast_review_register_complete), Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            Toast.makeText(mSRActivity, "Error", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                                mSRActivity.mServer().mNetworking.work(shell);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * The page closes only if the user confirms, and otherwise stays open with the typed text
     * intact.
     */
    private void showReviewCancelDialog() {
        String title = mSRActivity.getResources().getString(R.string.page_review_dialog_cancel_title);
        String message = mSRActivity.getResources().getString(R.string.page_review_dialog_cancel_message);
        SRNav.ShowAlertDialog(mSRActivity, title, message, null, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean procKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        if( keyCode == KeyEvent.KEYCODE_BACK && !mEditTextReview.getText().toString().isEmpty() ) {
            showReviewCancelDialog();
            ret = true;
        } else {
            ret = super.procKeyDown(keyCode, event);
        }
        return ret;
    }
}
