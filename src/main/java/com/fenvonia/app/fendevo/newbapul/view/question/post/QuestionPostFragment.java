/*
 * Lets the user compose and post a question: up to two images (the "question" and "solution"
 * slots), a subject category, a grade, a chapter and text, which a presenter then uploads. Images
 * come from launch arguments, the system camera, a camera builder, the gallery or a crop screen,
 * all through onActivityResult. They are kept in imageFiles by slot key while a pager adapter
 * shows them. Picking a chapter either opens the text pane or, for koKR users posting a Math
 * question with a question image, uploads the images and runs an auto-answer search whose results
 * open another screen. The presenter calls back through onStartAutoAnswer, onUpdateQuestion and
 * the progress-bar methods, and most async callbacks check isActive first because they can arrive
 * after the fragment is detached.
 */
package com.fenvonia.app.fendevo.newbapul.view.question.post;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendevo.autoanswer.AutoAnswerProcessor;
import com.fendevo.autoanswer.AutoAnswerSetting;
import com.fendevo.autoanswer.enums.AutoAnswerType;
import com.fendevo.autoanswer.listener.OnAutoAnswerResultListener;
import com.fendevo.autoanswer.model.FendevoSearchListResult;
import com.google.common.base.Preconditions;
import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeSectionResult;
import com.fenvonia.api.api.model.ImageResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.v2.question.QuestionModel;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.util.ContentUtil;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.adapter.recyclerview.board.SimpleChapterRecyclerAdapter;
import com.fenvonia.app.fendevo.adapter.viewpager.pager.QuestionNewPostPagerAdapter;
import com.fenvonia.app.fendevo.components.CustomViewPager;
import com.fenvonia.app.fendevo.components.progressbar.LoadingProgressBar;
import com.fenvonia.app.fendevo.components.recyclerview.nonscroll.NonScrollRecyclerView;
import com.fenvonia.app.fendevo.data.repository.section.SectionRepository;
import com.fenvonia.app.fendevo.data.source.section.SectionLocalDataSource;
import com.fenvonia.app.fendevo.data.source.section.SectionRemoteDataSource;
import com.fenvonia.app.fendevo.exception.NoCameraFoundException;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.autoanswer.AutoAnswerNewActivity;
import com.fenvonia.app.fendevo.newbapul.view.question.detail.QuestionDetailActivity;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2;
import com.fenvonia.app.fendevo.page.common.GradeSelectDialogFragment2_;
import com.fenvonia.app.fendevo.page.listener.ChapterSelectedListener;
import com.fenvonia.app.fendevo.page.question.QuestionChapterTabAdapter;
import com.fenvonia.app.fendevo.util.FendevoUtil;
import com.fenvonia.app.fendevo.util.CategoryUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.GradeUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.util.camera.CameraTakeBuilder;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;
import com.fenvonia.app.fendevo.view.customview.CirclePageIndicator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.fendevo.library.builder.DialogUtilInput;
import net.fendevo.library.network.NetworkRequest;
import net.fendevo.library.util.StringUtil;

/**
 * Acts as the presenter's view, handles its own button clicks and receives chapter picks from the
 * chapter adapter.
 */
public class QuestionPostFragment extends FendevoFragment implements View.OnClickListener, QuestionPostContract.View, ChapterSelectedListener {

    /**
     * Upper bound on attached images: pickImage shows a toast instead of opening a picker once the
     * pager holds this many, and the toast text is formatted with this value.
     */
    public static final int MaxPageCount = 2;

    /**
     * Lets the host react when the text-entry pane is shown (true) or replaced by the auto-answer
     * progress pane (false).
     */
    public interface OnQuestionNewPostListener {

        void onQuestionPostState(boolean active);

    }

    /**
     * Set once through setPresenter; requestAutoAnswer and onPostQuestion call it directly, so it
     * must be set before a chapter pick or a post can happen.
     */
    private QuestionPostContract.Presenter presenter;
    /**
     * Optional; when null, the pane switches happen without notifying anyone.
     */
    private OnQuestionNewPostListener listener;

    private RelativeLayout imageContainer;
    private CustomViewPager imageViewPager;
    private CirclePageIndicator imagePageIndicator;
    private ImageView removeImageButton;
    private ImageView addImageButton;
    private TextView addImageToolTip;
    private TextView imageLabel;

    private GridView sectionCategoryGrid;
    private QuestionChapterTabAdapter categoryAdapter;

    private ConstraintLayout chapterLayout;
    private NonScrollRecyclerView chapterRecyclerView;
    private TextView sectionCategoryTitle;
    private TextView changeGradeView;

    private ConstraintLayout textLayout;
    private EditText contentEditText;

    private RelativeLayout autoAnswerLayout;
    private LoadingProgressBar autoAnswerProgress;
    private TextView autoAnswerPercentage;

    private SimpleChapterRecyclerAdapter chapterAdapter;

    private ProgressDialog progressDialog;

    private QuestionNewPostPagerAdapter pagerAdapter;

    /**
     * Stays true unless the arguments carry text, an image id, usable image urls or a file path;
     * when true, onViewCreated opens the picker for the question image at once.
     */
    private boolean showCameraOnStart = true;

    /**
     * Set when onCreate stored a ready file under "question", so onViewCreated shows that file
     * instead of opening the camera.
     */
    private boolean hasPickedImage = false;

    /**
     * Passed to both the camera builder and the crop screen; defaults to 1 and can be overridden
     * by the crop_type argument.
     */
    private int cropType = 1;

    /**
     * Local image files keyed by "question" or "solution". Whether a key is present drives
     * validation, upload and the auto-answer check, and onDestroy deletes whatever files are still
     * stored here.
     */
    private final HashMap<String, File> imageFiles = new HashMap<>();
    /**
     * Collects the post as the user makes choices: group, recognition id, category, grade,
     * chapter, text and the ids of already-uploaded images.
     */
    private final QuestionModel questionModel = new QuestionModel();

    /**
     * Becomes true once a REQUEST_CAMERA or REQUEST_CAMERA2 result delivers a file; after that, a
     * cancelled REQUEST_CAMERA no longer closes the activity.
     */
    private boolean cameraImageTaken = false;
    /**
     * Stops requestAutoAnswer from starting a second upload while one is running. It is cleared
     * when the auto-answer run ends without results, or when its result screen returns without a
     * question_model.
     */
    private boolean isUploading = false;

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment from saved
     * state; pass arguments through newInstance(Bundle).
     */
    public QuestionPostFragment() {
    }

