/*
 * Caches simple profiles of other users by id and fetches missing ones from the user API. gets
 * collects the ids to request and sends one GET with a repeated userId parameter. It parses the
 * "items" array of the reply into mUserPool and then calls the handler. has and getDirect read
 * that pool without any network call. Static helpers turn a grade code into display text and pick
 * a default profile image.
 */
package com.fenvonia.app.studyroom2.model.server;

import com.fenvonia.app.studyroom2.framework.zfw.ActionRes;
import com.fenvonia.app.studyroom2.model.DataFendevoUserSimple;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONObject;

public class LearnServerFendevoUser {
    private final String ServerUrl;
    private static final String GRADE = "Grade";
    private LearnServer mLearnServer;
    private Hashtable<Long, DataFendevoUserSimple> mUserPool;
    private Hashtable<Long, Boolean> mLoadingPool;
    public static final String[] DefaultProfile = new String[]{
            "learn_img_profile_00.jpg",
            "learn_img_profile_01.jpg",
            "learn_img_profile_02.jpg",
            "learn_img_profile_03.jpg",
            "learn_img_profile_04.jpg",
            "learn_img_profile_05.jpg",
            "learn_img_profile_06.jpg",
            "learn_img_profile_07.jpg",
            "learn_img_profile_08.jpg",
            "learn_img_profile_09.jpg",
            "learn_img_profile_10.jpg",
            "learn_img_profile_11.jpg"
    };

    public static final String[] GradeString = new String[]{
            "초1", "초2", "초3", "초4", "초5", "초6",
            "중1", "중2", "중3", "고1", "고2", "고3"
    };

    /**
     * Expects the form "Grade<n>" with n from 1 to 12; for example, "Grade3" gives index 2, the
     * third entry. A number out of that range or a different prefix gives "--", and a non-numeric
     * suffix makes parseInt throw NumberFormatException.
     */
    public static String TrGradeString(String rGrade) {
        if (rGrade.startsWith(GRADE)) {
            int gr = Integer.parseInt(rGrade.substring(GRADE.length()));
            gr--;
            if (gr >= 0 && gr < GradeString.length)
                return GradeString[gr];
        }

        return "--";
    }

    public static String GetMyDefaultProfile() {
        return "profile/learn_img_profile_myself.jpg";
    }

    public LearnServerFendevoUser(LearnServer _server, boolean _isRelease) {
        mLoadingPool = new Hashtable<>();
        mLearnServer = _server;
        mUserPool = new Hashtable<>();

        // The release flag chooses between the production and test user endpoints.
        if (_isRelease)
            ServerUrl = "https://api-v2.learnapp.example/v2/user";
        else
            ServerUrl = "https://api-v2-test.learnapp.example/v2/user";
    }

    /**
     * The signed-in user gets the self image. Other users get one of twelve images chosen by id
     * modulo 12; for example, id 25 gives 25 % 12 = 1, which is
     * "profile/learn_img_profile_01.jpg".
     */
    public String getDefaultProfile(long _userId) {
        if (_userId == mLearnServer.getUserIdLong()) return GetMyDefaultProfile();
        return "profile/" + DefaultProfile[(int) (_userId % DefaultProfile.length)];
    }

    public boolean has(long _userId) {
        return mUserPool.containsKey(_userId);
    }

    public DataFendevoUserSimple getDirect(long _userId) {
        return mUserPool.get(_userId);
    }

    public void gets(ArrayList<Long> _userIds, final ActionRes _handler) {
        gets(_userIds, false, _handler);
    }

    /**
     * Without _forceRefresh, ids already in mUserPool are left out; with it, every given id is
     * requested again. When nothing remains to request, the handler runs at once without a network
     * call.
     */
    public void gets(ArrayList<Long> _userIds, boolean _forceRefresh, final ActionRes _handler) {
        final ArrayList<Long> reqUserIds = new ArrayList<Long>();

        if (!_forceRefresh) {
            for (long userId : _userIds) {
                if (!mUserPool.containsKey(userId) && !mLoadingPool.contains(userId)) {
                    mLoadingPool.put(userId, true);
                    reqUserIds.add(userId);
                }
            }
        } else reqUserIds.addAll(_userIds);

        if (reqUserIds.size() > 0) {
            StringBuffer sb = new StringBuffer();

            // Each id becomes "userId=<id>&", so ids 5 and 7 give ServerUrl +
            // "/?userId=5&userId=7&".
            sb.append(ServerUrl + "/?");
            for (long v : reqUserIds) {
                if (!mLoadingPool.contains(v)) {
                    mLoadingPool.put(v, true);
                    sb.append("userId=" + v + "&");
                }
            }

            NetShell ns = new NetShell(sb.toString(), NetShell.Method.GET, null, true);
            ns.setFinishAction(new ZDataAction<NetShell>() {
                @Override
                public void doAction(NetShell data) {
                    if (data.isSuccess()) {
                        JSONObject jro = data.getSuccessResult();
                        if (jro != null) {
                            JSONArray jsaItems = jro.optJSONArray("items");
                            if (jsaItems != null)
                                processUserDatas(jsaItems);
                        }
                    }

                    // The handler runs after both success and failure, so callers must check has
                    // or getDirect to see which ids arrived.
                    _handler.doAction();
                }
            });
            mLearnServer.mNetworking.work(ns);
        } else _handler.doAction();
    }

    /**
     * Entries that are not objects, or that DataFendevoUserSimple.Make turns into null, are
     * skipped; the others replace any cached profile with the same Id.
     */
    private void processUserDatas(JSONArray _users) {
        int len = _users.length();
        for (int i = 0; i < len; i++) {
            JSONObject jo = _users.optJSONObject(i);
            if (jo != null) {
                DataFendevoUserSimple dbus = DataFendevoUserSimple.Make(jo);
                if (dbus != null)
                    mUserPool.put(dbus.Id, dbus);
            }
        }
    }
}
