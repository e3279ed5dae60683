/*
 * Indexes user-data items from a JSON "items" array for lookup by type and id path. Each item is
 * stored under a key made of its type string followed by its ids concatenated with no separator.
 * Make is the only way to build an instance: it walks the array and files each recognised type
 * under the ids that type uses. Lookups of absent keys return one shared empty object, which
 * isNotNullJSon tells apart by identity.
 */
package com.fenvonia.app.studyroom2.model.server;

import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValPool;

import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class LearnServerReadyUserDataTrForLocal {

    // Hash, T=String/JSONObject
    private Hashtable<String,JSONObject> mHash = new Hashtable<>();
    /**
     * Sentinel returned for absent keys. Callers must not treat it as data.
     */
    private JSONObject mNullJSon = new JSONObject();

    private LearnServerReadyUserDataTrForLocal() {}

    /**
     * The number of ids passed selects how much of the id path forms the key. It must match the
     * number used when the item was filed.
     */
    public JSONObject get( FlatValPool.FlatType flatType, String programId ) {
        return getIt( flatType, programId );
    }

    public JSONObject get( FlatValPool.FlatType flatType, String programId, String courseId ) {
        return getIt( flatType, programId+courseId );
    }

    public JSONObject get( FlatValPool.FlatType flatType, String programId, String courseId, String lessonId ) {
        return getIt( flatType, programId+courseId+lessonId );
    }

    public JSONObject get( FlatValPool.FlatType flatType, String programId, String courseId, String lessonId, String problemId ) {
        return getIt( flatType, programId+courseId+lessonId+problemId );
    }

    private JSONObject getIt( FlatValPool.FlatType flatType, String id ) {
        String key = flatType.name() + id;
        // Never returns null; a missing key yields mNullJSon.
        return mHash.containsKey(key) ? mHash.get(key) : mNullJSon;
    }

    public boolean isNotNullJSon( JSONObject j ) {
        // Identity comparison, so a stored item that happens to be empty still counts as present.
        return mNullJSon != j;
    }

    private void put( String programId, JSONObject json, String typeStr) {
        putIt( programId, json, typeStr );
    }

    private void put( String programId, String courseId, JSONObject json, String typeStr ) {
        putIt( programId+courseId, json, typeStr );
    }

    private void put( String programId, String courseId, String lessonId, JSONObject json, String typeStr ) {
        putIt( programId+courseId+lessonId, json, typeStr );
    }

    private void put( String programId, String courseId, String lessonId, String problemId, JSONObject json, String typeStr ) {
        putIt( programId+courseId+lessonId+problemId, json, typeStr );
    }

    private void putIt( String id, JSONObject json, String typeStr ) {
        String key = typeStr + id;
        // A later item with the same key replaces the earlier one.
        mHash.put(key, json);
    }


    // ** make object ** //
    protected static LearnServerReadyUserDataTrForLocal Make( JSONObject json ) {
        LearnServerReadyUserDataTrForLocal resultTraverser = new LearnServerReadyUserDataTrForLocal();

        JSONArray arr = json.optJSONArray("items");
        if ( arr != null ) {

            int len = arr.length();
            for( int i=0; i<len; i++ ) {
                JSONObject jObj = arr.optJSONObject(i);
                if ( jObj == null )
                    continue;

                // type without-savedata check
                String typeStr = jObj.optString("type");
                // Resolves the raw "type" string. The raw string, not the enum, is what ends up in
                // the stored key.
                FlatValPool.FlatType type = FlatValPool.FlatType.lookup( typeStr );
                if ( type == null )
                    continue;

                switch ( type ) {
                    case UserLearningCurrentCourse:
                    {
                        resultTraverser.put(jObj.optString("programId"),
                                jObj,
                                jObj.optString("type"));
                    }
                    break;

                    case UserLearningCourseInfo:
                    {
                        resultTraverser.put(jObj.optString("programId"),
                                jObj.optString("courseId"),
                                jObj,
                                jObj.optString("type"));
                    }
                    break;

                    case UserLearningLessonInfo:
                    {
                        resultTraverser.put(jObj.optString("programId"),
                                jObj.optString("courseId"),
                                jObj.optString("lessonId"),
                                jObj,
                                jObj.optString("type"));
                    }
                    break;

                    case UserLearningPracticeAnswer:
                    {
                        resultTraverser.put(jObj.optString("programId"),
                                jObj.optString("courseId"),
                                jObj.optString("lessonId"),
                                jObj.optString("problemId"),
                                jObj,
                                jObj.optString("type"));
                    }
                    break;

                    // examId takes the lessonId position, so these items are found with get(type,
                    // programId, courseId, examId).
                    case UserLearningExamAnswers:
                    {
                        resultTraverser.put(jObj.optString("programId"),
                                jObj.optString("courseId"),
                                jObj.optString("examId"),
                                jObj,
                                jObj.optString("type"));
                    }
                    break;
                }
            }
        }

        return resultTraverser;
    }

}
