/*
 * Static helpers that open screens and popups: a web view with a normalized URL, a learning screen
 * after its model loads, question posting, user profiles, image zoom and a set of diagnostic
 * dialogs. It also holds the slide transitions for opening and closing a screen. Each helper
 * builds its Intent or dialog from its arguments and starts it from the passed context, activity
 * or fragment manager.
 */
package com.fenvonia.app.fendevo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentManager;

import com.google.common.base.Preconditions;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.activity.autoanswer.AutoAnswerActivity_;
import com.fenvonia.app.fendevo.model.CommonValue;
import com.fenvonia.app.fendevo.newbapul.view.diagnose.popup.FendevoGoodbyePopup;
import com.fenvonia.app.fendevo.newbapul.view.diagnose.popup.PopupForFirstQuestionBapuller;
import com.fenvonia.app.fendevo.newbapul.view.diagnose.popup.PopupForHasQuestionsBapuller;
import com.fenvonia.app.fendevo.newbapul.view.diagnose.popup.PopupForNoQuestionsBapuller;
import com.fenvonia.app.fendevo.page.common.ImageZoomActivity;
import com.fenvonia.app.fendevo.page.misc.WebViewActivity;
import com.fenvonia.app.fendevo.profile.bapuller.BapullerDetailActivity;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.studyroom2.model.SuperModelForFendevo;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.page.MainActivity;

public final class ActivityUtil {
    private ActivityUtil() {}

    /**
     * Rejects a null URI with IllegalArgumentException and otherwise hands its string form to the
     * String overload.
     */
    public static void openWebView(Context ctx, Uri uri, String title) throws IllegalArgumentException {
        if (uri == null) {
            throw new IllegalArgumentException();
        }
        openWebView(ctx, uri.toString(), title);
    }

    public static void openWebView(Context ctx, String url, String title) throws IllegalArgumentException {
        if (Text.isBlank(url)) {
            throw new IllegalArgumentException();
        }
        url = url.contains("://") ? url : "http://" + url;

        Intent intent = new Intent(ctx, WebViewActivity.class);

        intent.putExtra("url", url);
        // A blank title is left out of the intent altogether.
        if (Text.isNotBlank(title)) {
            intent.putExtra("title", title);
        }

        ctx.startActivity(intent);
    }

    public static void openAnimation(Activity activity) throws Exception {
        // Guava's checkNotNull throws NullPointerException for a null activity.
        // overridePendingTransition only takes effect when called right after startActivity or
        // finish.
        Preconditions.checkNotNull(activity);

        activity.overridePendingTransition(R.anim.custom_enter_slide_right, R.anim.custom_slide_right);
    }

    public static void closeAnimation(Activity activity) throws Exception {
        Preconditions.checkNotNull(activity);

        // Counterpart of openAnimation for use right after finish(); it pairs the left slide with
        // the exit-to-right animation.
        activity.overridePendingTransition(R.anim.custom_slide_left, R.anim.custom_exit_slide_right);
    }

    public static void openLearning(Context context, int classRoomType, Boolean isMiddleSchool) {
        if (context != null) {
            // With no explicit flag, the logged-in user's grade decides: any grade that is not a
            // high-school grade counts as middle school.
            if (isMiddleSchool == null) {
                isMiddleSchool = !GradeUtil.isHighSchoolGrade(SimpleAccountInfo.getInstance(context).getLoginUser().getGradeFlag());
            }
            // Copied into a final local so the anonymous callback below can capture it.
            final Boolean middleSchoolArg = isMiddleSchool;

            // The learning screen opens only after SuperModelForFendevo.Make hands its result to
            // the ZDataAction. The auth from FendevoCubeApi2 and the negation of
            // CommonValue.IS_DEV_API are passed both here and to MainActivity.OpenLearning.
            SuperModelForFendevo.Make(context, FendevoCubeApi2.getInstance().getAuth(context), !CommonValue.IS_DEV_API, new ZDataAction() {
                @Override
                public void doAction(Object result) {
                    onModelLoaded((SuperModelForFendevo) result);
                }
                public void onModelLoaded(SuperModelForFendevo model) {
                    if (model != null) {
                        // Only classRoomType 0 opens anything; other values load the model and
                        // then do nothing. A null model shows a toast instead.
                        switch (classRoomType) {
                            case 0:
                                MainActivity.OpenLearning(context, FendevoCubeApi2.getInstance().getAuth(context), !CommonValue.IS_DEV_API, middleSchoolArg);
                                break;
                        }
                    } else {
                        ToastUtil.show(context, "잠시 후 다시 시도해주세요~");
                    }
                }
            });
        }
    }

    public static void postAutoAnswerQuestion(Activity activity, boolean hasRequestCode) {
        if (activity != null) {
            Intent goAddQuestionIntent = new Intent(activity, AutoAnswerActivity_.class);

            goAddQuestionIntent.putExtra("crop_type", CubeEnums.CropType.NORMAL);

            // With hasRequestCode set, the screen is started for REQUEST_QUESTION_POST, so the
            // calling activity's onActivityResult receives its result under that code.
            if (hasRequestCode) {
                activity.startActivityForResult(goAddQuestionIntent, CommonValue.REQUEST_QUESTION_POST);
            } else {
                activity.startActivity(goAddQuestionIntent);
            }
        }
    }

    public static void openUserProfile(Context context, int userId) {
        // A userId of 0 opens nothing.
        if (userId != 0) {
            Intent intent = new Intent(context, BapullerDetailActivity.class);
            intent.putExtra("userId", userId);
            context.startActivity(intent);
        }
    }

    public static void openImageZoomView(Context context, String imgUrl) {
        Intent intent = new Intent(context, ImageZoomActivity.class);
        intent.putExtra("imageUrl", imgUrl);
        context.startActivity(intent);
    }

    public static void openGoodbyeFendevoPopup(FragmentManager fragmentManager) {
        FendevoGoodbyePopup.newInstance().show(fragmentManager, "FendevoGoodbyePopup");
    }

    public static void openFendevoDiagnosePopup(FragmentManager fragmentManager, String projectType) {
        // A switch on a String throws NullPointerException for a null projectType, and keys other
        // than the three below show no popup. Each dialog is shown with its class name as the
        // fragment tag.
        switch (projectType) {
            case "noQuestion_bapuller":
                PopupForNoQuestionsBapuller.newInstance().show(fragmentManager, "PopupForNoQuestionsBapuller");
                break;

            case "manyQuestions_bapuller":
                PopupForHasQuestionsBapuller.newInstance().show(fragmentManager, "PopupForHasQuestionsBapuller");
                break;

            case "firstQuestion_bapuller":
                PopupForFirstQuestionBapuller.newInstance().show(fragmentManager, "PopupForFirstQuestionBapuller");
                break;
        }
    }
}
