/*
 * Renders one notice as a list row with an image, a title, a friendly date and a body text. The
 * NoticeItemView_ subclass inflates the layout, fills the view fields and then calls initViews.
 * initViews posts adjustImageHeight, which gives the image a height of half its measured width.
 * bind then fills all four parts for one notice, so a reused row keeps nothing from the notice it
 * showed before.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_notice)
public class NoticeItemView extends RelativeLayout {

    @App
    DefaultApplication application;

    @ViewById
    RelativeLayout container;

    @ViewById
    TextView contentView;

    @ViewById
    TextView titleView;

    @ViewById
    ImageView noticeImage;

    @ViewById
    TextView dateView;

    /**
     * One shared loader instance, taken once in the constructor and used by bind to fetch the
     * notice image into noticeImage.
     */
    private final ImageLoader imageLoader;

    /**
     * Kept for formatting the date and looking up strings in bind.
     */
    private Context context;

    public NoticeItemView(Context context) {
        super(context);
        this.context = context;
        imageLoader = ImageLoader.getInstance();
    }

    @AfterViews
    void initViews() {
        // Posted to the view's queue so it runs after layout. Before the first measure pass the
        // measured width is 0, which would set the height to 0.
        noticeImage.post(() -> adjustImageHeight());
    }

    // 이미지 뷰의 높이를 측정된 너비의 절반으로 맞춘다.
    public void adjustImageHeight() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)noticeImage.getLayoutParams();
        // Integer division: a measured width of 720 gives a height of 360, and a width of 721 also
        // gives 360.
        params.height = noticeImage.getMeasuredWidth()/2;
        noticeImage.setLayoutParams(params);
    }

    public void bind(CubeNotice item, DisplayImageOptions imageLoaderOptions) {
        // A null or empty image list falls back to the bundled default drawable. Otherwise only
        // the first image's filename is loaded.
        if (item.getImages() != null && item.getImages().size() > 0) {
            imageLoader.displayImage(item.getImages().get(0).getFilename(), noticeImage, imageLoaderOptions);
        } else {
            noticeImage.setImageResource(R.drawable.img_notice_default);
        }

        titleView.setText(item.getTitle());
        dateView.setText(Text.toFriendlyDateTimeString(context, item.getGenerateTime(), context.getString(R.string.messageRightBefore)));
        if(Text.isNotEmpty(item.getText())) {
            // Only the first platform line separator is removed, and replaceFirst reads it as a
            // regular expression. For example, "Hi\nthere\nall" becomes "Hithere\nall".
            contentView.setText(item.getText().replaceFirst(System.getProperty("line.separator"), ""));
            // Any doc type other than None clears the text just set, so only notices of type None
            // show body text.
            if(item.getDocType() != CubeEnums.DocType.None){
                contentView.setText("");
            }
        } else {
            contentView.setText("");
        }
    }
}
