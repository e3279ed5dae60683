/*
 * Builds a course from material-pool JSON in Make. Make reads the course's material for its name,
 * level and grand chapter, then walks the syllabus to create lessons and an exam, then collects
 * track ids. After construction, initUserData loads the recommended flag and last study time into
 * a pooled course-info value, then the exam's and each lesson's stored data. Progress queries such
 * as hasLearning and the final-test checks read from that exam and those lessons.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.model.server.LearnServerReadyMaterialSourcePool;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyUserDataTrForLocal;
import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValCourseInfo;
import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValPool;
import com.fenvonia.app.studyroom2.server.SyncTime;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SMCourse extends SModelAbstract {

    public static enum CourseLevel {
		undefined(     ""), 
		Middle1(  "중1"), 
		Middle2(  "중2"),
		Middle3(  "중3"), 
		High1(    "고1"),
		High2(    "고2");
		
		private final String tagName ;
		CourseLevel( String tagName )
		{
			this.tagName = tagName;
		}
		
		public String tagName()
		{
			return this.tagName;
		}
		
		/**
		 * Matches on the enum constant name, not on tagName. Any unknown name, for example
		 * "High3", becomes undefined.
		 */
		public static CourseLevel lookup( String tag_name) {
			CourseLevel level;
			try { 
				level= valueOf(tag_name); 
			} catch( IllegalArgumentException  e){
				level = undefined; 
			}
			return level;
		}

		public static String translate(CourseLevel value) {
			// Returns the display label for a level; undefined gets an empty string.
			String text = "";
		         switch (value) {
		 		case Middle1: text = "중1 수학"; break;
		 		case Middle2: text = "중2 수학"; break;
		 		case Middle3: text = "중3 수학"; break;
		 		case High1:   text = "고등수학 1"; break;
		 		case High2:   text = "고등수학 2"; break;
				default:                break;
		 		}
			return text;
		}

     
    }
    
	public final String Name;
	protected final String NameForSearch;

	private boolean mIsActivated;
	public   boolean isActivate() { return mIsActivated; }

	public final CourseLevel Level;
	private final ArrayList<SMLesson> mLessons;
	private SMCourseExam mExam;
	private final ArrayList<String> mTrack;
	private FlatValCourseInfo mFlatCourseInfo ;

	public boolean hasFinalTestData(){ return mExam==null ? false : mExam.hasFinalTestData(); }
	public boolean isPassFinalTest(){ return mExam==null ? false : mExam.isPassFinalTest();}

	public boolean hasLearning() { 
		// The result is true whenever the exam has final test data. Otherwise it is true as soon
		// as any lesson has a tried practice problem or a watched video. It is false when neither
		// holds, which includes a course with zero lessons.
		boolean has_learning=true;
		if( mExam == null || !mExam.hasFinalTestData()) {
			int lesson_count = getLessonCount();
			for ( int lesson_idx=0; lesson_idx<lesson_count; ++lesson_idx ) {
			    SMLesson lesson = getLesson(lesson_idx);
		        if( lesson.mTest.getTryCount() != 0  || lesson.isMovieViewed() ) { return has_learning; }
			}
			has_learning=false;
		}
		return has_learning;
	}
	
	/**
	 * Writes only when the value actually changes, and likewise in recommendCancel.
	 */
	public void recommend() { if( !mFlatCourseInfo.isRecommended() ) mFlatCourseInfo.setRecommended(true);}
	public void recommendCancel() { if( mFlatCourseInfo.isRecommended() ) mFlatCourseInfo.setRecommended(false); }
	public boolean isRecommend() { return mFlatCourseInfo.isRecommended(); }

	
	private SMCourse(SuperModel model, String id, CourseLevel level, String name, boolean is_activate ) {
		super(model, id);
        Name    = name;
        // All whitespace is removed, so "Middle 1 Math" is searched as "Middle1Math".
        NameForSearch = name.replaceAll("\\s", "");
	    mIsActivated = is_activate;
	    Level   = level;
	    mLessons= new ArrayList<SMLesson>();
	    mExam   = null;
	    mTrack  = new ArrayList<String>();
	    // The course info starts as not recommended with a last study time of 0 until initUserData
	    // overwrites it.
	    mFlatCourseInfo  = model.mFlatPool.MakeCourseInfo( id,  false, 0L);
	}

	protected void initUserData(LearnServerReadyUserDataTrForLocal userdata ) {
	    // Stored course info overwrites the defaults only when a record exists. The exam is
	    // recomputed after its answers are loaded so that its pass and tried flags reflect the
	    // stored answers.
	    JSONObject course_info = userdata.get( FlatValPool.FlatType.UserLearningCourseInfo,  mModel.Program.Id,  Id );
	    if( course_info != null )
	        mFlatCourseInfo.init( course_info.optBoolean( "courseRecommended", false), course_info.optLong( "lastStudyTime", 0)  );
	    if( mExam!= null ) {
	        mExam.initUserData( userdata);
	        mExam.compute();
	    }
	    for( SMLesson lesson: mLessons ) {
	        lesson.initUserData( userdata);
	    }
	}

	public int getTrackSize() { return mTrack.size(); }
	public String getTrack(int idx) { return mTrack.get(idx); }
	protected void addATrack(String track_id) {mTrack.add(track_id); }

	public long getLastStudyTime() { return mFlatCourseInfo.getLastStudyTime(); }
	public void setLastStudyTime() { mFlatCourseInfo.setLastStudyTime(SyncTime.currentTimeMillis()); }

	public int getLessonCount() { return mLessons.size(); }
	public SMLesson getLesson(int idx) { return mLessons.get(idx); }

	// return just the index of lesson for the given lession_id
	public int getLessonIndex(String lesson_id) {
		// Matches case-insensitively and returns -1 when absent, while findLesson requires an
		// exact match.
		int count = mLessons.size();

		for (int i = 0; i < count; i++) {
			if (mLessons.get(i).Id.equalsIgnoreCase(lesson_id))
				return i;
		}

		return -1;
	}

	// return the lesson itself for the given lesson_id 
	public SMLesson findLesson(String id) {
		for( SMLesson lesson : mLessons ){
			if( lesson.Id.equals(id) )
				return lesson;
		}
		return null;
	}

	public static SMCourse Make(SMProgram program, String program_id, String course_id) {
		// Returns null when the course id is not in the pool or has no JSON. When the material
		// entry is missing, the name stays "Name" and the level stays undefined.
		SMCourse mcourse = null;
		SuperModel model = program.mModel;
		LearnServerReadyMaterialSourcePool.ElementSrc fcourse = model.mMaterialPool.find(course_id);
		if( fcourse != null && fcourse.json != null) {
			JSONObject fcourse_json = fcourse.json;
			String name = "Name";
			CourseLevel level = CourseLevel.undefined;
			// optString returns an empty string for a missing "state", so such a course is
			// inactive.
			boolean is_activate  = fcourse.json.optString("state").equals("Activated");
			{
				String material_id  = LearnServerReadyMaterialSourcePool.TrimId(fcourse_json.optString("material"));
				LearnServerReadyMaterialSourcePool.ElementSrc fmaterial = model.mMaterialPool.find( material_id);
				String gchapter_id  = null;
				if (fmaterial!=null&& fmaterial.json!=null) {
					name  = fmaterial.json.optString("name","Name");
					gchapter_id = fmaterial.json.optString("grandChapter",null);
					level = CourseLevel.lookup(fmaterial.json.optString("level"));
				}
				mcourse = new SMCourse( model, course_id, level, name, is_activate);
				// The literal string "null" is treated like a missing grand chapter.
				if( gchapter_id!=null && !gchapter_id.equals("null") )
				    program.mChapterPool.addCourseAtGrandChapter(gchapter_id, mcourse);
			}
			{
				// "syllabus" entries are "Type.id", e.g. "Lesson.<id>" or "Exam.<id>"
				JSONArray lessons_json= fcourse_json.optJSONArray( "syllabus" );
				if( lessons_json != null) {
					int lessons_count= lessons_json.length();
					for ( int lidx=0; lidx< lessons_count; ++lidx ) {
						String material_id = lessons_json.optString(lidx);
						// The type is read from the prefix before the id is trimmed. Entries
						// without a type are skipped, and any type other than Lesson or Exam is
						// ignored.
						String type = LearnServerReadyMaterialSourcePool.GetTypeFromId(material_id);
						material_id = LearnServerReadyMaterialSourcePool.TrimId(material_id);
						if( type == null) continue;
						if( type.equalsIgnoreCase("Lesson")  ) {
							SMLesson mlesson  = SMLesson.Make(model,program_id, course_id, material_id, model.mMaterialPool);
							if ( mlesson == null) continue;
							mcourse.mLessons.add( mlesson );
						}
						else if( type.equalsIgnoreCase("Exam") ) {
							LearnServerReadyMaterialSourcePool.ElementSrc fexam = model.mMaterialPool.find(material_id);
							if( fexam!=null && fexam.json!=null) {
								JSONArray problems_json = fexam.json.optJSONArray( "problems");
								if( problems_json != null) {
									// Each later exam entry that builds successfully replaces the
									// earlier one, so only the last remains.
									SMCourseExam mexam = SMCourseExam.Make( model, course_id, fexam.id, problems_json);
									if( mexam!=null )
										mcourse.mExam = mexam;
								}
							}
						}
					}
				}
			}
			{
				JSONArray track = fcourse_json.optJSONArray( "track" );
				if( track != null) {
					int track_count =track.length();
					for( int idx = 0; idx< track_count; ++idx) {
						String track_id = track.optString(idx);
						// Track ids are trimmed the same way as syllabus ids.
						if(track_id!=null) mcourse.addATrack(LearnServerReadyMaterialSourcePool.TrimId(track_id));
					}
				}
			}
		}
		return mcourse;
	}
	
	public ArrayList<SMLesson> getLessons()
	{
		// Returns the internal list itself, so changes made by callers alter the course.
		return this.mLessons;
	}

	public SMCourseExam getExam() {
		return mExam;
	}

}
