/*
 * Runnable wrapper that calls NoticeItemView.adjustImageHeight when run, so that adjustment can be
 * scheduled for later instead of done immediately.
 */
package unnamed;

import com.fenvonia.app.fendevo.page.common.NoticeItemView;


public final class NoticeItemViewRunnable implements Runnable {
    private final NoticeItemView view;

    private NoticeItemViewRunnable(NoticeItemView noticeItemView) {
        this.view = noticeItemView;
    }

    public static Runnable create(NoticeItemView noticeItemView) {
        return new NoticeItemViewRunnable(noticeItemView);
    }

    @Override
    public void run() {
        this.view.adjustImageHeight();
    }
}
