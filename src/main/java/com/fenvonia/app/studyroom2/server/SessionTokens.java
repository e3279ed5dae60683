/*
 * Keeps the social and study-room auth tokens in the default SharedPreferences. The getters return
 * an empty string when a token is unset, and the Has methods treat blank values as absent.
 */
package com.fenvonia.app.studyroom2.server;

import android.content.Context;
import android.preference.PreferenceManager;

import com.fenvonia.app.studyroom2.utils.StringUtil;

public class SessionTokens {
    public static final String PrefSocialToken = "AuthenticationToken4Social";
    public static final String PrefStudyRoomToken = "AuthenticationToken4StudyRoom";

    public static void ClearAllTokens(Context context){
        SetSocialToken(context, "");
        SetStudyRoomToken(context, "");

        // Wipes every key in the default preferences, not only the two tokens, after both tokens
        // have been committed as empty.
        PreferenceManager.getDefaultSharedPreferences(context).edit().clear().apply();
    }

    public static boolean HasStudyRoomToken(Context context){
        return StringUtil.isNotBlank(GetStudyRoomToken(context));
    }

    public static boolean HasSocialToken(Context context){
        return StringUtil.isNotBlank(GetSocialToken(context));
    }

    public static String GetStudyRoomToken(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PrefStudyRoomToken, "");
    }

    public static String GetSocialToken(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PrefSocialToken, "");
    }

    public static void SetStudyRoomToken(Context context, String studyroomToken){
        // commit writes synchronously, so the token is stored when this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PrefStudyRoomToken,studyroomToken).commit();
    }

    public static void SetSocialToken(Context context, String socialToken){
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PrefSocialToken,socialToken).commit();
    }
}
