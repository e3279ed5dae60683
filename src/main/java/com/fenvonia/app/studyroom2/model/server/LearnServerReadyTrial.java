/*
 * Tracks one program trial, stored as a program id plus start and end times in sync-time
 * milliseconds. The trial is saved on the flat server's "/trial" endpoint and mirrored in the
 * local key-value store. If a cached copy exists, the constructor loads it, reports Success at
 * once and refreshes from the server in the background. Without a cache, the init result stays at
 * Wait until the server replies. startTrial and clearTrial post a record, update the fields on
 * success, then re-read from the server before reporting to the caller. getState computes the
 * trial state from these fields and the current sync time.
 */
package com.fenvonia.app.studyroom2.model.server;

import android.text.TextUtils;

import com.fenvonia.app.studyroom2.framework.trigger.SmartValiable;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValPool;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;
import com.fenvonia.app.studyroom2.server.SyncTime;
import com.fenvonia.app.studyroom2.utils.FuncJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnServerReadyTrial extends LearnServerReadyAbstract {

    /**
     * Set once in the constructor from the flat server URL.
     */
    private final String SERVER_URL;
    private LearnServer mLearnServer;


    public static final String FlatDataKey_StartTime = "startTime";
    public static final String FlatDataKey_EndTime = "endTime";

    public enum TrialState {
        None,           // trial 상태 모름
        TrialStart,     // trial 진행중
        TrialFinish,    // trial 종료
    }


    /**
     * The trial fields are written by procJSON or after a successful save. A null id or a zero
     * time means the trial is unknown.
     */
    private String mProgramId = null;
    private long mStartTime = 0L;
    private long mEndTime = 0L;

    /**
     * Any field missing gives None. With all fields set, an end time earlier than now gives
     * TrialFinish; otherwise the result is TrialStart. After a cleared trial (empty id, zero
     * times), the zero start time gives None.
     */
    public TrialState getState () {
        if ( mProgramId == null || mStartTime <= 0 || mEndTime <= 0 )
            return TrialState.None;
        else if ( mEndTime < SyncTime.currentTimeMillis() )
            return TrialState.TrialFinish;
        else
            return TrialState.TrialStart;
    }


    /**
     * make request-json
     * @throws JSONException
     */
    private static JSONObject makeJSON(String pID, long sTime, long eTime) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("type", FlatValPool.FlatType.UserLearningProgramTrial.name());

        if ( pID != null ) {
            result.put("programId", pID);
        }
        result.put(FlatDataKey_StartTime, sTime);
        result.put(FlatDataKey_EndTime, eTime);

        return result;
    }


    /**
     * execute from UI
     */
    public void startTrial( final String pID, final ZDataAction<Boolean> afterHandler ) {
        if ( pID != null ) {
            final long startTime = SyncTime.currentTimeMillis();
            final long endTime = startTime + (mLearnServer.IsRelease ? 24 * 60 * 60 * 1000 : 10 * 60 * 1000);
            saveToServer(pID, startTime , endTime, afterHandler);
        }
        else {
            afterHandler.doAction(false);
        }
    }


    public void clearTrial( ZDataAction<Boolean> afterHandler ) {
        // Clearing is a save with an empty id and zero times.
        saveToServer( "", 0, 0, afterHandler );
    }


    private void saveToServer( final String pID, final long startTime , final long endTime, final ZDataAction<Boolean> afterHandler ) {
        JSONObject jsonItemSaved = null;
        try {
            jsonItemSaved = makeJSON(pID, startTime, endTime);
        } catch (JSONException e) {
            // JSON 인코딩 에러
            e.printStackTrace();
        }

        // jsonItemSaved 값이 있거나 null인 경우
        if ( jsonItemSaved == null ) {

            afterHandler.doAction(false);
        }
        else if ( jsonItemSaved != null ) {

            NetShell ns = new NetShell( SERVER_URL, NetShell.Method.POST, jsonItemSaved.toString() );

            ns.setFinishAction(new ZDataAction<NetShell>() {
                @Override
                public void doAction(NetShell data) {
                    // Fields take the saved values first. The following reload then overwrites
                    // them with the server's first item, if the reply has any items.
                    if ( data.isSuccess() ) {
                        mProgramId = pID;
                        mStartTime = startTime;
                        mEndTime = endTime;
                        // The caller gets the reload's result, so a successful save followed by a
                        // failed reload reports false while the fields keep the saved values.
                        initFromServer(new ZDataAction<Boolean>() {
                            @Override
                            public void doAction(Boolean data) {
                                if ( data )
                                    afterHandler.doAction(true);
                                else
                                    afterHandler.doAction(false);
                            }
                        });
                    }
                    else {
                        afterHandler.doAction(false);
                    }
                }
            });

            mLearnServer.mNetworking.work(ns);
        }
        else {
            afterHandler.doAction(false);
        }

    }


    public long getTrialEndTime() {
        // Zero when no trial is known.
        return mEndTime;
    }



    /**
     * 아무것도 저장 안되어있는 경우
     */
    public boolean hasNoData() {
        // True before any data is loaded, and after procJSON finds an empty id.
        return mProgramId == null;
    }



    /**
     * process by JSON data
     */
    private void procJSON(JSONObject dataJson, boolean saveIt) {

        // When saveIt is set, the whole response is cached, even if it has no items.
        if ( saveIt )
            mLearnServer.mKVDB.put(ClientKeyValueData.MaterialKey.Trial, dataJson );

        // Only the first item is read. Without items, the fields keep their previous values.
        JSONArray itemsJSON = dataJson.optJSONArray("items");

        // Items가 없으면 아무것도 하지 않는다.
        if ( itemsJSON == null || itemsJSON.length() <= 0 )
            return;

        JSONObject dataObject = itemsJSON.optJSONObject(0);
        mProgramId = FuncJson.GetStringCheckNull(dataObject, "programId", null);
        mStartTime = dataObject.optLong(FlatDataKey_StartTime, 0);
        mEndTime = dataObject.optLong(FlatDataKey_EndTime, 0);

        if ( mProgramId == null || mProgramId.trim().length() == 0 )
            mProgramId = FuncJson.GetStringCheckNull(dataObject, "problemId", null);

        // Turns an empty result into null so that hasNoData and getState treat it as unknown.
        if ( mProgramId != null && TextUtils.isEmpty(mProgramId) )
            mProgramId = null;
    }


    /**
     * only start init
     */
    private void initFromServer( boolean withResultAction ) {
        initFromServer(withResultAction, null);
    }

    /**
     * Public reload path; it never changes mInitResult.
     */
    public void initFromServer( ZDataAction<Boolean> afterHandler ) {
        initFromServer(false, afterHandler);
    }


    /**
     * withResultAction is true only for the first load without a cache, so mInitResult moves from
     * Wait to Success or Fail exactly once on that path.
     */
    private void initFromServer( final boolean withResultAction, final ZDataAction<Boolean> afterHandler ) {
        final ZDataAction<Boolean> afterHandlerWrapper = (afterHandler==null ? new ZDataAction<Boolean>() {
            @Override public void doAction(Boolean data) {   // do nothing
            }
        } : afterHandler );

        // Get data from server
        NetShell ns = new NetShell(SERVER_URL, NetShell.Method.GET, null);

        ns.setFinishAction(new ZDataAction<NetShell>() {
            @Override
            public void doAction(NetShell data) {
                // 서버에서 데이터 받았음...
                if (data.isSuccess()) {
                    JSONObject resultJson = data.getSuccessResult();
                    if (resultJson != null) {
                        // A successful reply with no body still counts as success and keeps the
                        // current fields.
                        procJSON(resultJson, true);
                    }

                    if ( withResultAction )
                        mInitResult._setValue(LearnServer.InitResult.Success);


                    afterHandlerWrapper.doAction(true);
                } else {
                    if ( withResultAction )
                        mInitResult._setValue(LearnServer.InitResult.Fail);

                    afterHandlerWrapper.doAction(false);
                }
            }
        });

        mLearnServer.mNetworking.work(ns);
    }



    /**
     * client-side initialize
     */
    protected LearnServerReadyTrial(LearnServer server) {

        mLearnServer = server;

        // Must be set before any initFromServer call below, since both requests use it.
        SERVER_URL = mLearnServer.getFlatServerUrl()+"/trial";

        // Created before the cache check because both branches set or await it.
        mInitResult = new SmartValiable<LearnServer.InitResult>(LearnServer.InitResult.Wait);

        JSONObject jobj = mLearnServer.mKVDB.get(ClientKeyValueData.MaterialKey.Trial, true);
        if ( jobj != null ) {
            // The cached copy is processed without being written back to the store.
            procJSON(jobj, false);
            mInitResult._setValue(LearnServer.InitResult.Success);

            // 서버에서 한번 더 읽어온다...
            initFromServer(false);
        }
        else {
            initFromServer(true);
        }
    }


}
