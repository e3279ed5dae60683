/*
 * RxJava Consumer that carries a StatDateUtilCore plus a string key, a UserQaStatsQueryModel, an
 * int index and a DataLoadState. Each item it accepts is cast to a raw ArrayList and passed with
 * those values to onCachedStatsLoaded. It differs from UserQaStatsLoadConsumer by the extra key
 * and by its target method, which is onRemoteStatsLoaded there.
 */
package unnamed;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsQueryModel;
import com.fenvonia.app.fendevo.util.stat.StatDateUtilCore;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public final class UserQaStatsKeyedConsumer implements Consumer {
    private final StatDateUtilCore core;
    private final String key;
    private final UserQaStatsQueryModel model;
    private final int index;
    private final CubeEnums.DataLoadState loadState;

    private UserQaStatsKeyedConsumer(StatDateUtilCore core, String key, UserQaStatsQueryModel model, int index, CubeEnums.DataLoadState loadState) {
        this.core = core;
        this.key = key;
        this.model = model;
        this.index = index;
        this.loadState = loadState;
    }

    public static Consumer create(StatDateUtilCore core, String key, UserQaStatsQueryModel model, int index, CubeEnums.DataLoadState loadState) {
        return new UserQaStatsKeyedConsumer(core, key, model, index, loadState);
    }

    @Override
    public void accept(Object object) throws Exception {
        // The key comes first in the argument list; an item that is not an ArrayList throws
        // ClassCastException out of accept.
        core.onCachedStatsLoaded(key, model, index, loadState, (ArrayList)object);
    }
}
