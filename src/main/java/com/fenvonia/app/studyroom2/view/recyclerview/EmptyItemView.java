/*
 * A placeholder view for a list with nothing to show. It supplies the list_item_empty layout,
 * caches its two images, two texts and container, and fills them from resource ids. An id of zero
 * means none: images are hidden and texts cleared. A zero padding keeps that side's current value.
 */
package com.fenvonia.app.studyroom2.view.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.page.BaseLayout;

/**
 * Empty Tip(ListView)
 */
public class EmptyItemView extends BaseLayout {

    private ImageView imageVIewThumbnail;
    private ImageView imageViewSub;
    private TextView textViewTipTitle;
    private RelativeLayout relativeLayoutContainer;
    private TextView textViewTipCaption;

    public EmptyItemView(Context context) {
        super(context);
    }

    public EmptyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_empty;
    }

    @Override
    protected void initViews() {
        // These fields are filled here and used by bind and setLayoutPadding, so neither call
        // works until this has run.
        imageVIewThumbnail = (ImageView) findViewById(R.id.imageVIewThumbnail);
        imageViewSub = (ImageView) findViewById(R.id.imageViewSub);
        textViewTipTitle = (TextView) findViewById(R.id.textViewTipTitle);
        relativeLayoutContainer = (RelativeLayout) findViewById(R.id.relativeLayoutContainer);
        textViewTipCaption = (TextView) findViewById(R.id.textViewTipCaption);
    }

    /**
     * GONE rather than INVISIBLE lets a missing picture take no space. For example, bind(pic, 0,
     * t, 0) shows one image and a title, with an empty caption.
     */
    public void bind(int imagePic, int imageSubPic, int title, int caption) {
        if (imagePic != 0) {
            imageVIewThumbnail.setImageResource(imagePic);
            imageVIewThumbnail.setVisibility(VISIBLE);
        } else
            imageVIewThumbnail.setVisibility(GONE);

        if (imageSubPic != 0) {
            imageViewSub.setImageResource(imageSubPic);
            imageViewSub.setVisibility(VISIBLE);
        } else
            imageViewSub.setVisibility(GONE);

        if (title != 0) {
            textViewTipTitle.setText(getResources().getString(title));
        } else
            textViewTipTitle.setText("");

        if (caption != 0) {
            textViewTipCaption.setText(getResources().getString(caption));
        } else
            textViewTipCaption.setText("");
    }

    /**
     * Example: with container padding 16 on every side, setLayoutPadding(0, 40, 0, 0) gives 16,
     * 40, 16, 16. A side can't be set to zero through this method.
     */
    public void setLayoutPadding(int padding_left, int padding_top, int padding_right, int padding_bottom) {
        if (padding_left == 0) {
            padding_left = relativeLayoutContainer.getPaddingLeft();
        }
        if (padding_top == 0) {
            padding_top = relativeLayoutContainer.getPaddingTop();
        }
        if (padding_right == 0) {
            padding_right = relativeLayoutContainer.getPaddingRight();
        }
        if (padding_bottom == 0) {
            padding_bottom = relativeLayoutContainer.getPaddingBottom();
        }

        relativeLayoutContainer.setPadding(padding_left, padding_top, padding_right, padding_bottom);
    }
}
