/*
 * Shows one billing offer for a promotion id and opens a notice page in a browser when tapped.
 * initDatasFendevoMath picks the promotion id from the trial state. _initDatas skips a repeat of
 * the id it already holds, and _initDatasGet asks the billing server for packages and keeps only
 * the activated ones. The callback then shows the first remaining offer's name, net price,
 * promotion phrase and, if discounted, its price text. The trial-time label is driven from outside
 * through setTrialTime and hideTrialTime, and hideTrialTime calls initDatasFendevoMath again,
 * which fetches only if the trial state now selects the other id.
 */
package com.fenvonia.app.studyroom2.page.introduce;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.model.DataBillingOffer;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyTrial;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;
import com.fenvonia.app.studyroom2.view.custom.StrikeTextView;

import java.util.ArrayList;

/**
 * 상품 목록
 */
public class ProductSelectLayout extends BaseLayout {

    private ProductListVisibilityListener mProductListVisibilityListener;

    private TextView mTextViewProductName;
    private TextView mTextViewProductPrice;
    private TextView mTextViewProductType;
    private StrikeTextView mTextViewProductPriceComment;

    private TextView mTextViewTrialTime;

    /**
     * Set by showTrialTime and hideTrialTime; the shown code never reads it.
     */
    private boolean isShowTrial;

    // 수강권 패키지 아이디
    private String mPromotionId;

    // 상품 항목
    private DataBillingOffer mSelectPackage;

    public ProductSelectLayout(Context context) {
        this(context, null);
    }

