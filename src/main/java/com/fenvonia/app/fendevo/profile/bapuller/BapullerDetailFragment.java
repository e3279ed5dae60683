/*
 * Shows one user's profile screen: a header with the avatar, the cover image, badges and peer
 * controls, above a five-page ViewPager of that user's records. onViewCreated builds a
 * BapullerDetailPresenter, works out the user id and sets up the pager, then onRefresh asks the
 * presenter for two profiles. onUpdateBapullerInfo and onUpdateUserInfo fill the header and keep
 * the results in bapullerProfile and userProfile, which the click handlers read later. Each page
 * reports its scroll through scrollTabHolder, and updateHeaderTranslation slides the cover and
 * header from that value. A cover change goes from the camera icon to a pick dialog, then to
 * onActivityResult and activityResultListener, then a crop, and ends with an upload through the
 * presenter; coverUploadLocked blocks cover taps while that runs.
 */
package com.fenvonia.app.fendevo.profile.bapuller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.BapullerProfileResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.v2.PublicUserProfileResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.exception.NoCameraFoundException;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.bapuller.ProfileBapullerRecordFragment;
import com.fenvonia.app.fendevo.newbapul.view.folder.profile.ProfileFolderRecordFragment;
import com.fenvonia.app.fendevo.newbapul.view.question.record.ProfileQuestionRecordFragment;
import com.fenvonia.app.fendevo.newbapul.view.reply.record.ProfileReplyRecordFragment;
import com.fenvonia.app.fendevo.newbapul.view.talk.record.ProfileTalkRecordFragment;
import com.fenvonia.app.fendevo.page.profile.PeerListActivity_;
import com.fenvonia.app.fendevo.page.profile.ScrollTabHolder;
import com.fenvonia.app.fendevo.profile.edit.ProfileNewActivity;
import com.fenvonia.app.fendevo.util.ActivityResultForImage;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.BitmapEffectUtil;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.ImageResizingUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import net.fendevo.library.util.StringUtil;

public class BapullerDetailFragment extends FendevoFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener, BapullerDetailContract.View {

