/*
 * Row view for a payment entry. initViews caches three text views, and bind fills them with
 * today's date, a fixed price and a fixed product name, without taking any data item.
 */
package com.fenvonia.app.studyroom2.page.voucher;

import android.content.Context;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.BaseLayout;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.text.DecimalFormat;
import java.text.NumberFormat;

class PaymentItemView extends BaseLayout
{
    PaymentItemView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_item;
    }

    @Override
    protected void initViews() {
        textViewDate = (TextView)findViewById(R.id.textViewDateTitle);
        textViewPrice = (TextView)findViewById(R.id.textViewPrice);
        textViewName = (TextView)findViewById(R.id.textViewName);
    }

    public void bind() {
        textViewDate.setText (StudyRoomFunc.GetDateString(StudyRoomFunc.DateFormat.YMd));

        // The price is first formatted with the tag_decimal_format pattern and then inserted into
        // the label_won template, so both resources shape the final text.
        NumberFormat format = new DecimalFormat(getContext().getResources().getString(R.string.tag_decimal_format));
        textViewPrice.setText(String.format(getContext().getResources().getString(R.string.label_won), format.format(27000)));

        textViewName.setText("1개월 프리패스");
    }

    //region Properties
    private TextView textViewDate, textViewPrice, textViewName;
    //endregion
}
