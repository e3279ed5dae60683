/*
 * Static navigation helpers with no state of their own. Most methods call a page class's Build
 * factory and hand the result to SRActivity's addStudyRoomPage or addStudyRoomDialogPage,
 * sometimes with an init handler, an animation pair or a parent page. Several overload families
 * (ShowMap, ShowExam, ShowAlertDialog) fill in defaults and delegate to a fuller form. The two
 * OpenVideoPlayer overloads instead build an Intent for PlayerActivity from the lesson's video URI
 * and ids, start it, and can then record a view on the lesson.
 */
package com.fenvonia.app.studyroom2.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenvonia.app.studyroom2.R;
import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;
import com.fenvonia.app.studyroom2.framework.SRActivity;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.page.course.PageCourse;
import com.fenvonia.app.studyroom2.page.course.PageDialogCourseSelect;
import com.fenvonia.app.studyroom2.page.course.PageDialogErrorReport;
import com.fenvonia.app.studyroom2.page.course.exam.PageDialogExamExit;
import com.fenvonia.app.studyroom2.page.course.exam.PageExam;
import com.fenvonia.app.studyroom2.page.course.lesson.PageLesson;
import com.fenvonia.app.studyroom2.page.course.lesson.test.PageTest;
import com.fenvonia.app.studyroom2.page.course.report.PageReport;
import com.fenvonia.app.studyroom2.page.course.report.PageReportProblems;
import com.fenvonia.app.studyroom2.page.dictionary.PageDictionary;
import com.fenvonia.app.studyroom2.page.introduce.PageDialogTrial;
import com.fenvonia.app.studyroom2.page.introduce.PageIntroduce;
import com.fenvonia.app.studyroom2.page.map.PageDialogTrialCancel;
import com.fenvonia.app.studyroom2.page.map.PageMap;
import com.fenvonia.app.studyroom2.page.more.PageMore;
import com.fenvonia.app.studyroom2.page.more.review.PageReview;
import com.fenvonia.app.studyroom2.page.rank.PageDialogRankUserCard;
import com.fenvonia.app.studyroom2.page.rank.RankDataWithUser;
import com.fenvonia.app.studyroom2.page.review.PageReviewList;
import com.fenvonia.app.studyroom2.page.stats.PageStats;
import com.fenvonia.app.studyroom2.page.voucher.PageDialogPaymentCancel;
import com.fenvonia.app.studyroom2.page.voucher.PageDialogPaymentFail;
import com.fenvonia.app.studyroom2.page.voucher.PageVoucher;
import com.fenvonia.app.studyroom2.page.voucher.code.PageDialogVoucherCode;
import com.fenvonia.app.studyroom2.page.voucher.code.PageVoucherCode;
import com.fenvonia.app.studyroom2.page.wan.PageProblem;
import com.fenvonia.app.studyroom2.page.wan.PageWrongAnswerNote;
import com.fenvonia.app.studyroom2.page.web.PageWeb;
import com.fenvonia.app.studyroom2.video.PlayerActivity;

public class SRNav {

  /**
   * Does nothing when the lesson has no VideoUri. startActivity returns before playback begins, so
   * with addView set, viewMovie is called at launch time, not when the video ends.
   */
  public static void OpenVideoPlayer(Activity activity, SMLesson lesson, boolean addView) {
    if (lesson.VideoUri != null ) {
      Intent intent = new Intent(
          activity,
          PlayerActivity.class
      );
      // The data URI, these extras and the action string are what PlayerActivity receives; keep
      // them identical in both overloads so either launch path behaves the same.
      intent.putExtra("prefer_extension_decoders", false);
      // setData and putExtra both return the Intent, which lets the URI, extension extra and
      // action be chained on one expression.
      intent.setData(Uri.parse(lesson.VideoUri))
          .putExtra("extension", "mp3")
          .setAction("com.google.android.exoplayer.demo.action.VIEW");
      // Any exception while adding the ids is only printed, so the player is still started, just
      // without course_id and lesson_id.
      try {
        intent.putExtra("course_id", lesson.CourseId);
        intent.putExtra("lesson_id", lesson.Id);
      } catch (Exception e) {
        e.printStackTrace();
      }
      activity.startActivity(intent);
      // Counting the view is skipped when addView is false, for callers that reopen a video
      // without recording another view.
      if (addView)
        lesson.viewMovie();
    }
  }

