/*
 * Tracks whether a lesson's video has been watched and syncs that flag to the lesson's info URL
 * under its course. setVideoWatched stores the flag, syncs, and then updates the last study time
 * of the lesson's course. initVideoWatched only stores the flag.
 */
package com.fenvonia.app.studyroom2.model.server.flatvals;

import com.fenvonia.app.studyroom2.model.SMCourse;

import org.json.JSONException;
import org.json.JSONObject;

public class FlatValLessonInfo extends FlatVal<FlatValLessonInfo.FlatValLessonInfoData>
{
	
	
	private final String LessonId;
    protected FlatValLessonInfo( FlatValPool pool, String lessonId, boolean isVideoWatched  )
    {
        super( pool, new FlatValLessonInfoData( isVideoWatched ));
        LessonId = lessonId; 
    }
      
       public static class FlatValLessonInfoData
       {
    	   public FlatValLessonInfoData(boolean isVideoWatched)
    	   {
    		   this.isVideoWatched = isVideoWatched;
    	   }
    	   private boolean isVideoWatched;
       }
       
       public boolean isVideoWatched()
       {
           return getData().isVideoWatched;
       }
       
       public void initVideoWatched( boolean watched )
       {
           getData().isVideoWatched = watched;
       }
       
       public void setVideoWatched( boolean watched )
       {
           initVideoWatched(watched);
           sync();
           // The course lookup comes after the sync. The last-study-time update is skipped when no
           // course id or no course is found.
           String CourseId = mFlatPool.getCourseIdByLessonId(LessonId);
           if(CourseId != null)
           {
               SMCourse course = mFlatPool.getCourseById(CourseId);
               if(course != null)
               {
                   course.setLastStudyTime();
               }
           }
       }
     
       protected boolean flatHasData()
       {
           // Only a watched video counts as data, so an unwatched lesson is left out of the local
           // export even though its flag is stored.
           return getData() == null ? false : getData().isVideoWatched;
       }
       
       protected FlatValPool.FlatType flatType()
       {
           return FlatValPool.FlatType.UserLearningLessonInfo;
       }
       
       protected String  flatUrl()
       {
           // The course id is resolved from the lesson at call time, just as it is in toFlatJSON.
           return "/userData/courses/"+mFlatPool.getCourseIdByLessonId(LessonId)+"/lessons/"+LessonId+"/info";
       }
       
       protected JSONObject toFlatJSON() throws JSONException
       {           
           JSONObject obj = new JSONObject();
           obj.put("programId", mFlatPool.getModelProgramId());
           obj.put("courseId", mFlatPool.getCourseIdByLessonId(LessonId));
           obj.put("lessonId", LessonId);
           obj.put("videoWatched", getData().isVideoWatched);
           return obj;
       }
}
