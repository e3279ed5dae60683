/*
 * Keeps a persistent queue of JSON payloads to POST to per-user flat URLs and sends them one at a
 * time. The queue is loaded from the FlatWait key at construction and written back by cacheIt
 * after every change. proc drains it: it takes the head entry, posts it, and on completion drops
 * or requeues that entry and calls itself again. isFlating keeps a single request in flight.
 */
package com.fenvonia.app.studyroom2.model.server;

import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnServerFlat {
    public static final String FlatDataKey_ProgramId = "programId";
    public static final String FlatDataKey_CourseId = "courseId";
    public static final String FlatDataKey_LessonId = "lessonId";
    public static final String FlatDataKey_Type = "type";
    public static final String FlatDataKey_ExamId = "examId";
    public static final String FlatDataKey_SolvingTime = "solvingTime";
    public static final String FlatDataKey_LastAnswer = "lastAnswer";
    public static final String FlatDataKey_ProblemId = "problemId";
    public static final String FlatDataKey_ExamAnswers = "answers";
    public static final String FlatDataKey_ExamSubmitTime = "submitTime";
    public static final String FlatDataKey_ClientTime = "clientTime";
    public static final String FlatDataKey_CourseLastStudyTime = "lastStudyTime";
    public static final String FlatDataKey_LessonVideoWatched = "videoWatched";
    public static final String FlatDataKey_CourseRecommended = "courseRecommended";

    private final String FKEY_Url = "url";
    private final String FKEY_data = "data";

    private LearnServer mServer;
    private ArrayList<AFlatData> mFlatDatas;
    private boolean isFlating = false;


    public LearnServerFlat(LearnServer _server) {
        mServer = _server;

        mFlatDatas = new ArrayList<AFlatData>();

        // Passing true yields null when nothing is stored, which skips loading; entries that lack
        // a url or data are dropped.
        JSONObject jo = mServer.mKVDB.get(ClientKeyValueData.MaterialKey.FlatWait, true);
        if (jo != null) {
            JSONArray jsaItems = jo.optJSONArray("items");
            if (jsaItems != null) {
                int len = jsaItems.length();
                for (int i = 0; i < len; i++) {
                    JSONObject jo2 = jsaItems.optJSONObject(i);
                    if (jo2 != null) {
                        String url = jo2.optString(FKEY_Url, null);
                        JSONObject jsoFlatData = jo2.optJSONObject(FKEY_data);
                        if (url != null && jsoFlatData != null)
                            mFlatDatas.add(new AFlatData(url, jsoFlatData));
                    }
                }
            }
        }

        proc();
    }

    /**
     * The path is joined to getFlatServerUrl, with a slash added only when missing, so "lesson/3"
     * and "/lesson/3" both give base + "/lesson/3". The queue is saved before sending, so the
     * entry survives a restart if the post never completes.
     */
    public void put(String _flatUrl, JSONObject _flatJSON) {
        String url = mServer.getFlatServerUrl();
        url += _flatUrl.startsWith("/") ? _flatUrl : "/" + _flatUrl;
        final AFlatData aFlat = new AFlatData(url, _flatJSON);

        mFlatDatas.add(aFlat);

        try {
            cacheIt();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        proc();
    }

    /**
     * Writes the whole queue as {"items":[{"url":..., "data":{...}}]}, the same shape the
     * constructor reads back.
     */
    private void cacheIt() throws JSONException {
        JSONArray jsaItems = new JSONArray();

        for (AFlatData oFlat : mFlatDatas) {
            if (oFlat == null) continue;

            JSONObject jo = new JSONObject();
            jo.put(FKEY_Url, oFlat.FlatUrl);
            jo.put(FKEY_data, oFlat.FlatJSON);
            jsaItems.put(jo);
        }

        JSONObject joRes = new JSONObject();
        joRes.put("items", jsaItems);

        mServer.mKVDB.put(ClientKeyValueData.MaterialKey.FlatWait, joRes);
    }

    /**
     * Does nothing while a request is out or the queue is empty. Completion clears isFlating and
     * calls proc again, so the queue drains entry by entry.
     */
    private void proc() {
        if (!isFlating && mFlatDatas.size() > 0) {
            isFlating = true;

            final AFlatData aFlat = mFlatDatas.get(0);
            NetShell ns = new NetShell(aFlat.FlatUrl, NetShell.Method.POST, aFlat.FlatJSON.toString());
            ns.setFinishAction(new ZDataAction<NetShell>() {
                @Override
                public void doAction(NetShell data) {
                    // A success drops the entry. A failure moves it from the head to the tail, so
                    // the other entries are tried before it is sent again. Removal matches this
                    // same instance.
                    if (data.isSuccess()) mFlatDatas.remove(aFlat);
                    else {
                        // failed entries move to the back of the queue
                        mFlatDatas.remove(aFlat);
                        mFlatDatas.add(aFlat);
                    }

                    isFlating = false;

                    try {
                        cacheIt();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    proc();
                }
            });

            mServer.mNetworking.work(ns);
        }
    }

    public class AFlatData {
        private final String FlatUrl;
        private final JSONObject FlatJSON;

        public AFlatData(String _url, JSONObject _flatData) {
            FlatUrl = _url;
            FlatJSON = _flatData;
        }
    }
}
