/*
 * Shows the three highest entries of a hall-of-fame list, each with a round avatar, display name
 * and reply count, plus buttons that open web pages. onViewCreated builds a HallOfFamePresenter,
 * which registers itself through setPresenter, and then onRefresh asks it for the range from
 * ChartDateUtil.getLastWeekTime and sets the titles. The presenter calls updateHallOfFame back
 * with cached or network results. That method sorts the list and fills the slots, storing each
 * result as a tag on its nickname view. onClick later reads that tag to open the user's profile.
 */
package com.fenvonia.app.fendevo.newbapul.view.halloffame;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.danielworld.graph.util.ChartDateUtil;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.halloffame.HallOfFameResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.model.halloffame.HallOfFameQueryModel;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Hall of fame
 */
public class HallOfFameFragment extends FendevoFragment implements View.OnClickListener, HallOfFameContract.View {
    /**
     * Looked up once in onCreateView and then used by onViewCreated, updateHallOfFame and onClick.
     */
    private TextView titleText;
    private TextView subTitleText;
    private TextView detailText;
    private RelativeLayout firstContainer;
    private RelativeLayout secondContainer;
    private RelativeLayout thirdContainer;
    private ImageView firstUserImage;
    private ImageView secondUserImage;
    private ImageView thirdUserImage;
    private TextView firstUserReplyCount;
    private TextView secondUserReplyCount;
    private TextView thirdUserReplyCount;
    private TextView firstUserNickname;
    private TextView secondUserNickname;
    private TextView thirdUserNickname;
    private TextView hallOfFameButton;
    private TextView rewardButton;
    private TextView storeButton;

    /**
     * Null until the HallOfFamePresenter built in onViewCreated calls setPresenter, so onRefresh
     * must not run before that.
     */
    private HallOfFameContract.Presenter presenter;

    public static HallOfFameFragment newInstance() {
        return new HallOfFameFragment();
    }

    @Override
    public void setPresenter(HallOfFameContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so a registered presenter is
        // never null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns this view and the framework attaches
        // it to the container itself.
        View itemView = inflater.inflate(R.layout.item_hall_of_fame, container, false);
        titleText = (TextView) itemView.findViewById(R.id.hallOfFameTitle);
        subTitleText = (TextView) itemView.findViewById(R.id.hallOfFameSubTitle);
        detailText = (TextView) itemView.findViewById(R.id.hallOfFameDetail);
        firstContainer = (RelativeLayout) itemView.findViewById(R.id.hallOfFameFirstContainer);
        secondContainer = (RelativeLayout) itemView.findViewById(R.id.hallOfFameSecondContainer);
        thirdContainer = (RelativeLayout) itemView.findViewById(R.id.hallOfFameThirdContainer);
        firstUserImage = (ImageView) itemView.findViewById(R.id.hallOfFameFirstUserImage);
        secondUserImage = (ImageView) itemView.findViewById(R.id.hallOfFameSecondUserImage);
        thirdUserImage = (ImageView) itemView.findViewById(R.id.hallOfFameThirdUserImage);
        firstUserReplyCount = (TextView) itemView.findViewById(R.id.hallOfFameFirstUserReplyCount);
        secondUserReplyCount = (TextView) itemView.findViewById(R.id.hallOfFameSecondUserReplyCount);
        thirdUserReplyCount = (TextView) itemView.findViewById(R.id.hallOfFameThirdUserReplyCount);
        firstUserNickname = (TextView) itemView.findViewById(R.id.hallOfFameFirstUserNickname);
        secondUserNickname = (TextView) itemView.findViewById(R.id.hallOfFameSecondUserNickname);
        thirdUserNickname = (TextView) itemView.findViewById(R.id.hallOfFameThirdUserNickname);
        hallOfFameButton = (TextView) itemView.findViewById(R.id.hallOfFameBtn);
        rewardButton = (TextView) itemView.findViewById(R.id.fendevoRewardBtn);
        storeButton = (TextView) itemView.findViewById(R.id.fendevoStoreBtn);
        return itemView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The instance is not kept here; its constructor hands itself to setPresenter, which is
        // why this line must come before onRefresh.
        new HallOfFamePresenter(this, LocalDataSource.getInstance(getContext()));
        detailText.setOnClickListener(this);
        hallOfFameButton.setOnClickListener(this);
        rewardButton.setOnClickListener(this);
        storeButton.setOnClickListener(this);
        firstUserImage.setOnClickListener(this);
        secondUserImage.setOnClickListener(this);
        thirdUserImage.setOnClickListener(this);
        // Every slot starts hidden, and updateHallOfFame reveals only the positions the list
        // reaches, so with two results the third container stays invisible.
        firstContainer.setVisibility(View.INVISIBLE);
        secondContainer.setVisibility(View.INVISIBLE);
        thirdContainer.setVisibility(View.INVISIBLE);

        onRefresh();
    }

