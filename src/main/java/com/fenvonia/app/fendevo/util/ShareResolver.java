/*
 * Builds share links and in-app deep links as strings. toUrl maps either a model object or a
 * CubeEnums.Stuff value plus an id to the same one-letter code under the share host's /go/ path.
 * cleanGoUrlFromText relies on the Stuff overload to rebuild that link and strip it from text.
 * invite adds a share id and code for groups only, while getAppUri and the createCustomURL
 * overloads join caller-given parts into URIs with key=value query strings. getAppUri, toUrl and
 * invite return an empty string instead of null when they can't map their input.
 */
package com.fenvonia.app.fendevo.util;

import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.CubeNotice;
import com.fenvonia.api.api.model.CubeReply;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.api.api.model.PrivateUserProfileResult;
import com.fenvonia.api.api.model.UserAtomicResult;
import com.fenvonia.api.api.model.board.BoardPostResult;
import com.fenvonia.api.api.model.v2.question.QuestionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShareResolver {

    /**
     * Constant names are written into the URI via name(), so renaming a constant changes every
     * generated link's host.
     */
    public enum UriHost {
        questions,
        sections,
        users,
        groups,
        posts,
        boards,
        notifications,
        settings,
        me,
        chapters,
        folders,
        promotion,
        freeLectures,
        diagnose
    }

    public enum UriSegment {
        parentPhoneNumber
    }

    /**
     * As with UriHost, the constant name itself becomes the URI scheme.
     */
    public enum Schema {
        fendevo,
        bp
    }

    public static String getAppUri(Schema scheme, UriHost host, HashMap<String, Object> queryItems, Object... segments) {
        if (scheme == null || host == null)
            return "";
        StringBuilder sb = new StringBuilder();
        try {
            sb.append(scheme.name() + "://");
            sb.append(host.name());
            //segments
            if (segments != null) {
                for (Object item : segments) {
                    sb.append("/" + item);
                }
            }
            //query items
            if (queryItems != null) {
                sb.append("?");
                for (String key : queryItems.keySet()) {
                    sb.append(key + "=" + queryItems.get(key) + "&");
                }
                // Cuts the trailing & left by the loop. With an empty map there is no &, so
                // lastIndexOf returns -1 and delete throws. The catch then returns the builder as
                // it stands, ending in ?.
                sb.delete(sb.lastIndexOf("&"), sb.length());

            }
            sb.trimToSize();
        } catch (Exception e) {
        }
        return sb.toString();
    }

    public static String toUrl(Object target) {
        if (target == null)
            return "";
        String stuff = "";
        int sourceId = 0;
        if (target instanceof QuestionResult) {
            QuestionResult _this = (QuestionResult) target;
            stuff = "q";
            sourceId = _this.getId();
        } else if (target instanceof GroupResult) {
            GroupResult _this = (GroupResult) target;
            stuff = "g";
            sourceId = _this.id;
        } else if (target instanceof CubeReply) {
            CubeReply _this = (CubeReply) target;
            stuff = "r";
            sourceId = _this.id;
        } else if (target instanceof PrivateUserProfileResult) {
            PrivateUserProfileResult _this = (PrivateUserProfileResult) target;
            stuff = "u";
            sourceId = _this.getId();
        } else if (target instanceof UserAtomicResult) {
            UserAtomicResult _this = (UserAtomicResult) target;
            stuff = "u";
            sourceId = _this.getId();
        } else if (target instanceof CubeNotice) {
            CubeNotice _this = (CubeNotice) target;
            stuff = "n";
            sourceId = _this.getId();
        } else if (target instanceof BoardPostResult) {
            BoardPostResult _this = (BoardPostResult) target;
            stuff = "b";
            sourceId = _this.getId();
        } else {
            return "";
        }
        if (sourceId == 0)
            return "";
        return String.format("http://%1$s/go/%2$s/%3$d", "www.qna-share.example", stuff, sourceId);
    }

    /**
     * Same layout and codes as the object overload, keyed by enum instead. Null, None and id 0
     * yield an empty string, as does any Stuff constant without a case here.
     */
    public static String toUrl(CubeEnums.Stuff stuff, int sourceId) {
        if (stuff == null || stuff == CubeEnums.Stuff.None || sourceId == 0)
            return "";
        String stuffCode;
        switch (stuff) {
            case Question:
                stuffCode = "q";
                break;
            case Group:
                stuffCode = "g";
                break;
            case Reply:
                stuffCode = "r";
                break;
            case User:
                stuffCode = "u";
                break;
            case Notice:
                stuffCode = "n";
                break;
            case BoardPost:
                stuffCode = "b";
                break;
            default:
                return "";
        }
        return String.format("http://%1$s/go/%2$s/%3$d", "www.qna-share.example", stuffCode, sourceId);
    }

    public static String invite(Object target, int shareId, String code) {
        if (target == null)
            return "";
        String stuff = "";
        int sourceId = 0;
        if (target instanceof GroupResult) {
            GroupResult _this = (GroupResult) target;
            stuff = "i";
            sourceId = _this.id;
        } else {
            return "";
        }
        if (sourceId == 0)
            return "";
        return String.format("http://%1$s/go/%2$s/%3$d?shareId=%4$d&code=%5$s", "www.qna-share.example", stuff, sourceId, shareId, code);
    }

    /**
     * Rebuilds the share URL for stuff and targetId and removes every occurrence of it from txt. A
     * message that quoted the link keeps only its other text, and null text becomes an empty
     * string.
     */
    public static String cleanGoUrlFromText(String txt, CubeEnums.Stuff stuff, int targetId) {
        if (txt == null)
            txt = "";
        String url = toUrl(stuff, targetId);
        return txt.replace(url, "");
    }

    public static String createCustomURL(String url, Map<String, Object> queryKeyAndValues) {
        return createCustomURL(url, queryKeyAndValues, null, null);
    }

    public static String createCustomURL(String url, Map<String, Object> queryKeyAndValues, String keyCategory, ArrayList<CubeEnums.FendevoCategory> lstCategory) {
        return createCustomURL(url, queryKeyAndValues, keyCategory, lstCategory, null, null);
    }

    public static String createCustomURL(String url, Map<String, Object> queryKeyAndValues, String keyCategory, ArrayList<CubeEnums.FendevoCategory> lstCategory, String keyGrade, ArrayList<CubeEnums.GradeFlag> lstGrade) {
        return createCustomURL(url, queryKeyAndValues, keyCategory, lstCategory, keyGrade, lstGrade, null, null);
    }

    /**
     * Appends the map's pairs first, then one keyCategory=name per category, one keyGrade=name per
     * grade and one keyOthers=value per string, each followed by &, so a key may repeat. Example:
     * url a, map {x=1} and keyOthers o with [p, q] give a?x=1&o=p&o=q.
     */
    public static String createCustomURL(String url, Map<String, Object> queryKeyAndValues, String keyCategory, ArrayList<CubeEnums.FendevoCategory> lstCategory, String keyGrade, ArrayList<CubeEnums.GradeFlag> lstGrade, String keyOthers, ArrayList<String> lstOthers) {
        StringBuilder sb = new StringBuilder(url);
        sb.append("?");
        if (queryKeyAndValues != null && !queryKeyAndValues.isEmpty()) {
            for (String key : queryKeyAndValues.keySet()) {
                sb.append(key).append("=").append(queryKeyAndValues.get(key)).append("&");
            }
        }
        if (lstCategory != null && !lstCategory.isEmpty()) {
            for (CubeEnums.FendevoCategory item : lstCategory) {
                sb.append(keyCategory).append("=").append(item.name()).append("&");
            }
        }
        if (lstGrade != null && !lstGrade.isEmpty()) {
            for (CubeEnums.GradeFlag item : lstGrade) {
                sb.append(keyGrade).append("=").append(item.name()).append("&");
            }
        }
        if (lstOthers != null && !lstOthers.isEmpty()) {
            for (String other : lstOthers) {
                sb.append(keyOthers).append("=").append(other).append("&");
            }
        }
        // When at least one pair was added, the last & is the trailing separator, so removing from
        // it to the end drops only that separator.
        int idx = sb.lastIndexOf("&");
        if (idx >= 0 && idx < sb.length())
            sb.replace(sb.lastIndexOf("&"), sb.length(), "");
        return sb.toString();
    }
}
