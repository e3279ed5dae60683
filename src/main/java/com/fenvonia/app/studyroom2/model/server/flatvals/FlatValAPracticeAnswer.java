/*
 * Tracks a user's last answer to one practice problem in a lesson, plus its solving time, and
 * sends both to a per-problem URL. initAnswer and setAnswer both set the time before the data, so
 * the payload built by the sync inside setData already carries the new time.
 */
package com.fenvonia.app.studyroom2.model.server.flatvals;

import org.json.JSONException;
import org.json.JSONObject;

public class FlatValAPracticeAnswer extends FlatVal<String>
{
       protected FlatValAPracticeAnswer( FlatValPool pool, String lessonId, String problemId, String beforeSyncData, long time )
       {
           super( pool, beforeSyncData );
           mSolveTime = time;
           LessonId = lessonId;
           ProblemId = problemId;            
          
       }
      
       protected long mSolveTime = 0;
       public long getSolveTime()
       {
           return mSolveTime;
       }
       
       public void initAnswer( String answer, long time )
       {
           mSolveTime = time;
           initData(answer);
       }
       
       public void setAnswer( String answer, long time )
       {
           mSolveTime = time;
           setData(answer);
       }
       
       final protected String LessonId;
       final protected String ProblemId;
       
       /**
        * A null answer counts as no data, so the pool's local export skips this value.
        */
       protected boolean flatHasData()
       {
           return getData() != null;
       }
       
       protected FlatValPool.FlatType flatType()
       {
           return FlatValPool.FlatType.UserLearningPracticeAnswer;
       }
       
       protected String  flatUrl()
       {
           // The course segment is looked up from the lesson on each call, so the URL follows
           // whichever course the program currently finds for the lesson.
           return "/userData/courses/" + mFlatPool.getCourseIdByLessonId(LessonId) + "/lessons/" + LessonId + "/practice/problems/" + ProblemId + "/answer";
       }
       
       protected JSONObject toFlatJSON() throws JSONException
       {
    	   JSONObject obj = new JSONObject();
           obj.put("programId", mFlatPool.getModelProgramId());
           obj.put("courseId", mFlatPool.getCourseIdByLessonId(LessonId));
           obj.put("lessonId", LessonId);
           obj.put("problemId", ProblemId);
           obj.put("lastAnswer", getData());
           // This is the time given with the latest constructor, initAnswer or setAnswer call.
           obj.put("solvingTime", mSolveTime);
           return obj;
       }
    
}
