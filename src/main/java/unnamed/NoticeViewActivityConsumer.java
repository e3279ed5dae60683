/*
 * RxJava Consumer that casts each emitted item to CubeNotice and hands it to
 * NoticeViewActivity.openNotice. NoticeViewErrorConsumer handles the error path of the same
 * activity.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.app.fendevo.page.notice.NoticeViewActivity;

import io.reactivex.functions.Consumer;


public final class NoticeViewActivityConsumer implements Consumer {
    private final NoticeViewActivity activity;

    private NoticeViewActivityConsumer(NoticeViewActivity noticeViewActivity) {
        this.activity = noticeViewActivity;
    }

    public static Consumer create(NoticeViewActivity noticeViewActivity) {
        return new NoticeViewActivityConsumer(noticeViewActivity);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Raw Consumer: an emitted item that is not a CubeNotice throws ClassCastException here.
        this.activity.openNotice((CubeNotice) obj);
    }
}
