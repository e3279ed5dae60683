package com.fenvonia.app.fendevo.newbapul.view.talk;

import android.content.Context;

import com.fenvonia.api.api.model.CommentListOutput;
import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeTalkListOutput;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.TalkResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailContract;
import com.fenvonia.app.fendevo.newbapul.view.talk.detail.TalkDetailPresenter;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A talk posted on another user's profile through the talk page's presenter shows in that user's
 * list; a comment posted through the talk detail's presenter shows under the talk.
 */
@RunWith(RobolectricTestRunner.class)
public class TalkListPresenterTest {

    private Context context;

    @Before
    public void startServer() {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private Map<String, String> v1() {
        return FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
    }

    @Test
    public void talkPostedOnAProfileIsListedAndTakesAComment() {
        LoginResult nara = Accounts.register("nara");
        LoginResult mina = Accounts.register("mina");
        Accounts.signIn(context, mina);

        RecordingView<TalkListContract.View> list = RecordingView.of(TalkListContract.View.class);
        TalkListPresenter presenter = new TalkListPresenter(list.view);
        assertEquals(presenter, list.presenter);

        // The page adds a temporary row (id 7) and hands its id along; the real talk replaces it.
        presenter.postBapullerTalk(v1(), nara.getId(), "Hello Nara", 7);
        RecordingView.Call added = list.await("onAddTalk");
        TalkResult talk = (TalkResult) added.args[0];
        assertEquals(7, added.args[1]);
        assertEquals("Hello Nara", talk.getText());
        assertEquals(mina.getId(), talk.getUser().getId());
        assertTrue(BackendServer.current().requests().toString()
                .contains("POST api-v1.studyapp.example/v1/bapuller/" + nara.getId() + "/talks"));

        presenter.requestTalkList(v1(), nara.getId());
        CubeTalkListOutput talks = (CubeTalkListOutput) list.await("onUpdateTalkList").args[0];
        assertEquals(1, talks.talkResults.size());
        assertEquals(talk.getId(), talks.talkResults.get(0).getId());

        RecordingView<TalkDetailContract.View> detail = RecordingView.of(TalkDetailContract.View.class);
        TalkDetailPresenter detailPresenter = new TalkDetailPresenter(detail.view, LocalDataSource.getInstance(context));
        detailPresenter.postTalkComment(v1(), talk.getId(), "Nice to meet you", 2);
        RecordingView.Call comment = detail.await("onAddTalkComment");
        assertEquals("Nice to meet you", ((CommentResult) comment.args[0]).getText());
        assertEquals(2, comment.args[1]);

        detailPresenter.requestTalkCommentList(v1(), talk.getId());
        CommentListOutput comments = (CommentListOutput) detail.await("onUpdateTalkCommentList").args[0];
        assertEquals(1, comments.getComments().size());
        assertEquals("Nice to meet you", comments.getComments().get(0).getText());

        // The profile's list shows the comment under the talk.
        list.clear();
        presenter.requestTalk(v1(), talk.getId());
        TalkResult reloaded = (TalkResult) list.await("onUpdateTalk").args[0];
        assertEquals(1, reloaded.comments.size());
    }
}
