/*
 * Holds the id of the course the user is currently on and syncs it, with the program id, to a
 * fixed URL under the currentCourseId key. A null id counts as no data, so the local export leaves
 * it out.
 */
package com.fenvonia.app.studyroom2.model.server.flatvals;

import org.json.JSONException;
import org.json.JSONObject;

public class FlatValCurrentCourseId extends FlatVal<String>
{
    protected FlatValCurrentCourseId( FlatValPool pool,  String beforeSyncData )
    {
        super( pool, beforeSyncData );
       
    }
      
       public static final String FlatDataKey_CurrentCourseId = "currentCourseId";
       
        
       protected boolean flatHasData()
       {
           return getData() != null;
       }
       
       protected FlatValPool.FlatType flatType()
       {
           return FlatValPool.FlatType.UserLearningCurrentCourse;
       }
       
       protected String  flatUrl()
       {
           return "/userData/currentCourse";
       }
       
       protected JSONObject toFlatJSON() throws JSONException
       {           
           JSONObject obj = new JSONObject();
           obj.put("programId", mFlatPool.getModelProgramId());
           obj.put(FlatDataKey_CurrentCourseId, getData() );
           return obj;
       }    
}
