/*
 * Submits a course's final exam answers and syncs them. It stores no data of its own (the value
 * stays null) and instead reads the exam from the course each time a payload is built. setAnswers
 * feeds every answer and time into the exam questions, stamps and scores the exam, and passes the
 * pass result to the program. It then syncs and updates the course's last study time.
 */
package com.fenvonia.app.studyroom2.model.server.flatvals;

import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMCourseAExam;
import com.fenvonia.app.studyroom2.model.SMCourseExam;

import java.util.Enumeration;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class FlatValExamAnswers  extends FlatVal<Void>
{
	private final String CourseId;
	private final String ExamId;
	protected FlatValExamAnswers( FlatValPool pool, String courseId, String examId )
	{
	    super( pool, null );
	    CourseId = courseId;
	    ExamId = examId;
	    
	}
	
	/**
	 * Accepts only a full set: when the answer count differs from the exam's data count, nothing
	 * changes and false is returned. For a 10-question exam, 9 answers are rejected. Each
	 * question's time is looked up in solvingTimes by the same key.
	 */
	public boolean setAnswers( Hashtable<SMCourseAExam, String> answers,
	                           Hashtable<SMCourseAExam, Long>  solvingTimes )
    {
        SMCourse course = mFlatPool.getCourseById(CourseId);
        
        if( answers.size() == course.getExam().getDataCount() )
        {
            // 收答案，靜態解答
            Enumeration<SMCourseAExam> questions = answers.keys();
            while( questions.hasMoreElements() )
            {
                SMCourseAExam question = questions.nextElement();
                question.inputAnswer( course, 
                                      null,
                                      answers.get(question),
                                      solvingTimes.get(question),
                                      null
                                      );                
            }
            // The submit time is set before sync, so the payload's submitTime reflects this
            // submission.
            course.getExam().setSubmitTime();
            course.getExam().compute();
            course.mModel.Program.insertSubTrackByCourse(course, course.isPassFinalTest());

            sync();
            course.setLastStudyTime();
            return true;
        }
        else
        {
            return false;
        }
    }
	
	/**
	 * Defers to the exam's own final-test check. When the course or exam cannot be found it
	 * returns true.
	 */
	protected boolean flatHasData()
	{
        SMCourse course = mFlatPool.getCourseById(CourseId);
        if(course != null)
        {
            SMCourseExam exam = course.getExam();
            if(exam != null)
            {
                return exam.hasFinalTestData();
            }
        }
        return true;
	}
	
	protected FlatValPool.FlatType flatType()
	{
	    return FlatValPool.FlatType.UserLearningExamAnswers;
	}
	
	protected String  flatUrl()
	{
	    return "/userData/courses/"+CourseId+"/exam/" + ExamId + "/answers";
	}
	
	/**
	 * Returns null when the course or exam is missing. toFlatJSONWithType then returns null, and
	 * syncToServer sends nothing.
	 */
	protected JSONObject toFlatJSON() throws JSONException
	{
        SMCourse course = mFlatPool.getCourseById(CourseId);
        if(course != null)
        {
            SMCourseExam exam = course.getExam();
            if(exam != null)
            {
                JSONObject obj = new JSONObject();
                obj.put("programId", mFlatPool.getModelProgramId());
                obj.put("courseId", CourseId); 
                obj.put("examId", exam.ExamId);
                obj.put("answers", exam.exportAnswersJSONObject());
                obj.put("submitTime", exam.getSubmitTime());
                return obj;
            }
        }
        
        return null;
    }
	
}
