/*
 * Pairs a user id with a ViewMode that starts as solved.
 */
package com.fenvonia.api.api.model;

public class CubeReplyQuery {
    public int userId;
    public CubeEnums.ViewMode type = CubeEnums.ViewMode.solved;
}
