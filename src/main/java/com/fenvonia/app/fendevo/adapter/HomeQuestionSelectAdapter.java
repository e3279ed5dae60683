/*
 * Feeds question rows to a list view from the adapter's own questions list rather than
 * ArrayAdapter's storage, which is why getCount and getItem are overridden. The loading
 * constructor fills that list with blank QuestionResult placeholders. updateItems later replaces
 * them with at most a given number of real results and triggers a redraw. getView inflates or
 * reuses a row and caches its views in a QuestionHomeViewHolder stored as the row's tag. It then
 * fills the chapter title, author nickname and avatar, optional question image and relative time
 * from the item at that position.
 */
package com.fenvonia.app.fendevo.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.v2.image.ImageResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;

import net.fendevo.library.util.StringUtil;

public class HomeQuestionSelectAdapter extends ArrayAdapter<QuestionResult> {

    /**
     * Backing list for every row. The super constructor is given no objects, so ArrayAdapter's own
     * list stays empty and all counts and lookups go through this field.
     */
    private ArrayList<QuestionResult> questions = null;
    @LayoutRes
    private int layoutResId;

    public HomeQuestionSelectAdapter(Context context, @LayoutRes int resource) {
        super(context, resource);
        layoutResId = resource;
        questions = new ArrayList<QuestionResult>();
    }

    /**
     * Pre-fills loadingListSize blank QuestionResult objects so the list can draw that many
     * placeholder rows before real data arrives; zero or a negative size leaves it empty. getView
     * copes with these blank items by hiding the chapter when there is none and blanking the
     * nickname when there is no user.
     */
    public HomeQuestionSelectAdapter(Context context, @LayoutRes int resource, int loadingListSize) {
        super(context, resource);
        layoutResId = resource;
        this.questions = new ArrayList<QuestionResult>();

        for (int i = 0; i < loadingListSize; i++) {
            QuestionResult questionResult = new QuestionResult();
            questions.add(questionResult);
        }
    }

    /**
     * Replaces the current rows with the first updateCount entries of the given list, or all of
     * them if it is shorter. With 10 questions, updateCount 4 shows 4 rows, updateCount 20 shows
     * 10, and 0 or less shows none. The caller's list object is not kept, only its elements, so
     * later changes to that list don't reach the adapter until the next call.
     */
    public void updateItems(@NonNull ArrayList<QuestionResult> questions, int updateCount) {
        this.questions.clear();

        ArrayList<QuestionResult> updateQuestions = new ArrayList<QuestionResult>();
        int totalSize = questions.size();
        for (int i = 0; i < updateCount && i < totalSize; i++) {
            updateQuestions.add(questions.get(i));
        }
        this.questions.addAll(updateQuestions);

        // The list view redraws only after this notification; without it, rows keep showing the
        // old items.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        // Goes through the overridden getItem, so position must be below getCount.
        QuestionResult result = getItem(position);
        String text;

        QuestionHomeViewHolder holder = null;
        // Rows are recycled, so every view whose state depends on the item must be set on both
        // branches below. The nickname text is cleared when no user exists, so a recycled row does
        // not keep the previous row's name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new QuestionHomeViewHolder();
            holder.homeQuestionImage = (RoundedImageView) convertView.findViewById(R.id.homeQuestionImage);
            holder.homeQuestionChapter = (TextView) convertView.findViewById(R.id.homeQuestionChapter);
            holder.homeQuestionUserNickname = (TextView) convertView.findViewById(R.id.homeQuestionUserNickname);
            holder.homeQuestionTime = (TextView) convertView.findViewById(R.id.homeQuestionTime);
            holder.homeQuestionUserImage = (RoundedImageView) convertView.findViewById(R.id.homeQuestionUserImage);

            convertView.setTag(holder);
        } else {
            holder = (QuestionHomeViewHolder) convertView.getTag();
        }

