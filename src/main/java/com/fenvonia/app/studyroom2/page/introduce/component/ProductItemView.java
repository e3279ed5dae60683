/*
 * Row view for a single billing offer, showing the name, an optional promotion phrase, the
 * undiscounted price struck through when there is a discount, and the final price. initViews runs
 * once to find the text views, and bind sets every view again each time so the row can show a
 * different offer.
 */
package com.fenvonia.app.studyroom2.page.introduce.component;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.model.DataBillingOffer;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

public class ProductItemView extends BaseLayout {

    private TextView textViewName;
    private TextView textViewPromotionPhrase;
    private TextView textViewPriceDiscount;
    private TextView textViewPrice;


    public ProductItemView(Context context) {
        super(context);
    }

    public ProductItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_item;
    }

    @Override
    protected void initViews() {
        textViewName = (TextView) findViewById(R.id.textViewName);
        textViewPromotionPhrase = (TextView) findViewById(R.id.textViewPromotionPhrase);
        textViewPriceDiscount = (TextView) findViewById(R.id.textViewPriceDiscount);
        textViewPrice = (TextView) findViewById(R.id.textViewPrice);

        // The strike-through is set once here, and OR-ing keeps the existing paint flags, so every
        // later bind shows the original price crossed out.
        textViewPriceDiscount.setPaintFlags(textViewPriceDiscount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void bind(DataBillingOffer dataBillingOffer) {
        textViewName.setText(dataBillingOffer.Name);
        // Both branches set text and visibility, so a reused row never keeps the previous offer's
        // phrase; an empty or null phrase hides the view.
        if (TextUtils.isEmpty(dataBillingOffer.PromotionPhrase)) {
            textViewPromotionPhrase.setText("");
            textViewPromotionPhrase.setVisibility(View.GONE);
        } else {
            textViewPromotionPhrase.setText(dataBillingOffer.PromotionPhrase);
            textViewPromotionPhrase.setVisibility(View.VISIBLE);
        }

        // The original price text appears only for a positive discount; zero or a negative amount
        // hides it.
        if (dataBillingOffer.DiscountAmount > 0) {
            textViewPriceDiscount.setText(dataBillingOffer.PriceText);
            textViewPriceDiscount.setVisibility(View.VISIBLE);
        } else {
            textViewPriceDiscount.setText("");
            textViewPriceDiscount.setVisibility(View.GONE);
        }

        // The shown price is Price minus DiscountAmount, e.g. Price 10000 with DiscountAmount 2000
        // gives 8000, formatted through getDecimalFormatKR.
        textViewPrice.setText(StudyRoomFunc.getDecimalFormatKR(getContext(), dataBillingOffer.Price - dataBillingOffer.DiscountAmount));
    }

}
