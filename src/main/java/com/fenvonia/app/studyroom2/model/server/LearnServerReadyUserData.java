/*
 * Keeps the user's learning data as one JSON blob in the local key-value store, fed from the flat
 * server's "/userData" list. The full list is fetched only when either the cached blob or the
 * stored last-sync timestamp is missing; otherwise init reports Success at once. The last-sync
 * timestamp is taken from the first returned item and persisted in per-user prefs. sync asks only
 * for items after that timestamp and passes them to the program model. getUserData wraps the
 * cached blob in a lookup object.
 */
package com.fenvonia.app.studyroom2.model.server;

import com.fenvonia.app.studyroom2.framework.PrefsByUser;
import com.fenvonia.app.studyroom2.framework.trigger.SmartValiable;
import com.fenvonia.app.studyroom2.model.SuperModel;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;

import org.json.JSONArray;
import org.json.JSONObject;

public class LearnServerReadyUserData extends LearnServerReadyAbstract {

    public static final String USERDATA_URL_PRE_FIX = "/userData";
    private LearnServer mServer;

    /**
     * Prefs key that holds the timestamp string used as the "after" filter.
     */
    private static final String USER_DATA_LAST_SYNC_TIME_STRING = "userDataLastSyncTimeString";

    private PrefsByUser mPref;

    /**
     * Null until a timestamp has been cached. While null, sync fetches without the "after" filter.
     */
    private String mUserDataLastSyncTime;

    public LearnServerReadyUserData(LearnServer server, String userId) {

        mServer = server;
        mPref = PrefsByUser.getInstance(userId);

        mUserDataLastSyncTime = mPref.getString(mServer.getContext(), USER_DATA_LAST_SYNC_TIME_STRING,null);

        mInitResult = new SmartValiable<LearnServer.InitResult>(LearnServer.InitResult.Wait);

        // 1. 저장해둔 데이터가 있으면 이걸로 초기화 한다.
        JSONObject userDataSaved = mServer.mKVDB.get(ClientKeyValueData.MaterialKey.UserData, true);


        // 2. 서버에서 데이터를 받아옴 (syncLastTime 처리 가능)
        if ( mUserDataLastSyncTime == null || userDataSaved == null ) {
            initFromServer();   // mUserDataLastSyncTime이 null인 경우는 initFromServer()함수 안에서 last-sync-time 따준다.
        }
        else {
            mInitResult._setValue(LearnServer.InitResult.Success);
        }

    }

    private String makeUrl( boolean isSync ) {
        String result = mServer.getFlatServerUrl()+"/userData?includeSubkeys=true&recentOrder=desc";

        // The '+' of a zone offset would read as a space in a query string, so "...+09:00" is sent
        // as "...%2B09:00".
        if ( isSync && mUserDataLastSyncTime != null )
            result += "&after="+mUserDataLastSyncTime.replaceAll("\\+", "%2B");

        return result;
    }

    private void initFromServer() {
        // Get data from server
        NetShell ns = new NetShell(makeUrl(false), NetShell.Method.GET, null);

        ns.setFinishAction(new ZDataAction<NetShell>() {
            @Override
            public void doAction(NetShell data) {
                // 서버에서 데이터 받았음...
                if (data.isSuccess()) {
                    JSONObject _json = data.getSuccessResult();

                    // The blob is stored before the timestamp, so a stored timestamp always has
                    // stored data from the same reply.
                    saveUserDataFromServer(_json);
                    cacheLastSyncTime( _json );
                    mInitResult._setValue(LearnServer.InitResult.Success);
                } else {
                    mInitResult._setValue(LearnServer.InitResult.Fail);
                }
            }
        });

        mServer.mNetworking.work(ns);
    }

    private void saveUserDataFromServer(JSONObject dataJson) {

        mServer.mKVDB.put(ClientKeyValueData.MaterialKey.UserData, dataJson );

    }

    // UserData를 Traverser 객체 형태로 만들어서 준다.
    public LearnServerReadyUserDataTrForLocal getUserData() {

        // Reads the cache on every call; a missing blob yields a lookup object with no entries.
        JSONObject userDataSaved = mServer.mKVDB.get(ClientKeyValueData.MaterialKey.UserData, true);

        if ( userDataSaved == null ) {
            userDataSaved = new JSONObject();
        }

        return LearnServerReadyUserDataTrForLocal.Make( userDataSaved );
    }

    // 로컬에 저장된 UserData를 주어진 json으로 교체한다.
    public boolean putUserData( JSONObject json )
    {
       // Replaces the whole cached blob and returns the store's result.
       return mServer.mKVDB.put(ClientKeyValueData.MaterialKey.UserData, json);
    }

    private void cacheLastSyncTime( JSONObject dataJson ) {
        JSONArray itemsJSON = dataJson.optJSONArray("items");

        if ( itemsJSON != null && itemsJSON.length() > 0 ) {
            // The URL asks for recentOrder=desc, so the first item carries the newest timestamp.
            JSONObject dataObject = itemsJSON.optJSONObject(0);
            String timestamp = dataObject.optString("$timestamp");

            if ( timestamp != null ) {
                mPref.putString(mServer.getContext(), USER_DATA_LAST_SYNC_TIME_STRING, timestamp);
                mUserDataLastSyncTime = timestamp;
            }
        }
    }

    /**
     * afterAction may be null. This class does not write the synced JSON to the store itself.
     */
    public void sync( final SuperModel model, final ZDataAction<Boolean> afterAction ) {

        // Get data from server
        NetShell ns = new NetShell(makeUrl(true), NetShell.Method.GET, null);

        ns.setFinishAction(new ZDataAction<NetShell>() {
            @Override
            public void doAction(NetShell data) {
                // 서버에서 데이터 받았음...
                if (data.isSuccess()) {
                    // 읽은 데이터를 로컬 변수에 구성한다...
                    JSONObject _json = data.getSuccessResult();
                    LearnServerReadyUserDataTrForLocal updatedInfoTr = LearnServerReadyUserDataTrForLocal.Make( _json );

                    // Passes false as the second argument of initUserData.
                    model.Program.initUserData(updatedInfoTr, false);

                    // 저장하고 로컬 변수에 구성...
                    if ( model.cacheAtLocal() )
                        cacheLastSyncTime( _json );

                    if ( afterAction != null )
                        afterAction.doAction(true);
                } else {
                    if ( afterAction != null )
                        afterAction.doAction(false);
                }
            }
        });

        mServer.mNetworking.work(ns);
    }

}