  /**
   * Same intent as the Activity overload, but started through the fragment with a request code so
   * the player's result comes back to that fragment.
   */
  public static void OpenVideoPlayer(Fragment fragment, SMLesson lesson, boolean addView) {
    if (lesson.VideoUri != null ) {
      Intent intent = new Intent(fragment.getActivity(), PlayerActivity.class);
      intent.putExtra("prefer_extension_decoders", false);
      intent.setData(Uri.parse(lesson.VideoUri))
          .putExtra("extension", "mp3")
          .setAction("com.google.android.exoplayer.demo.action.VIEW");
      try {
        intent.putExtra("course_id", lesson.CourseId);
        intent.putExtra("lesson_id", lesson.Id);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // PageLesson.REQUEST_CODE_VIDEO_PLAY identifies this player launch when the result returns to
      // the fragment's onActivityResult; the Activity overload starts without expecting a result.
      fragment.startActivityForResult(intent, PageLesson.REQUEST_CODE_VIDEO_PLAY);
      if (addView)
        lesson.viewMovie();
    }
  }

  /**
   * Opens the error-report dialog page for the given problem id.
   */
  public static void ShowErrorReport(SRActivity srActivity, String problemId) {
    srActivity.addStudyRoomDialogPage(PageDialogErrorReport.Build(problemId));
  }

  /**
   * Single-argument form is the non-trial map: it passes false to PageMap.Build.
   */
  public static void ShowMap(SRActivity srActivity) { srActivity.addStudyRoomPage(PageMap.Build(false)); }
  public static void ShowMap(SRActivity srActivity, boolean trial) { srActivity.addStudyRoomPage(PageMap.Build(trial)); }
  /**
   * Builds the map from a jindan comment and list instead of the trial flag.
   */
  public static void ShowMap(SRActivity srActivity, String jindanComment, String[] jindanList) { srActivity.addStudyRoomPage(PageMap.Build(jindanComment, jindanList)); }
  /**
   * Uses the handler-taking addStudyRoomPage overload with false as its flag, the same pattern as
   * ShowCourse and the handler form of ShowVoucher.
   */
  public static void ShowMap(SRActivity srActivity, SRActionSimpleHandler initHandler) { srActivity.addStudyRoomPage(PageMap.Build(false), false, initHandler); }
  public static void ShowMapTrialCancelDialog(SRActivity srActivity) { srActivity.addStudyRoomDialogPage(PageDialogTrialCancel.Build()); }
  /**
   * Only delegates to ShowMap(srActivity), so the result is the non-trial map page.
   */
  public static void ShowMapRouter(SRActivity srActivity) { ShowMap(srActivity); }

  /**
   * Opens the course page through the handler-taking overload, so the handler is passed on with
   * the page.
   */
  public static void ShowCourse(SRActivity srActivity, SRActionSimpleHandler handler) { srActivity.addStudyRoomPage(PageCourse.Build(), false, handler);  }
  public static void ShowLesson(SRActivity srActivity, String courseId, String lessonId) { srActivity.addStudyRoomPage(PageLesson.Build(courseId, lessonId));  }
  /**
   * testIndex is passed unchanged to PageTest.Build together with the course and lesson ids.
   */
  public static void ShowTest(SRActivity srActivity, String courseId, String lessonId, int testIndex) { srActivity.addStudyRoomPage(PageTest.Build(courseId, lessonId, testIndex)); }

  public static void ShowExamExitDialog(SRActivity srActivity) { srActivity.addStudyRoomDialogPage(PageDialogExamExit.Build());   }
  /**
   * Defaults isSkip to false.
   */
  public static void ShowExam(SRActivity srActivity, String courseId) { ShowExam(srActivity, courseId, false); }
  /**
   * PageExam.Build takes isSkip first and courseId second, the reverse of this method's parameter
   * order.
   */
  public static void ShowExam(SRActivity srActivity, String courseId, boolean isSkip) { srActivity.addStudyRoomPage(PageExam.Build(isSkip, courseId));   }

  public static void ShowCourseSelectDialog(SRActivity srActivity, String courseId) { srActivity.addStudyRoomDialogPage(PageDialogCourseSelect.Build(courseId));  }
  /**
   * Page-based overload: reaches the activity through the page's mSRActivity and also passes the
   * page itself to addStudyRoomDialogPage.
   */
  public static void ShowCourseSelectDialog(SRPage srPage, String courseId) { srPage.mSRActivity.addStudyRoomDialogPage(srPage, PageDialogCourseSelect.Build(courseId));  }

  public static void ShowReport(SRActivity srActivity, String courseId) { srActivity.addStudyRoomPage(PageReport.Build(courseId));   }
  public static void ShowStats(SRActivity srActivity) { srActivity.addStudyRoomPage(PageStats.Build());  }
  public static void ShowWrongAnswerNote(SRActivity srActivity) { srActivity.addStudyRoomPage(PageWrongAnswerNote.Build());  }
  public static void ShowDictionary(SRActivity srActivity) { srActivity.addStudyRoomPage(PageDictionary.Build());  }
  public static void ShowMore(SRActivity srActivity) { srActivity.addStudyRoomPage(PageMore.Build());  }
  public static void ShowReview(SRActivity srActivity) { srActivity.addStudyRoomPage(PageReview.Build());  }
  public static void ShowVoucher(SRActivity srActivity) { srActivity.addStudyRoomPage(PageVoucher.Build()); }
  public static void ShowVoucher(SRActivity srActivity, SRActionSimpleHandler handler) { srActivity.addStudyRoomPage(PageVoucher.Build(), false, handler); }

  public static void ShowProblem(SRActivity srActivity, String courseId, String lessonId, String problemId)
                                                                              { srActivity.addStudyRoomPage(PageProblem.Build(courseId, lessonId, problemId)); }

  public static void ShowReportProblem(SRActivity srActivity, String courseId, String problemId) { srActivity.addStudyRoomPage(PageReportProblems.Build(courseId, problemId));  }
  public static void ShowPaymentCancelDialog(SRActivity srActivity) {srActivity.addStudyRoomDialogPage(PageDialogPaymentCancel.Build());}
  /**
   * The listener is attached before the dialog is added, so it is already set when the dialog page
   * is shown.
   */
  public static void ShowPaymentCancelDialog(SRActivity srActivity, PageDialogPaymentCancel.OnPageDialogPaymentCancelListener listener) {
    PageDialogPaymentCancel dialog = PageDialogPaymentCancel.Build(); dialog.setOnPageDialogPaymentCancelListener(listener); srActivity.addStudyRoomDialogPage(dialog); }
  public static void ShowPaymentFailDialog(SRActivity srActivity) {srActivity.addStudyRoomDialogPage(PageDialogPaymentFail.Build());}

  /**
   * Handler form opens the introduction with the slide-up enter and slide-down exit animations and
   * a true flag; the plain overload below uses the default addStudyRoomPage.
   */
  public static void ShowIntroduce(SRActivity srActivity, SRActionSimpleHandler handler) { srActivity.addStudyRoomPage(PageIntroduce.Build(), true, R.anim.learn_enter_slide_up, R.anim.learn_exit_slide_down, handler);    }
  public static void ShowIntroduce(SRActivity srActivity) { srActivity.addStudyRoomPage(PageIntroduce.Build()); }

  public static void ShowRank(SRActivity srActivity) {

  }
  /**
   * A null data argument shows nothing; otherwise data.User and data.Rank must both be non-null,
   * since their Id and Rank values are read directly.
   */
  public static void ShowRankUserCard(SRActivity srActivity, RankDataWithUser data) {
    if (data != null) {
      srActivity.addStudyRoomDialogPage(PageDialogRankUserCard.Build(data.User.Id, data.Rank.Rank));
    }
  }

  /**
   * Opens a web page with the given title and url.
   */
  public static void ShowPageWeb(SRActivity activity, String title, String url) { activity.addStudyRoomPage(PageWeb.Build(title, url)); }
  /**
   * Opens the trial dialog page for the given trial type.
   */
  public static void ShowTrialDialog(SRActivity directSuperior, PageDialogTrial.TrialType type) { directSuperior.addStudyRoomDialogPage(PageDialogTrial.Build(type)); }

  public static void ShowReviewList(SRActivity srActivity) { srActivity.addStudyRoomPage(PageReviewList.Build());   }

  // 쿠폰코드
  public static void ShowVoucherCode(SRActivity srActivity) { srActivity.addStudyRoomPage(PageVoucherCode.Build()); }
  /**
   * Opens the voucher-code dialog page for the named voucher.
   */
  public static void ShowVoucherCodeDialog(SRActivity srActivity, String voucherName) { srActivity.addStudyRoomDialogPage(PageDialogVoucherCode.Build(voucherName)); }

  /**
   * Shortest form: no caption, no negative button and no positive-button listener.
   */
  public static void ShowAlertDialog(SRActivity srPage, String title, String content) { ShowAlertDialog(srPage, title, content, null, false, null); }
  /**
   * Adds a caption but still has no negative button and no listener.
   */
  public static void ShowAlertDialog(SRActivity srPage, String title, String content, String caption) { ShowAlertDialog(srPage, title, content, caption, false, null); }
  /**
   * Full form that each ShowAlertDialog overload calls; the positive-button listener is only set
   * when non-null.
   */
  public static void ShowAlertDialog(SRActivity srPage, String title, String content, String caption, boolean hasNegative, View.OnClickListener okClickListener) {
    PageDialogAlert dialog = PageDialogAlert.Build(title, content, caption, hasNegative);
    if (okClickListener != null) dialog.setPositiveButton(okClickListener);
    srPage.addStudyRoomDialogPage(dialog);
  }

  /**
   * Keeps caption null and hasNegative false while attaching the positive-button listener.
   */
  public static void ShowAlertDialog(SRActivity srPage, String title, String content, View.OnClickListener okClickListener) { ShowAlertDialog(srPage, title, content, null, false, okClickListener); }
}
