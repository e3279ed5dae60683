/*
 * Fills the header of a question detail screen from a QuestionResult: one image or a pager of
 * images, group title, FA label, topic chip, question text, author line, curious users, reply
 * count and the action buttons. After construction, AndroidAnnotations injects beans and prefs,
 * then calls initListeners, which adopts whichever listener interfaces the hosting Context
 * implements. bind stores the inflater and screen width and then calls refresh, which rebuilds
 * every view from the given question and keeps it in the question field. Click handlers read that
 * field and forward to the listeners, except curiosity, which updates the UI first, calls the API,
 * and reverts the UI on failure.
 */
package com.fenvonia.app.fendevo.view.question;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.danielpark.httpconnection.handler.AsyncHttpResponseHandler;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.fenvonia.api.api.CubeStatic;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.UserAtomicResult2;
import com.fenvonia.api.api.model.v2.chapter.ChapterDisplayResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.bean.QuestionEditor;
import com.fenvonia.app.fendevo.exception.tutor.NotTutorCheckException;
import com.fenvonia.app.fendevo.exception.tutor.NotTutorPaidCheckException;
import com.fenvonia.app.fendevo.model.DefaultPrefs_;
import com.fenvonia.app.fendevo.page.list.QuestionDetailActionListener;
import com.fenvonia.app.fendevo.page.listener.OnGroupViewListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.PopupDialog;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.adapter.MultipleImagePagerAdapter;
import com.fenvonia.app.fendevo.view.customview.CirclePageIndicator;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.fenvonia.app.fendevo.view.flowLayout.FlowLayout;
import com.fenvonia.app.fendevo.view.imageInnerZoom.InnerZoomAndTouch;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.json.JSONObject;

@EViewGroup(R.layout.header_question_view)
public class QuestionDetailView extends RelativeLayout {

    /**
     * Used only by onTopicClick to send an analytics event.
     */
    @Bean
    GoogleAnalyticsFendevoTracker tracker;
    @Bean
    QuestionEditor questionEditor;

    /**
     * Shown only when the question's first label is of type FA.
     */
    @ViewById
    TextView faLabelView;
    @ViewById
    TextView groupTitle;

    /**
     * Holds fixed first and last children; refresh replaces whatever lies between them with a
     * single topic chip.
     */
    @ViewById
    FlowLayout topicContainer;
    /**
     * refresh sets its text and padding by branch, but always ends by hiding it.
     */
    @ViewById
    TextView topicText;

    @ViewById
    RelativeLayout headerContainer;
    @ViewById
    RoundedImageView userIcon;
    @ViewById
    TextView userName;
    @ViewById
    TextView timeText;
    /**
     * Made visible only when UserUtil.setAdoptionMannerBadge accepts the author's adoption manner
     * for a Korean-locale login.
     */
    @ViewById
    TextView mannerBadge;
    @ViewById
    ImageButton moreButton;

    // 질문 내용
    @ViewById
    TextView questionText;

    // 이미지
    @ViewById
    RelativeLayout imageContainer;
    /**
     * Used when the question has exactly one image; the pager and indicator are hidden then.
     */
    @ViewById
    ImageView singleImage;
    /**
     * Used when the question has several images; its height is reset per page to the height of
     * that page's loaded image.
     */
    @ViewById
    ViewPager imagePager;
    @ViewById
    CirclePageIndicator pageIndicator;

    //레이아웃 스타일
    @ViewById
    LinearLayout questionContainer;
    @ViewById
    LinearLayout curiosityContainer;
    @ViewById
    TextView curiosityText;
    @ViewById
    LinearLayout curiosityUsersContainer;

    // 질문에 대한 UI 요소
    @ViewById
    RelativeLayout curiosityLayout;
    /**
     * Its selected state is set only in refresh, from question.isScrap(); toggleScrap does not
     * change it locally.
     */
    @ViewById
    RelativeLayout scrapLayout;
    @ViewById
    RelativeLayout shareLayout;

    @ViewById
    TextView replyCountText;

    /**
     * Only App_CoachMark1 is read or written here, in toggleCuriosity.
     */
    @Pref
    DefaultPrefs_ prefs;


    /**
     * The question most recently passed to refresh; click handlers and API callbacks read and
     * mutate it, and it is null until the first refresh.
     */
    QuestionResult question;
    /**
     * The three listeners stay null when the hosting Context does not implement their interface,
     * so the handlers here check for null first.
     */
    QuestionDetailActionListener actionListener;
    OnGroupViewListener groupViewListener;
    ProfileViewListener profileViewListener;

