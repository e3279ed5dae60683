/*
 * Ties a user's answer state for one problem to the SuperModel that owns the problem data.
 * Subclasses store the answer through the flat methods. initUserData loads a saved answer without
 * side effects, while inputAnswer stores a new answer, recomputes whether it is correct, runs the
 * callback and records a wrong answer in the server's wrong-answer note. isSolved reports
 * mIsSolved as last set by computeSolve.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.framework.SRActionSimpleHandler;

import java.util.ArrayList;

import org.json.JSONException;

public abstract class SMADataProblem {

	public final String mProblemId;
	public final SuperModel mModel;

	
	/**
	 * Returns an empty list before any answer, otherwise a list with one element.
	 */
	public ArrayList<String> getUserAnswers(){
		ArrayList<String> rtn = new ArrayList<String>();
		if(this.flatGetAnswer() != null){
			rtn.add(this.flatGetAnswer());
		}
		return rtn;
	}


	public DataProblem getProblem(){
		return mModel.getProblem(mProblemId);
	}
	
	protected SMADataProblem(SuperModel model, String problemId) {
		mModel = model;
		mProblemId = problemId;
	}
	
	/**
	 * Stays false until initUserData or inputAnswer calls computeSolve.
	 */
	protected boolean mIsSolved;
	protected void computeSolve(){
		mIsSolved = this.flatGetAnswer() != null && mModel.problemIsCorrect(mProblemId, this.flatGetAnswer());
	}
	protected void initUserData(String answer, long solvTime){
		this.flatInit(answer, solvTime);
		this.computeSolve();		
	}
	public final void inputAnswer(SMCourse course, SMLesson lesson, String answer, long solveTime, SRActionSimpleHandler afterAction){
		this.flatInput(answer, solveTime);
		this.computeSolve();
		if(afterAction != null)
			afterAction.act();
		
		// Runs after the callback, and a null lesson marks the problem as coming from an exam. A
		// JSONException is printed and dropped, so the answer stays stored either way.
		if(mIsSolved == false){
			boolean isExam = lesson == null;
			try {
				this.mModel.getServer().mWANV2.add(this.mModel.Program.Id, course, lesson, mProblemId, isExam);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		
	}
	public final boolean isTried(){
		return this.flatGetAnswer() != null;
	}
	
	
	public final boolean isSolved(){
		return this.mIsSolved;
	}
	
	public abstract void flatInput(String answer, long solveTime);
	public abstract void flatInit(String answer, long solveTime);
	
	public abstract long notFlatGetSolveTime();
	public abstract String flatGetAnswer();

	
	
}
