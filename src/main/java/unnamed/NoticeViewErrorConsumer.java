/*
 * RxJava error Consumer that casts the emitted item to Throwable and passes it to
 * NoticeViewActivity.showNoticeError. It pairs with NoticeViewActivityConsumer, which handles
 * successful emissions.
 */
package unnamed;

import com.fenvonia.app.fendevo.page.notice.NoticeViewActivity;

import io.reactivex.functions.Consumer;


public final class NoticeViewErrorConsumer implements Consumer {
    private final NoticeViewActivity activity;

    private NoticeViewErrorConsumer(NoticeViewActivity noticeViewActivity) {
        this.activity = noticeViewActivity;
    }

    public static Consumer create(NoticeViewActivity noticeViewActivity) {
        return new NoticeViewErrorConsumer(noticeViewActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // accept declares throws Exception, so anything showNoticeError throws propagates back
        // into RxJava.
        this.activity.showNoticeError((Throwable) obj);
    }
}
