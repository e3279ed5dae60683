/*
 * Records one wrongly answered problem with its time and the course and lesson it came from, and
 * round-trips it through a flat JSON object with four keys. Make and export are inverses, and
 * getProblem resolves the problem id through the SuperModel passed in.
 */
package com.fenvonia.app.studyroom2.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DeprecatedSMWrongAnswerNoteItem {
	private static final String FLAT_KEY_ProblemId = "problemId";
	private static final String FLAT_KEY_Time = "time";
	private static final String FLAT_KEY_CourseId = "courseId";
	private static final String FLAT_KEY_LessonId = "lessonId";

	
	private SuperModel mModel;
	public final String mProblemId;
	public final long mTime;
	public final String mFromCourseId, mFromLessonId;
	
	public boolean isExam(){
		return mFromLessonId == null;
	}
	
	public DeprecatedSMWrongAnswerNoteItem(SuperModel supermodel, String fromCourseId, String fromLessonId, String problemId, long time) {
		mModel = supermodel;
		mFromCourseId = fromCourseId;
		// A blank or missing lesson id is stored as null, which isExam reads as an exam entry.
		mFromLessonId = fromLessonId == null || fromLessonId.trim().length() == 0 ? null : fromLessonId;
		mProblemId = problemId;
		mTime = time;
	}
	
	public static DeprecatedSMWrongAnswerNoteItem Make(SuperModel supermodel, JSONObject data) {
		// optString without a fallback gives an empty string for a missing key and optLong gives
		// 0, so a missing lesson id ends up null through the constructor.
		String problemId = data.optString(FLAT_KEY_ProblemId);
		long time = data.optLong(FLAT_KEY_Time);
		String courseId = data.optString(FLAT_KEY_CourseId);
		String lessonId = data.optString(FLAT_KEY_LessonId);
		return new DeprecatedSMWrongAnswerNoteItem(supermodel, courseId, lessonId, problemId, time);
	}
	public JSONObject export() throws JSONException {
		JSONObject rtn = new JSONObject();
		rtn.put(FLAT_KEY_ProblemId, mProblemId);
		rtn.put(FLAT_KEY_Time, mTime);
		rtn.put(FLAT_KEY_CourseId, mFromCourseId);
		// JSONObject.put with a null value removes the key, so exam entries are written without
		// lessonId and read back as null again.
		rtn.put(FLAT_KEY_LessonId, mFromLessonId);
		return rtn;
	}
	
	public DataProblem getProblem() {
		return this.mModel.getProblem(mProblemId);
	}
}
