/*
 * Keeps an ordered list of problems tied to one SuperModel and derives its progress counts from
 * each problem's tried and solved flags. Subclasses fill mDatas directly and add their own
 * lookups. Every count rescans the whole list on each call, so nothing is cached.
 */
package com.fenvonia.app.studyroom2.model;

import java.util.ArrayList;

public class SMADataProblemArray<T extends SMADataProblem> {

	public final SuperModel mModel;
	protected final ArrayList<T> mDatas;

	public SMADataProblemArray(SuperModel model) {
		mModel = model;
		mDatas = new ArrayList<T>();
	}

	// number of problems 
	public final int getDataCount() {
		return mDatas.size();
	}

	// number of correct problems
	public final int getCorrectCount() {
		return getCounts()[0];
	}

	// number of wrong probelms
	public final int getWrongCount() {
		return getCounts()[1];
	}

	// number of tried problems
	public final int getTryCount() {
		int[] counts = getCounts();
		return counts[0] + counts[1];
	}

	// [0] correct:[1]wrong
	private final int[] getCounts() {
		// Problems that were never tried count as neither correct nor wrong. For example, one
		// tried and solved problem, one tried and unsolved problem, and one untried problem give
		// {1,1}, so getTryCount returns 2.
		int counts[] = { 0, 0 };

		for (T problem : mDatas) {
			if (problem.isTried()) {
				if (problem.isSolved()) {
					counts[0]++;
				} else {
					counts[1]++;
				}
			}
		}
		return counts;
	}

	public boolean hasTryData() {
		for (T problem : mDatas) {
			if (problem.isTried())
				return true;
		}
		return false;
	}

	public final ArrayList<T> getDataArray() {

		// The returned list is a new list, so adding to it or removing from it leaves mDatas
		// unchanged. The problem objects inside it are the same ones, not copies.
		ArrayList<T> arr = new ArrayList<T>();
		for (T it : mDatas) {
			arr.add(it);
		}
		return arr;
	}

}
