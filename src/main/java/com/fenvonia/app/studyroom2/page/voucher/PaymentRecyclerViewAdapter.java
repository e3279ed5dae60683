/*
 * Adapter whose rows are PaymentItemView instances. The Integer items are never read, because
 * binding ignores the position and calls the row's argument-less bind, so every row shows the same
 * content.
 */
package com.fenvonia.app.studyroom2.page.voucher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

class PaymentRecyclerViewAdapter extends RecyclerViewAdapterBase<Integer, PaymentItemView>
{
    PaymentRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected PaymentItemView onCreateItemView(ViewGroup parent, int viewType) {
        return new PaymentItemView(mContext);
    }

    @Override
    protected void onBindItemViewWrapper(ViewWrapper viewWrapper, int position) {
        View view = viewWrapper.itemView;
        // The instanceof check skips binding for any item view that is not a PaymentItemView.
        if (view instanceof PaymentItemView) {
            ((PaymentItemView) view).bind();
        }
    }
}
