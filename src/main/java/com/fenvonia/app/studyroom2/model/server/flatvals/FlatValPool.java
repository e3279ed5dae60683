/*
 * Creates flat values, keeps the created ones in a list, and links them to the model. Each Make
 * method builds a value bound to this pool and appends it to the product list. Values call back
 * into the pool for program and course ids and to sync. syncToServer builds the typed payload and
 * URL and passes both, with the value, to the model's flating. exportProductForLocal collects the
 * payloads of listed values that report data.
 */
package com.fenvonia.app.studyroom2.model.server.flatvals;

import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SuperModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlatValPool
{
	/**
	 * These names are written as the "type" field of each payload. lookup maps such a name back
	 * and returns null, instead of throwing, when the name matches no constant.
	 */
	public static enum FlatType
	{
	    UserLearningPracticeAnswer,
	    UserLearningCurrentCourse,
	    UserLearningCourseInfo,
	    UserLearningLessonInfo,
	    UserLearningExamAnswers,
	    UserLearningWrongAnswerNotes,
	    UserLearningProgramTrial;

	    static public FlatType lookup( String iotypeName )
	    {
	        FlatType ioType = null; 
	        try
	        {
	            ioType = FlatType.valueOf(iotypeName);
	        }
	        catch (IllegalArgumentException ex)
	        {
	            // do nothing
	        }
	        
	        return ioType;
	    }
	}
	
    private SuperModel mModel;      
    public FlatValPool( SuperModel model )
    {
        this.mModel = model;
        mFlatsWAN = new ArrayList<FlatVal>();
        mFlatsProduct = new ArrayList<FlatVal>();
    }
    
    private ArrayList<FlatVal> mFlatsWAN;
    /**
     * This list is append-only. No Make method checks for an existing value with the same ids, so
     * calling one twice lists two values.
     */
    private ArrayList<FlatVal> mFlatsProduct;
    
    /**
     * The result has the form {"items":[...]}, and values whose flatHasData is false are skipped.
     */
    public JSONObject exportProductForLocal() throws JSONException
    {
        JSONArray jssa = new JSONArray();
        for( FlatVal fv : mFlatsProduct )
        {
            if( fv.flatHasData() )
            {
                jssa.put(fv.toFlatJSONWithType());
            }
        }

        JSONObject obj = new JSONObject();
        obj.put("items", jssa);        
        return obj;
    }
    
    public void syncToServer( FlatVal fv )
    {        
        // A JSONException while building is printed and treated like a null payload, so nothing is
        // sent. A null URL also stops the send.
        JSONObject data = null;
        try
        {
            data = fv.toFlatJSONWithType();
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }
        if(data != null)
        {
            String url = fv.flatUrl();
            if(url != null)
            {
                mModel.flating( fv, url, data );
            }
        }
    }
    
    protected String getModelProgramId()
    {
        return mModel.Program.Id;
    }
    
    protected String getCourseIdByLessonId( String lessonId )
    {
        return mModel.Program.findCourseByLessonId(lessonId).Id;
    }
    
    protected SMCourse getCourseById(String id)
    {
        return mModel.Program.findCourse(id);
    }
    
    public FlatValCourseInfo MakeCourseInfo( String courseId, boolean isRecommended, long lastStudyTime  )
    {
        FlatValCourseInfo flatValue = new FlatValCourseInfo( this, courseId, isRecommended, lastStudyTime );
        mFlatsProduct.add(flatValue);
        return flatValue;        
    }
    
    public FlatValLessonInfo MakeLessonInfo( String lessonId, boolean isVideoWatched )
    {
        FlatValLessonInfo flatValue = new FlatValLessonInfo( this, lessonId, isVideoWatched );
        mFlatsProduct.add(flatValue);
        return flatValue;     
    }
    
    public FlatValCurrentCourseId MakeCurrentCourseId( String beforeSyncData )
    {
        FlatValCurrentCourseId flatValue = new FlatValCurrentCourseId( this, beforeSyncData );
        mFlatsProduct.add(flatValue);
        return flatValue;
    }
    
    public FlatValExamAnswers MakeExamAnswers( String courseId, String examId )
    {
        FlatValExamAnswers flatValue = new FlatValExamAnswers( this, courseId, examId );
        mFlatsProduct.add(flatValue);
        return flatValue;
    }
    
    public FlatValAPracticeAnswer MakeATestAnswerValue( String lessonId, String problemId, String beforeSyncData, long time )
    {
        FlatValAPracticeAnswer flatValue = new FlatValAPracticeAnswer( this, lessonId, problemId, beforeSyncData, time );
        mFlatsProduct.add(flatValue);
        return flatValue;
    }
    
}
