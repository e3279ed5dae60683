/*
 * RxJava Consumer that keeps a StatDateUtilCore, a query model, an index and a DataLoadState. It
 * forwards each accepted item, cast to a raw ArrayList, together with them to onRemoteStatsLoaded.
 * All context is bound at creation, so one instance serves a single model, index and state
 * combination.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsQueryModel;
import com.fenvonia.app.fendevo.util.stat.StatDateUtilCore;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class UserQaStatsLoadConsumer implements Consumer {
    private final StatDateUtilCore core;
    private final UserQaStatsQueryModel model;
    private final int index;
    private final CubeEnums.DataLoadState loadState;

    private UserQaStatsLoadConsumer(StatDateUtilCore core, UserQaStatsQueryModel model, int index, CubeEnums.DataLoadState loadState) {
        this.core = core;
        this.model = model;
        this.index = index;
        this.loadState = loadState;
    }

    public static Consumer create(StatDateUtilCore core, UserQaStatsQueryModel model, int index, CubeEnums.DataLoadState loadState) {
        return new UserQaStatsLoadConsumer(core, model, index, loadState);
    }

    @Override
    public void accept(Object object) throws Exception {
        // An item that is not an ArrayList throws ClassCastException here, and that exception
        // propagates out of accept.
        core.onRemoteStatsLoaded(model, index, loadState, (ArrayList)object);
    }
}
