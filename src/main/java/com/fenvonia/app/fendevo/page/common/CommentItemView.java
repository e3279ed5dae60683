/*
 * Renders one comment row with the author's name and icon, a friendly timestamp and the body text,
 * and offers a long-press menu for it. bind fills the views and installs a long-click listener
 * created for this view and comment. showCopyMenu builds the menu entries from who wrote the
 * comment and shows them in a selection dialog. onMenuItemSelected acts on the chosen entry. The
 * profile listener is read during bind, so setProfileViewListener has to be called before bind;
 * the article listener is read only when a menu entry is chosen.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.TalkComment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.list.ArticleListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import unnamed.CommentItemDialogClickListener;
import unnamed.CommentItemLongClickListener;

/**
 * 댓글 목록 아이템 레이아웃
 */
@EViewGroup(R.layout.item_comment)
public class CommentItemView extends RelativeLayout {

    private Context context;
    private ProfileViewListener profileViewListener;
    private ArticleListener articleListener;

    @ViewById
    RelativeLayout rootLayout;

    @ViewById
    RoundedImageView userIcon;

    @ViewById
    TextView userName;

    @ViewById
    TextView timeView;

    @ViewById
    TextView textView;

    public CommentItemView(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(TalkComment comment) {
        userName.setText(UserUtil.getDisplayName(context, comment.user));
        // The profile listener is handed over at this point, so one set after bind does not reach
        // the icon.
        UserUtil.setUserIconView(comment.user, userIcon, profileViewListener);

        rootLayout.setBackgroundResource(R.drawable.selector_bg_rect_round_trans);
        rootLayout.setOnLongClickListener(CommentItemLongClickListener.create(this, comment));

        timeView.setText(Text.toFriendlyDateTimeString(context, comment.generateTime, context.getString(R.string.messageRightBefore)));
        textView.setText(comment.text);
        ViewUtil.fixTextView(textView);
    }

    public boolean showCopyMenu(TalkComment comment, View view) {
        String[] items = null;
        // Ownership is decided by comparing the comment's userId with the logged-in user's id; own
        // comments get only Copy, others also get Report.
        if (comment.userId == SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
            // mine
            items = new String[]{
                    context.getString(android.R.string.copy),
            };

        } else {
            // NOT mine
            items = new String[]{
                    context.getString(android.R.string.copy),
                    context.getString(R.string.menuReportAbuse)
            };
        }

        // The dialog's click listener carries the same items array, so onMenuItemSelected receives
        // exactly the labels that were shown.
        DialogUtil.createTextSelectionClickDialog(context, null,
                        items,
                        CommentItemDialogClickListener.create(this, items, comment))
                .show();

        // Returns true once the dialog is shown, the value a long-click handler uses to mark the
        // event as consumed.
        return true;
    }

    public void onMenuItemSelected(String[] items, TalkComment comment, DialogInterface dialog, int which) {
        // The chosen entry is found by comparing its text with the localized labels, so the labels
        // must differ; the copied text is what textView currently shows.
        if (items[which].contentEquals(context.getString(android.R.string.copy))) {
            // 뷰의 텍스트 복사
            Text.copyToClipboard(context, Text.ClipboardType.Text, textView.getText().toString());

        } else if (items[which].contentEquals(context.getString(R.string.menuReportAbuse))) {
            // Reporting silently does nothing when no article listener has been set.
            if (articleListener != null) {
                articleListener.onRequestReport(CubeEnums.Stuff.TalkComment, (int) comment.id);
            }
        }
    }

    public void setProfileViewListener(ProfileViewListener listener) {
        profileViewListener = listener;
    }

    public void setArticleListener(ArticleListener listener) {
        articleListener = listener;
    }
}
