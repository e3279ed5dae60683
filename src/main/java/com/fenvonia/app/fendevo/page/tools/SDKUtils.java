/*
 * Turns a Spen SsdkUnsupportedException into feedback for the user. An unsupported vendor or
 * device shows a toast and finishes the activity. A missing or outdated library shows an alert
 * dialog whose buttons and cancel handling are listeners built from the activity and an isFinished
 * flag. The flag decides whether declining closes the activity. processUnsupportedException
 * returns true when the caller should stop, and false only when an update is merely recommended.
 */
package com.fenvonia.app.fendevo.page.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fenvonia.app.fendevo.R;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.pen.Spen;

import unnamed.SDKDialogCancelListener;
import unnamed.SDKDialogMarketClickListener;
import unnamed.SDKDialogFinishClickListener;

/**
 * SDK를 체크하고 다이얼로그를 제시하는 클래스
 */
public class SDKUtils {

    /**
     * SDK 지원 에러
     */
    public static boolean processUnsupportedException(Activity activity, SsdkUnsupportedException e) {
        // With a null activity, the first getString call throws inside this try, so the catch
        // returns true without finishing anything.
        try {
            int type = e.getType();

            if (type == SsdkUnsupportedException.VENDOR_NOT_SUPPORTED ||
                    type == SsdkUnsupportedException.DEVICE_NOT_SUPPORTED) {
                Toast.makeText(activity, activity.getString(R.string.toastSpenNotSupported),
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            } else if (type == SsdkUnsupportedException.LIBRARY_NOT_INSTALLED) {
                showSpenLibraryDialog(activity,
                        activity.getString(R.string.dialogSpenLibraryRequired), true);
            } else if (type == SsdkUnsupportedException.LIBRARY_UPDATE_IS_REQUIRED) {
                showSpenLibraryDialog(activity,
                        activity.getString(R.string.dialogSpenLibraryUpdateRequired), true);
            } else if (type == SsdkUnsupportedException.LIBRARY_UPDATE_IS_RECOMMENDED) {
                // The dialog uses false here, so declining a recommended update keeps the
                // activity open, matching the false return value.
                showSpenLibraryDialog(activity,
                        activity.getString(R.string.dialogSpenLibraryUpdateRecommended), false);
                // 업데이트 권장의 경우에는 계속 진행 가능
                return false;
            }
        } catch (Exception ex) {
            // Any failure from the dialog path, including the rethrow in showSpenLibraryDialog,
            // lands here: the activity is finished and true is returned.
            if (activity != null)
                activity.finish();
            return true;
        }

        // Also reached for a type that matches no branch, so the caller treats unknown types as
        // fatal.
        return true;
    }

    /**
     * 표시된 SPEN 라이브러리 다이얼로그
     */
    private static void showSpenLibraryDialog(Activity activity,
                                              String msg, boolean isFinished) throws Exception {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

            dialog.setIcon(activity.getResources().getDrawable(
                    android.R.drawable.ic_dialog_alert));
            dialog.setTitle(activity.getString(R.string.titleSpenLibraryNotification))
                    .setMessage(msg)
                    .setPositiveButton(
                            R.string.ok,
                            SDKDialogMarketClickListener.create(activity))
                    .setNegativeButton(android.R.string.cancel,
                            SDKDialogFinishClickListener.create(isFinished, activity))
                    .setOnCancelListener(
                            SDKDialogCancelListener.create(isFinished, activity))
                    .show();
        } catch (Exception e) {
            // Keeps only the original exception's toString, and processUnsupportedException
            // catches the rethrown exception.
            throw new Exception(e.toString());
        }
    }

    /**
     * SPEN 마켓 열기
     */
    public static void openSpenMarket(Activity activity, DialogInterface dialog, int which) {
        // 마켓으로 이동
        Uri to_market = Uri.parse("market://details?id=" + Spen.getSpenPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, to_market);

        // 설정
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // 시작
        activity.startActivity(intent);

        // 다이얼로그 닫기
        dialog.dismiss();
        // After the store is launched, the activity is finished whatever flag the dialog was built
        // with.
        activity.finish();
    }

    /**
     * 닫을때!
     */
    public static void finishOnDismiss(boolean isFinished, Activity activity, DialogInterface dialog, int which) {
        // With isFinished true, the activity finishes before the dialog is dismissed. The dismiss
        // happens in both cases.
        if (isFinished)
            activity.finish();

        dialog.dismiss();
    }

    /**
     * 취소 리스너
     */
    public static void finishOnCancel(boolean isFinished, Activity activity, DialogInterface dialog) {
        // A cancelled dialog is already closing, so nothing is dismissed here. With false, the
        // activity stays open.
        if (isFinished)
            activity.finish();
    }

}