    @Override
    public void onRefresh() {
        // getString and getContext need the fragment to be attached, so nothing is requested or
        // drawn while it is not added.
        if (isActive()) {
            // date[0] and date[1] serve as the start and end of the range: both go into the query,
            // and the subtitle formats each as MM.dd.
            long[] date = ChartDateUtil.getLastWeekTime();
            presenter.requestHallOfFameList(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), new HallOfFameQueryModel(date[0], date[1], 3).toMap());

            // The month and week-of-month in the title come from the range start alone, and both
            // titles are set whether or not the request succeeds.
            titleText.setText(getString(R.string.hall_of_fame_title, ChartDateUtil.getMonthOfYear(date[0]), ChartDateUtil.getWeekOfMonth(date[0])));
            subTitleText.setText(getString(R.string.hall_of_fame_sub_title, ChartDateUtil.getDate(date[0], "MM.dd"), ChartDateUtil.getDate(date[1], "MM.dd")));
        }
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before every callback, so results that arrive after the
        // fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public void showMessage(int statusCode) {
        // The status code and CubeEnums.Stuff.Question are passed to ToastUtil, which turns them
        // into the shown message.
        ToastUtil.show(getContext(), statusCode, CubeEnums.Stuff.Question);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    /**
     * Orders by descending reply count. For left 5 and right 9 it returns 1, so the 9-reply entry
     * is placed first. Equal counts return 0 and keep their order, since Collections.sort is
     * stable.
     */
    public static int compareByReplyCount(HallOfFameResult left, HallOfFameResult right) {
        return right.getReplyCount() > left.getReplyCount() ? 1 : right.getReplyCount() < left.getReplyCount() ? -1 : 0;
    }