    /**
     * Set by bind, but refresh inflates through a local inflater obtained from the Context, which
     * hides this field.
     */
    LayoutInflater inflater;
    /**
     * Width in pixels used to size the single image; it stays zero until bind runs, so calling
     * refresh first skips the size override.
     */
    int screenWidth;

    private Logger logger = Logger.getInstance();

    /**
     * Filenames of the current question's images, cleared and refilled on each refresh that has
     * images.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .resetViewBeforeLoading(true)
            .imageScaleType(ImageScaleType.NONE)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    /**
     * The constructor's Context, kept so initListeners can test it against the listener
     * interfaces.
     */
    Context context;

    public QuestionDetailView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Runs after bean and pref injection; each listener is taken from the Context only if it
     * implements that interface.
     */
    @AfterInject
    void initListeners() {
        if (context instanceof QuestionDetailActionListener) {
            actionListener = (QuestionDetailActionListener) context;
        }
        if (context instanceof OnGroupViewListener) {
            groupViewListener = (OnGroupViewListener) context;
        }
        if (context instanceof ProfileViewListener) {
            profileViewListener = (ProfileViewListener) context;
        }
    }

    /**
     * Must run before refresh is relied on for sizing, since it sets screenWidth.
     */
    public void bind(QuestionResult question, LayoutInflater inflater, int screenWidth) {
        this.inflater = inflater;
        this.screenWidth = screenWidth;

        refresh(question);
    }

