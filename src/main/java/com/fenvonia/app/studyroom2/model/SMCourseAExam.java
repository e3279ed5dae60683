/*
 * A course-exam problem that keeps its last answer and solving time in plain fields rather than in
 * a pooled flat value. Loading an answer and entering one do the same thing, and neither touches
 * the course's last study time.
 */
package com.fenvonia.app.studyroom2.model;

public class SMCourseAExam extends SMADataProblem {

	private String mAnswer = null;
	private long   mSolveTime = 0;
	
	public  long getSolveTime() { return mSolveTime; }
	private SMCourseAExam(SuperModel model, String problem_id) {
		super(model, problem_id);
	}

	public static SMCourseAExam Make(SuperModel model, String problem_id) {
		return new SMCourseAExam(model, problem_id);
	}

	@Override
	public String flatGetAnswer() { return mAnswer; }

	@Override
	public void flatInit(String answer, long solving_time) { 
		mAnswer = answer; 
		mSolveTime = solving_time; 
	}

	@Override
	public void flatInput(String answer, long solving_time) {
		flatInit( answer,  solving_time );
	}
	
	@Override
	public long notFlatGetSolveTime() { 
		return mSolveTime; 
	}

}
