/*
 * Contract for a paged question list: reload the first page, fetch the next page, or load a single
 * question by id.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.QuestionApiListener;
import com.fenvonia.api.api.listener.QuestionListApiListener;

public interface QuestionListInterface
{
    void refresh(QuestionListApiListener listener);
    void loadNext(QuestionListApiListener listener);
    void loadById(int id, QuestionApiListener listener);
}
