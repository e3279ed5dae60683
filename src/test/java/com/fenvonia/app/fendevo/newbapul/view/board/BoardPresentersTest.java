/*
 * Runs BoardListPresenter and BoardDetailPresenter against a fresh BackendServer with a signed-in
 * user. Recording views capture each view call with its arguments. One test creates a post, then
 * opens it by id twice, each time with a new presenter sharing
 * LocalDataSource.getInstance(context). The second opening is expected to show the cached post and
 * then the server's answer. The other test posts a comment to post id 999, where no post was
 * created, and checks that the failure names the row.
 */
package com.fenvonia.app.fendevo.newbapul.view.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.model.board.BoardDetailHeader;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailContract;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;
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

/**
 * Branches of the board detail presenter the screen test does not take (the cache of a post opened by id, a comment
 * that cannot be posted), against the replacement server: the view is a recorder of what the presenter shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardPresentersTest {

    private Context context;
    /**
     * Built once right after sign-in and reused by every request in the test.
     */
    private Map<String, String> header;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        Accounts.signIn(context, Accounts.register("mina"));
        header = FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void postOpenedByIdIsDrawnFromTheCacheOnTheNextVisit() throws Exception {
        RecordingView<BoardListContract.View> list = RecordingView.of(BoardListContract.View.class);
        CubeBoardInput input = new CubeBoardInput();
        input.setText("cached");
        input.setCategory(CubeEnums.BoardCategory.일반);
        // Creating the post through the list presenter yields the server-assigned id, read from
        // the onAddBoard argument.
        new BoardListPresenter(list.view, LocalDataSource.getInstance(context)).createBoard(header, input);
        int id = ((BoardPostResult) list.await("onAddBoard").args[0]).getId();

        RecordingView<BoardDetailContract.View> first = RecordingView.of(BoardDetailContract.View.class);
        // The first opening of this id, awaited through the server's answer.
        new BoardDetailPresenter(first.view, LocalDataSource.getInstance(context)).requestBoardAndLikeInfoWithCache(header, id);
        assertEquals("cached", ((BoardDetailHeader) first.await("onUpdateBoardPostAndLikeInfo").args[0]).getBoardPostResult().getText());

        RecordingView<BoardDetailContract.View> again = RecordingView.of(BoardDetailContract.View.class);
        // A new presenter on the same LocalDataSource.getInstance(context); it must find what the
        // first opening stored.
        new BoardDetailPresenter(again.view, LocalDataSource.getInstance(context)).requestBoardAndLikeInfoWithCache(header, id);
        // The cached post is shown first, and the server's answer still follows afterwards.
        assertEquals("cached", ((BoardPostResult) again.await("onUpdateCachedBoardPost").args[0]).getText());
        again.await("onUpdateBoardPostAndLikeInfo");
    }

    @Test
    public void commentThatCannotBePostedMarksItsRowFailed() throws Exception {
        RecordingView<BoardDetailContract.View> detail = RecordingView.of(BoardDetailContract.View.class);
        BoardDetailPresenter detailPresenter = new BoardDetailPresenter(detail.view, LocalDataSource.getInstance(context));
        // Post id 999 and row position 3; the failure callback must echo 3 so the view can mark
        // that row.
        detailPresenter.postBoardComment(header, 999, "Anyone?", 3);
        assertEquals(3, detail.await("onFailedToPostBoardComment").args[0]);
        // find returns null when the method was never called, so no comment was added.
        assertNull(detail.find("onAddBoardComment"));
    }
}
