/*
 * Draws one purchasable offer as a rounded card holding a title, a struck-through original price,
 * a promotion phrase and an amount, and reports taps to its owning ProductListPane. The
 * constructor lays out the text pieces from the offer data. sizeChanged right-aligns the amount
 * and derives the card height. rendering takes every color from the pane according to the current
 * State, which the pane's select and selectCancel write and a touch-down here sets briefly.
 */
package com.fenvonia.app.studyroom2.page.introduce.product;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.fenvonia.app.studyroom2.framework.zfw.ZFWRes;
import com.fenvonia.app.studyroom2.model.DataBillingOffer;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class AProduct extends ZFWRes {

    public enum State {
        Default, Disable, Selected
    }

    private final float RADIUS = StudyRoomFunc.convertDpToPixel(5);
    final int dp8 = StudyRoomFunc.convertDpToPixel(8);

    private ProductListPane mPane;
    private DataBillingOffer mData;

    private ResProductText mTitle;
    private ResProductText mPriceText;
    private ResProductText mDiscountText;
    private ResProductText mAmountText;

    private Paint pBg;
    private Paint pOutLine;
    private RectF mRect;

    private State mState;
    private boolean mIsDown = false;

    public AProduct(ProductListPane pane, DataBillingOffer data) {
        super(1, 1);
        mPane = pane;
        mState = State.Default;
        mData = data;

        // The text pieces are built with color 0 because rendering reassigns every color from the
        // pane on each frame.
        mTitle = new ResProductText(data.Name,
                StudyRoomFunc.convertDpToPixel(15), 0, true);
        mTitle.offsetTo(dp8, dp8);

        float offset = 0;
        String tempPriceText = "";

        // The original price shows only for a positive price, with a half-dp8 gap before the
        // discount phrase; otherwise the price text is empty and the phrase starts right where it
        // ends.
        if (data.Price > 0) {
            offset = dp8 * 0.5f;
            tempPriceText = data.PriceText;
        }

        mPriceText = new ResProductText(tempPriceText, StudyRoomFunc.convertDpToPixel(11), 0, false);
        // setStrike must come before setStrikeColor, which does nothing on a text that has no
        // strike paint.
        mPriceText.setStrike(StudyRoomFunc.convertDpToPixel(1));

        mDiscountText = new ResProductText(data.PromotionPhrase,
                StudyRoomFunc.convertDpToPixel(11), 0, true);

        mPriceText.offsetTo(dp8, mTitle.getBottom() + dp8 * 0.7f);
        mPriceText.setStrikeColor(mPane.ColorDiscountDefault);

        mDiscountText.offsetTo(offset + mPriceText.getRight(),
                mTitle.getBottom() + dp8 * 0.7f);

        mAmountText = new ResProductText(data.AmountText,
                StudyRoomFunc.convertDpToPixel(11), 0, true);

        // A phrase that is blank after trimming hides both price and discount, leaving only the
        // title and the amount.
        String str = data.PromotionPhrase.trim();
        if (str.length() == 0) {
            mPriceText.setVisible(false);
            mDiscountText.setVisible(false);
        } else {
            mPriceText.setVisible(true);
            mDiscountText.setVisible(true);
        }

        pBg = new Paint(Paint.ANTI_ALIAS_FLAG);
        pOutLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        pOutLine.setStyle(Paint.Style.STROKE);
        pOutLine.setStrokeWidth(StudyRoomFunc.convertDpToPixel(1));

        mRect = new RectF();
    }

    public DataBillingOffer getData() {
        return mData;
    }

    public void setState(State s) {
        mState = s;
    }

    @Override
    public void sizeChanged(int width, int height) {

        // The height argument is ignored and the height comes from the content. With width 300,
        // amount width 60 and dp8 16, the amount sits at x 224, dp8 below the price line, and the
        // card ends dp8 below the amount.
        mWidth = width;
        mAmountText.offsetTo(mWidth - mAmountText.getWidth() - dp8, mPriceText.getBottom() + dp8);
        mHeight = (int) (mAmountText.getBottom() + dp8);

        // mRect keeps left and top at 0 because drawing happens after translating to the card's
        // own position.
        mRect.right = mWidth;
        mRect.bottom = mHeight;
    }

    @Override
    public void recycle() {

    }

    @Override
    public void rendering(Canvas c, long duration) {

        // Colors are reapplied on every frame, so a state change shows on the next draw without
        // any further calls.
        switch (mState) {
            case Disable:
                pBg.setColor(mPane.ColorBGDisable);
                pOutLine.setColor(mPane.ColorLineDisable);
                mTitle.setColor(mPane.ColorTitleDisable);
                mPriceText.setColor(mPane.ColorPriceDisable);
                mPriceText.setStrikeColor(mPane.ColorDiscountDisable);
                mDiscountText.setColor(mPane.ColorDiscountDisable);
                mAmountText.setColor(mPane.ColorAmountDisable);
                break;
            case Selected:
                pBg.setColor(mPane.ColorBGSelected);
                pOutLine.setColor(mPane.ColorLineSelected);
                mTitle.setColor(mPane.ColorTitleSelected);
                mPriceText.setColor(mPane.ColorPriceSelected);
                mPriceText.setStrikeColor(mPane.ColorDiscountSelected);
                mDiscountText.setColor(mPane.ColorDiscountSelected);
                mAmountText.setColor(mPane.ColorAmountSelected);
                break;
            case Default:
            default:
                pBg.setColor(mPane.ColorBGDefault);
                pOutLine.setColor(mPane.ColorLineDefault);
                mTitle.setColor(mPane.ColorTitleDefault);
                mPriceText.setColor(mPane.ColorPriceDefault);
                mPriceText.setStrikeColor(mPane.ColorDiscountDefault);
                mDiscountText.setColor(mPane.ColorDiscountDefault);
                mAmountText.setColor(mPane.ColorAmountDefault);
                break;
        }

        c.translate(mX, mY);
        // The fill comes first and the outline is stroked on the same rect, so the border lies on
        // top.
        c.drawRoundRect(mRect, RADIUS, RADIUS, pBg);
        c.drawRoundRect(mRect, RADIUS, RADIUS, pOutLine);

        // Clipping keeps text wider than a narrow card inside it; restore comes before the reverse
        // translate so the canvas returns to its entry state.
        c.save();
        c.clipRect(mRect);

        mTitle.rendering(c, duration);
        mPriceText.rendering(c, duration);
        mDiscountText.rendering(c, duration);
        mAmountText.rendering(c, duration);

        c.restore();
        c.translate(-mX, -mY);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event, int action, float evx,
                           float evy) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Touch-down highlights this card at once; the lift makes the pane reassign states
                // for all cards and notify the view. Returning false leaves the event unconsumed.
                mState = State.Selected;
                mIsDown = true;
                break;
            case MotionEvent.ACTION_UP:
                mPane.select(this);
                mIsDown = false;
                break;
        }

        return false;
    }
}
