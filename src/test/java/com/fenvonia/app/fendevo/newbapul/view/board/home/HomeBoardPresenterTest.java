/*
 * Checks the home board card end to end against the local backend: a signed-in user creates two
 * posts through the list presenter, likes one, and the home presenter's feature request must
 * return both with the liked one first. The two presenters share only the backend and the
 * LocalDataSource instance. Each reports through a RecordingView whose await blocks until the
 * named callback arrives, and that is what keeps the steps in order.
 */
package com.fenvonia.app.fendevo.newbapul.view.board.home;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.board.CubeBoardInput;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListContract;
import com.fenvonia.app.fendevo.newbapul.view.board.BoardListPresenter;
import com.fenvonia.app.fendevo.testing.Accounts;
import com.fenvonia.app.fendevo.testing.RecordingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import server.BackendServer;

/** The home's board card: the featured posts, the most liked first. */
@RunWith(RobolectricTestRunner.class)
public class HomeBoardPresenterTest {

    /**
     * Runs after every test, a failing one too, so the server started inside the test body never
     * outlives it.
     */
    @After
    public void stop() {
        BackendServer.stop();
    }

    @Test
    public void homeFeaturesTheMostLikedPostFirst() throws Exception {
        BackendServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Accounts.signIn(context, Accounts.register("mina"));
        Map<String, String> header = FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v1);

        RecordingView<BoardListContract.View> list = RecordingView.of(BoardListContract.View.class);
        BoardListPresenter listPresenter = new BoardListPresenter(list.view, LocalDataSource.getInstance(context));
        // "liked" is created first and "newest" second, so a plain newest-first order would put
        // "newest" ahead; only the like can make "liked" lead.
        for (String text : new String[]{"liked", "newest"}) {
            CubeBoardInput input = new CubeBoardInput();
            input.setText(text);
            input.setCategory(CubeEnums.BoardCategory.일반);
            listPresenter.createBoard(header, input);
            list.await("onAddBoard");
            // Clears the recorded calls so the next pass's await waits for the second post's
            // callback instead of matching the first one again.
            list.clear();
        }
        // Likes post 1, which the final assertion expects to be "liked", the first one created;
        // awaiting onAddBoardLike keeps the home request from running before the like is stored.
        listPresenter.postBoardLike(header, 1);
        list.await("onAddBoardLike");

        RecordingView<HomeBoardContract.View> home = RecordingView.of(HomeBoardContract.View.class);
        new HomeBoardPresenter(home.view, LocalDataSource.getInstance(context)).requestBoardFeatures(header);
        ArrayList<?> featured = (ArrayList<?>) home.await("onUpdateBoardFeatures").args[0];
        assertEquals(2, featured.size());
        // The fully qualified type is the v2 BoardPostResult, not the board-package one imported
        // by the modify test.
        assertEquals("liked", ((com.fenvonia.api.api.model.v2.board.BoardPostResult) featured.get(0)).getText());
    }
}
