/*
 * Adapts a mixed list of questions, folders and in-list banner entries, plus one optional top
 * banner header, for a RecyclerView, on top of the inherited list, header and paging state of its
 * base adapter. updateDataList replaces the list and puts the first middle banner at index 10, and
 * addDataList appends later pages and slots further middle banners in at fixed indexes when the
 * item count and page size fit set windows. Binding fills question rows and banner rows from that
 * shared list. Position-based getters map an adapter position back to a list entry by subtracting
 * the header row when a header is shown. Listeners must be set before view holders are created,
 * because each holder receives the listener value at construction.
 */
package com.fenvonia.app.fendevo.adapter.recyclerview;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.model.v2.image.ImageResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.viewholder.BannerViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.FolderViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.MiddleBannerViewHolder;
import com.fenvonia.app.fendevo.adapter.viewholder.QuestionViewHolder;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.components.HeaderMultiRecyclerViewAdapter;
import com.fenvonia.app.fendevo.listener.OnBannerViewItemChangeListener;
import com.fenvonia.app.fendevo.listener.OnBannerViewItemClickListener;
import com.fenvonia.app.fendevo.listener.OnFolderViewItemClickListener;
import com.fenvonia.app.fendevo.listener.OnQuestionItemClickListener;
import com.fenvonia.app.fendevo.model.CubeBanners;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.glide.transformation.CropCircleWithBorderTransformation;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;

import net.fendevo.library.util.StringUtil;

@Deprecated
public class MultiQuestionRecyclerAdapter extends HeaderMultiRecyclerViewAdapter {

    /**
     * Each listener is read only when a view holder is created and handed to that holder, so
     * replacing or clearing one later does not reach holders that already exist.
     */
    protected OnQuestionItemClickListener mQuestionItemClickListener;
    protected OnBannerViewItemClickListener bannerListener;
    protected OnBannerViewItemChangeListener bannerChangeListener;
    protected OnFolderViewItemClickListener folderListener;

    /**
     * Notices for the top banner pages, kept index-aligned with the header image URLs, so
     * getNoticeId can look up a banner page by its index.
     */
    private ArrayList<CubeNotice> topBannerNotices = new ArrayList<>();
    /**
     * Up to five banners are used from here: entry 0 is placed by updateDataList, and entries 1 to
     * 4 by addDataList as later pages arrive.
     */
    private ArrayList<CubeBanners> middleBanners = new ArrayList<>();

    @Override
    public void clearListener() {
        mQuestionItemClickListener = null;
        folderListener = null;
        bannerListener = null;
        bannerChangeListener = null;
    }

    @Override
    public boolean useHeader() {
        return mHeaderData != null && !mHeaderData.isEmpty();
    }

    @Override
    public boolean useFooter() {
        return false;
    }

    @Override
    public int getHeaderCount() {
        return useHeader() ? 1 : 0;
    }