    public ProductSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_page_product_select;
    }

    @Override
    protected void initViews() {
        mTextViewProductName = (TextView) findViewById(R.id.textViewProductName);
        mTextViewTrialTime = (TextView) findViewById(R.id.textViewTrialTime);
        mTextViewProductPrice = (TextView) findViewById(R.id.textViewProductPrice);
        mTextViewProductType = (TextView) findViewById(R.id.textViewProductType);
        mTextViewProductPriceComment = (StrikeTextView) findViewById(R.id.textViewProductPriceComment);

        // 한줄 스크롤을 가능하게 하기 위해서
        mTextViewProductName.setSelected(true);

        // Posted so that it runs after layout, when getLineCount reflects the real wrapping.
        mTextViewProductName.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A name that wraps onto two or more lines is shrunk to 15 (scaled pixels for
                    // the one-argument setTextSize).
                    if(mTextViewProductName.getLineCount() > 1) mTextViewProductName.setTextSize(15.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initDatasZigMath() {
    }

    public void initDatasFendevoMath() {
        // TrialStart selects the discounted promotion id; every other trial state selects the
        // regular one.
        String promotionId = ((SRActivity)mContext).mServer().mTrial.getState() == LearnServerReadyTrial.TrialState.TrialStart ? "fendevo-discounted-201708-1" : "fendevo-201708-1";
        _initDatas(promotionId);
    }

    public void initDatasEBSDongaPack() {
    }

    public void initDatasEBSPack() {
    }

    public void initDatasDongaPack() {
    }

    private void _initDatas(String promotionId) {
        // 이미 상품정보를 가져왔다면 다시 가져오지 않습니다.
        if(mPromotionId != null && mPromotionId.equals(promotionId)) return;

        // The id is recorded before the response arrives, so a second call with the same id while
        // a request is pending also returns early.
        mPromotionId = promotionId;

        Log.i("XXXXXXXXXX", mPromotionId);

        _initDatasGet(mPromotionId, new ZDataAction<ArrayList<DataBillingOffer>>() {
            @Override
            public void doAction(ArrayList<DataBillingOffer> file) {
                // Cleared first; if no activated offer comes back, the text views keep whatever
                // they showed before.
                mSelectPackage = null;
                if(file != null && !file.isEmpty()) {
                    // Only the first activated offer, in server order, is displayed.
                    mSelectPackage = file.get(0);

                    if(mSelectPackage != null) {
                        // 상품 정보 설정
                        mTextViewProductName.setText(mSelectPackage.Name);
                        // The shown price is the net amount: a Price of 100000 with DiscountAmount
                        // 20000 displays 80000, formatted by getDecimalFormatKR.
                        mTextViewProductPrice.setText(StudyRoomFunc.getDecimalFormatKR(ProductSelectLayout.this.getContext(), mSelectPackage.Price - mSelectPackage.DiscountAmount));
                        mTextViewProductType.setText(mSelectPackage.PromotionPhrase);

                        // The strike-through price text appears only for a positive discount; zero
                        // or negative hides it and clears its text.
                        if (mSelectPackage.DiscountAmount > 0) {
                            mTextViewProductPriceComment.setText(mSelectPackage.PriceText);
                            mTextViewProductPriceComment.setVisibility(VISIBLE);
                        } else {
                            mTextViewProductPriceComment.setText("");
                            mTextViewProductPriceComment.setVisibility(GONE);
                        }
                    }
                }

                ProductSelectLayout.this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideProductList();
                    }
                }, 100);
            }
        });
    }

    // 수강권 조회 API
    private void _initDatasGet(String promotionId, final ZDataAction<ArrayList<DataBillingOffer>> handler) {
        ((SRActivity)mContext).mServer().mBilling.withBillingPackages(promotionId, new ZDataAction<ArrayList<DataBillingOffer>>() {
            @Override
            public void doAction(ArrayList<DataBillingOffer> data) {
                // A new list is filled with only the IsActivated offers, keeping the server's
                // order.
                ArrayList<DataBillingOffer> files = new ArrayList<>();
                for (DataBillingOffer file : data) {
                    if(file.IsActivated) files.add(file);
                }
                handler.doAction(files);
            }
        });
    }

    public void showTrialTime() {
        isShowTrial = true;
    }

    public void hideTrialTime() {
        isShowTrial = false;
        // Hidden here; the next setTrialTime call makes the label visible again.
        mTextViewTrialTime.setVisibility(GONE);

        // 노출 항목 변경 시 다시 조회
        if("fendevo-discounted-201708-1".equals(mPromotionId) || "fendevo-201708-1".equals(mPromotionId)) {
            initDatasFendevoMath();
        }
    }

    public void setTrialTime(String trialTime) {
        String trialLabel = getResources().getString(R.string.page_introduce_bottom_trial_prefix);
        // The label is a resource prefix, a space and the time string passed in.
        mTextViewTrialTime.setText(trialLabel + " " + trialTime);

        // Visibility is changed only when it is not already VISIBLE.
        if(mTextViewTrialTime.getVisibility() != VISIBLE) mTextViewTrialTime.setVisibility(VISIBLE);
    }

    private void showProductList() {
        // The listener is optional; with none set nothing is notified.
        if(mProductListVisibilityListener != null) mProductListVisibilityListener.onListVisible(true);
    }

    @Deprecated
    private void hideProductList() {
    }

    @Override
    protected void initClicks() {
        View view = findViewById(R.id.buttonProductSelectContainer);
        if(view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StudyRoomFunc.isInValidClick(v);
                    buttonProductSelect();
                }
            });
        }
    }

    // 상품 선택 버튼 액션
    // 수강권 안내 게시글로 이동하고, 이동에 실패한 경우 Toast 메시지를 노출합니다.
    private void buttonProductSelect() {
        SRActivity srActivity = (SRActivity) mContext;

        // Opens the notice page with an ACTION_VIEW intent; if no app can handle it,
        // ActivityNotFoundException is caught and a toast is shown instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studyroom.example/#/notice/970"));
            srActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(srActivity, "더 이상 수강권을 판매하지 않습니다.", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean procKeyDown(int keyCode, KeyEvent event) {
        // Handles no keys and always returns false, so callers treat every key as unhandled.
        return false;
    }

    public interface ProductListVisibilityListener {
        void onListVisible(boolean isShow);
    }

    public void setProductListVisibilityListener(ProductListVisibilityListener productListVisibilityListener) {
        this.mProductListVisibilityListener = productListVisibilityListener;
    }
}
