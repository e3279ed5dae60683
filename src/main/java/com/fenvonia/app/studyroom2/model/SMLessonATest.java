/*
 * One lesson practice problem, whose answer and solving time are stored in a pooled flat answer
 * value keyed by lesson and problem id. Loading through flatInit only sets that value. flatInput,
 * used when an answer is entered, also stamps the owning course's last study time.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValAPracticeAnswer;

public class SMLessonATest extends SMADataProblem {

	private       SMLessonTest mTest;
	private final String       LessonId;
	private FlatValAPracticeAnswer  mFlatAnswer;
	
	private SMLessonATest(SuperModel model, String lesson_id, SMLessonTest test, String problem_id) {
		super (model, problem_id);
		this.LessonId = lesson_id;
		this.mTest    = test;
		// The answer starts as null with a solving time of 0.
		this.mFlatAnswer = model.mFlatPool.MakeATestAnswerValue(lesson_id, problem_id,null,0L);
	}

	public static SMLessonATest Make(SuperModel model, String lesson_id, SMLessonTest test, String problem_id) {
		return new SMLessonATest(model, lesson_id, test, problem_id);
	}

	@Override
	public String flatGetAnswer() { return mFlatAnswer.getData(); }

	@Override
	public void flatInit(String answer, long solving_time) { mFlatAnswer.initAnswer(answer, solving_time); }

	@Override
	public void flatInput(String answer,long solving_time) {
	    mFlatAnswer.setAnswer(answer, solving_time);
	    // The course is located by lesson id through the program. If none is found, only the
	    // answer is stored.
	    SMCourse course = mModel.Program.findCourseByLessonId(LessonId);
	    if( course != null ) course.setLastStudyTime();
	}

	@Override
	public long notFlatGetSolveTime() { return mFlatAnswer.getSolveTime(); }

}
