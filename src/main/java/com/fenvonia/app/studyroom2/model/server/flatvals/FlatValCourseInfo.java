/*
 * Keeps two per-course values, whether the course is recommended and when it was last studied, in
 * a mutable holder and syncs them to the course's info URL. Each setter rewrites both fields
 * through init, keeping the other field's current value, and then syncs. init alone changes the
 * holder without any sync.
 */
package com.fenvonia.app.studyroom2.model.server.flatvals;

import org.json.JSONException;
import org.json.JSONObject;

public class FlatValCourseInfo extends FlatVal<FlatValCourseInfo.FlatValCourseInfoData>
{
	
	private final String CourseId;
    protected FlatValCourseInfo( FlatValPool pool, String courseId, boolean isRecommended, long lastStudyTime  )
    {
        super( pool, new FlatValCourseInfoData(isRecommended, lastStudyTime) );
        CourseId = courseId; 
    }
      
       /**
        * The enclosing class reads and writes these private fields directly and edits the same
        * instance in place rather than replacing it through setData.
        */
       public static class FlatValCourseInfoData
       {
    	   public FlatValCourseInfoData(boolean isRecommended, long mLastStudyTime)
    	   {
    		   this.isRecommended = isRecommended;
    		   this.mLastStudyTime = mLastStudyTime;
    	   }
    	   private boolean isRecommended;
    	   private long mLastStudyTime;
       }
    
       public boolean isRecommended()
       {
           return this.getData().isRecommended;
       }
       
       public void init( boolean isRecommend, long mLastStudyTime )
       {
           this.getData().isRecommended = isRecommend;
           this.getData().mLastStudyTime = mLastStudyTime;
       }
       
       public void setRecommended( boolean isRecommend )
       {
           this.init(isRecommend, this.getData().mLastStudyTime);
           sync();
       }
       
       public long getLastStudyTime()
       {
           return this.getData().mLastStudyTime;
       }
       
       public void setLastStudyTime( long mLastStudyTime )
       {
           this.init(this.getData().isRecommended, mLastStudyTime);
           sync();
       }
       
       protected boolean flatHasData()
       {
           // Counts as data when the course is recommended or has a positive study time. For
           // example (false, 0) is left out of the local export, while (false, 5) or (true, 0) is
           // kept.
           return getData() != null ? getData().isRecommended || getData().mLastStudyTime > 0 : false;
       }
       
       protected FlatValPool.FlatType flatType()
       {
           return FlatValPool.FlatType.UserLearningCourseInfo;
       }
       
       protected String  flatUrl()
       {
           return "/userData/courses/"+CourseId+"/info";
       }
       
       protected JSONObject toFlatJSON()throws JSONException
       {           
           JSONObject obj = new JSONObject();
           obj.put("programId", mFlatPool.getModelProgramId());
           obj.put("courseId", CourseId);
           obj.put("courseRecommended", getData().isRecommended );
           obj.put("lastStudyTime", getData().mLastStudyTime);
           return obj;
       }
}
