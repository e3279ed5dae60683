/*
 * Pairs a search result list with a flag that says whether the search has completed. The result
 * constructor sets the flag to true, while the boolean constructor leaves the result null. The
 * setters change the two fields independently, so a footer marked finished may still have nothing
 * to show.
 */
package com.fenvonia.api.api.model.autoanswer;

import com.fendevo.autoanswer.model.FendevoSearchListResult;

/**
 * Fendevo Search 결과를 담아두는 객체
 */
public class QuestionFooterFendevoSearch
{
	private boolean fendevoSearchFinished;
	private FendevoSearchListResult fendevoSearchListResult;

	/**
	 * With this constructor the result stays null, so callers should check
	 * hasFendevoSearchListResult before reading it.
	 */
	public QuestionFooterFendevoSearch(boolean isFendevoSearchFinished)
	{
		fendevoSearchFinished = isFendevoSearchFinished;
	}

	public QuestionFooterFendevoSearch(FendevoSearchListResult output)
	{
		fendevoSearchListResult = output;
		fendevoSearchFinished = true;
	}

	public FendevoSearchListResult getFendevoSearchListResult()
	{
		return fendevoSearchListResult;
	}

	public void setFendevoSearchListResult(final FendevoSearchListResult fendevoSearchListResult)
	{
		this.fendevoSearchListResult = fendevoSearchListResult;
	}

	public boolean hasFendevoSearchListResult()
	{
		// True only when a result exists and its list holds at least one entry, so a finished
		// search with an empty list counts as having no result.
		return fendevoSearchListResult != null && fendevoSearchListResult.getFendevoSearchResults() != null && !(fendevoSearchListResult.getFendevoSearchResults().isEmpty());
	}

	public boolean isFendevoSearchFinished()
	{
		return fendevoSearchFinished;
	}

	public void setFendevoSearchFinished(final boolean fendevoSearchFinished)
	{
		this.fendevoSearchFinished = fendevoSearchFinished;
	}
}
