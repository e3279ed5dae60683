/*
 * Sends app-view tracking events through UserTracker under the "learning" scheme. Each public
 * helper builds a message with a fixed prefix and a list of path segments. The private Tracking
 * method then joins those segments into an app URI, attaches optional tags and sends the event.
 * Errors inside Tracking are swallowed, so the send itself never throws to its caller.
 */
package com.fenvonia.app.studyroom2.model.server;

import android.content.Context;

import com.fendevo.usertracker.UserTracker;
import com.fendevo.usertracker.model.input.TrackingInput;
import com.fendevo.usertracker.util.log.LogType;
import com.fenvonia.app.studyroom2.framework.SRPage;
import com.fenvonia.app.studyroom2.server.SyncTime;

public class LearnTracking
{
    public final static String TrackingScheme = "learning";

    /**
     * Concatenates aa then bb, treating a null array as empty. When only one is null, the other
     * array itself is returned rather than a copy; e.g. {"HOME"} and {"a","b"} give
     * {"HOME","a","b"}.
     */
    private static String[] StringArrayCombine(String[] aa, String[]bb)
    {
        String[] combined;

        if(aa == null && bb == null)
        {
            combined = new String[0];
        }
        else if(aa == null)//bb is not null
        {
            combined = bb;
        }
        else if(bb == null)//aa is not null
        {
            combined = aa;
        }
        else
        {
            combined = new String[aa.length + bb.length];

            for(int i = 0 ; i < aa.length; i++)
            {
                combined[i] = aa[i];
            }

            for(int i = 0 ; i < bb.length; i++)
            {
                combined[aa.length + i] = bb[i];
            }
        }

        return combined;
    }
    /**
     * Uses the current sync time as the start time. The page's location name is the only path
     * segment, and withoutCompanyUris is passed on as the event's tags.
     */
    public static void ChangeSubPage(Context context, SRPage page, String subPage, String[] withoutCompanyUris)
    {
        if(page == null) return;
        Tracking(context, SyncTime.currentTimeMillis(),"페이지 - " + page.getPageName() + " - " + subPage, new String[]{page.whereIAm().name(), }, withoutCompanyUris);
    }
    /**
     * Unlike the other helpers, the start time is the caller's inTime rather than the current
     * time.
     */
    public static void PageOut(Context context, long inTime, SRPage page, String[] withoutCompanyUris)
    {
        if(page == null) return;
        Tracking(context, inTime, "페이지 - " + page.getPageName(), new String[]{page.whereIAm().name()}, withoutCompanyUris);
    }
    /**
     * whereiam is read before Tracking's try block, so a null value throws here. The location name
     * comes first in the path, followed by withoutCompanyUris.
     */
    public static void ButtonClick(Context context, String componentID, SRPage.WhereIAm whereiam, String[] withoutCompanyUris, String[] tags)
    {
        Tracking(context, SyncTime.currentTimeMillis(),"버튼클릭 - " + componentID, StringArrayCombine(new String[]{whereiam.name()}, withoutCompanyUris), tags);
    }
    public static void Click(Context context, String message, SRPage.WhereIAm whereiam, String[] withoutCompanyUris, String[] tags)
    {
        Tracking(context, SyncTime.currentTimeMillis(), message,  StringArrayCombine(new String[]{whereiam.name()}, withoutCompanyUris), tags);
    }
    public static void TrialTracking(Context context, String btnEvent, SRPage.WhereIAm whereiam, String[] withoutCompanyUris, String[] tags)
    {
        Tracking(context, SyncTime.currentTimeMillis(),"체험하기 - " + btnEvent, StringArrayCombine(new String[]{whereiam.name()}, withoutCompanyUris), tags);
    }

    //계산 오류 신고
    public static void ProblemSolveErrorReport(Context context, String userInputMessage, String problemId)
    {
        String tag = "MathProblem@" + problemId;
        Tracking(context, SyncTime.currentTimeMillis(), userInputMessage,  new String[]{"errorReport", tag}, null);
    }

    private static void Tracking(Context context, long inTime, String message, String[] splittedUris, String[] tags)
    {
        try
        {
            TrackingInput input = new TrackingInput();
            input.setMessage(message);
            input.setAppScheme(TrackingScheme);
            String uri = "";
            for(String s : splittedUris) {
                uri += s + "/";
            }
            input.setAppUri(TrackingScheme + "://" + uri);
            input.setStartTime(inTime);

            if(tags != null)
            {
                input.setTags(tags);
            }

            UserTracker.getInstance(context).sendAction(LogType.APP_VIEW_LOG_INPUT, input);
        }
        catch (Exception e) {
        }

    }


}
