/*
 * Shows a small context menu for one item next to a tapped view and sends the chosen action to a
 * listener. openPopupWindow inflates the menu, places it relative to the anchor view and picks
 * buttons by ownership: when the item's user id equals the logged-in user's id, delete, modify and
 * share follow the flags, otherwise report and an optional share appear. Every click handler
 * dismisses the window first, and delete also asks for confirmation before calling the listener.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.io.Serializable;

import net.fendevo.library.builder.DialogUtilInput;
import net.fendevo.library.model.ModelInterface;

public class PopupDialog<T extends Serializable & ModelInterface> {
    
    /**
     * Logs each menu click at debug level, which appears only when Logger's dev flag is set.
     */
    private Logger logger = Logger.getInstance();
    
    public void openPopupWindow
            (final Context context,
             final T data,
             final ViewGroup container,
             final View view,
             boolean showShareView,
             boolean showModify,
             boolean showDelete,
             final OnPopupUtilListener<T> listener) {
        // A failure at any step is printed and swallowed and the remaining steps are skipped;
        // since the window is shown before the buttons are set up, it may already be on screen.
        try {
            // 팝업 윈도우 설정
            View popupView = LayoutInflater.from(context).inflate(R.layout.item_menu2, container, false);
            Button report = (Button) popupView.findViewById(R.id.buttonReport);
            Button delete = (Button) popupView.findViewById(R.id.buttonDelete);
            Button modify = (Button) popupView.findViewById(R.id.buttonModify);
            Button share = (Button) popupView.findViewById(R.id.buttonShare);

            final PopupWindow popupWindow = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Closes the popup window when touch outside of it - when looses focus
            popupWindow.setOutsideTouchable(true);

            // Being focusable and having a non-null background lets a touch outside the window or
            // the back key dismiss it.
            popupWindow.setFocusable(true);
            // For PopupWindow, -1 selects the platform default animation, while 0 would turn
            // animation off.
            popupWindow.setAnimationStyle(-1);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            int location[] = new int[2];
            view.getLocationOnScreen(location);
            // Offsets the popup from the anchor's screen position by half the anchor's size: an
            // anchor at (100, 400) sized 80x60 puts the popup's top-left corner at (60, 430).
            popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0] - view.getWidth() / 2, location[1] + view.getHeight() / 2);

            // Owner branch: report is hidden, and delete, modify and share are then set by the
            // flags.
            if (data.getUserId() == SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
                report.setVisibility(View.GONE);
                delete.setVisibility(View.VISIBLE);
                modify.setVisibility(View.VISIBLE);

                if (showShareView) {
                    share.setVisibility(View.VISIBLE);
                } else {
                    share.setVisibility(View.GONE);
                }

                // These flag checks override the VISIBLE set just above, so a false flag hides its
                // button.
                if (showModify) {
                    modify.setVisibility(View.VISIBLE);
                } else {
                    modify.setVisibility(View.GONE);
                }

                if (showDelete) {
                    delete.setVisibility(View.VISIBLE);
                } else {
                    delete.setVisibility(View.GONE);
                }
                
                // Click handlers are attached only to buttons that are shown, matching the flags.
                if (showDelete) {
                    delete.setOnClickListener(v -> onDeleteClick(popupWindow, context, listener, data, v));
                }

                if (showModify) {
                    modify.setOnClickListener(v -> onModifyClick(popupWindow, listener, data, v));
                }

                if (showShareView) {
                    share.setOnClickListener(v -> onShareClick(popupWindow, listener, data, v));
                }
            } else {
                // Non-owners can report but never delete or modify; the modify and delete flags
                // are ignored here.
                delete.setVisibility(View.GONE);
                modify.setVisibility(View.GONE);
                report.setVisibility(View.VISIBLE);

                if (showShareView) {
                    share.setVisibility(View.VISIBLE);
                } else {
                    share.setVisibility(View.GONE);
                }

                report.setOnClickListener(v -> onReportClick(popupWindow, listener, data, v));

                if (showShareView) {
                    // Goes through onOtherUserShareClick, which ends in the same onShare callback
                    // as the owner's share.
                    share.setOnClickListener(v -> onOtherUserShareClick(popupWindow, listener, data, v));
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience form that shows share, modify and delete whenever the user owns the item.
     */
    public void openPopupWindow(final Context context, final T data, final ViewGroup container, final View view, final OnPopupUtilListener<T> listener) {
        openPopupWindow(context, data, container, view, true, true, true, listener);
    }

    public void openPopupWindow(final Context context, final T data, final ViewGroup container, final View view, boolean showShareView, boolean showModify, final OnPopupUtilListener<T> listener) {
        openPopupWindow(context, data, container, view, showShareView, showModify, true, listener);
    }
    
    /**
     * Dismisses the menu before opening the confirmation dialog, so only one of the two is on
     * screen; the listener's onDelete runs only if the user confirms.
     */
    public void onDeleteClick(final PopupWindow popupWindow, final Context context, final OnPopupUtilListener listener, final Serializable data, View view) {
        // 삭제하기 메뉴 클릭
        logger.d("삭제하기 메뉴 클릭");

        popupWindow.dismiss();

        DialogUtil.showDefaultDialog(context,
                new DialogUtilInput.Builder()
                .setMessage(context.getString(R.string.message_delete_board_post))
                .setPositiveButtonText(context.getString(R.string.ok))
                .setNegativeButtonText(context.getString(R.string.cancel))
                .setClickListener(
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel or any other button leaves the item untouched, and a null
                                // listener makes confirming do nothing.
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    if (listener != null) {
                                        listener.onDelete(data);
                                    }
                                }
                            }
                        })
                .build());
    }

    /**
     * Unlike delete, modify calls the listener at once with no confirmation.
     */
    public void onModifyClick(final PopupWindow popupWindow, final OnPopupUtilListener listener, final Serializable data, View view) {
        logger.d("수정하기 메뉴 클릭");

        popupWindow.dismiss();

        if (listener != null) {
            listener.onModify(data);
        }
    }
    
    public void onShareClick(final PopupWindow popupWindow, final OnPopupUtilListener listener, final Serializable data, View view) {
        logger.d("공유하기 메뉴 클릭");
        
        popupWindow.dismiss();
        
        if (listener != null) {
            listener.onShare(data);
        }
    }
    
    /**
     * Reached only from the non-owner menu; it dismisses the menu and passes the item to onReport.
     */
    public void onReportClick(final PopupWindow popupWindow, final OnPopupUtilListener listener, final Serializable data, View view) {
        logger.d("신고하기 메뉴 클릭");
        
        popupWindow.dismiss();
        
        if (listener != null) {
            listener.onReport(data);
        }
    }
    
    /**
     * Same steps and log text as onShareClick; this is the non-owner entry to sharing.
     */
    public void onOtherUserShareClick(final PopupWindow popupWindow, final OnPopupUtilListener listener, final Serializable data, View view) {
        logger.d("공유하기 메뉴 클릭");
        
        popupWindow.dismiss();
        
        if (listener != null) {
            listener.onShare(data);
        }
    }
    
    /**
     * One callback per menu action, each receiving the item that was passed to openPopupWindow;
     * the raw-typed click handlers pass it through unchanged.
     */
    public interface OnPopupUtilListener<T extends Serializable & ModelInterface> {
        void onDelete(T data);

        void onModify(T data);

        void onShare(T data);

        void onReport(T data);
    }
}
