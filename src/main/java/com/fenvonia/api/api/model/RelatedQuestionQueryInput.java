/*
 * Query settings for the questions related to one question, defaulting to two results related by
 * topic.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;

public class RelatedQuestionQueryInput implements Serializable{
    public int questionId;
    public int limit = 2;
    public CubeEnums.QuestionRelationType relatedWith = CubeEnums.QuestionRelationType.Topic;
}
