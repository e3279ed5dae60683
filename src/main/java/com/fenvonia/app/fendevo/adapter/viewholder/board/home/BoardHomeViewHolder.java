/*
 * Holds the views of one home board card in a RecyclerView row and forwards a tap on the card
 * container to the listener, passing the row's layout position at the moment of the tap. The
 * binding code fills the title and comment count through the getters. addLikeView builds a strip
 * of small round profile images, one per like, inside the like layout. Each image is shifted 12dp
 * further right than the previous one, so the 20dp images overlap. It only appends children to
 * that layout and never removes any.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.board.home;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvonia.api.api.model.board.LikeResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.OnBoardViewItemClickListener;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import java.util.ArrayList;

public class BoardHomeViewHolder extends RecyclerView.ViewHolder {

    private TextView titleText;
    private TextView commentCountText;
    private RelativeLayout likeImagesLayout;
    private ConstraintLayout containerLayout;

    /**
     * 홈 카드 목록 뷰 홀더
     *
     * @param itemView
     * @param listener
     */
    public BoardHomeViewHolder(View itemView,
                               final OnBoardViewItemClickListener listener) {
        super(itemView);

        containerLayout = (ConstraintLayout) itemView.findViewById(R.id.homeBoardContainer);
        titleText = (TextView) itemView.findViewById(R.id.homeBoardTitle);
        commentCountText = (TextView) itemView.findViewById(R.id.homeBoardCommentCount);
        likeImagesLayout = (RelativeLayout) itemView.findViewById(R.id.homeBoardLikeImages);


        // The position is read inside onClick rather than stored at bind time, so it stays correct
        // after items above this row are inserted or moved. With a null listener, taps on the card
        // do nothing.
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if( listener != null){
                    listener.onBoardItemClick(getLayoutPosition());
                }
            }
        });
    }


    public TextView getHomeBoardTitle() {
        return titleText;
    }

    public TextView getHomeBoardCommentCount() {
        return commentCountText;
    }

    public RelativeLayout getHomeBoardLikeImages() {
        return likeImagesLayout;
    }

    public ConstraintLayout getHomeBoardContainer() {
        return containerLayout;
    }

    /**
     * 하트 표시
     * @param likes
     */
    public void addLikeView(ArrayList<LikeResult> likes) {
        // A null or empty list returns before the layout is touched, so the card keeps whatever
        // children it already has.
        if( likes == null || likes.isEmpty()) return;

        // If the inflated layout has no view with the like-images id, findViewById left the field
        // null, and the method quietly does nothing.
        if( likeImagesLayout == null ) return;

        Context context = likeImagesLayout.getContext();

        int imageWidth = ConvertUtil.convertDpToPixel(20);
        int imageGap = ConvertUtil.convertDpToPixel(12);
        int strokeWidth = ConvertUtil.convertDpToPixel(1);
        // The usable strip width is the screen width minus 165dp reserved for the rest of the
        // card.
        int deviceWidth = DeviceUtil.getResolutionWidth(context) - ConvertUtil.convertDpToPixel(165);
        // This counts how many 12dp steps fit in the strip, plus one. At density 3 on a 1080px
        // screen, the strip is 1080 - 495 = 585px. Then 585 / 36 = 16 by integer division, and 16
        // + 1 gives itemLimit 17.
        int itemLimit = deviceWidth / (ConvertUtil.convertDpToPixel(12)) + 1;

        int startLeftMargin = 0;

        int index = 0;
        for ( final LikeResult like : likes) {
            // Because index is tested before it is incremented, up to itemLimit + 1 images are
            // added. With itemLimit 17 that is 18 images, and any further likes are skipped.
            if(index <= itemLimit) {
                index++;

                final RoundedImageView image = new RoundedImageView(context);

                image.setOval(true);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);

                image.setMinimumHeight(imageWidth);
                image.setMinimumWidth(imageWidth);
                image.setMaxHeight(imageWidth);
                image.setMaxWidth(imageWidth);

                image.setBorderWidth(strokeWidth);

                int color = context.getResources().getColor(R.color.White_ffffff);

                image.setBorderColor(color);

                //이미지 URL
                if (like.getUser() != null && like.getUser().hasFaceImage()) {
                    // Glide fills the image asynchronously with a resized URL, so the view is
                    // added to the layout before its bitmap arrives.
                    Glide.with(context)
                            .load(ImageResizingUtil.getResizeImageUrl(context, like.getUser().getFaceImage(), 20))
                            .into(image);
                } else {
                    image.setImageResource(R.drawable.ic_default_icon);
                }

                // Every image gets a 20dp square. The left margin grows by 12dp per image, so
                // consecutive images overlap by 8dp.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(imageWidth, imageWidth);
                param.setMargins(startLeftMargin, 0, 0, 0);
                param.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                        RelativeLayout.TRUE);
                // The margin is advanced after it is applied, so the first image sits at margin 0.
                startLeftMargin += imageGap;

                likeImagesLayout.addView(image, param);

                // This is true only on the last allowed image, when index reaches itemLimit + 1,
                // and only if the list has at least that many likes. It marks that more likes may
                // exist than are drawn.
                if( index > itemLimit ){
                    ImageView layer = new ImageView(context);
                    layer.setBackgroundResource(R.drawable.home_story_img_gradientmask);

                    // The mask is 90dp wide. Its left edge is 70dp left of the last image's left
                    // edge, so its right edge is 90 - 70 = 20dp past that edge, which is exactly
                    // the last image's right edge. Because it is added after the images, it is
                    // drawn over them.
                    RelativeLayout.LayoutParams layerParam = new RelativeLayout.LayoutParams(ConvertUtil.convertDpToPixel(90), imageWidth);
                    layerParam.setMargins((startLeftMargin-imageGap) - ConvertUtil.convertDpToPixel(70), 0, 0, 0);
                    layerParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                            RelativeLayout.TRUE);

                    likeImagesLayout.addView(layer, layerParam);
                }

            }else{
                // Once the limit has been passed, the remaining likes are not visited at all.
                break;
            }
        }
    }




}
