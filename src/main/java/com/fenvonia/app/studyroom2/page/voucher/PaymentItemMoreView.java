/*
 * Payment row variant with no behaviour of its own beyond supplying the payment_item_more layout
 * id; nothing here binds data to it.
 */
package com.fenvonia.app.studyroom2.page.voucher;

import android.content.Context;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.BaseLayout;

class PaymentItemMoreView extends BaseLayout
{
    public PaymentItemMoreView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.payment_item_more;
    }
}
