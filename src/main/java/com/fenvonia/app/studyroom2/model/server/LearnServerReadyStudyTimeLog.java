/*
 * Records study activity as journal events and reads back daily study time from the learning
 * server. tick and tickForPlayerActivity build the same JSON envelope and post it to the storage
 * API's "/journal" endpoint. That envelope holds an id made from a minute-resolution timestamp
 * plus a tag, a fixed type, a millisecond event time, the device id, and the caller's study data
 * under "event". Both timestamps come from SyncTime rather than the device clock. gets converts
 * integer dates into a studying-time query and hands the handler a map from yyyyMMdd integers to
 * the server's daily values. All requests go through the owning LearnServer's networking.
 */
package com.fenvonia.app.studyroom2.model.server;

import com.fenvonia.app.studyroom2.framework.PrefsByUser;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;
import com.fenvonia.app.studyroom2.server.SyncTime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LearnServerReadyStudyTimeLog {

    /**
     * Owning server; supplies the context, user id and networking used by every request here.
     */
    private LearnServer mServer;

    protected LearnServerReadyStudyTimeLog(LearnServer server) {
        mServer = server;
    }

    /**
     * Minute resolution, so two ticks with the same tag within one minute get identical ids.
     */
    SimpleDateFormat dateFormat4Id = new SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault());
    /**
     * Produces millisecond time with a numeric zone offset such as "+0900".
     */
    SimpleDateFormat dateFormat4EventTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());

    public static final String DATAKEY_ID = "id";
    public static final String DATAKEY_DEVICE_ID = "deviceId";
    public static final String DATAKEY_TYPE = "type";
    public static final String DATAKEY_EVENT_TIME = "eventTime";

    public static final String DATAKEY_EVENT = "event";

    public static final String DATAKEY_EVENT_KEY_ProgramId = "programId";
    public static final String DATAKEY_EVENT_KEY_CourseId = "courseId";
    public static final String DATAKEY_EVENT_KEY_LessonId = "lessonId";
    public static final String DATAKEY_EVENT_KEY_ProblemId = "problemId";
    public static final String DATAKEY_EVENT_KEY_URI = "uri";


    /**
     * Sent as the "type" of every event built by this class, including player-activity events.
     */
    private static final String EventType = "LearningCheckinStudyEvent";

    /**
     * The tag is the page's class simple name. A JSONException from reading the page's study data
     * is printed and no event is sent.
     */
    public void tick(SRPage srPage) {
        try {
            tick(srPage.getClass().getSimpleName(), srPage.getStudyingData());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void tick(String TAG, JSONObject jsonStudyData) {

        Date now = new Date();
        // The shared Date keeps the id and the event time on the same instant.
        now.setTime( SyncTime.currentTimeMillis() );
        // For tag "LessonPage" at 14:05 the id ends in "1405_LessonPage".
        String _id = dateFormat4Id.format(now) + "_"+TAG;
        String _eventTime = dateFormat4EventTime.format(now);

        JSONObject j = null;
        try {
            j = new JSONObject();
            j.put(DATAKEY_ID, _id);
            j.put(DATAKEY_TYPE, EventType);
            j.put(DATAKEY_EVENT_TIME, _eventTime);
            j.put(DATAKEY_DEVICE_ID, PrefsByUser.GetDeviceId(mServer.getContext(), mServer.getUserId() ));
            // A null payload becomes an empty object, so "event" is still present in the body.
            if ( jsonStudyData == null ) {
                jsonStudyData = new JSONObject();
            }
            j.put( DATAKEY_EVENT, jsonStudyData) ;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = mServer.mNetworking.UrlLearnStorageApi + "/journal";
        NetShell ns = new NetShell(url, NetShell.Method.POST, j.toString());
        // No finish action is set, so the outcome of the post is not reported to anyone.
        mServer.mNetworking.work(ns);
    }

    /**
     * Same envelope as tick, except the id also carries the payload's lessonId when there is one.
     */
    public void tickForPlayerActivity(String TAG, JSONObject jsonStudyData) {

        Date now = new Date();
        now.setTime( SyncTime.currentTimeMillis() );
        String _id = dateFormat4Id.format(now) + "_"+TAG;
        String _eventTime = dateFormat4EventTime.format(now);

        JSONObject j = null;
        try {
            j = new JSONObject();
            j.put(DATAKEY_ID, _id);
            j.put(DATAKEY_TYPE, EventType);
            j.put(DATAKEY_EVENT_TIME, _eventTime);
            j.put(DATAKEY_DEVICE_ID, PrefsByUser.GetDeviceId(mServer.getContext(), mServer.getUserId() ));
            
            if ( jsonStudyData == null ) {
                jsonStudyData = new JSONObject();
            }

    		// ID에 레슨코드를 붙여준다.
    		try {
				// With lessonId "L3" and tag "Player", the id becomes "yyyyMMddHHmm_L3_Player" and
				// replaces the one put earlier. Any failure here leaves the plain timestamp_tag
				// id.
				if ( jsonStudyData.has( DATAKEY_EVENT_KEY_LessonId ) )
				{
					_id = dateFormat4Id.format(now) + "_" + jsonStudyData.get( DATAKEY_EVENT_KEY_LessonId ) + "_"+TAG;
					j.put(DATAKEY_ID, _id);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}            
            
            j.put( DATAKEY_EVENT, jsonStudyData) ;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = mServer.mNetworking.UrlLearnStorageApi + "/journal";
        NetShell ns = new NetShell(url, NetShell.Method.POST, j.toString());
        mServer.mNetworking.work(ns);
    }

    /**
     * sDate and eDate are integers of the form year*10000 + month*100 + day. The handler is called
     * once, when the request finishes.
     */
    public void gets( final int sDate, final int eDate, final ZDataAction<Hashtable<Integer,Integer>> handler ) {
        // Integer division and modulo split the value: the first four digits give the year, the
        // next two the month, the last two the day.
        int s_yyyy = sDate / 10000;
        int s_mm = (sDate%10000) / 100;
        int s_dd = sDate%100;

        int e_yyyy = eDate / 10000;
        int e_mm = (eDate%10000) / 100;
        int e_dd = eDate%100;

        // Parts are not zero-padded, so month 7 and day 5 appear as "-7-5".
        String sDateStr = "" + s_yyyy + "-" + s_mm + "-" + s_dd;
        String eDateStr = "" + e_yyyy + "-" + e_mm + "-" + e_dd;

        NetShell ns = new NetShell(mServer.mNetworking.UrlLearningApi + "/studyingtime?from="+sDateStr+"&to="+eDateStr, NetShell.Method.GET, null);
        ns.setFinishAction(new ZDataAction<NetShell>() {
            @Override
            public void doAction(NetShell data) {
                // 서버에서 데이터 받았음...

                Hashtable<Integer,Integer> resultHash = new Hashtable<>();

                // On failure or a missing "daily" object the handler still receives an empty map.
                if (data.isSuccess()) {
                    JSONObject res = data.getSuccessResult();
                    if (res != null) {
                        JSONObject dailyStr = res.optJSONObject("daily");
                        if (dailyStr != null) {
                            Iterator<String> keys = dailyStr.keys();
                            while( keys.hasNext() ) {
                                String key = keys.next();
                                // optInt gives 0 when the value is not a number.
                                int value = dailyStr.optInt(key);
                                int dateKey = 0;
                                try {
                                    // Removing dashes turns a "yyyy-MM-dd" key into a yyyyMMdd
                                    // integer. A key that fails to parse leaves 0 and is skipped
                                    // below.
                                    dateKey = Integer.parseInt(key.replace("-", ""));
                                }catch(NumberFormatException nfe) {}
                                if( dateKey > 0 )
                                    resultHash.put(dateKey, value);
                            }
                        }
                    }
                }

                // Called on the success path and the failure path alike.
                handler.doAction( resultHash );
            }
        });
        mServer.mNetworking.work(ns);

    }

}