    @Override
    public void updateHallOfFame(@NonNull ArrayList<HallOfFameResult> hallOfFameList) {
        // Sorts the caller's list in place, so the presenter's list object is reordered too.
        Collections.sort(hallOfFameList, HallOfFameFragment::compareByReplyCount);

        // Each block requires the list to reach its index, so an empty list changes nothing and
        // all three containers stay hidden.
        if (hallOfFameList.size() > 0) {
            firstContainer.setVisibility(View.VISIBLE);
            HallOfFameResult hallOfFameResult = hallOfFameList.get(0);
            // By this point the container is already visible. The return ends the whole method, so
            // later slots are not filled in this call.
            if (hallOfFameResult.getUser() == null)return;
            // The tag is set before drawing so that onClick can find this slot's user.
            firstUserNickname.setTag(hallOfFameResult);
            // With a face image, a resized URL built with 80 is loaded; otherwise the bundled
            // default icon is used. Both are cropped to a circle.
            if (hallOfFameResult.getUser().hasFaceImage()) {
                Glide.with(this).load(ImageResizingUtil.getResizeImageUrl(getContext(), hallOfFameResult.getUser().getFaceImage(), 80)).bitmapTransform(new CropCircleTransformation(getContext())).into(firstUserImage);
            } else {
                Glide.with(this).load(R.drawable.ic_default_icon).bitmapTransform(new CropCircleTransformation(getContext())).into(firstUserImage);
            }
            firstUserNickname.setText(hallOfFameResult.getUser().getDisplayName());
            firstUserReplyCount.setText(String.valueOf(hallOfFameResult.getReplyCount()));
        }

        if (hallOfFameList.size() > 1) {
            secondContainer.setVisibility(View.VISIBLE);
            HallOfFameResult hallOfFameResult = hallOfFameList.get(1);
            if (hallOfFameResult.getUser() == null)return;
            secondUserNickname.setTag(hallOfFameResult);
            if (hallOfFameResult.getUser().hasFaceImage()) {
                Glide.with(this).load(ImageResizingUtil.getResizeImageUrl(getContext(), hallOfFameResult.getUser().getFaceImage(), 80)).bitmapTransform(new CropCircleTransformation(getContext())).into(secondUserImage);
            } else {
                Glide.with(this).load(R.drawable.ic_default_icon).bitmapTransform(new CropCircleTransformation(getContext())).into(secondUserImage);
            }
            secondUserNickname.setText(hallOfFameResult.getUser().getDisplayName());
            secondUserReplyCount.setText(String.valueOf(hallOfFameResult.getReplyCount()));
        }

        if (hallOfFameList.size() > 2) {
            thirdContainer.setVisibility(View.VISIBLE);
            HallOfFameResult hallOfFameResult = hallOfFameList.get(2);
            if (hallOfFameResult.getUser() == null)return;
            thirdUserNickname.setTag(hallOfFameResult);
            if (hallOfFameResult.getUser().hasFaceImage()) {
                Glide.with(this).load(ImageResizingUtil.getResizeImageUrl(getContext(), hallOfFameResult.getUser().getFaceImage(), 80)).bitmapTransform(new CropCircleTransformation(getContext())).into(thirdUserImage);
            } else {
                Glide.with(this).load(R.drawable.ic_default_icon).bitmapTransform(new CropCircleTransformation(getContext())).into(thirdUserImage);
            }
            thirdUserNickname.setText(hallOfFameResult.getUser().getDisplayName());
            thirdUserReplyCount.setText(String.valueOf(hallOfFameResult.getReplyCount()));
        }
    }

    /**
     * Does nothing when detached, because getContext would have no host to open the profile from.
     */
    public void openProfileView(int userId) {
        if (isActive()) {
            ActivityUtil.openUserProfile(getContext(), userId);
        }
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored; otherwise the view id picks the action, and ids not listed fall
        // through to the default case.
        if (v == null)return;
        switch (v.getId()) {
            case R.id.fendevoStoreBtn:
                // The store, reward and hall-of-fame targets each open in a web view titled with
                // their string resource.
                ActivityUtil.openWebView(getContext(), Uri.parse("https://goo.gl/M4Z0LQ"), getString(R.string.fendevo_store));
                break;
            case R.id.fendevoRewardBtn:
                ActivityUtil.openWebView(getContext(), Uri.parse("https://goo.gl/5QAbeY"), getString(R.string.fendevo_reward));
                break;
            case R.id.hallOfFameFirstUserImage:
                // The tag stays null until updateHallOfFame fills this slot. The cast then passes
                // null, and getUser throws NullPointerException, which the catch absorbs so the
                // tap does nothing.
                try {
                    openProfileView(((HallOfFameResult) firstUserNickname.getTag()).getUser().getId());
                } catch (Exception e) {
                    // no user bound to this slot yet
                }
                break;
            case R.id.hallOfFameSecondUserImage:
                try {
                    openProfileView(((HallOfFameResult) secondUserNickname.getTag()).getUser().getId());
                } catch (Exception e) {
                    // no user bound to this slot yet
                }
                break;
            case R.id.hallOfFameThirdUserImage:
                try {
                    openProfileView(((HallOfFameResult) thirdUserNickname.getTag()).getUser().getId());
                } catch (Exception e) {
                    // no user bound to this slot yet
                }
                break;
            case R.id.hallOfFameBtn:
            // The detail text and the hall-of-fame button share one target page.
            case R.id.hallOfFameDetail:
                ActivityUtil.openWebView(getContext(), Uri.parse("https://goo.gl/o6cbgl"), getString(R.string.hall_of_fame));
                break;
            default:
                break;
        }
    }
}
