/*
 * Translates a notification verb into the tracker's action and records it as one event under
 * TrackCategory.푸시및알림. sendEvent is a pure mapping followed by a single call on the given tracker,
 * and keeps no state of its own.
 */
package com.fenvonia.app.fendevo.util;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;

public class TrackerUtil {
    /**
     * Both arguments must be non-null: switching on a null enum throws NullPointerException, and
     * the tracker is dereferenced at the end.
     */
    public static void sendEvent(GoogleAnalyticsFendevoTracker googleAnalyticsFendevoTracker, CubeEnums.Verb verb) {
        // Starts null, so a verb with no case here is still sent, with a null action.
        GoogleAnalyticsFendevoTracker.TrackAction trackAction = null;
        switch (verb) {
            // None is recorded as the 오류 action rather than skipped, so events without a real verb
            // still show up in the category.
            case None:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.오류;
                break;
            case QuestionCommented:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.질문에댓글;
                break;
            case QuestionReplied:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.질문에답변;
                break;
            case ReplyCommented:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.답변에댓글;
                break;
            case ReplyAccepted:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.답변이채택;
                break;
            case ReplyBySomeone:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.다른사람이답변;
                break;
            // Peer and group membership verbs each get their own action, so requests, acceptances,
            // invitations and rejections are counted separately.
            case PeerRequested:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.친구요청;
                break;
            case PeerAccepted:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.친구요청수락;
                break;
            case GroupMemberAccepted:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.그룹가입요청수락;
                break;
            case GroupMemberInvited:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.그룹초대;
                break;
            case GroupWaitingExists:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.새그룹가입요청;
                break;
            case GroupRejected:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.그룹가입요청거절;
                break;
            case GroupQuestionPosted:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.그룹에질문;
                break;
            case TalkSent:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.토크를남김;
                break;
            case TalkReplied:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.토크에댓글;
                break;
            case TalkInvolved:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.토크에참여;
                break;
            case NoticePosted:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.공지;
                break;
            case NoticeCommented:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.공지에댓글;
                break;
            case RankingApproved:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.랭킹등장;
                break;
            case RankingIncreased:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.랭킹상승;
                break;
            case RankingDecreased:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.랭킹하락;
                break;
            case ArticleShared:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.질문공유;
                break;
            case GroupManagerPromoted:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.매니저임명;
                break;
            // The four message verbs that follow each map to a distinct action, so internal app
            // links, external app links, web links and plain messages can be counted apart.
            case InternalAppLink:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.메시지_내부앱링크;
                break;
            case ExternalAppLink:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.메시지_외부앱링크;
                break;
            case WebLink:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.메시지_웹URL링크;
                break;
            case MessageOnly:
                trackAction = GoogleAnalyticsFendevoTracker.TrackAction.메시지;
                break;
        }
        // One event per call, always under the same category whatever the verb.
        googleAnalyticsFendevoTracker.sendEvent(GoogleAnalyticsFendevoTracker.TrackCategory.푸시및알림, trackAction);
    }

}