        // The chapter label is collapsed with GONE when there is no chapter or its title is null
        // or empty, so it takes no space in the row.
        if (result.getChapter() == null || StringUtil.isNullorEmpty(result.getChapter().getTitle())) {
            holder.getHomeQuestionChapter().setVisibility(View.GONE);
        } else {
            text = result.getChapter().getTitle();
            holder.getHomeQuestionChapter().setVisibility(View.VISIBLE);
            holder.getHomeQuestionChapter().setText(text);
        }

        if (result.getUser() != null) {
            text = result.getUser().getDisplayName();
            holder.getHomeQuestionUserNickname().setText(text);
        } else {
            holder.getHomeQuestionUserNickname().setText("");
        }

        if (result.hasImage()) {
            // The image is cropped to half of the screen width minus 52dp, and 80dp high. For
            // example, on a 1080-pixel-wide screen where 52dp comes to 156 pixels, the width is
            // (1080 - 156) / 2 = 462 pixels.
            int maxWidth = (DeviceUtil.getResolutionWidth(context) - ConvertUtil.convertDpToPixel(52)) / 2;
            int maxHeight = ConvertUtil.convertDpToPixel(80);

            // Only the first attached image is shown.
            ImageResult imageResult = result.getQuestionImages().get(0);

            // CropType.TOP keeps the top of the picture when it is taller than the target box.
            Glide.with(context)
                    .load(imageResult.getFilename())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(
                            new CropTransformation(context, maxWidth, maxHeight, CropTransformation.CropType.TOP)
                    )
                    .into(holder.getHomeQuestionImage());

            holder.getHomeQuestionImage().setVisibility(View.VISIBLE);
            // The nickname color follows the image: white when the image is shown, gray when it is
            // hidden.
            holder.getHomeQuestionUserNickname().setTextColor(context.getResources().getColor(R.color.White_ffffff));
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout, so rows with and
            // without an image keep the same shape.
            holder.getHomeQuestionImage().setVisibility(View.INVISIBLE);
            holder.getHomeQuestionUserNickname().setTextColor(context.getResources().getColor(R.color.GrayLess_929292));
        }

        // Avatars load at 40dp square and are cropped to a circle. Users without a face image, and
        // items without a user, get the default icon, which also replaces any avatar left in a
        // recycled row.
        if (result.getUser() != null && result.getUser().hasFaceImage()) {
            int size = ConvertUtil.convertDpToPixel(40);

            Glide.with(context)
                    .load(result.getUser().getFaceImage())
                    .override(size, size)
                    .bitmapTransform(
                            new CropCircleTransformation(getContext())
                    )
                    .into(holder.getHomeQuestionUserImage());
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_default_icon)
                    .bitmapTransform(
                            new CropCircleTransformation(getContext())
                    )
                    .into(holder.getHomeQuestionUserImage());
        }



        text = Text.toFriendlyDateTimeString(context, result.getGenerateTime(), context.getString(R.string.messageRightBefore));
        holder.getHomeQuestionTime().setText(text);

        return convertView;
    }

    @Nullable
    @Override
    public QuestionResult getItem(int position) {
        // Indexes the list directly, so a position outside 0 to getCount() - 1 throws
        // IndexOutOfBoundsException.
        return questions.get(position);
    }

    /**
     * Holds the row's views, found once at inflation, so rebinding a recycled row skips the
     * findViewById lookups. The fields are filled by the enclosing adapter, which can reach them
     * as private members of a nested class.
     */
    public static class QuestionHomeViewHolder {
        private RoundedImageView homeQuestionImage;
        private TextView homeQuestionChapter;
        private TextView homeQuestionUserNickname;
        private TextView homeQuestionTime;
        private RoundedImageView homeQuestionUserImage;

        public RoundedImageView getHomeQuestionImage() {
            return homeQuestionImage;
        }

        public TextView getHomeQuestionChapter() {
            return homeQuestionChapter;
        }

        public TextView getHomeQuestionUserNickname() {
            return homeQuestionUserNickname;
        }

        public TextView getHomeQuestionTime() {
            return homeQuestionTime;
        }

        public RoundedImageView getHomeQuestionUserImage() {
            return homeQuestionUserImage;
        }
    }

}
