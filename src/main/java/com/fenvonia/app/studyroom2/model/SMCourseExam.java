/*
 * A course's final exam: an ordered list of exam problems built by Make, with pass and tried flags
 * cached by compute. The constructor computes on the still-empty list, and initUserData loads
 * stored answers and then recomputes. After new answers are entered, the flags stay stale until
 * compute runs again. Answer sets go to a pooled exam-answers value through setAnswers and are
 * exported as JSON keyed by problem id.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.model.server.LearnServerReadyMaterialSourcePool;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyUserDataTrForLocal;
import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValExamAnswers;
import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValPool;
import com.fenvonia.app.studyroom2.server.SyncTime;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SMCourseExam extends SMADataProblemArray<SMCourseAExam> {

	private boolean mIsPass; // set in compute()
	private boolean mIsTried;// set in compute()
	private final String CourseId;
	public final String ExamId;
	/**
	 * Stays 0 until initUserData or setSubmitTime sets it.
	 */
	private long submitTime; 
	private FlatValExamAnswers mFlatExamAnswers; 
	public boolean hasFinalTestData(){ return mIsTried; }
	public boolean isPassFinalTest(){ return mIsPass; }

	
	private SMCourseExam(SuperModel model, String course_id, String exam_id) {
		super   (model);
		mIsPass = false;
		mIsTried= false;
		CourseId= course_id;
		ExamId  = exam_id;
		mFlatExamAnswers = model.mFlatPool.MakeExamAnswers(course_id, exam_id);
		compute();
	}
	
	public boolean setAnswers(Hashtable<SMCourseAExam, String> answers, Hashtable<SMCourseAExam, Long> solving_times) {
	    // Returns whatever the pooled exam-answers value reports.
	    return mFlatExamAnswers.setAnswers(answers, solving_times);
	}
	
	protected void initUserData(LearnServerReadyUserDataTrForLocal userdata){
	    JSONObject data = userdata.get( FlatValPool.FlatType.UserLearningExamAnswers,  mModel.Program.Id,  CourseId , ExamId);
        if( data != null )
            submitTime = data.optLong("submitTime");
	    if( userdata.isNotNullJSon(data)) {
	        JSONObject data4one = data.optJSONObject("answers");
	        if( data4one != null ) {
	            for( SMCourseAExam aexam: mDatas) {
	                JSONObject data4aexam = data4one.optJSONObject(aexam.mProblemId);
	                // Problems without a stored entry keep their current answer and time.
	                if( data4aexam != null  ) {
	                    aexam.initUserData(  data4aexam.optString("lastAnswer",null), data4aexam.optLong( "solvingTime",0L));
	                }
	            }
	        }
	    }
	    compute();
	}
	
	public SMCourseAExam findAExamByProblemId(String id) {
		for( SMCourseAExam aexam : mDatas )
			if( aexam.mProblemId.equalsIgnoreCase(id) ) return aexam;
		return null;
	}

	public int getAExamIndex(String source_id) {
		int count = mDatas.size();
		for (int i = 0; i < count; i++) {
			if (mDatas.get(i).mProblemId.equalsIgnoreCase(source_id))
				return i;
		}
		return -1;
	}

	protected ArrayList<SMCourseAExam> getWrongProblems( ) {
		ArrayList<SMCourseAExam> aexams_wrong = new ArrayList<SMCourseAExam>();	
		// Before the exam has been tried, the list is empty even though no problem is solved.
		if( hasFinalTestData() ){
			for( SMCourseAExam aexam : mDatas ) {
				if( !aexam.isSolved() ) aexams_wrong.add(aexam);
			}	
		}
		return aexams_wrong;
	}
	
	public void compute() {
		mIsTried= getTryCount() > 0;
		// The threshold is an absolute count of 8 correct answers, not a share. Ten problems with
		// 8 correct pass, and an exam with fewer than 8 problems cannot pass.
		mIsPass = getCorrectCount() >= 8;  
	}
	
	public JSONObject exportAnswersJSONObject() throws JSONException {
		// Produces {"<problemId>": {"lastAnswer": ..., "solvingTime": ...}}. org.json's put with a
		// null value removes the key, so an unanswered problem has no "lastAnswer".
		JSONObject adata,answers = new JSONObject();
		for( SMADataProblem problem : mDatas ) {
			adata = new JSONObject();
			adata.put("lastAnswer", problem.flatGetAnswer());
			adata.put("solvingTime",problem.notFlatGetSolveTime() );
			answers.put(problem.mProblemId, adata );
		}
		return answers;
	}
	
	public static SMCourseExam Make(SuperModel model, String courseId, String Id, JSONArray problems ) {
		// Problem ids are trimmed and added in array order, with duplicates added again. A null
		// array gives an exam with no problems.
		SMCourseExam exam = new SMCourseExam(model, courseId, Id);
		if( problems != null) {
			SMCourseAExam aexam;
			for( int idx=0; idx<problems.length(); ++idx) {
				aexam = SMCourseAExam.Make(model, LearnServerReadyMaterialSourcePool.TrimId(problems.optString(idx)));
				exam.mDatas.add(aexam);
			}
		}
		return exam;
	}

	public void setSubmitTime() { submitTime = SyncTime.currentTimeMillis(); }
	public long getSubmitTime() { return submitTime; }
	
}
