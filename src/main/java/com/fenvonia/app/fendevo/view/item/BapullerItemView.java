/*
 * Fills one list row from a BapullerResult: match percentage, nickname, question and reply counts,
 * gender icon, grade and region, top categories and chapters, and a relation button. The view
 * fields are assigned by BapullerItemView_ after it inflates item_bapuller, so bind only works on
 * an instance built there. Listeners should be set before bind, because the icon receives the
 * profile listener during bind and the relation button is styled and wired only if a relation
 * listener exists then.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.BapullerResult;
import com.fenvonia.api.api.model.CubeChapterDisplayResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.TopCategory;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.BapullerRelationListener;
import com.fenvonia.app.fendevo.page.listener.ProfileViewListener;
import com.fenvonia.app.fendevo.util.UserUtil;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;
import com.fenvonia.app.fendevo.view.customview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_bapuller)
public class BapullerItemView extends RelativeLayout {
    @ViewById(R.id.textViewUserNickname) TextView nickname;
    @ViewById(R.id.textViewMatchingRate) TextView matchingRate;
    @ViewById(R.id.textViewUserQuestionCount) TextView questionCount;
    @ViewById(R.id.textViewUserReplyCount) TextView replyCount;
    @ViewById(R.id.imageViewUserIcon) RoundedImageView userIcon;
    @ViewById(R.id.textViewUserInfo) TextView userInfo;
    @ViewById(R.id.textViewUserCategory) TextView userCategory;
    @ViewById(R.id.textViewUserTopic) TextView userTopic;
    @ViewById(R.id.relativeLayoutBapulerRoot) RelativeLayout root;

    @ViewById(R.id.linearLayoutRelation) LinearLayout relationLayout;
    @ViewById(R.id.imageViewRelationIconAdd) ImageView relationIconAdd;
    @ViewById(R.id.imageViewRelationIconAdded) ImageView relationIconAdded;
    @ViewById(R.id.textViewRelation) TextView relationText;

    private Context context;

    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;
    /**
     * May be null, in which case onProfileClick ignores taps. It is also handed to
     * UserUtil.setUserIconView during bind, so setting it afterward does not reach the icon.
     */
    private ProfileViewListener profileViewListener;

    /**
     * When this is null at bind time, the relation button is shown but is neither restyled nor
     * given a click handler.
     */
    private BapullerRelationListener relationListener;


    public BapullerItemView(Context c) {
        super(c);
        context = c;
        imageLoader = ImageLoader.getInstance();
    }

    public void bind(BapullerResult item, DisplayImageOptions imageLoaderOptions) {
        // A null item returns early, leaving whatever the row showed before.
        if (item == null) return;

        imageOptions = imageLoaderOptions;

        UserUtil.setUserIconView(item, userIcon, profileViewListener);

        // The rate is capped at 1.0 and rounded to a percentage: 0.456 becomes 46, 1.3 becomes 100
        // and 0.004 becomes 0.
        double matchRate = Math.min(item.matchingRate, 1.0);
        final long matchingRateValue = Math.round(matchRate * 100);

        // Under 1 percent the label turns INVISIBLE and keeps its layout space, unlike the count
        // labels below, which use GONE.
        if (matchingRateValue >= 1) {
            String value = String.valueOf(matchingRateValue);
            String text = String.format(getResources().getString(R.string.bapuler_list_item_matchRate), value);
            Spannable spannable = new SpannableString(text);
            // Bold and 15dp size cover the first occurrence of the digits in the formatted text.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(value), text.indexOf(value) + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(15, true), text.indexOf(value), text.indexOf(value) + value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            matchingRate.setVisibility(View.VISIBLE);
            matchingRate.setText(spannable);

        } else {
            matchingRate.setVisibility(View.INVISIBLE);
        }

        nickname.setText(UserUtil.getDisplayName(context, item));

        if (item.getQuestionCount() > 0) {
            String strQuestionCount = String.valueOf(item.getQuestionCount());
            String postCount = String.format(context.getResources().getString(R.string.itemQuestionCount), String.valueOf(item.getQuestionCount()));
            Spannable spannable = new SpannableString(postCount);
            // The bold span covers the last N characters, N being the digit count, which matches
            // the number only when the template ends with it; for 12 that is the final two
            // characters.
            spannable.setSpan(new StyleSpan(Typeface.BOLD),  (postCount.length() - strQuestionCount.length()), postCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            questionCount.setText(spannable);
            questionCount.setVisibility(View.VISIBLE);
        } else {
            questionCount.setVisibility(View.GONE);
        }

        if (item.getReplyCount() > 0) {
            String strReplyCount = String.valueOf(item.getReplyCount());
            String replyCountStr = String.format(getResources().getString(R.string.replyCount), item.getReplyCount());
            Spannable spannable = new SpannableString(replyCountStr);
            // Same end-of-text span rule as the question count, but here the count is passed to
            // format as an int, not a string.
            spannable.setSpan(new StyleSpan(Typeface.BOLD),  (replyCountStr.length() - strReplyCount.length()), replyCountStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replyCount.setText(spannable);
            replyCount.setVisibility(View.VISIBLE);
        } else {
            replyCount.setVisibility(View.GONE);
        }

        // Any gender other than Male or Female, including null, clears the left drawable so no
        // icon from an earlier bind remains.
        if (item.gender == CubeEnums.Gender.Male) {
            userInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bapuler_item_boy, 0, 0, 0);
        } else if (item.gender == CubeEnums.Gender.Female) {
            userInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_bapuler_item_girl, 0, 0, 0);
        } else {
            userInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (item.grade != null) {
            // The string resource is looked up by the grade constant's name at runtime, so each
            // grade value needs a string resource with exactly that name; a missing one gives id
            // 0, which getString rejects with Resources.NotFoundException.
            int id = context.getResources().getIdentifier(item.grade.name(), "string", context.getPackageName());
            String userInfoStr = context.getString(id);

            // The region is appended after a middle-dot separator only when it is not blank.
            if (Text.isNotBlank(item.regionLevel1)) {
                userInfoStr += context.getResources().getString(R.string.middle_dot) + item.regionLevel1;
            }
            userInfo.setText(userInfoStr);
        } else {
            userInfo.setText("");
        }

        // topCategories must be non-null. Titles are joined with ", ", so titles A and B show "A,
        // B", and an empty list shows the notExist text.
        if (item.topCategories.size() > 0) {
            ArrayList<String> categoryTitle = new ArrayList<>();
            for (TopCategory category : item.topCategories) {
                categoryTitle.add(category.title);
            }
            String categoryStr = TextUtils.join(", ", categoryTitle);
            userCategory.setText(categoryStr);
        } else {
            userCategory.setText(context.getResources().getString(R.string.notExist));
        }

        if (item.topChapters.size() > 0) {
            ArrayList<String> chapterTitle = new ArrayList<>();
            for (CubeChapterDisplayResult result : item.topChapters) {
                chapterTitle.add(result.title);
            }
            String topicStr = TextUtils.join(", ", chapterTitle);
            userTopic.setText(topicStr);
        } else {
            userTopic.setText(context.getResources().getString(R.string.notExist));
        }

        // Each bind replaces the click listener, so the lambda always refers to the latest item.
        root.setOnClickListener(v -> onProfileClick(item, v));

        // Compares with the logged-in user's id; the user's own row hides the relation button with
        // INVISIBLE and drops its handler.
        if (item.getId() != SimpleAccountInfo.getInstance(context).getLoginUser().getId()) {
            relationLayout.setVisibility(View.VISIBLE);
            // Style and handler are set only when a listener exists, which also keeps
            // requestPeerAdd from calling a null relationListener.
            if (null != relationListener) {
                setRelationView(item.relation);
                relationLayout.setOnClickListener(v -> requestPeerAdd(item, v));
            }
        } else {
            relationLayout.setOnClickListener(null);
            relationLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void onProfileClick (BapullerResult item, View v) {
        if (null != profileViewListener) {
            profileViewListener.onProfileView(item.getId());
        }
    }

    public void requestPeerAdd(BapullerResult item, View v) {
        // Taps are ignored while the relation is already Friend or Request.
        if (item.relation == CubeEnums.RelationType.Friend || item.relation == CubeEnums.RelationType.Request) return;

        // The button switches to the request look before the listener runs; item.relation itself
        // is not changed here.
        setRelationView(CubeEnums.RelationType.Request);

        relationListener.onRequestPeerAdd(item);
    }

    private void setRelationView(CubeEnums.RelationType relation) {
        // Switching on a null relation throws NullPointerException; every value besides Friend and
        // Request gets the default add style.
        switch (relation) {
            case Friend:
                relationIconAdd.setVisibility(View.GONE);
                relationIconAdded.setVisibility(View.VISIBLE);
                relationLayout.setBackgroundResource(R.drawable.bapuller_btn_friend_add_none);
                relationText.setText(R.string.friend);
                relationText.setTextColor(context.getResources().getColor(R.color.fendevo_color_56b8e9));
                break;
            case Request:
                relationIconAdd.setVisibility(View.GONE);
                relationIconAdded.setVisibility(View.GONE);
                relationLayout.setBackgroundResource(R.drawable.bapuller_btn_friend_add_selected);
                relationText.setText(R.string.bapuller_peer_requesting);
                relationText.setTextColor(context.getResources().getColor(android.R.color.white));
                break;
            default:
                relationIconAdd.setVisibility(View.VISIBLE);
                relationIconAdded.setVisibility(View.GONE);
                relationLayout.setBackgroundResource(R.drawable.bapuller_btn_friend_add_default);
                relationText.setText(R.string.friend);
                relationText.setTextColor(context.getResources().getColor(R.color.fendevo_color_56b8e9));
                break;
        }
    }

    public void setProfileViewListener(ProfileViewListener profileViewListener) { this.profileViewListener = profileViewListener; }

    public void setBapullerRelationListener(BapullerRelationListener listener) {
        this.relationListener = listener;
    }
}
