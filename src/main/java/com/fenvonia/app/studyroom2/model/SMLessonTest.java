/*
 * The practice problems of one lesson, kept in the order given by the lesson JSON. It offers
 * lookups by problem id and computes valuation percentages from the model's problem records. Make
 * builds each problem with a reference back to this test.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.model.DataProblem.Valuation;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyMaterialSourcePool;

import org.json.JSONArray;

public class SMLessonTest extends SMADataProblemArray<SMLessonATest> {

	public final String mProgramId;
	public final String mCourseId;
	public final String mLessonId;

	public SMLessonTest( SuperModel model, String program_id, String course_id,String lesson_id){
		super(model);
		mProgramId = program_id;
		mCourseId  = course_id;
		mLessonId  = lesson_id;
	}
	
	public SMLessonATest findATestByProblemId(String id) {
		for( SMLessonATest atest : mDatas ) {
			if( atest.mProblemId.equalsIgnoreCase(id) )
				return atest;
		}		
		return null;
	}

	public int getATestIndex(String id) {
		int count = mDatas.size();
		for( int i=0; i<count; ++i ) {
			// This matches on getProblem().ProblemId, whereas findATestByProblemId compares
			// mProblemId.
			if( mDatas.get(i).getProblem().ProblemId.equalsIgnoreCase(id) )
				return i;
		}
		return -1;
	}

	public int getNotTriedIndex() {
		int count = mDatas.size();
		for( int i=0; i<count; ++i ) {
			if( !mDatas.get(i).isTried() )
				return i;
		}
		// 0 is returned both when the first problem is untried and when every problem is tried or
		// the list is empty.
		return 0;
	}
	
	public int getValuationPercent(Valuation v ) {
		
		int dataCount = mDatas.size(); 
		// An empty test returns 0, which avoids dividing by zero.
		if( dataCount <= 0) return 0;
		int valuation_score = 0;
		
		for( SMLessonATest aTest : mDatas) {
			// Each problem's valuation comes from the model's record for its id and is summed.
			valuation_score += mModel.getProblem( aTest.mProblemId).getValuation(v);
		}
		
		// each problem scores at most 5 per valuation
		return Math.round( (100* valuation_score)/( dataCount * 5)); 
	}
	
	public static SMLessonTest Make(SuperModel model, String program_id, String course_id, String lesson_id,
			JSONArray atests_json ) {

		SMLessonTest mtest = new SMLessonTest(model, program_id, course_id, lesson_id);
		if( atests_json != null ) {
			if( atests_json != null) {
				SMLessonATest atest = null;
				for( int idx=0; idx<atests_json.length(); ++idx ){
					// Ids are trimmed, and every entry of the array gets a problem in order.
					atest = SMLessonATest.Make( model, lesson_id, mtest, LearnServerReadyMaterialSourcePool.TrimId(atests_json.optString(idx)));
					if( atest != null ) mtest.mDatas.add(atest);
				}
			}
		}
		return mtest;
	}

}
