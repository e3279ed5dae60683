/*
 * Builds a lesson from the material pool. The lesson JSON names a material entry that supplies the
 * display name and video, and lists practice problems that become an SMLessonTest. The
 * video-watched flag and practice answers live in pooled flat values that initUserData fills from
 * stored user data. The score, clear status and valuation percentages are all derived from the
 * test.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.model.DataProblem.Valuation;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyMaterialSourcePool;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyUserDataTrForLocal;
import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValLessonInfo;
import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValPool;
import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

public class SMLesson extends SModelAbstract {

	private static final String ErrorName = "Undefined";

	public final String CourseId;
	public final String Name;
	protected final String NameForSearch;

	public final String VideoUri;
	public final String VideoDuration;
	public final SMLessonTest mTest;
	private FlatValLessonInfo mFlatLessonInfo;

	/**
	 * Writes only when the video is not already marked as watched.
	 */
	public void viewMovie(){ if(!mFlatLessonInfo.isVideoWatched()) mFlatLessonInfo.setVideoWatched(true); }

	public boolean isMovieViewed() { return mFlatLessonInfo.isVideoWatched();}
	/**
	 * True if the video was watched or any practice problem was tried.
	 */
	public boolean hasStudyData() {	return isMovieViewed() || mTest.hasTryData(); }

	private SMLesson(SuperModel model, String course_id, String id, String name, String video_uri,
			String video_duration, SMLessonTest test) {
		super(model, id);
		CourseId      = course_id;
		Name          = name;
		NameForSearch = name.replaceAll("\\s", "");
		VideoUri      = video_uri;
		VideoDuration = video_duration;
		mTest         = test;
		// The video starts as unwatched.
		mFlatLessonInfo = model.mFlatPool.MakeLessonInfo(id ,false);
	}
	
	public int getValuationPercent(Valuation v ) {
		return mTest.getValuationPercent(v);
	}

	
	public LinkedHashMap<Valuation, Integer> getValuationMap() {

		// The four valuation percentages are gathered in a hash table, ordered by
		// StudyRoomFunc.sortByValues, and then copied into an insertion-ordered map. Iterating the
		// result therefore follows the order that sortByValues chose.
		Map<Valuation, Integer> valuation_percent = new Hashtable<Valuation, Integer>();
		
		valuation_percent.put(Valuation.Reading, mTest.getValuationPercent(Valuation.Reading));
		valuation_percent.put(Valuation.Thinking, mTest.getValuationPercent(Valuation.Thinking));
		valuation_percent.put(Valuation.Understanding, mTest.getValuationPercent(Valuation.Understanding));
		valuation_percent.put(Valuation.CalculationAbility, mTest.getValuationPercent(Valuation.CalculationAbility));

		List<Entry<Valuation,Integer>> list = StudyRoomFunc.sortByValues(valuation_percent);
		LinkedHashMap<Valuation, Integer> map = new LinkedHashMap<Valuation, java.lang.Integer>();
		int cnt = valuation_percent.size();
		for( int i=0; i<cnt; ++i) {
			Entry<Valuation,Integer> ee = list.get(i);
			map.put(ee.getKey(),ee.getValue() );
		}
		
		return map;
	}

	protected void initUserData(LearnServerReadyUserDataTrForLocal userdata ) {
	    // The lesson info and each problem's answer are looked up by program, course, lesson and
	    // problem id. Missing entries leave the defaults in place.
	    JSONObject data = userdata.get(FlatValPool.FlatType.UserLearningLessonInfo,  mModel.Program.Id,  CourseId, Id);
	    if( userdata.isNotNullJSon(data)) {
	        mFlatLessonInfo.initVideoWatched( data.optBoolean( "videoWatched", false));
	    }
	    for ( SMLessonATest atest : mTest.mDatas ) {
	        data = userdata.get(FlatValPool.FlatType.UserLearningPracticeAnswer,  mModel.Program.Id,  CourseId, Id, atest.mProblemId);
	        if(userdata.isNotNullJSon(data)) {
	            atest.initUserData(  data.optString("lastAnswer",null), data.optLong( "solvingTime",0L));
	        }
	    }
	}
	
	public static SMLesson Make(SuperModel model, String program_id, String course_id, String id,
			LearnServerReadyMaterialSourcePool MaterialPool) {
		SMLesson mlesson = null;
		LearnServerReadyMaterialSourcePool.ElementSrc flesson = MaterialPool.find(id);
		// Returns null when the lesson id is not in the pool or has no JSON.
		if( flesson != null && flesson.json != null ) {
			String name          = ErrorName;
			String testCenter_id = null;
			String video_uri     = null;
			String video_duration= null;
			JSONObject flesson_json = flesson.json;
			{
				// A missing "material" gives an empty string rather than null, so the lookup still
				// runs. If it finds nothing, the name stays Undefined and the video fields stay
				// null.
				testCenter_id = flesson_json.optString("material"); // string
				if( testCenter_id != null ) {
					LearnServerReadyMaterialSourcePool.ElementSrc ftestCenter = MaterialPool.find(testCenter_id);
					if( ftestCenter!=null && ftestCenter.json!=null ) {
						name = ftestCenter.json.optString( "name", ErrorName );
						JSONObject video = ftestCenter.json.optJSONObject( "video" );
						if( video!=null ) {
							// A video object without "uri" or "duration" yields empty strings for
							// them.
							video_uri      = video.optString("uri");
							video_duration = video.optString("duration");
						}
					}
				}
			}
			{
				JSONArray atests_json = flesson_json.optJSONArray( "problems" );
			    // A test is created even when "problems" is missing, in which case it is empty.
			    SMLessonTest mtest = SMLessonTest.Make(model, program_id, course_id, id, atests_json );
				mlesson = new SMLesson( model, course_id, id, name, video_uri, video_duration, mtest);
			}
		}
		return mlesson;
	}

	public int getTestScore() {
		// The score is the share of correct problems times 100, rounded: 3 of 4 correct gives 75.
		// With no problems, 0/0f is NaN and Math.round(NaN) returns 0.
		return  Math.round( ((float)(mTest.getCorrectCount())/mTest.getDataCount())*100 );
	}

	private static final int CLEAR_TERMS_SCORE = 100;
	/**
	 * Requires the video to be watched and a score that rounds to 100, for example 4 of 4 correct.
	 */
	public boolean isTestClear() { return isMovieViewed() && getTestScore()>=CLEAR_TERMS_SCORE; }

}
