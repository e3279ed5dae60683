/*
 * Event that pairs a question query with a chapter, stamped with the time it was constructed.
 */
package com.fenvonia.app.fendevo.event;

import com.fenvonia.api.api.model.CubeChapter;
import com.fenvonia.api.api.model.CubeQuestionQuery;

import java.util.Date;

public class QuestionByTopicViewEvent {

    public final CubeQuestionQuery questionQuery;
    public final CubeChapter chapter;
    public final Date timestamp;

    public QuestionByTopicViewEvent(CubeQuestionQuery questionQuery, CubeChapter chapter) {
        this.questionQuery = questionQuery;
        // The passed query object itself is changed: a non-null chapter overwrites its chapterId
        // with the chapter's id, while a null chapter leaves chapterId as it was.
        if (chapter != null) {
            this.questionQuery.chapterId = chapter.id;
        }
        this.chapter = chapter;
        this.timestamp = new Date();
    }
}
