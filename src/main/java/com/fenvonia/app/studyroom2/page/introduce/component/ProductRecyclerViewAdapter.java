/*
 * Adapts a list of DataBillingOffer items to ProductItemView rows. Item storage, getItem and
 * mContext come from RecyclerViewAdapterBase.
 */
package com.fenvonia.app.studyroom2.page.introduce.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonia.app.studyroom2.model.DataBillingOffer;
import com.fenvonia.app.studyroom2.view.recyclerview.RecyclerViewAdapterBase;
import com.fenvonia.app.studyroom2.view.recyclerview.ViewWrapper;

public class ProductRecyclerViewAdapter
        extends RecyclerViewAdapterBase<DataBillingOffer, ProductItemView> {

    public ProductRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    protected ProductItemView onCreateItemView(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is the same kind of item view.
        return new ProductItemView(mContext);
    }

    @Override
    protected void onBindItemViewWrapper(ViewWrapper viewWrapper, int position) {
        final View itemView = viewWrapper.itemView;
        // Binding happens only when the wrapper holds a ProductItemView; any other view is left
        // unbound.
        if (itemView instanceof ProductItemView) {
            final ProductItemView productItemView = (ProductItemView) itemView;
            productItemView.bind(getItem(position));
        }
    }

}