    @Override
    public int getFooterCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mvp_view_banner, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateBasicViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_BANNER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mvp_item_mutants, parent, false);
            viewHolder = new MiddleBannerViewHolder(view, bannerListener);
        } else if (viewType == TYPE_QUESTION
                || viewType == TYPE_QUESTION_2) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mvp_item_question, parent, false);
            viewHolder = new QuestionViewHolder(view, mQuestionItemClickListener);
        } else if (viewType == TYPE_FOLDER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bapuller_folder, parent, false);
            viewHolder = new FolderViewHolder(view, folderListener);
        }

        return viewHolder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTopBanner((BannerViewHolder) holder, position);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindBasicItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only TYPE_BANNER and TYPE_QUESTION_2 are bound here. TYPE_QUESTION and TYPE_FOLDER rows
        // are created by onCreateBasicViewHolder but get no data from this method.
        if (holder.getItemViewType() == TYPE_BANNER) {
            // The position is checked against mTotalList so that a position past the end of the
            // list is skipped rather than read.
            if (position < mTotalList.size()) {
                bindMiddleBanner((MiddleBannerViewHolder) holder, position);
            }
        } else if (holder.getItemViewType() == TYPE_QUESTION_2) {
            if (position < mTotalList.size()) {
                onConfigureViewHolder((QuestionViewHolder) holder, position);
            }
        }
    }

    /**
     * 상단 배너 자동 스크롤 시작
     * @param holder 뷰
     * @param position 위치
     */
    private void bindTopBanner(BannerViewHolder holder, int position) {
        // Only starts the pager's auto scroll, passing 2500. The header image data is not bound to
        // the pager here.
        Context context = holder.itemView.getContext();
        holder.getViewPager().startAutoScroll(2500);
    }

    private void bindMiddleBanner(MiddleBannerViewHolder holder, int position) {

        Context context = holder.itemView.getContext();
        // The entry at this position must be a CubeBanners, which is what updateDataList and
        // addDataList insert for banner rows.
        CubeBanners banners = (CubeBanners) mTotalList.get(position);
        // Stores the notice as the layout's tag, so code holding only the view can get back the
        // banner's notice.
        holder.getBannerLayout().setTag(banners.getNotice());
        Glide.with(context)
                .load(banners.getImageUrl())
                .into(holder.getBannerImageView());

        // Sends an analytics event on every bind, which includes rebinds while scrolling. Any
        // exception is printed and swallowed, so a tracking failure never stops the row from
        // showing.
        try {
            Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
            HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
            builder.setCategory(GoogleAnalyticsFendevoTracker.TrackCategory.배너.name());
            builder.setAction(GoogleAnalyticsFendevoTracker.TrackAction.질문배너노출.name());
            builder.setLabel(String.valueOf(banners.getNotice().getId()));
            tracker.send(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onConfigureViewHolder(QuestionViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();
        // The entry must be a QuestionResult. The four layout cases come from two flags: image
        // with replies gives 0, image only gives 1, replies only gives 2, and neither gives 3.
        QuestionResult question = (QuestionResult) mTotalList.get(position);
        int viewType = -1;
        if (question.hasImage() && question.hasReplyUsers()) {
            viewType = 0;
        } else if (question.hasImage() && !question.hasReplyUsers()) {
            viewType = 1;
        } else if (!question.hasImage() && question.hasReplyUsers()) {
            viewType = 2;
        } else if (!question.hasImage() && !question.hasReplyUsers()) {
            viewType = 3;
        }
        // Cases 0 and 1 show the first question image. It is resized to the screen width and a
        // height of 150 dp, loaded at width 360 through the resizing URL, and cropped from the top
        // to fit.
        if (viewType == 0 || viewType == 1) {
            viewHolder.getQuestionImage().setVisibility(View.VISIBLE);
            viewHolder.getQuestionImageMask().setVisibility(View.VISIBLE);
            int maxWidth = DeviceUtil.getResolutionWidth(context);
            int maxHeight = ConvertUtil.convertDpToPixel(150.f);
            ImageUtil.resizeImageView(viewHolder.getQuestionImage(), maxWidth, maxHeight);
            Glide.with(context)
                    .load(ImageResizingUtil.getResizeImageUrl(context, question.getQuestionImages().get(0).getFilename(), 360, 0, question.getQuestionImages().get(0).getWidth(), question.getQuestionImages().get(0).getHeight()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .bitmapTransform(new CropTransformation(context, maxWidth, maxHeight, CropTransformation.CropType.TOP))
                    .into(viewHolder.getQuestionImage());
            // Selected titles and a white nickname are used for the solution overlay on top of the
            // image. Case 2 below uses unselected titles and a dark nickname.
            if (viewType == 0) {
                viewHolder.getQuestionSolutionContainer().setVisibility(View.VISIBLE);
                viewHolder.getSolutionLeftTitle().setSelected(true);
                viewHolder.getSolutionRightTitle().setSelected(true);
                viewHolder.getSolutionBapullerNickname().setTextColor(context.getResources().getColor(R.color.White_ffffff));
            } else {
                viewHolder.getQuestionSolutionContainer().setVisibility(View.GONE);
            }
            // Recycled holders may still carry state from another case, so each branch sets the
            // visibility of every toggled view again.
            viewHolder.getQuestionNonImageDivider().setVisibility(View.GONE);
            viewHolder.getQuestionViewNonImage().setVisibility(View.GONE);
        } else {
            viewHolder.getQuestionImageMask().setVisibility(View.GONE);
            // Clears any Glide load still pending on the image view, so an image from a recycled
            // row cannot arrive later.
            Glide.clear(viewHolder.getQuestionImage());
            // Case 2 keeps the image view visible at the same size without loading an image, so
            // the solution container has its usual space. Case 3 hides the image and shows the
            // non-image view instead.
            if (viewType == 2) {
                int maxWidth = DeviceUtil.getResolutionWidth(context);
                int maxHeight = ConvertUtil.convertDpToPixel(150.f);
                ImageUtil.resizeImageView(viewHolder.getQuestionImage(), maxWidth, maxHeight);
                viewHolder.getQuestionImage().setVisibility(View.VISIBLE);
                viewHolder.getQuestionSolutionContainer().setVisibility(View.VISIBLE);
                viewHolder.getSolutionLeftTitle().setSelected(false);
                viewHolder.getSolutionRightTitle().setSelected(false);
                viewHolder.getSolutionBapullerNickname().setTextColor(context.getResources().getColor(R.color.Black_424242));
                viewHolder.getQuestionNonImageDivider().setVisibility(View.VISIBLE);
                viewHolder.getQuestionViewNonImage().setVisibility(View.GONE);
            } else {
                viewHolder.getQuestionImage().setVisibility(View.GONE);
                viewHolder.getQuestionSolutionContainer().setVisibility(View.GONE);
                viewHolder.getQuestionNonImageDivider().setVisibility(View.GONE);
                viewHolder.getQuestionViewNonImage().setVisibility(View.VISIBLE);
            }
        }

        // Shows only the first reply user, with a circular crop and a 3 dp white border. A user
        // with no image gets the default icon.
        if (question.hasReplyUsers()) {
            PublicUserProfileResult user = question.getReplyUsers().get(0);
            final int borderWidthPx = ConvertUtil.convertDpToPixel(3.0f);
            if (user.hasImage()) {
                Glide.with(context)
                        .load(ImageResizingUtil.getResizeImageUrl(context, user.getFaceImage(), 80))
                        .bitmapTransform(new CropCircleWithBorderTransformation(context, borderWidthPx, R.color.White_ffffff))
                        .into(viewHolder.getSolutionProfile());
            } else {
                Glide.with(context)
                        .load(R.drawable.ic_default_icon)
                        .bitmapTransform(new CropCircleWithBorderTransformation(context, borderWidthPx, R.color.White_ffffff))
                        .into(viewHolder.getSolutionProfile());
            }
            // The helper reports whether it set a badge for this reply count, and that result
            // drives the badge's visibility.
            boolean isBadge = UserUtil.setBapullerBadge(viewHolder.getSolutionBapullerBadge(), user.getReplyCount());
            if (isBadge) {
                viewHolder.getSolutionBapullerBadge().setVisibility(View.VISIBLE);
            } else {
                viewHolder.getSolutionBapullerBadge().setVisibility(View.GONE);
            }
            viewHolder.getSolutionBapullerNickname().setText(user.getDisplayName());
        }

        // The chapter line appears only when a chapter is present, and it combines grade flag,
        // category and chapter title on one line.
        if (question.getChapter() != null) {
            viewHolder.getQuestionChapter().setVisibility(View.VISIBLE);
            viewHolder.getQuestionChapter().setText(UserUtil.getDisplayGradeCategoryAndSectionOnOneLine(context, question.getGradeFlag(), question.getCategory(), question.getChapter().getTitle()));
        } else {
            viewHolder.getQuestionChapter().setVisibility(View.GONE);
        }

        // Loads the asker's face at size 40, or the default icon when there is no user or no face
        // image, so a recycled image view is always overwritten.
        if (question.getUser() != null && question.getUser().hasFaceImage()) {
            Glide.with(context)
                    .load(ImageResizingUtil.getResizeImageUrl(context, question.getUser().getFaceImage(), 40))
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(viewHolder.getQuestionUserProfile());
        } else {
            Glide.with(context)
                    .load(R.drawable.ic_default_icon)
                    .bitmapTransform(new CropCircleTransformation(context))
                    .into(viewHolder.getQuestionUserProfile());
        }
        // The time text is set first because the locale branch below may prefix it with a bullet,
        // and the group step at the end appends to it. Changing this order changes the final
        // string.
        viewHolder.getQuestionTime().setText(Text.toFriendlyDateTimeString(context, question.getGenerateTime(), context.getString(R.string.messageRightBefore)));
        // For the koKR locale the manner badge is always visible. It shows the asker's adoption
        // manner when the helper accepts it, and otherwise the helper is called with null. In
        // either case the time text gets a leading bullet. Other locales hide the badge.
        if (question.getUser() != null && SimpleAccountInfo.getInstance(context).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR
                && UserUtil.setAdoptionMannerBadge(viewHolder.getQuestionUserAdaptionManner(), question.getUser().getAdoptionManner())) {
            viewHolder.getQuestionUserAdaptionManner().setVisibility(View.VISIBLE);
            viewHolder.getQuestionTime().setText(" \u2022 " + viewHolder.getQuestionTime().getText());
        } else if (SimpleAccountInfo.getInstance(context).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR) {
            UserUtil.setAdoptionMannerBadge(viewHolder.getQuestionUserAdaptionManner(), null);
            viewHolder.getQuestionUserAdaptionManner().setVisibility(View.VISIBLE);
            viewHolder.getQuestionTime().setText(" \u2022 " + viewHolder.getQuestionTime().getText());
        } else {
            viewHolder.getQuestionUserAdaptionManner().setVisibility(View.GONE);
        }
        // Empty question text hides the text view instead of showing a blank line.
        if (question.hasText()) {
            viewHolder.getQuestionText().setVisibility(View.VISIBLE);
            viewHolder.getQuestionText().setText(question.getText());
        } else {
            viewHolder.getQuestionText().setVisibility(View.GONE);
        }
        // With zero replies the button shows a fixed label and is unselected. Otherwise it is
        // selected and shows the formatted reply count.
        if (question.getReplyCount() == 0) {
            viewHolder.getQuestionReplyButton().setText(R.string.noneReply);
            viewHolder.getQuestionReplyButton().setSelected(false);
        } else {
            // Bolds the trailing characters of the formatted string, as many as the count has
            // digits. For 12 replies the last 2 characters are bold.
            int replyCountLength = String.valueOf(question.getReplyCount()).length();
            String replyCountString = String.format(context.getResources().getString(R.string.replyCount), question.getReplyCount());
            Spannable span = new SpannableString(replyCountString);
            span.setSpan(new StyleSpan(Typeface.BOLD), replyCountString.length() - replyCountLength, replyCountString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.getQuestionReplyButton().setText(span);
            viewHolder.getQuestionReplyButton().setSelected(true);
        }

        if (question.getUser() != null) {
            viewHolder.getQuestionUserNickname().setText(
                    UserUtil.getDisplayNameWithGrade(context, question.getUser()));
        }
        // Runs last, so the group title ends up after the time and any leading bullet, for example
        // " • <time> • <group title>".
        if (question.isGroup() && !StringUtil.isNullorEmpty(question.getGroup().getTitle())) {
            viewHolder.getQuestionTime().setText(viewHolder.getQuestionTime().getText()
                    + " \u2022 " + question.getGroup().getTitle());
        }

    }

    /**
     * Set each listener before the holders are created, because the holder constructors in
     * onCreateBasicViewHolder read the value only once.
     */
    public void setOnBannerViewItemClickListener(OnBannerViewItemClickListener l) {
        bannerListener = l;
    }

    public void setOnBannerViewItemChangeListener(OnBannerViewItemChangeListener l) {
        bannerChangeListener = l;
    }

    public void setOnQuestionItemClickListener(OnQuestionItemClickListener l) {
        mQuestionItemClickListener = l;
    }

    public void setOnFolderViewItemClickListener(OnFolderViewItemClickListener l) {
        folderListener = l;
    }


    /**
     * 배너 업데이트
     * @param imgUrl : 적용할 이미지 주소
     * @param tag    : 적용할 태그 값
     */
    @Deprecated
    public void updateTopBannerData(ArrayList<String> imgUrl, ArrayList<CubeNotice> tag) {

        // Both lists are made non-null before the null-argument check, so an early return still
        // leaves the header state usable.
        if (mHeaderData == null) {
            mHeaderData = new ArrayList<>();
        }

        if (topBannerNotices == null) {
            topBannerNotices = new ArrayList<>();
        }

        if (imgUrl == null || tag == null) {
            return;
        }

        // An empty header means the header row is not yet shown (useHeader() is false), so it is
        // reported as an insert at 0; a nonempty header is rebound in place, or reported as
        // removed when the new lists are empty.
        if (mHeaderData.isEmpty()) {
            // topBannerNotices is cleared even on this path, so it stays index-aligned with the
            // new image URLs.
            topBannerNotices.clear();
            mHeaderData.addAll(imgUrl);
            topBannerNotices.addAll(tag);

            // Notification 업데이트
            if (mHeaderData.size() > 0) {
                notifyItemInserted(0);
            } else {
                notifyItemChanged(0);
            }
        } else {
            // Both lists are replaced together, so page i of the header keeps matching notice i.
            mHeaderData.clear();
            topBannerNotices.clear();
            mHeaderData.addAll(imgUrl);
            topBannerNotices.addAll(tag);

            if (mHeaderData.size() > 0) {
                notifyItemChanged(0);
            } else {
                notifyItemRemoved(0);
            }
        }
    }

    /**
     * 배너 업데이트
     * @param imgUrl : 적용할 이미지 주소
     * @param tag    : 적용할 태그 값
     */
    public void updateMiddleBannerData(ArrayList<String> imgUrl, ArrayList<CubeNotice> tag) {

        // Nothing is notified here. The new banners only appear once updateDataList or addDataList
        // places them into mTotalList.
        if (middleBanners == null) {
            middleBanners = new ArrayList<>();
        }

        if (imgUrl == null || tag == null) {
            return;
        }

        try {
            middleBanners.clear();
            // Pairs imgUrl[i] with tag[i]. If tag is shorter, the exception is caught and printed,
            // and the pairs built before that index remain.
            for (int i = 0; i < imgUrl.size(); i++) {
                middleBanners.add(new CubeBanners(imgUrl.get(i), tag.get(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public <T> void updateDataList(ArrayList<T> list, String nextUrl) {

        // A null list returns after mTotalList has been made non-null, so the current list and
        // next URL are kept as they were.
        if (mTotalList == null) {
            mTotalList = new ArrayList<>();
        }

        if (list == null) {
            return;
        }

        // Replaces the list entirely, so any banners placed earlier are dropped before being
        // placed again.
        mTotalList.clear();
        mTotalList.addAll(list);



        // 10 번째 데이터에 미드 배너 적용
        if (middleBanners != null && middleBanners.size() > 0) {
            if (mTotalList.size() > 10) {
                mTotalList.add(10, middleBanners.get(0));
            }
        }


        // Stores the next-page URL and refreshes the whole list, since both content and positions
        // may have changed.
        mDataNextUrl = nextUrl;
        notifyDataSetChanged();
    }


    @Override
    public <T> void addDataList(ArrayList<T> list, String nextUrl) {
        // Appending needs an existing list: before updateDataList has run, mTotalList may still be
        // null and the page is dropped.
        if (mTotalList == null || list == null) {
            return;
        }
        // The item count is taken before appending. It is the start of the inserted range and also
        // picks the banner window.
        int previousDataSize = getItemCount();
        int addSize = 0;
        mTotalList.addAll(list);
        mDataNextUrl = nextUrl;


        // With a header, each window is shifted by the header count, so the checks compare the
        // same list sizes either way. Every window also requires a page of exactly 15 items.
        if (useHeader()) {
            // First window: without a header and with 16 entries, a 15-item page gives 31 entries.
            // Banner 1 goes to index 20, and with three or more banners, banner 2 goes to index
            // 30, giving 33 entries and addSize 2.
            if(previousDataSize >= 15+getHeaderCount() && previousDataSize <= 16+getHeaderCount() && list.size() == 15){
                if (middleBanners.size() == 2) {
                    addSize = 1;
                    mTotalList.add(20,middleBanners.get(1));
                } else if (middleBanners.size() == 3) {
                    addSize = 2;
                    mTotalList.add(20,middleBanners.get(1));
                    mTotalList.add(30,middleBanners.get(2));
                }else if (middleBanners.size() > 3) {
                    addSize = 2;
                    mTotalList.add(20,middleBanners.get(1));
                    mTotalList.add(30,middleBanners.get(2));
                }
            } else if (previousDataSize >= 30+getHeaderCount() && previousDataSize <= 33+getHeaderCount() && list.size() == 15) {
                if (middleBanners.size() >= 4) {
                    addSize = 1;
                    mTotalList.add(40, middleBanners.get(3));
                }

            } else if (previousDataSize >= 45+getHeaderCount() && previousDataSize <= 49+getHeaderCount() && list.size() == 15) {
                if (middleBanners.size() == 5) {
                    addSize = 1;
                    mTotalList.add(50, middleBanners.get(4));
                }
            }
        }else {
            if(previousDataSize >= 15 && previousDataSize <= 16 && list.size() == 15){
                if (middleBanners.size() == 2) {
                    addSize = 1;
                    mTotalList.add(20,middleBanners.get(1));
                } else if (middleBanners.size() == 3) {
                    addSize = 2;
                    mTotalList.add(20,middleBanners.get(1));
                    mTotalList.add(30,middleBanners.get(2));
                }else if (middleBanners.size() > 3) {
                    addSize = 2;
                    mTotalList.add(20,middleBanners.get(1));
                    mTotalList.add(30,middleBanners.get(2));
                }
            } else if (previousDataSize >= 30 && previousDataSize <= 33 && list.size() == 15) {
                if (middleBanners.size() >= 4) {
                    addSize = 1;
                    mTotalList.add(40, middleBanners.get(3));
                }

            } else if (previousDataSize >= 45 && previousDataSize <= 49 && list.size() == 15) {
                if (middleBanners.size() == 5) {
                    addSize = 1;
                    mTotalList.add(50, middleBanners.get(4));
                }
            }
        }


        // Reports the page plus any banners placed as a single inserted range starting at the old
        // count. For example, 16 plus 15 items and 2 banners gives range (16, 17).
        notifyItemRangeInserted(previousDataSize, list.size() + addSize);
    }

    /**
     * Maps an adapter position to a list index by removing the header row. A non-question entry or
     * an out-of-range position throws, and the caller receives it as the declared Exception.
     */
    public int getQuestionId(int position) throws Exception {
        if (useHeader()) {
            return ((QuestionResult) mTotalList.get(position - getHeaderCount())).getId();
        } else {
            return ((QuestionResult) mTotalList.get(position)).getId();
        }
    }

    /**
     * Scans linearly, skipping banners and other non-question entries. The first match wins, and
     * null means no question has that id.
     */
    public QuestionResult getQuestion(int questionId) throws Exception {
        for (int index = 0; index < mTotalList.size(); index++) {
            if (mTotalList.get(index) instanceof QuestionResult) {
                if (questionId == ((QuestionResult) mTotalList.get(index)).getId()) {
                    return (QuestionResult) mTotalList.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Uses the same header offset as getQuestionId, but expects a CubeReply entry at the position.
     */
    public int getReplyId(int pos) throws Exception {
        if (useHeader()) {
            return ((CubeReply) mTotalList.get(pos - getHeaderCount())).id;
        } else {
            return ((CubeReply) mTotalList.get(pos)).id;
        }
    }

    /**
     * Returns the first reply with a matching id, or null when none matches.
     */
    public CubeReply getReply(int replyId) throws Exception {
        for (int index = 0; index < mTotalList.size(); index++) {
            if (mTotalList.get(index) instanceof CubeReply) {
                if (replyId == ((CubeReply) mTotalList.get(index)).id) {
                    return (CubeReply) mTotalList.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Uses the same header offset, but the entry at the position must be a FolderResult.
     */
    public int getFolderId(int position) throws Exception {
        if (useHeader()) {
            return ((FolderResult) mTotalList.get(position - getHeaderCount())).getId();
        } else {
            return ((FolderResult) mTotalList.get(position)).getId();
        }
    }

    /**
     * Returns the first folder with a matching id, or null when none matches.
     */
    public FolderResult getFolder(int folderId) throws Exception {
        for (int index = 0; index < mTotalList.size(); index++) {
            if (mTotalList.get(index) instanceof FolderResult) {
                if (folderId == ((FolderResult) mTotalList.get(index)).getId()) {
                    return (FolderResult) mTotalList.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Throws when the entry at the position is not a question, or when the question has no user.
     */
    public int getUserId(int pos) throws Exception {
        if (useHeader()) {
            return ((QuestionResult) mTotalList.get(pos - getHeaderCount())).getUser().getId();
        } else {
            return ((QuestionResult) mTotalList.get(pos)).getUser().getId();
        }
    }

    /**
     * May return null, because a question's chapter can be absent, as the bind code checks.
     */
    public ChapterDisplayResult getChapter(int position) throws Exception {
        if (useHeader()) {
            return ((QuestionResult) mTotalList.get(position - getHeaderCount())).getChapter();
        } else {
            return ((QuestionResult) mTotalList.get(position)).getChapter();
        }
    }

    /**
     * Takes an index into the top banner pages, not an adapter position, and applies no header
     * offset.
     */
    public int getNoticeId(int position) throws Exception {
        return topBannerNotices.get(position).getId();
    }

    /**
     * For banner rows inside the list, which are CubeBanners entries, reached with the same header
     * offset as the other getters.
     */
    public int getNoticeIdFromList(int position) throws Exception {
        if (useHeader()) {
            return ((CubeBanners) mTotalList.get(position - getHeaderCount())).getNotice().getId();
        } else {
            return ((CubeBanners) mTotalList.get(position)).getNotice().getId();
        }
    }

    /**
     * Unlike the other getters, this one never throws. A bad index or a non-banner entry both give
     * false, so it can be called before getNoticeIdFromList.
     */
    public boolean isNoticeIdFromList(int position) throws Exception {
        boolean result = true;
        try {
            if (useHeader()) {
                if (!(mTotalList.get(position - getHeaderCount()) instanceof CubeBanners)) {
                    result = false;
                }
            } else {
                if (!(mTotalList.get(position) instanceof CubeBanners)) {
                    result = false;
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

}