    public static QuestionPostFragment newInstance() {
        return new QuestionPostFragment();
    }

    /**
     * onCreate reads the keys groupId, guid, crop_type, text, imageId, imageUrl and file_path; it
     * ignores any other key.
     */
    public static QuestionPostFragment newInstance(@NonNull Bundle args) {
        QuestionPostFragment fragment = new QuestionPostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Guava's checkNotNull throws NullPointerException on null, so this path can never store a
     * null presenter.
     */
    @Override
    public void setPresenter(QuestionPostContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Keys are read in a fixed order. When both imageUrl and file_path are present, the file_path
     * file replaces the imageUrl file under "question". With no arguments at all, the camera opens
     * on start.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {

            if (args.containsKey("groupId")) {
                questionModel.setGroupId(args.getInt("groupId"));
            }

            if (args.containsKey("guid")) {
                questionModel.setRecognitionId(args.getString("guid"));
            }

            if (args.containsKey("crop_type")) {
                cropType = args.getInt("crop_type");
            }

            // Only the presence of the key matters here; the text value itself is not read.
            if (args.containsKey("text")) {
                showCameraOnStart = false;
            }

            if (args.containsKey("imageId")) {
                // An image id that is already uploaded; because hasImageIds is then true,
                // onPostQuestion skips the file upload.
                questionModel.getImageIds().add(args.getInt("imageId"));
                showCameraOnStart = false;
            }

            if (args.containsKey("imageUrl")) {
                try {
                    // The unchecked cast, the Uri conversion and any failure inside them all fall
                    // into the catch, which leaves showCameraOnStart as it was; only the first Uri
                    // in the list is used.
                    ArrayList<Uri> imageUrls = (ArrayList<Uri>) args.getSerializable("imageUrl");
                    if (imageUrls != null && !imageUrls.isEmpty()) {
                        imageFiles.put("question", FileUtil.convertUriToFile(getContext(), imageUrls.get(0)));
                        hasPickedImage = true;
                    }
                    // Set even when the list is null or empty, so such arguments open neither the
                    // camera nor an image.
                    showCameraOnStart = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (args.containsKey("file_path")) {
                String filePath = args.getString("file_path");

                // A null or empty path is ignored and leaves the camera-on-start default in place.
                if (!StringUtil.isNullorEmpty(filePath)) {
                    imageFiles.put("question", new File(filePath));

                    showCameraOnStart = false;
                    hasPickedImage = true;
                }
            }

        } else {
            showCameraOnStart = true;
        }
    }

    /**
     * Only looks up views here; adapters and listeners are attached in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_question_new_post, container, false);

        imageContainer = (RelativeLayout) root.findViewById(R.id.questionPostImageContainer);
        imageViewPager = (CustomViewPager) root.findViewById(R.id.questionImageViewPager);
        imagePageIndicator = (CirclePageIndicator) root.findViewById(R.id.questionImagePageIndicator);
        removeImageButton = (ImageView) root.findViewById(R.id.questionImageRemove);
        addImageButton = (ImageView) root.findViewById(R.id.questionImageAdd);
        addImageToolTip = (TextView) root.findViewById(R.id.questionImageAddToolTip);
        imageLabel = (TextView) root.findViewById(R.id.questionImageLabel);

        sectionCategoryGrid = (GridView) root.findViewById(R.id.gridViewSectionCategory);
        chapterLayout = (ConstraintLayout) root.findViewById(R.id.questionPostChapter);
        sectionCategoryTitle = (TextView) root.findViewById(R.id.sectionCategoryTitle);
        changeGradeView = (TextView) root.findViewById(R.id.chapterChangeGradeView);

        textLayout = (ConstraintLayout) root.findViewById(R.id.questionPostText);
        contentEditText = (EditText) root.findViewById(R.id.questionContentEditText);

        autoAnswerLayout = (RelativeLayout) root.findViewById(R.id.questionPostAutoAnswer);
        autoAnswerProgress = (LoadingProgressBar) root.findViewById(R.id.questionPostAutoAnswerProgress);
        autoAnswerPercentage = (TextView) root.findViewById(R.id.questionPostAutoAnswerPercentage);

        chapterRecyclerView = (NonScrollRecyclerView) root.findViewById(R.id.chapterSelectRecyclerView);

        return root;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Expands the chapter list, turns off nested scrolling and makes it unfocusable, so it
        // neither scrolls on its own nor takes focus from the text box.
        chapterRecyclerView.setExpanded(true);
        chapterRecyclerView.setNestedScrollingEnabled(false);
        chapterRecyclerView.setFocusable(false);

        chapterAdapter = new SimpleChapterRecyclerAdapter();

        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        chapterRecyclerView.setAdapter(chapterAdapter);

        // Turns off change animations for rows the adapter updates. The cast throws if the
        // animator is null or not a SimpleItemAnimator, and that case is only logged.
        try {
            ((SimpleItemAnimator) chapterRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        chapterAdapter.setChapterSelectedListener(this);

        // The pager adapter gets removeImageFile as its callback for dropping a slot key from
        // imageFiles.
        pagerAdapter = new QuestionNewPostPagerAdapter(getChildFragmentManager(), this::removeImageFile);

        this.imageViewPager.setPagingEnabled(true);
        this.imageViewPager.setAdapter(pagerAdapter);
        this.imagePageIndicator.setViewPager(imageViewPager);
        this.imageViewPager.addOnPageChangeListener(pageChangeListener);

        // Starts with an empty list and no selection; updateCategories fills it when the async
        // load below finishes.
        categoryAdapter = new QuestionChapterTabAdapter(getContext(), R.layout.item_category_for_question2, new ArrayList<CubeEnums.FendevoCategory>(), null);

        sectionCategoryGrid.setAdapter(categoryAdapter);
        sectionCategoryGrid.setOnItemClickListener(this::onCategorySelected);

        // Loads categories for the login user's locale with v1 headers. The answer arrives in
        // updateCategories or showLoadError, and both return early once the fragment is no longer
        // added.
        NetworkRequest.performAsyncRequest(SectionRepository.newInstance(SectionLocalDataSource.getInstance(getContext()), SectionRemoteDataSource.getInstance(getContext()))
                        .getSectionCategories(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale(), FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1)),
                this::updateCategories, this::showLoadError);

        changeGradeView.setOnClickListener(this);
        removeImageButton.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        addImageToolTip.setOnClickListener(this);

        // Opens the question-image picker unless the arguments supplied content; a file from the
        // arguments is shown in the pager instead. With only text or an image id in the arguments,
        // neither happens.
        if (showCameraOnStart) {
            pickImage("question");
        } else if (hasPickedImage) {
            showImage("question");
        }

    }

    /**
     * Pager callback that removes the key from imageFiles but, unlike discardImageFile, leaves the
     * file on disk; does nothing while detached.
     */
    public void removeImageFile(String key) {
        if (isActive()) {
            imageFiles.remove(key);
        }
    }

    /**
     * Removes the key and deletes its file; used when a camera or crop step is cancelled, so the
     * half-made temp file does not count as an attached image.
     */
    private void discardImageFile(String key) {
        File file = imageFiles.remove(key);
        if (file != null) {
            FileUtil.removeFile(file);
        }
    }

    /**
     * Choosing a category sets the chapter back to 0 and reloads chapters, so validateInput fails
     * again until a chapter is picked. The grade comes from the login user, except that a General
     * user gets University for any category other than Others: General + Math gives University,
     * General + Others stays General. The chapter pane is shown and the text pane hidden.
     */
    public void onCategorySelected(AdapterView parent, View view, int position, long id) {

        questionModel.setFendevoCategory(categoryAdapter.getItem(position));

        if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag() == CubeEnums.GradeFlag.General
                && questionModel.getFendevoCategory() != CubeEnums.FendevoCategory.Others) {
            questionModel.setGradeFlag(CubeEnums.GradeFlag.University);
        } else {
            questionModel.setGradeFlag(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag());
        }

        categoryAdapter.setSelectedItem(categoryAdapter.getItem(position));
        categoryAdapter.notifyDataSetChanged();

        questionModel.setChapterId(0);
        loadSections(questionModel.getFendevoCategory(), questionModel.getGradeFlag());

        chapterLayout.setVisibility(View.VISIBLE);
        textLayout.setVisibility(View.GONE);
    }

    /**
     * Copies the raw list into a new ArrayList of FendevoCategory before giving it to the adapter;
     * does nothing if the fragment is detached or the adapter is not built yet.
     */
    public void updateCategories(List categories) throws Exception {
        if (isActive()) {
            if (categoryAdapter != null) {
                categoryAdapter.updateData(new ArrayList<>((List<CubeEnums.FendevoCategory>) categories));
            }
        }
    }

    /**
     * Turns the throwable into a status message through HttpStatusCode and shows it as a toast.
     */
    public void showLoadError(Throwable throwable) throws Exception {
        if (isActive()) {
            ToastUtil.show(getContext(), HttpStatusCode.getStatusCode(throwable));
        }
    }

    /**
     * Titles the chapter pane with the grade name and category name only, in the neutral color
     * resource; onChapterSelected later appends the chapter title and switches to the selected
     * color.
     */
    private void updateChapters(@NonNull CubeSectionResult section) {
        if (isActive()) {
            sectionCategoryTitle.setText(
                    getString(GradeUtil.convertGrade(questionModel.getGradeFlag()))
                            + " " + getString(CategoryUtil.convertCategory(questionModel.getFendevoCategory())));
            sectionCategoryTitle.setTextColor(getResources().getColor(R.color.fendevo_color_424242));

            if (chapterAdapter != null) {
                chapterAdapter.updateDataList(section);
            }
        }
    }

    /**
     * Asks the repository for sections matching the user's locale and the given grade and
     * category, with v1 headers; the answer arrives in onSectionLoaded or onSectionLoadError.
     */
    private void loadSections(@NonNull CubeEnums.FendevoCategory category, @NonNull CubeEnums.GradeFlag gradeFlag) {
        if (isActive()) {
            NetworkRequest.performAsyncRequest(SectionRepository.newInstance(SectionLocalDataSource.getInstance(getContext()), SectionRemoteDataSource.getInstance(getContext()))
                            .getSection(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale(), gradeFlag,
                                    category, FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1)),
                    this::onSectionLoaded, this::onSectionLoadError);
        }
    }

    /**
     * The section load can finish after the user has left the screen, hence the isActive check
     * before touching views.
     */
    public void onSectionLoaded(CubeSectionResult section) throws Exception {
        if (isActive()) {
            updateChapters(section);
        }
    }

    public void onSectionLoadError(Throwable throwable) throws Exception {
        if (isActive()) {
            ToastUtil.show(getContext(), HttpStatusCode.getStatusCode(throwable));
        }
    }

    @Override
    public void onRefresh() {
        if (isActive()) {
            if (presenter == null) {
                return;
            }
        }
    }

    /**
     * Used by the async callbacks in this class: true only while the fragment is added to an
     * activity, so its views and getContext() can be used.
     */
    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showMessage(int message) {
        ToastUtil.show(getContext(), message);
    }

    @Override
    public void showMessage(@Nullable String message) {
        ToastUtil.show(getContext(), message);
    }

    /**
     * The key "question" maps to the plain request codes and any other key to the ...2 codes,
     * which is how onActivityResult knows which slot a result fills. A preference chooses between
     * the system camera (openCamera) and the camera builder; if the builder finds no camera, the
     * gallery opens instead.
     */
    private void pickImage(String key) {
        if (isActive()) {
            if (pagerAdapter.getCount() >= MaxPageCount) {
                ToastUtil.show(getContext(), getString(R.string.question_post_max_count_message, MaxPageCount));
            } else {
                if (mSharedPref.App_DisableOwlCamera().get()) {
                    this.openCamera(key);
                } else {
                    try {
                        CameraTakeBuilder.getInstance()
                                .setRequestCode("question".equals(key) ? CommonValue.REQUEST_CAMERA : CommonValue.REQUEST_CAMERA2)
                                .setCropType(cropType)
                                .build(this);
                    } catch (NoCameraFoundException e) {
                        FendevoUtil.openGallery(this, "question".equals(key) ?
                                CommonValue.REQUEST_ALBUM : CommonValue.REQUEST_ALBUM2);
                    }
                }
            }
        }
    }

    /**
     * Creates the empty target file and stores it under key before launching. The system camera is
     * given that file, and onActivityResult falls back to it when the result Intent has no Uri. An
     * IOException while creating the file shows a generic toast and nothing is launched.
     */
    private void openCamera(String key) {
        if (isActive()) {
            try {
                this.imageFiles.put(key, FileUtil.createImageFile(getContext(), null));
                FendevoUtil.openCamera(this, "question".equals(key) ? CommonValue.REQUEST_NORMAL_CAMERA : CommonValue.REQUEST_NORMAL_CAMERA2, this.imageFiles.get(key));
            } catch (NoCameraFoundException e) {
                FendevoUtil.openGallery(this, "question".equals(key) ? CommonValue.REQUEST_ALBUM : CommonValue.REQUEST_ALBUM2);
            } catch (IOException e) {
                ToastUtil.show(getContext(), getString(R.string.toastSomethingWrong));
            }
        }
    }

    /**
     * Shows a file already stored in imageFiles. Only the first image sets the container height,
     * so a second image keeps the same frame. The height is screen width × image height / image
     * width, clamped between the min and max dimens: a 1080 px screen and a 4000×3000 image give
     * 1080×3000/4000 = 810 before clamping. Any failure, including a zero width, keeps the
     * previous layout height.
     */
    private void showImage(String key) {
        if (isActive()) {
            try {
                if (pagerAdapter.getCount() == 0) {
                    int minImageHeight = getResources().getDimensionPixelSize(R.dimen.question_post_item_image_min_height);
                    int maxImageHeight = getResources().getDimensionPixelSize(R.dimen.question_post_item_image_max_height);

                    Pair<Integer, Integer> image = ImageUtil.getImageFileSize(imageFiles.get(key));

                    int imageHeight = Math.max(minImageHeight, DeviceUtil.getResolutionWidth(getContext()) * image.second / image.first);
                    imageHeight = Math.min(imageHeight, maxImageHeight);

                    imageContainer.getLayoutParams().height = imageHeight;
                    imageViewPager.getLayoutParams().height = imageHeight;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            imageContainer.setVisibility(View.VISIBLE);

            pagerAdapter.addItem(key, imageFiles.get(key));

            imageViewPager.setPagingEnabled(true);

            // With two images, the n/m label is shown, the add controls are hidden and the pager
            // jumps to page 1, the newly added image; with one image it stays on page 0 and the
            // add button stays visible.
            if (pagerAdapter.getCount() >= 2) {
                imageLabel.setVisibility(View.VISIBLE);
                addImageButton.setVisibility(View.GONE);
                addImageToolTip.setVisibility(View.GONE);

                imageViewPager.setCurrentItem(1);
            } else {
                imageLabel.setVisibility(View.GONE);
                addImageButton.setVisibility(View.VISIBLE);
                addImageToolTip.setVisibility(View.VISIBLE);

                imageViewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Works like showImage but takes a path; a null path does nothing. The path is stored under
     * key first, replacing any earlier file for that slot without deleting it.
     */
    private void showImagePath(String key, String path) {
        if (isActive() && path != null) {
            try {
                if (pagerAdapter.getCount() == 0) {
                    int minImageHeight = getResources().getDimensionPixelSize(R.dimen.question_post_item_image_min_height);
                    int maxImageHeight = getResources().getDimensionPixelSize(R.dimen.question_post_item_image_max_height);

                    Pair<Integer, Integer> image = ImageUtil.getImageFileSize(new File(path));

                    int imageHeight = Math.max(minImageHeight, DeviceUtil.getResolutionWidth(getContext()) * image.second / image.first);
                    imageHeight = Math.min(imageHeight, maxImageHeight);

                    imageContainer.getLayoutParams().height = imageHeight;
                    imageViewPager.getLayoutParams().height = imageHeight;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            imageContainer.setVisibility(View.VISIBLE);

            // Storing the file before addItem keeps the pager and imageFiles in step, so
            // validation and upload see the new image.
            imageFiles.put(key, new File(path));
            pagerAdapter.addItem(key, imageFiles.get(key));

            imageViewPager.setPagingEnabled(true);

            if (pagerAdapter.getCount() >= 2) {
                imageLabel.setVisibility(View.VISIBLE);
                addImageButton.setVisibility(View.GONE);
                addImageToolTip.setVisibility(View.GONE);

                imageViewPager.setCurrentItem(1);
            } else {
                imageLabel.setVisibility(View.GONE);
                addImageButton.setVisibility(View.VISIBLE);
                addImageToolTip.setVisibility(View.VISIBLE);

                imageViewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * On any page after the first, or with no pages, only the current page is removed. On the
     * first page with images present, a dialog asks whether to remove every page, with a different
     * warning when two images exist. In both cases the uploaded image ids are cleared, so the next
     * post uploads files again.
     */
    private void removeCurrentImage() {
        if (isActive()) {
            if (pagerAdapter.getCount() < 1 || imageViewPager.getCurrentItem() != 0) {
                pagerAdapter.removeItem(imageViewPager.getCurrentItem());

                // With one page left, paging is turned off and the pager goes back to page 0; with
                // none left, the whole image container is hidden.
                if (pagerAdapter.getCount() == 0) {
                    imageContainer.setVisibility(View.GONE);
                } else {
                    if (pagerAdapter.getCount() == 1) {
                        imageViewPager.setPagingEnabled(false);
                    }

                    imageViewPager.setCurrentItem(0, true);
                }

                if (pagerAdapter.getCount() >= 2) {
                    imageLabel.setVisibility(View.VISIBLE);
                    addImageButton.setVisibility(View.GONE);
                    addImageToolTip.setVisibility(View.GONE);
                } else {
                    imageLabel.setVisibility(View.GONE);
                    addImageButton.setVisibility(View.VISIBLE);
                    addImageToolTip.setVisibility(View.VISIBLE);
                }

                questionModel.getImageIds().clear();
            } else {
                // The warning text depends on whether a second image would also be lost.
                String message;
                if (pagerAdapter.getCount() >= 2) {
                    message = getString(R.string.question_post_delete_question_image_warning2);
                } else {
                    message = getString(R.string.question_post_delete_question_image_warning1);
                }

                DialogUtil.showDefaultDialog(getContext(),
                        new DialogUtilInput.Builder()
                                .setMessage(message)
                                .setPositiveButtonText(getString(R.string.ok))
                                .setNegativeButtonText(getString(R.string.cancel))
                                .setClickListener(new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int id) {
                                        switch (id) {
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                if (dialogInterface != null) dialogInterface.dismiss();
                                                break;
                                            // Clears every page and image id, then reapplies the
                                            // same visibility rules as the single-removal branch;
                                            // the negative button only dismisses the dialog.
                                            case DialogInterface.BUTTON_POSITIVE:
                                                pagerAdapter.clear();
                                                questionModel.getImageIds().clear();

                                                if (pagerAdapter.getCount() == 0) {
                                                    imageContainer.setVisibility(View.GONE);
                                                } else {
                                                    if (pagerAdapter.getCount() == 1) {
                                                        imageViewPager.setPagingEnabled(false);
                                                    }

                                                    imageViewPager.setCurrentItem(0, true);
                                                }

                                                if (pagerAdapter.getCount() >= 2) {
                                                    imageLabel.setVisibility(View.VISIBLE);
                                                    addImageButton.setVisibility(View.GONE);
                                                    addImageToolTip.setVisibility(View.GONE);
                                                } else {
                                                    imageLabel.setVisibility(View.GONE);
                                                    addImageButton.setVisibility(View.VISIBLE);
                                                    addImageToolTip.setVisibility(View.VISIBLE);
                                                }
                                                break;
                                        }
                                    }
                                }).build());
            }
        }
    }

    /**
     * Before Lollipop, a crop requested while the fragment is not yet resumed is posted to run 300
     * ms later on a new Handler; otherwise the crop screen opens at once.
     */
    private void cropImage(String key, String filePath, boolean waitingForOnResume) {
        if (waitingForOnResume && !isFragmentResumed() && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            new Handler().postDelayed(() -> openCrop(key, filePath), 300L);
        } else {
            FendevoUtil.openCrop(this, "question".equals(key) ? CommonValue.REQUEST_CROP : CommonValue.REQUEST_CROP2, cropType, filePath, false, false);
        }
    }

    /**
     * Launches the crop screen for the key's slot. Its result returns as REQUEST_CROP or
     * REQUEST_CROP2 with the cropped path in the file_path extra; this method is also the target
     * of the delayed call in cropImage.
     */
    public void openCrop(String key, String filePath) {
        FendevoUtil.openCrop(this, "question".equals(key) ? CommonValue.REQUEST_CROP : CommonValue.REQUEST_CROP2, cropType, filePath, false, false);
    }

    /**
     * Keeps the label at position + 1 over the page count, so page index 1 of 2 reads "2/2";
     * onDestroy removes this listener.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (isActive()) {
                imageLabel.setText(getString(R.string.question_image_label, (position + 1) + "/" + pagerAdapter.getCount()));
            }
        }

        @Override
        public void onPageScrolled(int position, float offset, int i1) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Checks run in order and the first failure throws its message for the caller to show:
     * category, grade, chapter, then content. Content means at least one image file, or text that
     * StringUtil does not count as null or empty.
     */
    private void validateInput() throws IllegalArgumentException {

        if (questionModel.getFendevoCategory() == CubeEnums.FendevoCategory.None || questionModel.getFendevoCategory() == null) {
            throw new IllegalArgumentException(getString(R.string.validateCategorySelect));
        }

        if (questionModel.getGradeFlag() == CubeEnums.GradeFlag.None || questionModel.getGradeFlag() == null) {
            throw new IllegalArgumentException(getString(R.string.profile_title_selectGrade));
        }

        if (questionModel.getChapterId() == 0 || questionModel.getChapterId() == null) {
            throw new IllegalArgumentException(getString(R.string.post_question_select_chapter));
        }

        // Image ids alone do not satisfy this check; it looks only at local files and the typed
        // text.
        if (imageFiles.isEmpty() && StringUtil.isNullorEmpty(contentEditText.getText().toString())) {
            throw new IllegalArgumentException(getString(R.string.question_toast_content_hint));
        }
    }

    @Override
    public void onChapterSelected(CubeChapter chapter) {

    }

    /**
     * Stores the chapter id, appends the chapter title to the heading in the selected color and
     * empties the chapter list. koKR users who picked Math and have a question image then go to
     * requestAutoAnswer; everyone else gets the text pane. Exceptions are only logged.
     */
    @Override
    public void onChapterSelected(int position) {
        if (isActive()) {
            try {
                questionModel.setChapterId(chapterAdapter.getData(position).getId());

                sectionCategoryTitle.setText(
                        getString(GradeUtil.convertGrade(questionModel.getGradeFlag()))
                                + " " + getString(CategoryUtil.convertCategory(questionModel.getFendevoCategory())) + ": " + chapterAdapter.getData(position).title);
                sectionCategoryTitle.setTextColor(getResources().getColor(R.color.fendevo_color_32a0e8));

                // Emptying the list collapses the chapter choices; a later category or grade
                // change refills it through loadSections.
                chapterAdapter.clearData();

                if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() == CubeEnums.FendevoLocale.koKR
                        && imageFiles.containsKey("question") && questionModel.getFendevoCategory() == CubeEnums.FendevoCategory.Math) {

                    requestAutoAnswer();
                } else {
                    showQuestionText();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The progress pane and its listener are started on every call, but the upload runs only if
     * none is already running. setUploading(true) also disables the image, category and grade
     * controls. The presenter answers through onStartAutoAnswer.
     */
    private synchronized void requestAutoAnswer() {
        showAutoAnswerProgress();

        autoAnswerProgress.setOnLoadingProgressBarListener(this::onUploadProgress);
        autoAnswerProgress.startProgress();

        // Each slot's file goes through ImageUtil.compressImageFile with 1080 before being added.
        // An exception ends the try, so only the files gathered so far are sent.
        if (!isUploading()) {
            setUploading(true);

            ArrayList<File> files = new ArrayList<>();

            try {
                if (imageFiles.get("question") != null) {
                    ImageUtil.compressImageFile(new File(Uri.parse(imageFiles.get("question").getAbsolutePath()).getPath()), 1080);
                    files.add(imageFiles.get("question"));
                }

                if (imageFiles.get("solution") != null) {
                    ImageUtil.compressImageFile(new File(Uri.parse(imageFiles.get("solution").getAbsolutePath()).getPath()), 1080);
                    files.add(imageFiles.get("solution"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            presenter.requestImageInfoForAutoAnswer(FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1), files);
        }
    }

    /**
     * Casts the progress to int, so 42.7 shows as 42, with "%" formatted into the upload_image
     * string.
     */
    public void onUploadProgress(float progress) {
        if (isActive()) {
            autoAnswerPercentage.setText(getString(R.string.upload_image, (int) progress, "%"));
        }
    }

    /**
     * The text pane and the auto-answer pane are never visible together; the listener hears true
     * here and false in showAutoAnswerProgress.
     */
    private void showQuestionText() {
        if (isActive()) {
            textLayout.setVisibility(View.VISIBLE);

            if (listener != null) {
                listener.onQuestionPostState(true);
            }

            contentEditText.requestFocus();

            autoAnswerLayout.setVisibility(View.GONE);
        }
    }

    private void showAutoAnswerProgress() {
        if (isActive()) {
            textLayout.setVisibility(View.GONE);

            if (listener != null) {
                listener.onQuestionPostState(false);
            }

            contentEditText.clearFocus();

            autoAnswerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The grade dialog starts from the current category and reports back through
     * onGradeFlagSelected. The add button always picks into the "solution" slot, and tapping the
     * tooltip only hides it.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.chapterChangeGradeView:
                    GradeSelectDialogFragment2 dialogFragment = GradeSelectDialogFragment2_.builder()
                            .title(getString(R.string.profile_title_selectGrade))
                            .chapterCategory(questionModel.getFendevoCategory())
                            .build();
                    dialogFragment.setOnGradeFlagListener(this::onGradeFlagSelected);
                    dialogFragment.show(getChildFragmentManager(), "GradeSelectDialog");
                    break;
                case R.id.questionImageRemove:
                    removeCurrentImage();
                    break;
                case R.id.questionImageAdd:
                    addImageToolTip.setVisibility(View.GONE);
                    pickImage("solution");
                    break;
                case R.id.questionImageAddToolTip:
                    addImageToolTip.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Like a category change, a new grade sets the chapter back to 0 and reloads sections for the
     * current category; loadSections skips the load while detached.
     */
    public void onGradeFlagSelected(CubeEnums.GradeFlag flag) {
        questionModel.setGradeFlag(flag);
        questionModel.setChapterId(0);
        loadSections(questionModel.getFendevoCategory(), flag);
    }

    /**
     * Successful results are routed by request code. Gallery picks are copied to a fresh temp file
     * and shown, and system-camera shots go through the crop screen. Crop and camera-builder
     * results carry a ready path in file_path and are shown. The auto-answer screen may return a
     * model to post, and the detail screen ends this activity. Other results either retry with the
     * system camera after a builder failure, or discard the pending file and may close the
     * activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case CommonValue.REQUEST_ALBUM:
                    Uri imageUri = data.getData();
                    if (imageUri == null) {
                        ToastUtil.show(getContext(), getString(R.string.errorImageLoad));
                        break;
                    }

                    // The picked file is copied so that imageFiles holds the temp copy, which
                    // onDestroy later deletes, and not the gallery original.
                    File imageFile = FileUtil.getImageFile(getContext().getContentResolver(), imageUri);
                    if (imageFile == null) {
                        ToastUtil.show(getContext(), getString(R.string.error_imagePick_cannotLoadImage));
                        break;
                    }

                    try {
                        File tempImageFile = FileUtil.createImageFile(getContext(), null);
                        FileUtil.copyFile(imageFile, tempImageFile);

                        showImagePath("question", tempImageFile.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CommonValue.REQUEST_ALBUM2:
                    Uri imageUri2 = data.getData();
                    if (imageUri2 == null) {
                        ToastUtil.show(getContext(), getString(R.string.errorImageLoad));
                        break;
                    }

                    File imageFile2 = FileUtil.getImageFile(getContext().getContentResolver(), imageUri2);
                    if (imageFile2 == null) {
                        ToastUtil.show(getContext(), getString(R.string.error_imagePick_cannotLoadImage));
                        break;
                    }

                    try {
                        File tempImageFile2 = FileUtil.createImageFile(getContext(), null);
                        FileUtil.copyFile(imageFile2, tempImageFile2);

                        showImagePath("solution", tempImageFile2.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case CommonValue.REQUEST_NORMAL_CAMERA:
                    Uri imageUriFromCamera;

                    // A Uri in the result is preferred; otherwise the file created in openCamera
                    // for this slot is used; with neither, the user sees the camera error toast.
                    if (data != null && data.getData() != null) {
                        imageUriFromCamera = data.getData();
                    } else if (imageFiles.get("question") != null) {
                        imageUriFromCamera = Uri.parse(imageFiles.get("question").toURI().toString());
                    } else {
                        imageUriFromCamera = null;
                    }

                    if (imageUriFromCamera == null) {
                        ToastUtil.show(getContext(), getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                    } else {
                        // The event's last argument is one of two fixed labels, chosen by the
                        // orientation extra, which counts as false when absent.
                        mTracker.sendEvent(
                                GoogleAnalyticsFendevoTracker.TrackCategory.질문하기,
                                GoogleAnalyticsFendevoTracker.TrackAction.사진촬영,
                                (data != null && data.getBooleanExtra("orientation", false)) ? "가로" : "세로");

                        // A Uri whose path is null or empty falls back to the stored file's
                        // absolute path before cropping.
                        String imagePath = imageUriFromCamera.getPath();
                        if (StringUtil.isNullorEmpty(imagePath)) {
                            cropImage("question", imageFiles.get("question").getAbsolutePath(), true);
                        } else {
                            cropImage("question", imagePath, true);
                        }

                    }
                    break;
                case CommonValue.REQUEST_NORMAL_CAMERA2:
                    Uri imageUriFromCamera2;

                    if (data != null && data.getData() != null) {
                        imageUriFromCamera2 = data.getData();
                    } else if (imageFiles.get("solution") != null) {
                        imageUriFromCamera2 = Uri.parse(imageFiles.get("solution").toURI().toString());
                    } else {
                        imageUriFromCamera2 = null;
                    }

                    if (imageUriFromCamera2 == null) {
                        ToastUtil.show(getContext(), getString(R.string.error_camera_failedToOpenCameraUseGalleryApp));
                    } else {
                        mTracker.sendEvent(
                                GoogleAnalyticsFendevoTracker.TrackCategory.질문하기,
                                GoogleAnalyticsFendevoTracker.TrackAction.사진촬영,
                                (data != null && data.getBooleanExtra("orientation", false)) ? "가로" : "세로");

                        String imagePath = imageUriFromCamera2.getPath();
                        if (StringUtil.isNullorEmpty(imagePath)) {
                            cropImage("solution", imageFiles.get("solution").getAbsolutePath(), true);
                        } else {
                            cropImage("solution", imagePath, true);
                        }

                    }
                    break;
                case CommonValue.REQUEST_CROP:
                    // The crop screen returns the result path in file_path; without it, nothing is
                    // shown.
                    if (data != null && data.hasExtra("file_path")) {
                        showImagePath("question", data.getStringExtra("file_path"));
                    }
                    break;
                case CommonValue.REQUEST_CROP2:
                    if (data != null && data.hasExtra("file_path")) {
                        showImagePath("solution", data.getStringExtra("file_path"));
                    }
                    break;
                case CommonValue.REQUEST_CAMERA:

                    // The camera builder returns a ready path, so no crop step follows here;
                    // cameraImageTaken keeps a later cancel from closing the screen.
                    if (data != null && data.hasExtra("file_path")) {
                        String imagePath = data.getStringExtra("file_path");

                        mTracker.sendEvent(
                                GoogleAnalyticsFendevoTracker.TrackCategory.질문하기,
                                GoogleAnalyticsFendevoTracker.TrackAction.사진촬영,
                                data.getBooleanExtra("orientation", false) ? "가로" : "세로");

                        showImagePath("question", imagePath);
                        cameraImageTaken = true;
                    }
                    break;
                case CommonValue.REQUEST_CAMERA2:
                    if (data != null && data.hasExtra("file_path")) {
                        String imagePath = data.getStringExtra("file_path");

                        mTracker.sendEvent(
                                GoogleAnalyticsFendevoTracker.TrackCategory.질문하기,
                                GoogleAnalyticsFendevoTracker.TrackAction.사진촬영,
                                data.getBooleanExtra("orientation", false) ? "가로" : "세로");

                        showImagePath("solution", imagePath);
                        cameraImageTaken = true;
                    }
                    break;
                case CommonValue.REQUEST_AUTO_ANSWER_RESULT:

                    // If the auto-answer screen returns a question_model, that model is posted
                    // with v2 headers and the upload lock stays held. Otherwise the text pane
                    // comes back and the lock is released.
                    if (data != null && data.hasExtra("question_model")) {
                        if (presenter != null) {
                            presenter.requestPostQuestion(
                                    FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                                    (QuestionModel) data.getSerializableExtra("question_model")
                            );
                        }
                    } else {
                        if (isActive()) {
                            showQuestionText();
                            setUploading(false);
                        }
                    }
                    break;
                case CommonValue.REQUEST_QUESTION_VIEW:
                    // The detail answers RESULT_OK whenever it closes: the question id or the question
                    // object is passed up to the calling activity, and this activity finishes.
                    if (data != null) {
                        Intent intent = new Intent();
                        if (data.hasExtra("questionId")) {
                            intent.putExtra("questionId", data.getIntExtra("questionId", 0));
                            getActivity().setResult(Activity.RESULT_OK, intent);
                        } else if (data.hasExtra("question")) {
                            intent.putExtra("question", data.getSerializableExtra("question"));
                            getActivity().setResult(Activity.RESULT_OK, intent);
                        }
                    }
                    getActivity().finish();
                    break;
            }
        } else {
            // When a builder request reports OwlCameraFailure, the same slot is retried with the
            // system camera.
            if (data != null && data.getBooleanExtra("OwlCameraFailure", false)) {
                if (requestCode == CommonValue.REQUEST_CAMERA) {
                    openCamera("question");
                } else if (requestCode == CommonValue.REQUEST_CAMERA2) {
                    openCamera("solution");
                }
            } else {
                // Cancelling a system-camera or crop step deletes that slot's temp file so it is
                // not treated as attached.
                if (requestCode == CommonValue.REQUEST_NORMAL_CAMERA || requestCode == CommonValue.REQUEST_CROP) {
                    discardImageFile("question");
                } else if (requestCode == CommonValue.REQUEST_NORMAL_CAMERA2 || requestCode == CommonValue.REQUEST_CROP2) {
                    discardImageFile("solution");
                }

                // Camera closed without a picture or text: leave the question screen
                if (requestCode == CommonValue.REQUEST_CAMERA && !cameraImageTaken && (data == null || !data.getBooleanExtra("text", false))) {
                    try {
                        getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Reuses the existing dialog if there is one. It is indeterminate and cannot be cancelled by
     * back or by an outside touch, so only hideProgressBar closes it.
     */
    @Override
    public void showProgressBar() {
        if (isActive()) {
            try {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getContext());
                }

                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setOnCancelListener(null);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage(getString(R.string.titleUploading));
                progressDialog.setProgressNumberFormat(null);
                progressDialog.setProgressPercentFormat(null);
                progressDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Always drops the reference, so the next showProgressBar builds a new dialog; errors from
     * dismiss are swallowed.
     */
    @Override
    public void hideProgressBar() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            progressDialog = null;
        }
    }

    /**
     * Validation errors are shown as a toast and stop the post. Text goes through
     * ContentUtil.replaceBlockedWord before it is stored in the model.
     */
    @Override
    public void onPostQuestion() {
        if (isActive()) {
            try {
                validateInput();
            } catch (IllegalArgumentException e) {
                ToastUtil.show(getContext(), e.getMessage());
                return;
            }

            if (!StringUtil.isNullorEmpty(contentEditText.getText().toString())) {
                questionModel.setText(ContentUtil.replaceBlockedWord(getContext(), contentEditText.getText().toString()));
            }

            // Files are uploaded only when no image ids exist yet and at least one file is
            // attached, and that request gets both v1 and v2 headers. Ids already exist after the
            // imageId argument or an auto-answer run, and then the model alone is posted with v2
            // headers.
            if (!questionModel.hasImageIds() && !imageFiles.isEmpty()) {
                ArrayList<File> files = new ArrayList<>();

                try {
                    if (imageFiles.get("question") != null) {
                        ImageUtil.compressImageFile(new File(Uri.parse(imageFiles.get("question").getAbsolutePath()).getPath()), 1080);
                        files.add(imageFiles.get("question"));
                    }

                    if (imageFiles.get("solution") != null) {
                        ImageUtil.compressImageFile(new File(Uri.parse(imageFiles.get("solution").getAbsolutePath()).getPath()), 1080);
                        files.add(imageFiles.get("solution"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                presenter.requestPostQuestion(
                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v1),
                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                        questionModel, files);
            } else {
                presenter.requestPostQuestion(
                        FendevoCubeApi2.getDefaultHeaders(getContext(), CubeEnums.Server.v2),
                        questionModel);
            }
        }
    }

    /**
     * Called with the posted question. The study-room popup flag comes from a preference but is
     * forced off unless the user is koKR and in a high-school grade. For the user's own Math
     * question in Grade7, Grade8 or Grade9 with an image, the cached login profile takes its
     * question count from the returned user. The detail screen's result is handled under
     * REQUEST_QUESTION_VIEW.
     */
    @Override
    public void onUpdateQuestion(QuestionResult question) {
        boolean showPopup = mSharedPref.App_StudyRoom2_Dialog().get();

        if (SimpleAccountInfo.getInstance(getContext()).getLoginUser().getLocale() != CubeEnums.FendevoLocale.koKR
                || !GradeUtil.isHighSchoolGrade(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getGradeFlag())) {
            showPopup = false;
        }

        try {
            PrivateUserProfileResult loginUser = SimpleAccountInfo.getInstance(getContext()).getLoginUser();
            if (question.getUserId() == loginUser.getId() &&
                    question.getCategory() == CubeEnums.FendevoCategory.Math
                    && (question.getGradeFlag() == CubeEnums.GradeFlag.Grade7
                    || question.getGradeFlag() == CubeEnums.GradeFlag.Grade8
                    || question.getGradeFlag() == CubeEnums.GradeFlag.Grade9)
                    && question.hasImage()) {
                loginUser.setQuestionCount(question.getUser().getQuestionCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
        intent.putExtra("question", question);
        intent.putExtra("questionId", question.getId());
        intent.putExtra("popup_studyroom", showPopup);

        startActivityForResult(intent, CommonValue.REQUEST_QUESTION_VIEW);
    }

    /**
     * Presenter callback after the image upload. A null or empty list ends the run at once.
     * Otherwise an auto-answer request goes out for Math at the chosen grade, with count 4 and the
     * first image's file name. Each failure path completes the progress bar, shows the text pane
     * and releases the upload lock.
     */
    @Override
    public void onStartAutoAnswer(@Nullable List<ImageResult> images) {
        if (images != null && !images.isEmpty()) {
            AutoAnswerSetting.Builder builder = new AutoAnswerSetting.Builder();
            builder.setAutoAnswerType(AutoAnswerType.바로풀기_자동답변);
            builder.setGrade(questionModel.getGradeFlag().name());
            builder.setUserId(SimpleAccountInfo.getInstance(getContext()).getLoginUser().getId());
            builder.setCount(4);
            builder.setCategory(CubeEnums.FendevoCategory.Math.name());
            builder.setOriginalImageUrl(images.get(0).getOriginalFileName()); // only the first image is used for the auto answer

            AutoAnswerProcessor.getInstance().startAutoAnswer(builder.build(), new OnAutoAnswerResultListener() {

                @Override
                public void onAutoAnswerSuccess(FendevoSearchListResult result) {
                    if (isActive()) {
                        autoAnswerProgress.complete();

                        if (result == null || result.getFendevoSearchResults() == null || result.getFendevoSearchResults().isEmpty()) {
                            showQuestionText();
                            setUploading(false);
                        } else {
                            Intent intent = new Intent(getContext(), AutoAnswerNewActivity.class);
                            intent.putExtra("auto_answer_result", result);

                            // The uploaded ids replace the model's list, so the model handed to
                            // the result screen, and any later post, reuses these uploads instead
                            // of the local files.
                            questionModel.getImageIds().clear();
                            for (ImageResult image : images) {
                                questionModel.getImageIds().add(image.getId());
                            }

                            intent.putExtra("question_result", questionModel);

                            startActivityForResult(intent, CommonValue.REQUEST_AUTO_ANSWER_RESULT);
                        }
                    }
                }

                @Override
                public void onAutoAnswerFailure() {
                    if (isActive()) {
                        autoAnswerProgress.complete();
                        showQuestionText();
                        setUploading(false);
                    }
                }

                @Override
                public void onAutoAnswerError(int i) {
                    if (isActive()) {
                        autoAnswerProgress.complete();
                        showQuestionText();
                        setUploading(false);
                    }
                }
            });
        } else {
            autoAnswerProgress.complete();
            showQuestionText();
            setUploading(false);
        }
    }

    /**
     * Disables or re-enables the four controls that could change the images, category or grade
     * during an upload; while detached, neither the flag nor the controls change.
     */
    private void setUploading(boolean uploading) {
        if (isActive()) {
            isUploading = uploading;

            if (uploading) {
                removeImageButton.setEnabled(false);
                addImageButton.setEnabled(false);
                sectionCategoryGrid.setEnabled(false);
                changeGradeView.setEnabled(false);
            } else {
                removeImageButton.setEnabled(true);
                addImageButton.setEnabled(true);
                sectionCategoryGrid.setEnabled(true);
                changeGradeView.setEnabled(true);
            }
        }
    }

    private boolean isUploading() {
        return isUploading;
    }

    /**
     * Deletes the files in both slots, including any passed in through the file_path or imageUrl
     * arguments, then detaches the page listener and completes the progress bar before the
     * superclass call.
     */
    @Override
    public void onDestroy() {
        if (imageFiles.get("question") != null) {
            FileUtil.removeFile(imageFiles.get("question"));
        }

        if (imageFiles.get("solution") != null) {
            FileUtil.removeFile(imageFiles.get("solution"));
        }

        imageFiles.clear();

        if (imageViewPager != null) {
            imageViewPager.removeOnPageChangeListener(pageChangeListener);
        }

        if (autoAnswerProgress != null) {
            autoAnswerProgress.complete();
        }

        super.onDestroy();
    }

    /**
     * May be set to null; showQuestionText and showAutoAnswerProgress then skip the notification.
     */
    public void setOnQuestionNewPostListener(OnQuestionNewPostListener listener) {
        this.listener = listener;
    }

}
