/*
 * RxJava Consumer that keeps a StatDateUtilCore and a DataLoadState. For each item it receives, it
 * casts the item to Throwable and passes the state and the cast item to onStatsLoadFailed.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.util.stat.StatDateUtilCore;

import io.reactivex.functions.Consumer;

public final class StatsErrorConsumer implements Consumer {
    private final StatDateUtilCore core;
    private final CubeEnums.DataLoadState loadState;

    private StatsErrorConsumer(StatDateUtilCore core, CubeEnums.DataLoadState loadState) {
        this.core = core;
        this.loadState = loadState;
    }

    public static Consumer create(StatDateUtilCore core, CubeEnums.DataLoadState loadState) {
        return new StatsErrorConsumer(core, loadState);
    }

    @Override
    public void accept(Object object) throws Exception {
        // Because Consumer is raw here, an item that is not a Throwable fails this cast with
        // ClassCastException, thrown out of accept.
        core.onStatsLoadFailed(loadState, (Throwable)object);
    }
}
