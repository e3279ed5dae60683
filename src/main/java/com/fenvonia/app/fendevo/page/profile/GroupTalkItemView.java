/*
 * Shows one group talk post as a list row: the author's icon, name with grade, relative time, the
 * text clipped to three lines, and a comment button labelled with the comment count. The generated
 * subclass GroupTalkItemView_ inflates item_group_talk and wires the fields and clicks, so bind is
 * only usable on a built view. profileViewListener must be set before bind because it goes to the
 * icon then. The popup menu shows delete, report or both, depending on how the logged-in user's id
 * relates to the talk's userId and parentId.
 */
package com.fenvonia.app.fendevo.page.profile;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.page.list.ArticleListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.page.listener.TalkViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.EllipsizingTextView;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 그룹 토크 아이템 뷰
 */
@EViewGroup(R.layout.item_group_talk)
public class GroupTalkItemView extends RelativeLayout {

    /**
     * Tapping the row background opens the talk the same way tapping its text does.
     */
    @ViewById(R.id.relativeLayoutTalkItemRoot)
    RelativeLayout root;

    @ViewById(R.id.relativeLayoutUserInfo)
    RelativeLayout userInfo;

    @ViewById(R.id.imageViewTalkUserIcon)
    RoundedImageView userIcon;
    @ViewById(R.id.textViewTalkUserName)
    TextView userName;
    @ViewById(R.id.textViewTalkTime)
    TextView talkTime;
    @ViewById(R.id.imageButtonTalkMenu)
    ImageButton menuButton;
    @ViewById(R.id.textViewTalk)
    EllipsizingTextView talkText;
    @ViewById(R.id.buttonComment)
    Button commentButton;

    @Bean
    GoogleAnalyticsFendevoTracker tracker;

    private TalkViewListener talkViewListener;
    private ProfileViewListener profileViewListener;
    private ArticleListener articleListener;

    /**
     * Last bound talk; null until bind, which onClick checks before reading its id.
     */
    private TalkResult talk;
    private Context context;
    private LayoutInflater inflater;

    private final ImageLoader imageLoader;

    /**
     * Views are not inflated yet here; the generated subclass fills them after this returns.
     */
    public GroupTalkItemView(Context context) {
        super(context);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * A null talkResult leaves the row showing its previous content.
     */
    public void bind(TalkResult talkResult) {
        if (talkResult != null) {
            talk = talkResult;
            UserUtil.setUserIconView(talkResult.user, userIcon, profileViewListener);
            // Unlike the plain talk row, the name here includes the user's grade.
            userName.setText(UserUtil.getDisplayNameWithGrade(context, talkResult.user));
            // A positive count is put into the count format string, so 5 comments gives that
            // string with 5; a count of 0 or less shows the fixed write-comment label.
            if (talkResult.commentCount > 0) {
                commentButton.setText(String.format(context.getString(R.string.comment_label_commentCount), talkResult.commentCount));
            } else {
                commentButton.setText(R.string.comment_button_writeComment);
            }
            talkTime.setText(Text.toFriendlyDateTimeString(context, talkResult.getGenerateTime(), context.getString(R.string.messageRightBefore)));
            // Line limit and end ellipsis are set on every bind, so the clip holds no matter how
            // the text view was set before.
            talkText.setMaxLines(3);
            talkText.setEllipsize(TextUtils.TruncateAt.END);
            talkText.setText(talkResult.text);
        }
    }

    /**
     * Builds a new popup each time the menu button is tapped, anchored below that button.
     */
    @Click(R.id.imageButtonTalkMenu)
    void showMenu(View parent) {
        // userInfo supplies layout parameters only; false keeps the menu out of the row's
        // hierarchy.
        View view = inflater.inflate(R.layout.item_menu, userInfo, false);
        Button buttonReport = (Button) view.findViewById(R.id.buttonReport);
        Button buttonDelete = (Button) view.findViewById(R.id.buttonDelete);
        final PopupWindow window = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable lets a tap elsewhere close the popup; on older platform
        // versions a background drawable is also needed for that.
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // -1 keeps the default animation, which for a drop-down is the platform drop-down one.
        window.setAnimationStyle(-1);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAsDropDown(parent);
        // 지우기, 신고하기 버튼 초기화
        if (talk.userId == SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
            // Example with logged-in id 7: userId 7 shows delete only; userId 3 with parentId 7
            // shows report and delete; userId 3 with parentId 5 shows report only.
            buttonReport.setVisibility(GONE);
            buttonDelete.setVisibility(VISIBLE);
        } else {
            buttonDelete.setVisibility(GONE);
            buttonReport.setVisibility(VISIBLE);
            if (talk.parentId == SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
                buttonDelete.setVisibility(VISIBLE);
            }
        }
        // 지우기, 신고하기 클릭 리스너 지정
        buttonDelete.setOnClickListener(v -> deleteTalk(window, v));
        buttonReport.setOnClickListener(v -> reportTalk(window, v));
    }

    /**
     * Closes the popup first; with no article listener set, the tap only dismisses it.
     */
    public void deleteTalk(PopupWindow window, View view) {
        window.dismiss();
        if (articleListener != null) {
            articleListener.onRequestDelete(CubeEnums.Stuff.Talk, talk.id);
        }
    }

    /**
     * Same order as deleteTalk: dismiss, then ask the listener to report this talk id.
     */
    public void reportTalk(PopupWindow window, View view) {
        window.dismiss();
        if (articleListener != null) {
            articleListener.onRequestReport(CubeEnums.Stuff.Talk, talk.id);
        }
    }

    /**
     * The comment button passes true to the listener; a tap on the root or the text passes false.
     */
    @Click({R.id.relativeLayoutTalkItemRoot, R.id.textViewTalk, R.id.buttonComment})
    void onClick(View view) {
        if (talk != null) {
            switch (view.getId()) {
                case R.id.buttonComment:
                    if (talkViewListener != null) talkViewListener.onTalkView(talk.id, true);
                    break;
                default:
                    if (talkViewListener != null) talkViewListener.onTalkView(talk.id, false);
                    break;
            }
        }
    }

    /**
     * Needed before taps on the row or the comment button do anything.
     */
    public void setTalkViewListener(TalkViewListener talkViewListener) {
        this.talkViewListener = talkViewListener;
    }

    /**
     * Must be set before bind to reach the user icon.
     */
    public void setProfileViewListener(ProfileViewListener profileViewListener) {
        this.profileViewListener = profileViewListener;
    }

    public void setArticleListener(ArticleListener articleListener) {
        this.articleListener = articleListener;
    }

}
