/*
 * Lays out a list of offer cards side by side, keeps their selection states consistent and passes
 * the chosen offer on to ProductsView. initDatas replaces all cards and lays them out again at the
 * current width, and sizeChanged sizes and positions them. select and selectCancel set every
 * card's State, which the cards read when they draw. The color fields form a shared palette that
 * each AProduct reads from this pane during rendering.
 */
package com.fenvonia.app.studyroom2.page.introduce.product;

import android.content.Context;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.zfw.ZFWResComposite;
import com.fenvonia.app.studyroom2.model.DataBillingOffer;
import com.fenvonia.app.studyroom2.page.introduce.ProductsView;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.ArrayList;

public class ProductListPane extends ZFWResComposite {

    private ArrayList<AProduct> mPackages;

    protected final int ColorBGDefault;
    protected final int ColorBGDisable;
    protected final int ColorBGSelected;

    protected final int ColorLineDefault;
    protected final int ColorLineDisable;
    protected final int ColorLineSelected;

    protected final int ColorTitleDefault;
    protected final int ColorTitleDisable;
    protected final int ColorTitleSelected;

    protected final int ColorPriceDefault;
    protected final int ColorPriceDisable;
    protected final int ColorPriceSelected;

    protected final int ColorDiscountDefault;
    protected final int ColorDiscountDisable;
    protected final int ColorDiscountSelected;

    protected final int ColorAmountDefault;
    protected final int ColorAmountDisable;
    protected final int ColorAmountSelected;

    private ProductsView mProductsView;

    public ProductListPane(ProductsView view) {
        mProductsView = view;
        mPackages = new ArrayList<AProduct>();

        Context context = mProductsView.getContext();
        // Several palette entries alias others; through the chain, all four selected text colors
        // equal ColorBGDefault.
        ColorBGDefault = context.getResources().getColor(R.color.learn_white);
        ColorBGDisable = ColorBGDefault;
        ColorBGSelected = context.getResources().getColor(R.color.learn_misty_default);

        ColorLineDefault = 0xffd2d2d2;
        ColorLineDisable = 0xfff0f0f0;
        ColorLineSelected = 0xff27aaa8;

        ColorTitleDefault = context.getResources().getColor(R.color.learn_black);
        ColorTitleDisable = 0xffe0e0e0;
        ColorTitleSelected = ColorBGDefault;

        ColorPriceDefault = 0xff999999;
        ColorPriceDisable = 0xffe0e0e0;
        ColorPriceSelected = ColorTitleSelected;

        ColorDiscountDefault = 0xffff0e3f;
        ColorDiscountDisable = 0xffe0e0e0;
        ColorDiscountSelected = ColorPriceSelected;

        ColorAmountDefault = 0xff666666;
        ColorAmountDisable = 0xffe0e0e0;
        ColorAmountSelected = ColorDiscountSelected;
    }

    public void selectCancel() {
        // select(null) first marks every card Disable and tells the view that nothing is chosen;
        // the loop after it then returns every card to Default.
        select(null);

        for (AProduct packages : mPackages) {
            packages.setState(AProduct.State.Default);
        }
    }

    public void select(AProduct sel) {

        for (AProduct packages : mPackages) {
            // The identity comparison makes only the exact card instance passed in Selected and
            // every other card Disable, so at most one card is selected.
            if (packages == sel)
                packages.setState(AProduct.State.Selected);
            else
                packages.setState(AProduct.State.Disable);
        }

        if (sel != null) {
            mProductsView.select(sel.getData());
        } else {
            mProductsView.select(null);
        }
    }

    public void initDatas(ArrayList<DataBillingOffer> data) {
        // The current width is captured before rebuilding so that the new cards are laid out at
        // the same width; the height passed is ignored by sizeChanged.
        int mWidth = this.mWidth;

        while (mPackages.size() > 0) {
            AProduct packages = mPackages.remove(0);

            // Each old card is taken out of both the drawn and the touchable resource lists before
            // it is recycled.
            removeResource(packages);
            removeTouchableResource(packages);
            packages.recycle();
        }

        for (DataBillingOffer model : data) {

            AProduct r = new AProduct(this, model);
            addResource(r);
            addTouchableResource(r);
            mPackages.add(r);
        }

        sizeChanged(mWidth, 0);
    }

    @Override
    public void sizeChanged(int width, int height) {

        int dp12 = StudyRoomFunc.convertDpToPixel(12);
        int dp6 = StudyRoomFunc.convertDpToPixel(6);

        float x = dp12;
        float y = StudyRoomFunc.convertDpToPixel(1);
        float w = 0;
        float h = 0;

        // rowCount equals the number of cards, so all cards share a single row.
        int rowCount = mPackages.size();

        if (rowCount > 0) {
            // The width is computed in integer arithmetic, so it truncates. With width 720, three
            // cards, dp12 24 and dp6 12, each card is (720 - 48 - 24) / 3 = 216 wide.
            w = (width - (dp12 * 2) - ((rowCount - 1) * dp6)) / rowCount;

            for (int i = 0; i < mPackages.size(); i++) {
                AProduct r = mPackages.get(i);

                r.sizeChanged((int) w, 1);
                r.offsetTo(x, y);

                if (r.getHeight() > h)
                    h = r.getHeight();

                // This holds only for the last card, which ends the row; every other card shifts
                // the next x right by its width plus the dp6 gap.
                if (i % rowCount == rowCount - 1) {
                    y += h;
                    x = dp12;
                } else
                    x += w + dp6;
            }

            mWidth = width;
            // The height is the last card's bottom plus a dp12 margin; with no cards, the width
            // and height stay unchanged.
            mHeight = (int) (mPackages.get(mPackages.size() - 1).getBottom() + dp12);
        }
    }
}
