/*
 * Shows a badge dialog for a reply count taken from the replyCount argument. Counts under 100 use
 * a lower tier with no image, and larger counts use a higher tier with an image and a different
 * color. Each tier picks its message from a fixed set of counts. Any other count, or an exception
 * while filling the views, dismisses the dialog. The okay button logs a tracker event and opens
 * one of two pages in a web view, chosen by whether the count is below 300. The window sits at the
 * top center with a transparent background and a width tied to the screen width.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

/**
 * The subclass BapullerBadgeDialogFragment_ fills the annotated fields and calls setupViews and
 * onSubmitClick, so instances should come from its builder so that replyCount is set.
 */
@EFragment(R.layout.item_bapuller_badge_dialog)
public class BapullerBadgeDialogFragment extends DialogFragment {

    /**
     * Stays 0 when no argument is given, and 0 reaches the lower tier's default case and dismisses
     * the dialog.
     */
    @FragmentArg
    int replyCount;

    @Bean
    GoogleAnalyticsFendevoTracker tracker;

    @ViewById(R.id.sr_dialog_view)
    ImageView        imageView;
    @ViewById(R.id.sr_dialog_title)
    TextView        titleView;
    @ViewById(R.id.sr_dialog_message)
    TextView        messageView;
    @ViewById(R.id.sr_dialog_okay)
    TextView        okayView;

    // 명예의 전당 URL
    private String hallOfFameUrl = "http://goo.gl/sVykQx";
    // 리워드 신청
    private String rewardUrl = "https://goo.gl/CYEMbh";

    @AfterViews
    void setupViews(){ showBadge(replyCount); }

