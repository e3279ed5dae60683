/*
 * Renders one comment row with the author's name, optionally with grade, plus the icon, a friendly
 * timestamp and the body. It also offers a long-press menu whose entries depend on authorship.
 * bind fills the views and installs a long-click listener created for this view and comment.
 * showCopyMenu builds Copy plus Delete for the logged-in user's own comments and Copy plus Report
 * for others. onMenuItemSelected then forwards Delete or Report to the listeners set through the
 * setters. Copy is handled locally by copying the displayed text to the clipboard.
 */
package com.fenvonia.app.fendevo.page.common;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.list.ArticleListener;
import com.fenvonia.app.fendevo.page.listener.CommentActionListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.DialogUtil;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.ViewUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

import unnamed.CommentItemView2DialogClickListener;
import unnamed.CommentItemView2LongClickListener;

/**
 * 댓글 목록 아이템 레이아웃
 **/
@EViewGroup(R.layout.item_comment2)
public class CommentItemView2 extends LinearLayout {

    private Context context;

    private ProfileViewListener profileViewListener;
    private CommentActionListener commentActionListener;
    private ArticleListener articleListener;

    @ViewById
    LinearLayout rootLayout;

    @ViewById
    RoundedImageView userIcon;

    @ViewById
    TextView userName;

    @ViewById
    TextView timeView;

    @ViewById
    TextView textView;

    public CommentItemView2(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(CommentResult comment, boolean grade) {
        // With grade true the name is built by getDisplayNameWithGrade, otherwise by the plain
        // getDisplayName.
        if (grade) {
            userName.setText(UserUtil.getDisplayNameWithGrade(context, comment.user));
        } else {
            userName.setText(UserUtil.getDisplayName(context, comment.user));
        }
        // The profile listener is captured here, so setProfileViewListener must run before bind to
        // take effect.
        UserUtil.setUserIconView(comment.user, userIcon, profileViewListener);

        rootLayout.setOnLongClickListener(CommentItemView2LongClickListener.create(this, comment));

        timeView.setText(Text.toFriendlyDateTimeString(context, comment.generateTime, context.getString(R.string.messageRightBefore)));
        textView.setText(comment.text);
        ViewUtil.fixTextView(textView);
    }

    public boolean showCopyMenu(CommentResult comment, View view) {
        String[] items = null;

        // Delete is offered only when the comment's userId equals the logged-in user's id, so it
        // can only be chosen for one's own comments.
        if (comment.userId == SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
            // mine
            items = new String[] {
                    context.getString(android.R.string.copy),
                    context.getString(R.string.commentDelete)
            };

        } else {
            // NOT mine
            items = new String[] {
                    context.getString(android.R.string.copy),
                    context.getString(R.string.menuReportAbuse)
            };
        }

        // The same items array goes to the click listener, so the handler compares against the
        // exact labels shown.
        DialogUtil.createTextSelectionClickDialog(context, null,
                items,
                CommentItemView2DialogClickListener.create(this, items, comment))
                .show();
        return true;
    }

    public void onMenuItemSelected(String[] items, CommentResult comment, DialogInterface dialog, int which) {
        // Delete and Report both sit at index 1 in their menus, so the index alone cannot tell
        // them apart; comparing the label text does.
        if (items[which].contentEquals(context.getString(android.R.string.copy))) {
            // 뷰의 텍스트 복사
            Text.copyToClipboard(context, Text.ClipboardType.Text, textView.getText().toString());

        } else if (items[which].contentEquals(context.getString(R.string.menuReportAbuse))) {
            if (articleListener != null) {
                // Reports are filed with the TalkComment stuff type and the comment's id narrowed
                // to int.
                articleListener.onRequestReport(CubeEnums.Stuff.TalkComment, (int) comment.id);
            }

        } else if (items[which].contentEquals(context.getString(R.string.commentDelete))) {
            if (commentActionListener != null) {
                // Deletion is only requested through the listener with the parent and comment ids;
                // this view does not remove itself, and with no listener nothing happens.
                commentActionListener.onCommentDelete(comment.parentId, comment.id);
            }
        }
    }

    public void setProfileViewListener(ProfileViewListener listener) {
        profileViewListener = listener;
    }

    public void setArticleListener(ArticleListener listener) {
       this.articleListener = listener;
    }

    public void setCommentActionListener(CommentActionListener listener) {
        this.commentActionListener = listener;
    }
}
