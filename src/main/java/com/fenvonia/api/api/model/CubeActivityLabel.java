/*
 * Names the kinds of user activity, from posting and reporting to invitations.
 */
package com.fenvonia.api.api.model;

public enum CubeActivityLabel {
    Nothing,
    PostQuestion,
    PostReply,
    PostQuestionComment,
    PostReplyComment,
    ReportSent,
    ReportReceived,
    GroupCreated,
    GroupInvited,
    TalkInvited
}
