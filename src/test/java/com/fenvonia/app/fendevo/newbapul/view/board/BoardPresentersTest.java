package com.fenvonia.app.fendevo.newbapul.view.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fenvonia.api.api.model.CommentResult;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.LoginResult;
import com.fenvonia.api.api.model.board.BoardPostCommentResult;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.model.board.CubeBoardListOutput;
import com.fenvonia.api.api.model.board.ImageResultListOutput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.model.board.BoardDetailHeader;
import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentContract;
import com.fenvonia.app.fendevo.newbapul.view.board.comment.BoardCommentPresenter;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailContract;
import com.fenvonia.app.fendevo.newbapul.view.board.detail.BoardDetailPresenter;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import server.BackendServer;

/**
 * The board jobs through their presenters as the board screens call them (the screens themselves are not in
 * the build yet), against the replacement server: each view is a recorder of what the presenter shows.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardPresentersTest {

    private Context context;
    private Map<String, String> header;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        FendevoCubeApi2 api = FendevoCubeApi2.getInstance();
        ViewRecorder.answer(h -> api.Register(context, "mina@example.com", "secret12", "secret12", CubeEnums.GradeFlag.Grade8, h));
        api.SetAuthentication(context, new Gson().fromJson(
                ViewRecorder.answer(h -> api.Login(context, "mina@example.com", "secret12", h)).toString(), LoginResult.class));
        header = FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);
    }

    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void postWithPhotoIsListedInItsCategoryLikedCommentedModifiedAndDeleted() throws Exception {
        ViewRecorder<BoardListContract.View> list = new ViewRecorder<>(BoardListContract.View.class);
        BoardListPresenter listPresenter = new BoardListPresenter(list.view, LocalDataSource.getInstance(context));
        // As BoardWriteActivity does: the photo first, then the post with its id.
        File photo = File.createTempFile("board", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        int imageId = ImageResultListOutput.FromJson((JSONArray) ViewRecorder.answer(h -> FendevoCubeApi2.getInstance().PostImage(context, photo, h)))
                .getImageResults().get(0).getId();
        CubeBoardInput input = new CubeBoardInput();
        input.setText("Who solved problem 7?");
        input.setCategory(CubeEnums.BoardCategory.고등);
        input.setDocType(CubeEnums.DocType.None);
        input.setImageIds(new int[]{imageId});
        listPresenter.createBoard(header, input);
        BoardPostResult post = (BoardPostResult) list.await("onAddBoard")[0];
        assertEquals(1, post.getImages().size());

        listPresenter.requestBoardList(header, query(CubeEnums.BoardCategory.고등));
        assertEquals(post.getId(), ((CubeBoardListOutput) list.await("onUpdateBoardList")[0]).getBoardposts().get(0).getId());
        list.calls.clear();
        listPresenter.requestBoardList(header, query(CubeEnums.BoardCategory.중등));
        assertTrue(((CubeBoardListOutput) list.await("onUpdateBoardList")[0]).getBoardposts().isEmpty());

        ViewRecorder<BoardDetailContract.View> detail = new ViewRecorder<>(BoardDetailContract.View.class);
        BoardDetailPresenter detailPresenter = new BoardDetailPresenter(detail.view, LocalDataSource.getInstance(context));
        detailPresenter.postBoardLike(header, post.getId());
        detail.await("tryUpdateBoardLike");
        detailPresenter.requestBoardAndLikeInfo(header, post.getId());
        BoardDetailHeader shown = (BoardDetailHeader) detail.await("onUpdateBoardPostAndLikeInfo")[0];
        assertTrue(shown.getBoardPostResult().isLike());
        assertEquals(1, shown.getLikeResultList().size());

        detailPresenter.postBoardComment(header, post.getId(), "Me", 7);
        Object[] added = detail.await("onAddBoardComment");
        assertEquals(7, added[1]);
        BoardPostCommentResult comment = (BoardPostCommentResult) added[0];
        assertEquals("Me", comment.getText());

        ViewRecorder<BoardCommentContract.View> thread = new ViewRecorder<>(BoardCommentContract.View.class);
        BoardCommentPresenter commentPresenter = new BoardCommentPresenter(thread.view);
        commentPresenter.postBoardSubComment(header, comment.getId(), "Show us", 0);
        assertEquals("Show us", ((CommentResult) thread.await("onAddBoardSubComment")[0]).getText());
        commentPresenter.requestBoardCommentAndSubComments(header, comment.getId());
        BoardPostCommentResult withSub = (BoardPostCommentResult) thread.await("onUpdateBoardCommentAndSubComments")[0];
        assertEquals("Show us", withSub.getSubCommentsOutput().getComments().get(0).getText());

        CubeBoardInput change = new CubeBoardInput();
        change.setText("Solved it myself");
        listPresenter.modifyBoard(header, post.getId(), change);
        assertEquals("Solved it myself", ((BoardPostResult) list.await("onUpdateBoard")[0]).getText());

        detailPresenter.deleteBoard(header, post.getId());
        ViewRecorder.waitFor(() -> BackendServer.current().store().table("boardPosts").size() == 0);
        assertTrue(BackendServer.current().store().table("boardComments").all().isEmpty());
    }

    @Test
    public void postOpenedByIdIsDrawnFromTheCacheOnTheNextVisit() throws Exception {
        ViewRecorder<BoardListContract.View> list = new ViewRecorder<>(BoardListContract.View.class);
        CubeBoardInput input = new CubeBoardInput();
        input.setText("cached");
        input.setCategory(CubeEnums.BoardCategory.일반);
        new BoardListPresenter(list.view, LocalDataSource.getInstance(context)).createBoard(header, input);
        int id = ((BoardPostResult) list.await("onAddBoard")[0]).getId();

        ViewRecorder<BoardDetailContract.View> first = new ViewRecorder<>(BoardDetailContract.View.class);
        new BoardDetailPresenter(first.view, LocalDataSource.getInstance(context)).requestBoardAndLikeInfoWithCache(header, id);
        assertEquals("cached", ((BoardDetailHeader) first.await("onUpdateBoardPostAndLikeInfo")[0]).getBoardPostResult().getText());

        ViewRecorder<BoardDetailContract.View> again = new ViewRecorder<>(BoardDetailContract.View.class);
        new BoardDetailPresenter(again.view, LocalDataSource.getInstance(context)).requestBoardAndLikeInfoWithCache(header, id);
        assertEquals("cached", ((BoardPostResult) again.await("onUpdateCachedBoardPost")[0]).getText());
        again.await("onUpdateBoardPostAndLikeInfo");
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        ViewRecorder<BoardListContract.View> list = new ViewRecorder<>(BoardListContract.View.class);
        BoardListPresenter listPresenter = new BoardListPresenter(list.view, LocalDataSource.getInstance(context));
        CubeBoardInput input = new CubeBoardInput();
        input.setText("");
        input.setCategory(CubeEnums.BoardCategory.일반);
        listPresenter.createBoard(header, input);
        list.await("showMessage");
        assertFalse(list.called("onAddBoard"));
        assertEquals(0, BackendServer.current().store().table("boardPosts").size());
    }

    @Test
    public void commentThatCannotBePostedMarksItsRowFailed() throws Exception {
        ViewRecorder<BoardDetailContract.View> detail = new ViewRecorder<>(BoardDetailContract.View.class);
        BoardDetailPresenter detailPresenter = new BoardDetailPresenter(detail.view, LocalDataSource.getInstance(context));
        detailPresenter.postBoardComment(header, 999, "Anyone?", 3);
        assertEquals(3, detail.await("onFailedToPostBoardComment")[0]);
        assertFalse(detail.called("onAddBoardComment"));
    }

    private static Map<String, Object> query(CubeEnums.BoardCategory category) {
        CubeBoardInput query = new CubeBoardInput();
        query.setCategory(category);
        return query.toMap();
    }
}