    /**
     * Puts the id in the arguments bundle under "userId", so it is still there when the platform
     * recreates the fragment. Passing 0 means the logged-in user, and onViewCreated swaps that id
     * in.
     */
    public static BapullerDetailFragment newInstance(int userId) {
        BapullerDetailFragment fragment = new BapullerDetailFragment();
        Bundle args = new Bundle();

        args.putInt("userId", userId);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Read from the arguments in onCreate and replaced by the logged-in user's id in onViewCreated
     * when it is 0. The page adapter, both profile requests, the add and delete friend requests
     * and the peer list intent all use it.
     */
    private int userId;

    /**
     * viewPager
     */
    private ViewPager viewPager;
    /**
     * Cover
     */
    private RelativeLayout profileCoverLayout;
    private ImageView coverImageView;
    private ImageView coverTooltipImage;

    /**
     * Header
     */
    private RelativeLayout profileHeaderLayout;
    private RelativeLayout profileBriefContainer;
    private ImageView profileUserIcon;
    private ImageView profileCoverCameraIcon;

    private View profileHeaderShadow;

    /**
     * Animation-height-values
     */
    protected int mHeaderHeight;
    /**
     * These two are stored as negated dimension sizes, so in updateHeaderTranslation they act as
     * floors for Math.max. For example, with a 200px minimum header height, mMinHeaderTranslation
     * is -200, and the header can rise at most 200 minus the toolbar height.
     */
    protected int mMinHeaderTranslation;
    protected int mMinBackgroundTranslation;
    protected int mToolbarHeight;

    /**
     * Profile Header Information
     */

    //매칭 라벨
    private TextView matchingRateText;
    //프로필 이름
    private TextView userNameText;
    //프로필 이메일
    private TextView userEmailText;
    //바프 등급
    private TextView bapullerBadgeText;
    //입양 매너
    private TextView adoptionMannerText;
    //성별 아이콘
    private ImageView genderIcon;
    //등급
    private TextView userGradeText;
    //사는 곳
    private TextView userRegionText;
    //자기 소개
    private TextView introduceText;
    //편집 버튼 (userID == 나)
    private TextView profileEditText;
    // 프로필 피어프레임 및 버튼 (userID != 나)
    private FrameLayout peerActionFrame;
    private TextView peerAddText;
    //피어 정보
    private TextView peerCountText;

    /**
     * Profile Menu Information
     */
    //info
    private RelativeLayout infoTab;
    private RelativeLayout talkTab;
    private RelativeLayout questionTab;
    private RelativeLayout replyTab;
    private RelativeLayout scrapTab;

    //텍스트
    private TextView infoLabel;
    private TextView questionLabel;
    private TextView replyLabel;
    private TextView scrapLabel;

    private TextView questionCountText;
    //답변 갯수
    private TextView replyCountText;
    private TextView scrapCountText;

    // New 뱃지
    private ImageView infoNewIcon;
    private ImageView talkNewIcon;
    private ImageView questionNewIcon;
    private ImageView replyNewIcon;
    private ImageView scrapNewIcon;

    /**
     * Tooltip
     */
    private LinearLayout tooltipLayout;
    private TextView tooltipTitle;
    private TextView tooltipContent;

    /**
     * ViewPager Adapter
     */
    private BapullerDetailPagerAdapter pagerAdapter;

    /**
     * Filled only through setPresenter. onRefresh, the peer actions and the cover upload all call
     * it without a null check, except the peer actions, which check it.
     */
    private BapullerDetailContract.Presenter presenter;

    /**
     * Stays null until the first onUpdateUserInfo. Until then, taps on the cover, the camera icon
     * and the avatar show the uploading message instead of acting.
     */
    private PublicUserProfileResult userProfile;
    /**
     * Stays null until the first onUpdateBapullerInfo. onUpdatePeerButton writes the new relation
     * into it, so the next tap on the peer button follows the state now on screen.
     */
    private BapullerProfileResult bapullerProfile;

    /**
     * The camera writes its output here, and the same file is reused across later camera picks.
     * After a gallery pick or a crop, it points at the file at the returned path. Removing the
     * cover deletes it and resets it to null.
     */
    private File coverImageFile;
    //업로드 락
    private boolean coverUploadLocked = false;

    @Override
    public void setPresenter(BapullerDetailContract.Presenter presenter) {
        // checkNotNull throws NullPointerException for a null presenter, so the field can never be
        // set back to null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If there are no arguments, or they lack the key, userId stays 0, which onViewCreated
        // treats as the logged-in user.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("userId")) {
                userId = arguments.getInt("userId");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Every view bound below is kept in a field and used by the later presenter, scroll and
        // click callbacks.
        View view = inflater.inflate(R.layout.fragment_main_profile_view, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewPagerProfile);
        profileCoverLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileCover);
        coverImageView = (ImageView) view.findViewById(R.id.imageViewCoverIcon);
        coverTooltipImage = (ImageView) view.findViewById(R.id.imageViewProfileCoverToolTip);
        profileHeaderLayout = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileHeader);
        profileBriefContainer = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileBriefContainer);
        profileUserIcon = (ImageView) view.findViewById(R.id.imageViewProfileUserIcon);
        profileCoverCameraIcon = (ImageView) view.findViewById(R.id.profileCoverCameraIcon);
        matchingRateText = (TextView) view.findViewById(R.id.textViewMatchingRate);
        userNameText = (TextView) view.findViewById(R.id.textViewProfileUserName);
        userEmailText = (TextView) view.findViewById(R.id.textViewProfileUserEmail);
        bapullerBadgeText = (TextView) view.findViewById(R.id.textViewBapullerBadge);
        adoptionMannerText = (TextView) view.findViewById(R.id.textViewAdoptionManner);
        genderIcon = (ImageView) view.findViewById(R.id.imageViewProfileGenderIcon);
        userGradeText = (TextView) view.findViewById(R.id.textViewUserGrade);
        userRegionText = (TextView) view.findViewById(R.id.textViewUserRegion);
        introduceText = (TextView) view.findViewById(R.id.textViewIntroduceMe);
        profileEditText = (TextView) view.findViewById(R.id.textViewProfileEdit);
        peerActionFrame = (FrameLayout) view.findViewById(R.id.frameLayoutPeerAction);
        peerAddText = (TextView) view.findViewById(R.id.textViewProfilePeerAdd);
        peerCountText = (TextView) view.findViewById(R.id.textViewPeerCount);
        infoTab = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileInfo);
        talkTab = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileTalk);
        questionTab = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileQuestion);
        replyTab = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileReply);
        scrapTab = (RelativeLayout) view.findViewById(R.id.relativeLayoutProfileScrap);
        infoLabel = (TextView) view.findViewById(R.id.textViewProfileInfo);
        questionLabel = (TextView) view.findViewById(R.id.textViewProfileQuestion);
        replyLabel = (TextView) view.findViewById(R.id.textViewProfileReply);
        scrapLabel = (TextView) view.findViewById(R.id.textViewProfileScrap);
        questionCountText = (TextView) view.findViewById(R.id.textViewProfileQuestionCount);
        replyCountText = (TextView) view.findViewById(R.id.textViewProfileReplyCount);
        scrapCountText = (TextView) view.findViewById(R.id.textViewProfileScrapCount);
        infoNewIcon = (ImageView) view.findViewById(R.id.imageViewSubmenuInfoNew);
        talkNewIcon = (ImageView) view.findViewById(R.id.imageViewSubmenuTalkNew);
        questionNewIcon = (ImageView) view.findViewById(R.id.imageViewSubmenuQuestionNew);
        replyNewIcon = (ImageView) view.findViewById(R.id.imageViewSubmenuReplyNew);
        scrapNewIcon = (ImageView) view.findViewById(R.id.imageViewSubmenuScrapNew);
        profileHeaderShadow = view.findViewById(R.id.viewProfileHeaderShadow);
        tooltipLayout = (LinearLayout) view.findViewById(R.id.linearLayoutTooltip);
        tooltipTitle = (TextView) view.findViewById(R.id.textViewTooltipTitle);
        tooltipContent = (TextView) view.findViewById(R.id.textViewTooltipContent);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Create the presenter
        new BapullerDetailPresenter(this);


        // mHeaderHeight is the base that both scroll-offset helpers add, and the two negated
        // minimums are the floors on how far the cover and header may move up.
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.profile_header_height);
        mMinHeaderTranslation = -getResources().getDimensionPixelSize(R.dimen.profile_header_height_min);
        mMinBackgroundTranslation = -getResources().getDimensionPixelSize(R.dimen.profile_background_height_min);
        mToolbarHeight = getResources().getDimensionPixelSize(R.dimen.Navigation_bar_height);

        // An id of 0 means the logged-in user. It is resolved before the pages are made, so they
        // load that user's records; the choice between edit and peer controls below uses it too.
        if (userId == 0) {
            userId = SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId();
        }

        // View Page 설정
        pagerAdapter = new BapullerDetailPagerAdapter(getChildFragmentManager(), userId, scrollTabHolder);
        // The adapter gets scrollTabHolder so every page can report its scroll back. That field is
        // set by its initializer when the fragment is constructed, so it is not null at this
        // point.
        viewPager.setAdapter(pagerAdapter);
        // With five pages, an offscreen limit of 4 keeps every page alive, so switching tabs does
        // not rebuild a page or lose its scroll position.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setCurrentItem(0);
        // The page-change listener is only added on the next line, so the first tab has to be
        // highlighted by hand here.
        updateTabSelection(0);
        viewPager.addOnPageChangeListener(this);

        /**
         * Click Listener
         */
        infoTab.setOnClickListener(this);
        talkTab.setOnClickListener(this);
        questionTab.setOnClickListener(this);
        replyTab.setOnClickListener(this);
        scrapTab.setOnClickListener(this);

        profileUserIcon.setOnClickListener(this);
        coverImageView.setOnClickListener(this);
        peerCountText.setOnClickListener(this);

        // On the user's own profile only the camera icon and the edit button get listeners. On
        // anyone else's profile only the peer button does, so taps on the other set of views do
        // nothing.
        if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId() == userId) {
            profileCoverCameraIcon.setVisibility(View.VISIBLE);
            profileCoverCameraIcon.setOnClickListener(this);
            profileEditText.setOnClickListener(this);
        } else {
            profileCoverCameraIcon.setVisibility(View.GONE);
            peerActionFrame.setOnClickListener(this);
        }

        // onRefresh calls the presenter without a null check, so the BapullerDetailPresenter built
        // at the top of this method must already have passed itself to setPresenter.
        onRefresh();
    }

    /**
     * Data Loading
     */

    @Override
    public void onRefresh() {
        // The bapuller request uses v1 headers and the user request uses v2 headers. The header is
        // filled by onUpdateBapullerInfo and onUpdateUserInfo, and nothing here orders one after
        // the other. When the fragment is not added, nothing is requested.
        if (isActive()) {
            presenter.requestBapullerInfo(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), userId);
            presenter.requestUserInfo(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2), userId);
        }
    }

    @Override
    public boolean isActive() {
        // Returns whether the fragment is attached. The refresh, the Glide callback,
        // onUpdatePeerButton and isFirstPage check this before touching views or the context.
        return isAdded();
    }

    @Override
    public void showMessage(int statusCode) {
        // The int status code goes straight to ToastUtil, which picks the message text.
        ToastUtil.show(getContext(), statusCode);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void setCoverImageUploadLock(boolean isLock) {
        // While this is true, taps on the cover and on the camera icon only show the uploading
        // message. The image-result listener also clears it when a crop or upload step throws.
        coverUploadLocked = isLock;
    }

    @Override
    public void setPeerRequestLock(boolean isLock) {
        // Disables the peer button while a request is running, so repeated taps cannot send it
        // twice. The null check covers a call made before onCreateView has bound the views.
        if (peerActionFrame != null) {
            peerActionFrame.setEnabled(!isLock);
        }
    }

    /**
     * The result is stored before the state check, so the click handlers can see it even for a
     * user who is not Normal. In that case the code shows a toast for code 401 and returns before
     * any view changes.
     */
    @Override
    public void onUpdateUserInfo(PublicUserProfileResult output) {
        // 데이터 셋팅
        userProfile = output;

        if (userProfile.getState() != CubeEnums.UserState.Normal) {
            ToastUtil.show(getContext(), 401);
            return;
        }

        // Loads the face image through ImageResizingUtil at size 80, cropped to a circle. Without
        // a face image it loads the default icon with the same circle crop.
        if (output.hasFaceImage()) {
            Glide.with(this)
                    .load(ImageResizingUtil.getResizeImageUrl(getContext(), output.getFaceImage(), 80))
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(profileUserIcon);
        } else {
            Glide.with(this)
                    .load(R.drawable.ic_default_icon)
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .into(profileUserIcon);
        }

        // The banner is decoded into a bitmap of fixed size, the screen width by the cover height,
        // and sent to a SimpleTarget. That lets BitmapEffectUtil draw it with a gradient, instead
        // of Glide setting the view directly.
        if (output.hasBannerImage()) {
            final int imageViewWidth = DeviceUtil.getResolutionWidth(getContext());
            int imageViewHeight = ConvertUtil.convertDpToPixel(getResources().getDimensionPixelSize(R.dimen.profile_background_height));

            Glide.with(this)
                    .load(output.getBannerImage())
                    .asBitmap()
                    .override(imageViewWidth, imageViewHeight)
                    .into(new SimpleTarget<Bitmap>(imageViewWidth, imageViewHeight) {
                        @Override
                        public void onResourceReady(Bitmap arg0, GlideAnimation arg1) {
                            onBitmapReady(arg0, arg1);
                        }

                        public void onBitmapReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Glide delivers the bitmap later, so the fragment may already be
                            // detached. In that case the result is dropped and no resources or
                            // views are touched.
                            if (isActive()) {
                                // Once a banner has loaded, the cover tooltip is hidden.
                                coverTooltipImage.setVisibility(View.INVISIBLE);

                                try {
                                    BitmapEffectUtil.addGradient(coverImageView, resource,
                                            getResources().getColor(R.color.BlackTrue_000000_80opacity), false);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    LOG.e("Failed to add Gradient Bitmap to Profile-Cover-ImageView!");
                                }
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);

                            // When loading fails, the tooltip shows only on the user's own profile
                            // with the koKR locale. In every other case it is made invisible.
                            if (isActive()) {
                                if (output.getId() == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()
                                        && output.getLocale() == CubeEnums.FendevoLocale.koKR) {
                                    coverTooltipImage.setVisibility(View.VISIBLE);
                                } else {
                                    coverTooltipImage.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });
        } else {
            // With no banner at all, the same rule applies as on a load failure: the tooltip is
            // visible only on the user's own koKR profile.
            if (output.getId() == SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()
                    && output.getLocale() == CubeEnums.FendevoLocale.koKR) {
                coverTooltipImage.setVisibility(View.VISIBLE);
            } else {
                coverTooltipImage.setVisibility(View.INVISIBLE);
            }
        }

        // An empty nickname leaves the name view unchanged. Against the dev API, the id is added,
        // giving text like "nick (42)".
        if (!StringUtil.isNullorEmpty(output.getNickname())) {
            if (!CommonValue.IS_DEV_API) {
                userNameText.setText(output.getNickname());
            } else {
                userNameText.setText(String.format("%s (%s)", output.getNickname(), output.getId()));
            }
        }

        // A null grade or GradeFlag.None leaves the grade view as it was. An ordinal up to 14 that
        // also falls inside the arrayGradeWithNone array shows the grade name; for example,
        // ordinal 3 with a 16-entry array shows it. An ordinal above 14 leaves the view's
        // visibility untouched.
        if (output.getGrade() != null) {
            if (output.getGrade() != CubeEnums.GradeFlag.None && output.getGrade().ordinal() <= 14) {
                if (getResources().getStringArray(R.array.arrayGradeWithNone).length > output.getGrade().ordinal()) {
                    userGradeText.setVisibility(View.VISIBLE);
                    userGradeText.setText(UserUtil.getGradeName(getContext(), output.getGrade()));
                } else {
                    userGradeText.setVisibility(View.GONE);
                }
            }
        }

        // setBapullerBadge styles the view from the reply count and returns whether the badge
        // applies. INVISIBLE keeps the badge's space in the layout, while the manner badge below
        // uses GONE.
        if (UserUtil.setBapullerBadge(bapullerBadgeText, output.getReplyCount())) {
            bapullerBadgeText.setVisibility(View.VISIBLE);
        } else {
            bapullerBadgeText.setVisibility(View.INVISIBLE);
        }

        // The email comes from the locally stored login account, not from the profile result, and
        // shows only on the user's own profile when it is not empty.
        if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId() == output.getId()
                && !StringUtil.isNullorEmpty(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getEmail())) {
            userEmailText.setText(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getEmail());
            userEmailText.setVisibility(View.VISIBLE);
        } else {
            userEmailText.setVisibility(View.GONE);
        }

        if (UserUtil.setAdoptionMannerBadge(adoptionMannerText, output.getAdoptionManner())) {
            adoptionMannerText.setVisibility(View.VISIBLE);
        } else {
            adoptionMannerText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateBapullerInfo(BapullerProfileResult output) {
        // Kept for the peer and peer-count click handlers, and for onUpdatePeerButton.
        bapullerProfile = output;
        String matchingRatePercentage = null;
        String matchingRateText = null;
        //매칭율
        long matchingRateInt = Math.min(Math.round(output.matchingRate * 100.0), 100L);
        if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId() != output.getId()
                && matchingRateInt >= 1) {
            this.matchingRateText.setVisibility(View.VISIBLE);
            matchingRatePercentage = String.valueOf(matchingRateInt);
            // Both spans start at the first place the number appears in the formatted string, so
            // any earlier matching digits in the template would take the styling instead.
            matchingRateText = String.format(getResources()
                    .getString(R.string.bapuller_list_item_matchRate), matchingRatePercentage);

            Spannable matchingRateSpan = new SpannableString(matchingRateText);
            matchingRateSpan.setSpan(new StyleSpan(Typeface.BOLD),
                    matchingRateText.indexOf(matchingRatePercentage),
                    matchingRateText.indexOf(matchingRatePercentage) + matchingRatePercentage.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second span sets the number's size to 15, with true meaning the value is in dip.
            matchingRateSpan.setSpan(new AbsoluteSizeSpan(15, true),
                    matchingRateText.indexOf(matchingRatePercentage),
                    matchingRateText.indexOf(matchingRatePercentage) + matchingRatePercentage.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.matchingRateText.setVisibility(View.VISIBLE);
            this.matchingRateText.setText(matchingRateSpan);

        } else {
            this.matchingRateText.setVisibility(View.INVISIBLE);
        }

        //프로필 성별
        if (output.gender != null && output.gender == CubeEnums.Gender.Unspecified) {
            genderIcon.setVisibility(View.GONE);
        } else {
            genderIcon.setVisibility(View.VISIBLE);

            if (output.gender == CubeEnums.Gender.Male) {
                genderIcon.setImageResource(R.drawable.header_img_boy);
            } else if (output.gender == CubeEnums.Gender.Female) {
                genderIcon.setImageResource(R.drawable.header_img_girl);
            }
        }

        //프로필 지역
        if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR
                && Text.isNotEmpty(output.regionLevel1)) {
            userRegionText.setText(output.regionLevel1);
            userRegionText.setVisibility(View.VISIBLE);
        } else {
            userRegionText.setVisibility(View.GONE);
        }

        //프로필 슬로건
        introduceText.setText(output.slogan);
        // Tapping the slogan opens it in a dialog through showSloganDialog. The method reference
        // is bound again on every update.
        introduceText.setOnClickListener(this::showSloganDialog);
        // On another user's profile, the edit button is hidden and the peer button shows the
        // relation. Request shows the requesting text with no icon, Friend shows the friend text,
        // and any other value shows the add text with a plus icon. onUpdatePeerButton uses the
        // same three looks.
        if (output.getId() != SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId()) {
            profileEditText.setVisibility(View.GONE);
            peerActionFrame.setVisibility(View.VISIBLE);
            if (output.relation == CubeEnums.RelationType.Request) {
                peerAddText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                peerActionFrame.setBackgroundResource(R.drawable.bg_round_profile_peer_btn);
                peerAddText.setTextColor(getResources().getColor(android.R.color.white));
                peerAddText.setText(getString(R.string.bapuller_peer_requesting));
            } else if (output.relation == CubeEnums.RelationType.Friend) {
                peerActionFrame.setBackgroundResource(R.drawable.bg_round_profile_peer_btn);
                peerAddText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                peerAddText.setTextColor(getResources().getColor(android.R.color.white));
                peerAddText.setText(getString(R.string.friend));
            } else {
                peerActionFrame.setBackgroundResource(R.drawable.bg_round_profile_peer_btn);
                peerAddText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile_header_add, 0, 0, 0);
                peerAddText.setTextColor(getResources().getColor(android.R.color.white));
                peerAddText.setText(getString(R.string.peerAdd));
            }
        } else {
            profileEditText.setVisibility(View.VISIBLE);
            peerActionFrame.setVisibility(View.GONE);
        }

        // 피어 수
        int friendsCount = Math.max(output.friendCount, 0);
        String friendsCountStr = String.valueOf(friendsCount);
        String friendsCountFmt;
        if (friendsCount > 0) {
            friendsCountFmt = getResources().getQuantityString(R.plurals.profile_label_friendsCount,
                    friendsCount, friendsCount);
        } else {
            friendsCountFmt = getString(R.string.profile_label_noFriend);
        }
        Spannable firstNormalSpan = new SpannableString(friendsCountFmt);
        // If the formatted text does not contain the digits, indexOf returns -1 and setSpan
        // throws. The empty catch then leaves the text without the colour span.
        try {
            if (friendsCount > 0) {
                firstNormalSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fendevo_color_5e5e5e)),
                        friendsCountFmt.indexOf(friendsCountStr),
                        friendsCountFmt.indexOf(friendsCountStr) + friendsCountStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
        }
        peerCountText.setText(firstNormalSpan);

        // 카운터들
        questionCountText.setText(String.valueOf(output.getQuestionCount()));
        replyCountText.setText(String.valueOf(output.getReplyCount()));
        scrapCountText.setText(String.valueOf(output.scrapCount));

        // Passing true lets the result's flags decide each tab's new-content icon.
        setViewNewIcon(output, true);
    }

    /**
     * Reads the slogan from the view rather than from bapullerProfile. An empty slogan opens
     * nothing, and any exception while building the dialog is swallowed.
     */
    public void showSloganDialog(View v) {
        try {
            if (!StringUtil.isNullorEmpty(introduceText.getText().toString())) {
                DialogUtil.createPlainDialog(getContext(), introduceText.getText().toString());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Copies the listed fields from the result into the stored login user, then saves it back to
     * SimpleAccountInfo. Fields not listed keep their old values. If anything throws, the whole
     * save is skipped without a message.
     */
    @Override
    public void onUpdateV1toV2User(PrivateUserProfileResult output) {
        try {
            PrivateUserProfileResult loginUser = SimpleAccountInfo.getInstance(getContext()).getLoginUser();
            loginUser.setEmail(output.getEmail());
            loginUser.setEmailConfirmed(output.isEmailConfirmed());
            loginUser.setFaceImage(output.getFaceImage());
            loginUser.setFaceImageSmall(output.getFaceImageSmall());
            loginUser.setGender(output.getGender());
            loginUser.setGenerateTime(output.getGenerateTime());
            loginUser.setGradeFlag(output.getGradeFlag());
            loginUser.setId(output.getId());
            loginUser.setGradeReliable(output.isGradeReliable());
            loginUser.setLockout(output.isLockout());
            loginUser.setProfileReliable(output.isProfileReliable());
            loginUser.setLocale(output.getLocale());
            loginUser.setLockoutEndDateUtc(output.getLockoutEndDateUtc());
            loginUser.setNickname(output.getNickname());
            loginUser.setDisplayName(output.getDisplayName());
            loginUser.setPhoneNumberConfirmed(output.isPhoneNumberConfirmed());
            loginUser.setRegionId(output.getRegionId());
            loginUser.setSlogan(output.getSlogan());
            loginUser.setUserState(output.getUserState());
            loginUser.setUsername(output.getUsername());

            SimpleAccountInfo.getInstance(getContext()).setLoginUser(loginUser);
        } catch (Exception e) {

        }

        // The banner from this result is also written into the loaded public profile, so the cover
        // taps see the new banner state without a refresh.
        if (userProfile != null) {
            userProfile.setBannerImage(output.getBannerImage());
        }
    }

    /**
     * Updates the stored relation first, so the next tap on the peer button acts on the new state.
     * It then restyles the button the same way onUpdateBapullerInfo does. When the fragment is not
     * attached, nothing changes.
     */
    @Override
    public void onUpdatePeerButton(CubeEnums.RelationType type) {
        if (isActive()) {
            bapullerProfile.relation = type;

            if (type == CubeEnums.RelationType.Request) {
                peerAddText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                peerActionFrame.setBackgroundResource(R.drawable.bg_round_profile_peer_btn);
                peerAddText.setTextColor(getResources().getColor(android.R.color.white));
                peerAddText.setText(getString(R.string.bapuller_peer_requesting));
            } else if (type == CubeEnums.RelationType.Friend) {
                peerActionFrame.setBackgroundResource(R.drawable.bg_round_profile_peer_btn);
                peerAddText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                peerAddText.setTextColor(getResources().getColor(android.R.color.white));
                peerAddText.setText(getString(R.string.friend));
            } else {
                peerActionFrame.setBackgroundResource(R.drawable.bg_round_profile_peer_btn);
                peerAddText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_profile_header_add, 0, 0, 0);
                peerAddText.setTextColor(getResources().getColor(android.R.color.white));
                peerAddText.setText(getString(R.string.peerAdd));
            }
        }
    }

    /**
     * For positions 0 to 4, exactly one tab is selected and the other four are cleared. Any other
     * value leaves the selection as it was.
     */
    private void updateTabSelection(int tabPosition) {
        switch (tabPosition) {
            case 0:
                infoTab.setSelected(true);
                talkTab.setSelected(false);
                questionTab.setSelected(false);
                replyTab.setSelected(false);
                scrapTab.setSelected(false);
                break;
            case 1:
                infoTab.setSelected(false);
                talkTab.setSelected(true);
                questionTab.setSelected(false);
                replyTab.setSelected(false);
                scrapTab.setSelected(false);
                break;
            case 2:
                infoTab.setSelected(false);
                talkTab.setSelected(false);
                questionTab.setSelected(true);
                replyTab.setSelected(false);
                scrapTab.setSelected(false);
                break;
            case 3:
                infoTab.setSelected(false);
                talkTab.setSelected(false);
                questionTab.setSelected(false);
                replyTab.setSelected(true);
                scrapTab.setSelected(false);
                break;
            case 4:
                infoTab.setSelected(false);
                talkTab.setSelected(false);
                questionTab.setSelected(false);
                replyTab.setSelected(false);
                scrapTab.setSelected(true);
                break;
        }
    }

    /**
     * ScrollView Related Functions
     */
    private int getAbsListScrollOffset(AbsListView view) {
        // Estimates the scroll as if every row were as tall as the first visible one, then adds
        // the header height. For example, position 3 with row height 100 and child top -40 gives
        // 300 + 40 + header. An empty list returns 0, with no header added.
        int scrollOffset = 0;
        View firstVisibleChild = view.getChildAt(0);
        if (firstVisibleChild != null) {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            int top = -firstVisibleChild.getTop();
            int height = firstVisibleChild.getHeight();

            scrollOffset = (firstVisiblePosition * height) + top;
            scrollOffset += mHeaderHeight;
        }
        return scrollOffset;
    }

    /**
     * Measures exactly only while item 0 is visible: minus its top, plus the header. Once item 0
     * has scrolled off, it returns five header heights, large enough to push the cover and header
     * to their floors. A layout manager that is neither grid nor linear leaves the position at 0.
     */
    private int getRecyclerScrollOffset(RecyclerView view) {
        int scrollOffset = 0;
        int firstVisiblePosition = 0;
        View firstVisibleChild = view.getChildAt(0);
        if (firstVisibleChild != null) {
            if (view.getLayoutManager() instanceof GridLayoutManager) {
                firstVisiblePosition = ((GridLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
            } else if (view.getLayoutManager() instanceof LinearLayoutManager) {
                firstVisiblePosition = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
            }

            int top = firstVisibleChild.getTop();

            if (firstVisiblePosition == 0) {
                scrollOffset = -top;
                scrollOffset += mHeaderHeight;
            } else {
                scrollOffset = mHeaderHeight * 5;
            }
        }

        return scrollOffset;
    }

    /**
     * Pages 1 to 4 use offset = header − scrollY. Since the list helpers already added the header,
     * this equals minus the raw scroll; for example, a raw scroll of 150 gives -150. Page 0 uses
     * -scrollY directly. Each translation is floored with Math.max, so the cover never goes above
     * mMinBackgroundTranslation, and the header and its shadow never go above
     * mMinHeaderTranslation plus the toolbar height.
     */
    private void updateHeaderTranslation(int scrollY, int pagePosition) {
        if (pagePosition == 1 || pagePosition == 2 || pagePosition == 3 || pagePosition == 4) {
            int flexibleRange = mHeaderHeight;
            int offset = -scrollY + flexibleRange;

            profileCoverLayout.setTranslationY(Math.max(offset, mMinBackgroundTranslation));
            profileHeaderLayout.setTranslationY(Math.max(offset, mMinHeaderTranslation + mToolbarHeight));
            profileHeaderShadow.setTranslationY(Math.max(offset, mMinHeaderTranslation + mToolbarHeight));

            // Once the offset passes the cover's floor plus the toolbar height, the cover is drawn
            // above the header; otherwise the header stays on top. Before KitKat, bringToFront
            // needs requestLayout and invalidate for the new order to appear.
            if (offset < mMinBackgroundTranslation + mToolbarHeight) {
                profileCoverLayout.bringToFront();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    profileCoverLayout.requestLayout();
                    profileCoverLayout.invalidate();
                }
            } else {
                profileHeaderLayout.bringToFront();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    profileHeaderLayout.requestLayout();
                    profileHeaderLayout.invalidate();
                }
            }

            if (offset < mMinHeaderTranslation) {
            }

            // The first non-zero scroll while the tooltip is showing hides it. It also stores the
            // profile-edit tooltip counter plus one into the matching-rate tooltip preference.
            if (-offset != 0 && tooltipLayout.isShown()) {
                // SystemGuide의 Tooltip을 On/Off 설정
                mSharedPref.App_BapullerMatchingRateTooltip().put(mSharedPref.App_Tooltip_ProfileEdit().get() + 1);
                tooltipLayout.setVisibility(View.GONE);
            }
        } else {
            // This is the same floor and z-order logic, but with -scrollY, because this branch
            // applies to page 0 and to any position outside 1 to 4.
            profileCoverLayout.setTranslationY(Math.max(-scrollY, mMinBackgroundTranslation));
            profileHeaderLayout.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation + mToolbarHeight));
            profileHeaderShadow.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation + mToolbarHeight));

            if ((-scrollY) < (mMinBackgroundTranslation + mToolbarHeight)) {
                profileCoverLayout.bringToFront();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    profileCoverLayout.requestLayout();
                    profileCoverLayout.invalidate();
                }
            } else {
                profileHeaderLayout.bringToFront();
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    profileHeaderLayout.requestLayout();
                    profileHeaderLayout.invalidate();
                }
            }

            if (-scrollY < mMinHeaderTranslation) {
            }

            // On this branch, the tooltip is hidden on the first non-zero raw scroll, under the
            // same preference write as above.
            if (scrollY != 0 && tooltipLayout.isShown()) {
                // SystemGuide의 Tooltip을 On/Off 설정
                mSharedPref.App_BapullerMatchingRateTooltip().put(mSharedPref.App_Tooltip_ProfileEdit().get() + 1);
                tooltipLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Tab highlighting follows swipes as well as taps. The page then recalculates its scroll
        // height; the casts fix the page order as bapuller records, talk, questions, replies and
        // folders.
        updateTabSelection(position);

        switch (position) {
            // A page that fails the cast or throws only logs a stack trace, and the tab change
            // still goes through.
            case 0:
                try {
                    ((ProfileBapullerRecordFragment) pagerAdapter.getItem(position)).onCalcScrollHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    ((ProfileTalkRecordFragment) pagerAdapter.getItem(position)).onCalcScrollHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    ((ProfileQuestionRecordFragment) pagerAdapter.getItem(position)).onCalcScrollHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    ((ProfileReplyRecordFragment) pagerAdapter.getItem(position)).onCalcScrollHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                try {
                    ((ProfileFolderRecordFragment) pagerAdapter.getItem(position)).onCalcScrollHeight();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public boolean isFirstPage() {
        // Returns true when the fragment is detached or the pager is on page 0. If the fragment is
        // attached but the pager is null, it returns false.
        if (!isActive() || (viewPager != null && viewPager.getCurrentItem() == 0)) {
            return true;
        } else {
            return false;
        }
    }

    public void moveToFirstPage() {
        // Switches to the first page only while the fragment is attached and the pager is bound.
        // The switch uses the pager's default smooth scroll, and onPageSelected updates the tab
        // highlight.
        if (isActive() && viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Scroll callbacks of the pages
     */

    private ScrollTabHolder scrollTabHolder = new ScrollTabHolder() {
        // Left empty, so this holder never changes a page's scroll when the tab changes.
        @Override
        public void adjustScroll(int scrollHeight) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount,
                             int pagePosition) {
            // Only the page on screen moves the header. The pages kept alive offscreen also report
            // scroll, and those reports are ignored. Any exception is logged, so a scroll event
            // never crashes the screen.
            try {
                if (viewPager.getCurrentItem() == pagePosition) {
                    int scrollY = getAbsListScrollOffset(view);
                    updateHeaderTranslation(scrollY, pagePosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScroll(ScrollView scrollView, int pagePosition) {
            try {
                if (viewPager.getCurrentItem() == pagePosition) {
                    // The ScrollView's raw scroll is passed as is, without the header height that
                    // the list helpers add.
                    updateHeaderTranslation(scrollView.getScrollY(), pagePosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onScroll(RecyclerView recyclerView, int pagePosition) {
            try {
                if (viewPager.getCurrentItem() == pagePosition) {
                    int scrollY = getRecyclerScrollOffset(recyclerView);
                    updateHeaderTranslation(scrollY, pagePosition);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTriggerRefresh() {
            // Lets a page reload both profiles, for example after its own pull-to-refresh, but
            // only while the fragment is attached.
            if (isActive()) {
                onRefresh();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Every case below matches the id of a view that onViewCreated gave this listener. Ids
        // that no case handles fall through with no effect.
        if (v != null) {
            switch (v.getId()) {
                // Opens the banner in the zoom viewer. Before the profile loads, or while an
                // upload runs, it shows the uploading message instead. With no banner, a tap does
                // nothing.
                case R.id.imageViewCoverIcon:
                    if (userProfile == null || coverUploadLocked) {
                        showMessage(getString(R.string.titleUploading));
                        break;
                    }
                    if (userProfile.hasBannerImage()) {
                        ActivityUtil.openImageZoomView(getContext(), userProfile.getBannerImage());
                    }
                    break;
                // This listener is set only on the user's own profile. It is blocked the same way
                // as the cover tap while the profile is unloaded or an upload is running.
                case R.id.profileCoverCameraIcon:
                    if (userProfile == null || coverUploadLocked) {
                        showMessage(getString(R.string.titleUploading));
                        break;
                    }

                    // The boolean tells the dialog whether a cover exists, either on the server or
                    // as a local file. The three choices are gallery, camera and remove, with
                    // which values 0, 1 and 2.
                    DialogUtil.createImagePickDialogWithoutWatch(getContext(),
                            (userProfile.hasBannerImage() || coverImageFile != null),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case 0:
                                            // The chosen image comes back through onActivityResult
                                            // with REQUEST_ALBUM.
                                            FendevoUtil.openGallery(BapullerDetailFragment.this, CommonValue.REQUEST_ALBUM);
                                            break;
                                        case 1:
                                            try {
                                                // The camera file is created once and reused. An IO
                                                // failure or a missing camera shows a toast and
                                                // starts nothing.
                                                if (coverImageFile == null) {
                                                    coverImageFile = FileUtil.createImageFile(getContext(), null);
                                                }
                                                FendevoUtil.openCamera(BapullerDetailFragment.this, CommonValue.REQUEST_NORMAL_CAMERA, coverImageFile);
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                                ToastUtil.show(getContext(), getString(R.string.toastSomethingWrong));
                                            } catch (NoCameraFoundException e1) {
                                                e1.printStackTrace();
                                                ToastUtil.show(getContext(), getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                                            }
                                            break;
                                        case 2:
                                            // Resets the cover to the default image and deletes
                                            // any local file. On a koKR profile it shows the
                                            // tooltip again. It then asks the presenter to set the
                                            // cover with a null file.
                                            coverImageView.setImageDrawable(getResources().getDrawable(R.drawable.header_img_basic));

                                            try {
                                                if (coverImageFile != null) {
                                                    FileUtil.removeFile(coverImageFile);
                                                    coverImageFile = null;
                                                }
                                            } catch (Exception e) {

                                            }

                                            if (userProfile != null && userProfile.getLocale() == CubeEnums.FendevoLocale.koKR) {
                                                coverTooltipImage.setVisibility(View.VISIBLE);
                                            }

                                            presenter.requestEditCoverImage(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), null);

                                            break;
                                    }
                                }
                            })
                            .show();
                    break;
                // The edit screen's result comes back as REQUEST_PROFILE, and onActivityResult
                // reloads the profile when it returns RESULT_OK.
                case R.id.textViewProfileEdit:
                    // 프로필 수정
                    Intent intent = new Intent(getContext(), ProfileNewActivity.class);
                    startActivityForResult(intent, CommonValue.REQUEST_PROFILE);
                    break;
                case R.id.frameLayoutPeerAction:
                    // A pending request, or a relation not loaded yet, does nothing. A friend gets
                    // a remove-confirmation dialog. Any other relation sends an add request for
                    // this userId.
                    if (bapullerProfile != null && bapullerProfile.relation != CubeEnums.RelationType.Request) {
                        if (bapullerProfile.relation == CubeEnums.RelationType.Friend) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                    .setTitle(getString(R.string.peerRemove))
                                    .setPositiveButton(android.R.string.ok, this::onDeleteFriendConfirmed)
                                    .setNegativeButton(R.string.cancel, BapullerDetailFragment::dismissDialog);
                            builder.create().show();
                        } else {
                            if (presenter != null) {
                                presenter.requestAddFriend(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), userId);
                            }
                        }
                    }
                    break;
                case R.id.textViewPeerCount:
                    // The peer list opens only when the count is above 0, and it gets the same
                    // userId extra that this fragment uses.
                    if (bapullerProfile != null && bapullerProfile.friendCount > 0) {
                        Intent intent1 = new Intent(getContext(), PeerListActivity_.class);
                        intent1.putExtra("userId", userId);

                        startActivity(intent1);
                    }
                    break;
                //FullScreen-Image-Viewer
                case R.id.imageViewProfileUserIcon:
                    // Opens the face image in the zoom viewer. Before the profile loads it shows
                    // the uploading message, and with no face image a tap does nothing.
                    if (userProfile == null) {
                        showMessage(getString(R.string.titleUploading));
                        break;
                    }
                    if (userProfile.hasFaceImage()) {
                        ActivityUtil.openImageZoomView(getContext(), userProfile.getFaceImage());
                    }
                    break;
                case R.id.relativeLayoutProfileInfo:
                    // Tapping the tab that is already showing does nothing. Otherwise the
                    // highlight is set first, and the page switches without animation;
                    // onPageSelected then fires and asks the page to recalculate its scroll
                    // height.
                    if (viewPager.getCurrentItem() != 0) {
                        updateTabSelection(0);
                        viewPager.setCurrentItem(0, false);
                    }
                    break;
                case R.id.relativeLayoutProfileTalk:
                    if (viewPager.getCurrentItem() != 1) {
                        updateTabSelection(1);
                        viewPager.setCurrentItem(1, false);
                    }
                    break;
                case R.id.relativeLayoutProfileQuestion:
                    if (viewPager.getCurrentItem() != 2) {
                        updateTabSelection(2);
                        viewPager.setCurrentItem(2, false);
                    }
                    break;
                case R.id.relativeLayoutProfileReply:
                    if (viewPager.getCurrentItem() != 3) {
                        updateTabSelection(3);
                        viewPager.setCurrentItem(3, false);
                    }
                    break;
                case R.id.relativeLayoutProfileScrap:
                    if (viewPager.getCurrentItem() != 4) {
                        updateTabSelection(4);
                        viewPager.setCurrentItem(4, false);
                    }
                    break;
            }
        }
    }

    /**
     * Sends the delete request for this profile's userId, and skips it if no presenter is set. The
     * dialog is dismissed either way.
     */
    public void onDeleteFriendConfirmed(DialogInterface dialog, int which) {
        if (presenter != null) {
            presenter.requestDeleteFriend(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), userId);
        }

        dialog.dismiss();
    }

    /**
     * Static so it fits DialogInterface.OnClickListener as a method reference for the cancel
     * button. It only dismisses the dialog.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void setViewNewIcon(BapullerProfileResult result, boolean isNewState) {
        try {
            // A null result, or isNewState set to false, hides all four icons. Otherwise each icon
            // follows its own hasNew flag, and INVISIBLE keeps the tab layout steady.
            if (result != null && isNewState) {
                if (result.hasNewTalk) {
                    talkNewIcon.setVisibility(View.VISIBLE);
                } else {
                    talkNewIcon.setVisibility(View.INVISIBLE);
                }

                if (result.hasNewQuestion) {
                    questionNewIcon.setVisibility(View.VISIBLE);
                } else {
                    questionNewIcon.setVisibility(View.INVISIBLE);
                }

                if (result.hasNewReply) {
                    replyNewIcon.setVisibility(View.VISIBLE);
                } else {
                    replyNewIcon.setVisibility(View.INVISIBLE);
                }

                if (result.hasNewScrap) {
                    scrapNewIcon.setVisibility(View.VISIBLE);
                } else {
                    scrapNewIcon.setVisibility(View.INVISIBLE);
                }
            } else {
                talkNewIcon.setVisibility(View.INVISIBLE);
                questionNewIcon.setVisibility(View.INVISIBLE);
                replyNewIcon.setVisibility(View.INVISIBLE);
                scrapNewIcon.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A finished profile edit reloads both profiles only on RESULT_OK. Every other request
        // code goes to the image-result helper together with coverImageFile, so a camera result
        // can be found in that file.
        if (requestCode == CommonValue.REQUEST_PROFILE) {
            if (resultCode == Activity.RESULT_OK) {
                onRefresh();
            }
        } else {
            if (mActivityResultForImage != null) {
                mActivityResultForImage.onActivityResult(requestCode, resultCode, data, getContext(), coverImageFile, activityResultListener);
            }
        }
    }

    /**
     * Profile 이미지 업데이트를 위한 리스너
     */
    private ActivityResultForImage.OnFendevoActivityResultListener activityResultListener = new ActivityResultForImage.OnFendevoActivityResultListener() {
        @Override
        public void onSuccessActivityResult(int requestCode, @NonNull String path) {
            // The gallery and camera results go to crop, and the crop result is uploaded. Any
            // other request code is ignored.
            switch (requestCode) {
                //Cover Image Upload
                case CommonValue.REQUEST_ALBUM:
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    try {
                        // The returned path replaces coverImageFile, so the cropper and the later
                        // upload both work on the picked image.
                        coverImageFile = new File(path);

                        // If opening the cropper throws, the upload lock is released so the cover
                        // taps work again.
                        FendevoUtil.openCrop(BapullerDetailFragment.this, CommonValue.REQUEST_CROP, 1, coverImageFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        coverUploadLocked = false;
                    }
                    break;
                case CommonValue.REQUEST_CROP:
                    try {
                        coverImageFile = new File(path);
                        try {
                            // Compresses the cropped file to a size of 1080 before the upload. A
                            // failure here is logged, and the original cropped file is sent
                            // instead.
                            ImageUtil.compressImageFile(coverImageFile, 1080);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        InputStream is = new FileInputStream(coverImageFile.getAbsoluteFile());
                        // Decodes a sampled bitmap bounded by 1080 by 590 for display, instead of
                        // the full file.
                        Bitmap originBitmap = BitmapSamplingUtil.getBitmap(is, 1080, 590);

                        BitmapEffectUtil.addGradient(coverImageView,
                                originBitmap,
                                getResources().getColor(R.color.BlackTrue_000000_80opacity),
                                true);

                        is.close();

                        // The tooltip is removed once a new cover is on screen.
                        coverTooltipImage.setVisibility(View.GONE);

                        // The upload starts only after the preview is drawn. Any exception earlier
                        // in this case skips it and releases the lock.
                        presenter.requestEditCoverImage(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), coverImageFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                        coverUploadLocked = false;
                    }
                    break;
            }
        }

        @Override
        public void onFailActivityResult(int requestCode) {
            // Only camera and gallery failures show a toast. A crop failure ends silently.
            switch (requestCode) {
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    ToastUtil.show(getContext(), getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                    break;
                case CommonValue.REQUEST_ALBUM:
                    ToastUtil.show(getContext(), getString(R.string.error_imagePick_cannotLoadImage));
                    break;
            }
        }

        // A cancelled pick or crop leaves the cover, the file and the lock unchanged.
        @Override
        public void onCancelActivityResult(int requestCode, int resultCode, Intent data) {
        }
    };
}