    /**
     * Rebuilds every section from the question in one pass; it can be called again on the same
     * view, so each section either clears its old children or resets visibility in both branches.
     */
    public void refresh(final QuestionResult question) {
        this.question = question;


        // Set question image.
        if (question.hasImage()) {

            imageContainer.setVisibility(VISIBLE);
            // Exactly one image goes into singleImage; two or more go into the pager with an
            // indicator.
            if (question.getQuestionImages().size() == 1) {

                singleImage.setVisibility(View.VISIBLE);
                imagePager.setVisibility(View.GONE);
                pageIndicator.setVisibility(View.GONE);
                int resizeWidth = 0;
                int resizeHeight = 0;
                // sizeRatio acts as height over width here. Above 1.5 the view is capped at 1.5
                // times the screen width, so a 1080 px screen with ratio 2.0 gets a 1080 by 1620
                // view.
                if (question.getQuestionImages().get(0).getSizeRatio() > 1.5) {
                    resizeWidth = screenWidth;
                    resizeHeight = (int) (resizeWidth * 1.5);
                    ImageUtil.resizeImageView(singleImage, resizeWidth, resizeHeight);
                    // After the view is capped, the load width is recomputed from the image's own
                    // width and height for the Glide override below.
                    resizeWidth = resizeHeight * (question.getQuestionImages().get(0).getWidth() / question.getQuestionImages().get(0).getHeight());
                } else {
                    // At ratio 1.5 or less the view spans the screen width and takes its height
                    // from the ratio, so 1080 px at ratio 0.75 gives 810 px.
                    resizeWidth = screenWidth;
                    resizeHeight = (int) (resizeWidth * question.getQuestionImages().get(0).getSizeRatio());
                    ImageUtil.resizeImageView(singleImage, resizeWidth, resizeHeight);
                }
                // When either computed size is not positive, the image loads through the else
                // branch without a size override.
                if (resizeWidth > 0 && resizeHeight > 0) {
                    // The listener returns false in both callbacks, so Glide still puts the
                    // drawable into singleImage. Once it is ready, zoom and touch handling is
                    // attached using the original filename.
                    Glide.with(getContext())
                            .load(question.getQuestionImages().get(0).getFilename())
                            .listener(new RequestListener() {
                                @Override
                                public boolean onException(Exception exception, Object model, Target target, boolean isFirstResource) {
                                    // The model is the filename string passed to load, so the cast
                                    // matches what was loaded.
                                    return handleException(exception, (String) model, target, isFirstResource);
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return handleResourceReady((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
                                }

                                // Returning false leaves the failure to Glide's default handling;
                                // zoom is not attached.
                                public boolean handleException(Exception exception, String model, Target<GlideDrawable> glideDrawableTarget, boolean isFirstResource) {
                                    return false;
                                }

                                public boolean handleResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> glideDrawableTarget, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // Any failure while attaching zoom is printed and ignored, and
                                    // the already loaded image stays displayed.
                                    try {
                                        InnerZoomAndTouch.applyPhotoView(context,
                                                question.getQuestionImages().get(0).getOriginalFilename(),
                                                singleImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            })
                            .override(resizeWidth, resizeHeight)
                            .into(singleImage);
                } else {
                    // Same listener as above, but Glide picks the size because no valid override
                    // was computed.
                    Glide.with(getContext())
                            .load(question.getQuestionImages().get(0).getFilename())
                            .listener(new RequestListener() {
                                @Override
                                public boolean onException(Exception exception, Object model, Target target, boolean isFirstResource) {
                                    return handleException(exception, (String) model, target, isFirstResource);
                                }

                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    return handleResourceReady((GlideDrawable) resource, (String) model, target, isFromMemoryCache, isFirstResource);
                                }

                                public boolean handleException(Exception exception, String model, Target<GlideDrawable> glideDrawableTarget, boolean isFirstResource) {
                                    return false;
                                }

                                public boolean handleResourceReady(GlideDrawable glideDrawable, String model, Target<GlideDrawable> glideDrawableTarget, boolean isFromMemoryCache, boolean isFirstResource) {
                                    try {
                                        InnerZoomAndTouch.applyPhotoView(context,
                                                question.getQuestionImages().get(0).getOriginalFilename(),
                                                singleImage);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return false;
                                }
                            })
                            .into(singleImage);
                }

                // For one image, the list holds just that filename.
                imageUrls.clear();
                imageUrls.add(question.getQuestionImages().get(0).getFilename());
            } else {
                // These params are shared by both callbacks below, which rewrite only the height
                // before reapplying them to the pager.
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The adapter reports each image's loaded height so the pager can fit the visible
                // page.
                final MultipleImagePagerAdapter adapter = new MultipleImagePagerAdapter(context, R.layout.view_image_fitxy, true);
                adapter.setMultipleImagePagerListener(new MultipleImagePagerAdapter.OnImageLoadingCompleteListener() {
                    @Override
                    public void onLoadingComplete(int height) {
                        // The pager takes the reported image height, so it wraps its content
                        // instead of keeping a fixed height.
                        params.height = height;
                        imagePager.setLayoutParams(params);
                        imagePager.invalidate();
                    }

                    @Override
                    public void onImageClick(int position, Object path) {

                    }
                });

                // The adapter and imageUrls are filled in the same order, so index i in
                // getQuestionUrls matches pager page i.
                imageUrls.clear();
                for (int i = 0; i < question.getQuestionImages().size(); i++) {
                    adapter.addImageUrl(question.getQuestionImages().get(i).getFilename(), true);
                    imageUrls.add(question.getQuestionImages().get(i).getFilename());
                }
                imagePager.setCurrentItem(0);
                imagePager.setAdapter(adapter);
                // Page changes are observed through the indicator's listener, which is set below
                // after the pager is attached.
                pageIndicator.setViewPager(imagePager);
                singleImage.setVisibility(View.GONE);
                imagePager.setVisibility(View.VISIBLE);
                pageIndicator.setVisibility(View.VISIBLE);

                pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // On each page change, the pager height follows that page's image height,
                        // so a short image after a tall one leaves no blank band.
                        params.height = adapter.getAddedViewHeight(position);

                        imagePager.setLayoutParams(params);
                        imagePager.invalidate();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            }
        } else {
            // Without images the whole image area is hidden, and imageUrls keeps whatever the last
            // question with images put there.
            imageContainer.setVisibility(GONE);
        }

        if (question.isGroup()) {
            groupTitle.setText(question.getGroup().getTitle());
            groupTitle.setVisibility(View.VISIBLE);
            // The lambda captures this question, so a later refresh sets a new listener for the
            // new group.
            groupTitle.setOnClickListener(view -> onGroupClick(question, view));
        } else {
            groupTitle.setVisibility(View.GONE);
        }

        // Only the first label is checked; hasQuestionLabels guards the get(0).
        if (question.hasQuestionLabels() && CubeEnums.QuestionLabelName.FA == question.getQuestionLabels().get(0).getType()) {
            faLabelView.setVisibility(View.VISIBLE);
        } else {
            faLabelView.setVisibility(View.GONE);
        }

        if (question.getChapter() != null) {

            // Removes every child between the first and the last. With 4 children, count minus 2
            // is 2, so indices 1 and 2 go and the two fixed ends stay. The container needs at
            // least those two children.
            topicContainer.removeViews(1, topicContainer.getChildCount() - 2);
            final ChapterDisplayResult chapter = question.getChapter();
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View topicView = inflater.inflate(R.layout.item_topic, topicContainer, false);

            TextView topicTitle = (TextView) topicView.findViewById(R.id.textViewTopicTitle);
            // Produces text of the form "grade category : title", with grade and category turned
            // into string resources by the two utilities.
            topicTitle.setText(getContext().getString(GradeUtil.convertGrade(chapter.getGrade()))
                    + " "
                    + getContext().getString(CategoryUtil.convertCategory(chapter.getCategory()))
                    + " : "
                    + chapter.getTitle());
            topicTitle.setEllipsize(TextUtils.TruncateAt.END);
            // Inserted just before the last child, so the chip sits between the fixed ends and the
            // next refresh removes it again.
            topicContainer.addView(topicView, topicContainer.getChildCount() - 1);

            topicTitle.setOnClickListener(view -> onTopicClick(chapter, view));
            topicText.setText(null);
            topicText.setCompoundDrawablePadding(0);
        } else {
            // No chapter: topicText gets the add-topic string and icon padding instead of the
            // chip.
            topicText.setText(context.getString(R.string.topicAdd));
            topicText.setCompoundDrawablePadding(ConvertUtil.convertDpToPixel(4));
        }

        // Hidden whichever branch ran above.
        topicText.setVisibility(View.GONE);

        questionText.setText(question.getText());
        // ViewUtil.fixTextView is applied after the text is set, so it acts on the new content.
        ViewUtil.fixTextView(questionText);

        // 유저 정보
        UserUtil.setUserIconView(question.getUser(), userIcon, profileViewListener);
        // The display name comes from UserUtil with the author's grade included.
        userName.setText(UserUtil.getDisplayNameWithGrade(context, question.getUser()));

        // Region text is prepended only when the author has a non-empty level2 address and the
        // logged-in account is a paid tutor. For example, "Level1 Level2 • <friendly time>".
        // isTutorPaid can throw either tutor exception, and both fall back to the time alone.
        try {
            if (question.getUser() != null && question.getUser().getAddress() != null && !StringUtil.isNullorEmpty(question.getUser().getAddress().getLevel2()) && SimpleAccountInfo.getInstance(context).isTutorPaid()) {
                timeText.setText(question.getUser().getAddress().getLevel1() + " "
                        + question.getUser().getAddress().getLevel2() + " \u2022 "
                        + Text.toFriendlyDateTimeString(context, question.getGenerateTime(), context.getString(R.string.messageRightBefore)));
            } else {
                timeText.setText(Text.toFriendlyDateTimeString(context, question.getGenerateTime(), context.getString(R.string.messageRightBefore)));
            }
        } catch (NotTutorPaidCheckException e) {
            e.printStackTrace();
            timeText.setText(Text.toFriendlyDateTimeString(context, question.getGenerateTime(), context.getString(R.string.messageRightBefore)));
        } catch (NotTutorCheckException e) {
            e.printStackTrace();
            timeText.setText(Text.toFriendlyDateTimeString(context, question.getGenerateTime(), context.getString(R.string.messageRightBefore)));
        }
        // For a Korean-locale login, the badge shows when setAdoptionMannerBadge returns true for
        // the author's manner. The time text then gets a leading bullet so badge and time read as
        // one line.
        if (question.getUser()!=null && SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR && UserUtil.setAdoptionMannerBadge(mannerBadge, question.getUser().getAdoptionManner())) {
            mannerBadge.setVisibility(View.VISIBLE);
            timeText.setText(" \u2022 " + timeText.getText());
        } else {
            mannerBadge.setVisibility(View.GONE);
        }

        // The menu lambda captures this question, so it always acts on the one shown at the last
        // refresh.
        moreButton.setOnClickListener(view -> showMoreMenu(question, view));

        /*호기심 추가한 사람 리스트 뷰*/
        if (question.getCuriousCount() > 0) {

            // Old thumbnails are dropped before refilling, so repeated refreshes do not pile them
            // up.
            curiosityUsersContainer.removeAllViewsInLayout();

            if (question.hasCuriousUsers()) {
                for (UserAtomicResult2 user : question.getCuriousUsers()) {

                    // The check runs before each add and breaks only once 11 children exist, so at
                    // most 11 thumbnails are shown even with more curious users.
                    if (curiosityUsersContainer.getChildCount() > 10) {
                        break;
                    }
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View userView = inflater.inflate(R.layout.item_question_user_thumbnail, curiosityUsersContainer, false);

                    ImageView thumbnail = (ImageView) userView.findViewById(R.id.imageViewUserThumbnail);
                    /*유저보기 화면으로 이동 이벤트*/
                    UserUtil.setUserIconView(user, thumbnail, profileViewListener);

                    curiosityUsersContainer.addView(userView, curiosityUsersContainer.getChildCount());
                }
            }
            // The curious count chooses the plural form and fills the number in the title.
            String curiosityTitle = getResources().getQuantityString(R.plurals.question_reply_curiosity_title, question.getCuriousCount(), question.getCuriousCount());
            Spannable curiosityUserSpannable = new SpannableString(curiosityTitle);
            // Bolds the leading count plus one character. For a count of 12 the span covers
            // characters 0 to 3, which assumes the title begins with the number.
            curiosityUserSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(question.getCuriousCount()).length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            curiosityText.setText(curiosityUserSpannable);
            curiosityContainer.setVisibility(View.VISIBLE);
        } else {
            curiosityContainer.setVisibility(View.GONE);
        }

        // Users cannot mark their own question as curious; a question with no author still shows
        // the button.
        if (question.getUser() == null || question.getUser().getId() != SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
            curiosityLayout.setVisibility(View.VISIBLE);
            curiosityLayout.setSelected(question.isCurious());
        } else {
            curiosityLayout.setVisibility(View.GONE);
        }
        scrapLayout.setSelected(question.isScrap());

        // Hidden at zero, so no "0 comments" line appears.
        if (question.getReplyCount() > 0) {
            replyCountText.setText(getResources().getQuantityString(R.plurals.comment_count, question.getReplyCount(), question.getReplyCount()));
            replyCountText.setVisibility(VISIBLE);
        } else {
            replyCountText.setVisibility(GONE);
        }
    }

    /**
     * The view argument is unused; the group id is read from the question passed at refresh time.
     */
    public void onGroupClick(QuestionResult question, View view) {
        if (groupViewListener != null) {
            groupViewListener.onGroupViewAction(question.getGroup().getId());
        }
    }

    /**
     * The analytics event carries the chapter's topic id and is sent even when no actionListener
     * exists to handle the selection.
     */
    public void onTopicClick(ChapterDisplayResult chapter, View view) {
        tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.질문보기, GoogleAnalyticsFendevoTracker.TrackAction.단원별질문보기, chapter.getTopicId());

        if (actionListener != null) {
            actionListener.onTopicSelect(chapter);
        }
    }

    /**
     * Opens a popup whose callbacks route to the helpers below. The helpers read the captured
     * question rather than the object argument the popup passes back.
     */
    public void showMoreMenu(final QuestionResult question, View view) {
        PopupDialog<QuestionResult> questionPopupDialog;
        questionPopupDialog = new PopupDialog<>();
        questionPopupDialog.openPopupWindow(getContext(), question, null, view, false, true, new PopupDialog.OnPopupUtilListener<QuestionResult>() {
            @Override
            public void onDelete(QuestionResult object) {
                deleteQuestion(object);
            }

            @Override
            public void onModify(QuestionResult object) {
                modifyQuestion(object);
            }

            @Override
            public void onReport(QuestionResult object) {
                reportQuestion(object);
            }

            @Override
            public void onShare(QuestionResult object) {
                shareQuestion(object);
            }

            // The reply count is checked before the solved flag, so a solved question with replies
            // shows the answered message. Only a question with no replies and no accepted answer
            // reaches the delete request.
            public void deleteQuestion(QuestionResult result) {
                // 질문을 남기고 그 질문에 대해 답변이 달린 경우, 삭제할 수 없다.
                if (question.getReplyCount() > 0) {
                    Toast.makeText(context, context.getString(R.string.answeredQuestionNotRemove), Toast.LENGTH_SHORT).show();
                }
                // 질문을 남기고 그 질문에 대해 채택된 답변이 있는 경우, 삭제할 수 없다.
                else if (question.isSolved()) {
                    Toast.makeText(context, context.getString(R.string.acceptedReplyNotRemove), Toast.LENGTH_SHORT).show();
                }
                // 질문 삭제 가능하다.
                else {
                    if (actionListener != null) {
                        actionListener.onRequestDelete(CubeEnums.Stuff.Question, question.getId());
                    }
                }
            }

            // Modify, report and share all just forward the captured question or its id to
            // actionListener and do nothing when it is null.
            public void modifyQuestion(QuestionResult result) {
                if (actionListener != null) {
                    actionListener.onOpenModifyDialog(question);
                }
            }

            public void reportQuestion(QuestionResult result) {
                if (actionListener != null) {
                    actionListener.onRequestReport(CubeEnums.Stuff.Question, question.getId());
                }
            }

            public void shareQuestion(QuestionResult result) {
                if (actionListener != null) {
                    actionListener.onOpenShareDialog(question);
                }
            }
        });
    }

    /**
     * Bound to the view with id toggleCuriosity. It uses the same own-question rule as refresh,
     * then flips the button and the model before the request so the UI responds at once; the API
     * callbacks undo the flip on failure.
     */
    @Click
    void toggleCuriosity() {
        if (question != null && (question.getUser() == null || question.getUser().getId() != SimpleAccountInfo.getInstance(context).getLoginUser().getId())) {

            // A tap raises the first coach-mark count to the maximum if it is below it.
            if (prefs.App_CoachMark1().get().intValue() < CubeStatic.MaxCoachMarkRevealCount) {
                prefs.App_CoachMark1().put(CubeStatic.MaxCoachMarkRevealCount);
            }
            if (question.isCurious()) {
                curiosityLayout.setSelected(false);
                question.setCurious(false);
                removeCuriosity(question.getId());
            } else {
                curiosityLayout.setSelected(true);
                question.setCurious(true);
                addCuriosity(question.getId());
            }
        }
    }

    /**
     * Opens the author's profile only when a question is bound, a listener exists and the author
     * is present.
     */
    @Click
    void onProfileClick() {
        if (question != null && profileViewListener != null && question.getUser() != null) {
            profileViewListener.onProfileView(question.getUser().getId());
        }
    }

    /**
     * Only asks the host to scrap or unscrap; scrapLayout keeps its old selected state until a
     * later refresh reads isScrap again.
     */
    @Click
    void toggleScrap() {
        if (question != null && actionListener != null) {
            if (question.isScrap()) {
                actionListener.onRequestScrapDelete(question.getId());
            } else {
                actionListener.onRequestScrap(question.getId());
            }
        }
    }

    /**
     * Does the same as the popup's share, without the menu.
     */
    @Click
    void onShareClick(View view) {
        if (question != null && actionListener != null) {
            actionListener.onOpenShareDialog(question);
        }
    }


    /**
     * Posts curiosity with type None. On success only a log is written. On failure the button and
     * the model are set back to not curious and a toast reports the status code.
     */
    private void addCuriosity(int questionId) {
        FendevoCubeApi2.getInstance().PostQuestionCuriosity(getContext(), questionId, CubeEnums.Curiosity.None, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject body) {
                super.onSuccess(statusCode, headers, body);
                logger.d("질문에 답변 알림 받기 추가 성공!");
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("질문에 답변 알림 받기 추가 실패 : " + statusCode);
                // Any exception while reverting or showing the toast is printed and swallowed so
                // the callback never throws.
                try {
                    curiosityLayout.setSelected(false);
                    question.setCurious(false);
                    ToastUtil.show(getContext(), statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Mirror of addCuriosity: on failure the button and the model go back to curious and a toast
     * reports the status code.
     */
    private void removeCuriosity(int questionId) {
        FendevoCubeApi2.getInstance().DeleteQuestionCuriosity(getContext(), questionId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, String responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                logger.d("질문에 답변 알림 받기 취소 성공!");
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String responseString) {
                super.onFailure(statusCode, headers, responseString);
                logger.e("질문에 답변 알림 받기 취소 실패 : " + statusCode);
                try {
                    curiosityLayout.setSelected(true);
                    question.setCurious(true);
                    ToastUtil.show(getContext(), statusCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * These getters expose inner views so the host screen can adjust them directly.
     */
    public LinearLayout getQuestionContainerView() {
        return questionContainer;
    }

    public RelativeLayout getQuestionImageContainerView() {
        return imageContainer;
    }

    public RelativeLayout getRelativeLayoutCuriosity(){
        return curiosityLayout;
    }

    /**
     * Returns the field itself, so the next refresh with images changes the list a caller already
     * holds.
     */
    public ArrayList<String> getQuestionUrls() {
        return imageUrls;
    }

    /**
     * Meaningful only for multiple images; with a single image the pager is hidden and its index
     * is whatever it last held.
     */
    public int getCurrentImageIndex() {
        return imagePager.getCurrentItem();
    }
}