    /**
     * Counts below 100, including 0 and negatives, take the lower path. For example, 7 shows the
     * seven-reply message, while 250 takes the higher path, matches no case and is dismissed. An
     * exception such as a null view also dismisses.
     */
    private void showBadge(int replyCount) {
        try {
            if (replyCount < 100) {
                showLowBadge(replyCount);
            } else {
                showHighBadge(replyCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike dismiss, this does not throw if the fragment's state has already been saved.
            this.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses no frame and the QuestionReasonDialog theme; onStart then sizes and places the
        // window itself.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.QuestionReasonDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Tracking failures are caught so they never block the navigation below. Counts under 300,
     * such as 95 or 100, open hallOfFameUrl, while 300 and above open rewardUrl. The dialog closes
     * in both cases.
     */
    @Click(R.id.sr_dialog_okay)
    void onSubmitClick() {
        try {
            // The label is the count with a fixed suffix appended, so a count of 300 sends "300답".
            tracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.바풀러,GoogleAnalyticsFendevoTracker.TrackAction.상품받을주소남기기, replyCount + "답");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (replyCount < 300) {
            ActivityUtil.openWebView(getContext(), hallOfFameUrl, "명예의 전당");
        } else {
            ActivityUtil.openWebView(getContext(), rewardUrl, "리워드 신청하기");
        }
        this.dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog, and the window is then
        // left untouched.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(true);
            Window window = getDialog().getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Top gravity makes params.y an offset from the top edge, here 80 dp converted to
            // pixels. The width is the screen width less 100 dp, centered horizontally.
            window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DeviceUtil.getResolutionWidth(getContext()) - ConvertUtil.convertDpToPixel(100);
            params.y = ConvertUtil.convertDpToPixel(80);
            window.setAttributes(params);
        }
    }

    /**
     * Lower tier: hides the image, sets a 20 dp top margin on the title and uses the MainDefault
     * color for the title and button.
     */
    private void showLowBadge(int replyCount) {
        imageView.setVisibility(View.GONE);
        try {
            // The cast throws if the title's layout params are not margin params; the catch skips
            // only the margin change and the rest still runs.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            marginParams.setMargins(0, ConvertUtil.convertDpToPixel(20), 0, 0);
            titleView.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView.setTextColor(getResources().getColor(R.color.MainDefault_32a0e8));
        okayView.setTextColor(getResources().getColor(R.color.MainDefault_32a0e8));
        titleView.setText(getString(R.string.bapuller_badge_dialog_title_below_100,
                replyCount));
        okayView.setText(R.string.bapuller_honored_place);
        // Only these eight counts have a message. For example, 10 reaches default and is dismissed
        // even though the title and colors were already set.
        switch (replyCount) {
            case 1:
                messageView.setText(R.string.bapuller_1_badge_dialog_message);
                break;
            case 3:
                messageView.setText(R.string.bapuller_3_badge_dialog_message);
                break;
            case 7:
                messageView.setText(R.string.bapuller_7_badge_dialog_message);
                break;
            case 15:
                messageView.setText(R.string.bapuller_15_badge_dialog_message);
                break;
            case 30:
                messageView.setText(R.string.bapuller_30_badge_dialog_message);
                break;
            case 50:
                messageView.setText(R.string.bapuller_50_badge_dialog_message);
                break;
            case 80:
                messageView.setText(R.string.bapuller_80_badge_dialog_message);
                break;
            case 95:
                messageView.setText(R.string.bapuller_95_badge_dialog_message);
                break;
            default:
                this.dismissAllowingStateLoss();
        }
    }

    /**
     * Higher tier: shows the image, uses an 11 dp title margin and the c37516 color resource, and
     * sets both an image and a message for each listed count.
     */
    private void showHighBadge(int replyCount) {
        imageView.setVisibility(View.VISIBLE);
        try {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
            marginParams.setMargins(0, ConvertUtil.convertDpToPixel(11), 0, 0);
            titleView.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView.setTextColor(getResources().getColor(R.color.fendevo_color_c37516));
        okayView.setTextColor(getResources().getColor(R.color.fendevo_color_c37516));
        titleView.setText(getString(R.string.bapuller_badge_dialog_title,
                replyCount));
        okayView.setText(R.string.bapuller_honored_place);
        // Eleven milestones from 100 to 100000 are handled. For example, 1000 shows the 1000 image
        // and message, while 1500 reaches default and is dismissed.
        switch (replyCount) {
            case 100:
                imageView.setImageResource(R.drawable.bapuller_popover_img_100);
                messageView.setText(R.string.bapuller_100_badge_dialog_message);
                break;
            case 300:
                imageView.setImageResource(R.drawable.bapuller_popover_img_300);
                messageView.setText(R.string.bapuller_300_badge_dialog_message);
                break;
            case 700:
                imageView.setImageResource(R.drawable.bapuller_popover_img_700);
                messageView.setText(R.string.bapuller_700_badge_dialog_message);
                break;
            case 1000:
                imageView.setImageResource(R.drawable.bapuller_popover_img_1000);
                messageView.setText(R.string.bapuller_1000_badge_dialog_message);
                break;
            case 5000:
                imageView.setImageResource(R.drawable.bapuller_popover_img_5000);
                messageView.setText(R.string.bapuller_5000_badge_dialog_message);
                break;
            case 10000:
                imageView.setImageResource(R.drawable.bapuller_popover_img_10000);
                messageView.setText(R.string.bapuller_10000_badge_dialog_message);
                break;
            case 20000:
                imageView.setImageResource(R.drawable.bapuller_popover_img_20000);
                messageView.setText(R.string.bapuller_20000_badge_dialog_message);
                break;
            case 40000:
                imageView.setImageResource(R.drawable.bapuller_popover_img_40000);
                messageView.setText(R.string.bapuller_40000_badge_dialog_message);
                break;
            case 60000:
                imageView.setImageResource(R.drawable.bapuller_popover_img_60000);
                messageView.setText(R.string.bapuller_60000_badge_dialog_message);
                break;
            case 80000:
                imageView.setImageResource(R.drawable.bapuller_popover_img_80000);
                messageView.setText(R.string.bapuller_80000_badge_dialog_message);
                break;
            case 100000:
                imageView.setImageResource(R.drawable.bapuller_popover_img_100000);
                messageView.setText(R.string.bapuller_100000_badge_dialog_message);
                break;
            default:
                this.dismissAllowingStateLoss();
        }
    }
}
