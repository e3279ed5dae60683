/*
 * A view for adding an image whose inner RelativeLayout is bound from item_imageaddplaceholder, so
 * callers can attach handlers through getClickableView.
 */
package com.fenvonia.app.fendevo.view.imageAddPlaceholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvonia.app.fendevo.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_imageaddplaceholder)
public class ImageAddPlaceholder extends RelativeLayout{
    public final static String TAG = "ImageAddPlaceholder";

    /**
     * This stays null until the subclass's onViewChanged binds it after inflation.
     */
    @ViewById
    RelativeLayout imageAddLayout;

    public View getClickableView(){
        return imageAddLayout;
    }

    public ImageAddPlaceholder(Context context) {
        super(context);
    }
}
