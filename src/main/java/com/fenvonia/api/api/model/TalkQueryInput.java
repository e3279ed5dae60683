/*
 * Query input for talks that holds only a comment count.
 */
package com.fenvonia.api.api.model;

public class TalkQueryInput  {
    public int commentCount;
}
