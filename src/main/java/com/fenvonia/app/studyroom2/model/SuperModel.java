/*
 * Builds and holds one process-wide model over a LearnServer, created asynchronously through
 * Strip. Callers queue a handler, one StripCore run initializes the server, MakeCore builds the
 * model and its program, and StripAfter publishes the singleton and drains every queued handler. A
 * checksum of social token plus release flag, kept in SharedPreferences, decides whether an
 * existing singleton is reused and whether the server starts as a first run. Instance methods
 * answer trial and subscription questions from the server's trial state and SyncTime, check
 * answers against the problem pool, and forward sharing and nickname calls to an optional host
 * interface.
 */
package com.fenvonia.app.studyroom2.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.fenvonia.app.studyroom2.framework.zfw.ActionRes;
import com.fenvonia.app.studyroom2.model.forbapul.ForFendevoLesson;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.LearnServer;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyMaterialSourcePool;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyTrial;
import com.fenvonia.app.studyroom2.model.server.ZInitHandler;
import com.fenvonia.app.studyroom2.model.server.flatvals.FlatVal;
import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValPool;
import com.fenvonia.app.studyroom2.server.SyncTime;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class SuperModel {

    /**
     * Key under which the checksum string is stored inside the PrefName preferences file.
     */
    private static final String PREF_CHECKSUM = "checksum";

    protected LearnServerReadyMaterialSourcePool mMaterialPool;
    private LearnServer mServer;
    private ServerProblems mProblemPool;
    protected FlatValPool mFlatPool;
    private SuperModelForFendevoInterface mFendevoInterface = null;
    private static final String PrefName = "ModelCheckSum_";
    private static final String JSON_TAG_PROGRAM = "program";


    /**
     * The material pool must be read from the server before ServerProblems is built, because the
     * problem pool is constructed from it; the flat pool receives this model so it can call back
     * into flating.
     */
    private SuperModel(Context theContext, LearnServer aServer) {
        mServer = aServer;
        mMaterialPool = mServer.mMaterials.mMaterialSrcPool;
        mProblemPool = new ServerProblems(mMaterialPool);
        mFlatPool = new FlatValPool(this);
    }

    public void setFendevoInterface(SuperModelForFendevoInterface aFendevo) {
        mFendevoInterface = aFendevo;
    }

    /**
     * With a host interface the bitmap is handed over and true is returned; without one the bitmap
     * is recycled here and false is returned, so the caller must not draw it afterwards in that
     * case.
     */
    public boolean shareThisBitmap(Bitmap map) {
        boolean result = false;

        if (mFendevoInterface != null) {
            mFendevoInterface.shareThisBitmap(map);
            result = true;
        } else {
            map.recycle();
        }
        return result;
    }

    public void tryJindanProcess() {
        if (mFendevoInterface != null) {
            mFendevoInterface.tryJindanProcess();
        }
    }

    /**
     * Yields an empty string rather than null, both when no interface is set and when the
     * interface returns null.
     */
    public String getMyNickname() {
        String nickname = "";
        if (mFendevoInterface != null) {
            nickname = mFendevoInterface.getMyNickName();
            if (nickname == null) {
                nickname = "";
            }
        }
        return nickname;
    }

    public String getProgramId() {
        return Program.Id;
    }

    public LearnServer getServer() {
        return mServer;
    }

    public boolean isReleaseModel() {
        return mServer.IsRelease;
    }

    /**
     * Exports the whole flat pool as JSON and stores it as the server's user data; false is
     * returned only when the export throws JSONException, which is printed and not rethrown.
     */
    public boolean cacheAtLocal() {
        boolean successLocal = false;
        try {
            JSONObject jProductForLocal = mFlatPool.exportProductForLocal();
            mServer.mUserData.putUserData(jProductForLocal);
            successLocal = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return successLocal;
    }

    /**
     * Writes the JSON under the given address in the server's flat store, then re-caches the full
     * flat-pool export locally; the boolean from cacheAtLocal is dropped.
     */
    public void flating(FlatVal theFlatVal, String addres, JSONObject VAL_or_ARRAY) {
        mServer.mFlat.put(addres, VAL_or_ARRAY);
        cacheAtLocal();
    }

    /**
     * Returns false when either argument is null or the problem id is unknown.
     */
    protected boolean problemIsCorrect(String theProblemId, String theAnswer) {
        boolean result = false;
        if (theProblemId != null && theAnswer != null) {
            DataProblem problem = mProblemPool.getAProblem(theProblemId);
            result = problem != null && problem.isCorrect(theAnswer);
        }

        return result;
    }

    /**
     * Returns whatever the pool gives for the id, which may be null for an unknown id, as
     * problemIsCorrect allows for.
     */
    protected DataProblem getProblem(String theProblemId) {
        return mProblemPool.getAProblem(theProblemId);
    }

    /**
     * Assigned only by MakeCore; hasCurrentCourse, getAllLessons and getLessonDataForFendevo
     * dereference it without a null check.
     */
    public SMProgram Program;

    private void setProgram(SMProgram theProgram) {
        Program = theProgram;
    }

    /**
     * The guide is needed only when there is no subscription and the trial holds no data.
     */
    public boolean needTrialGuide() {
        return getServer().isSubscriptionNull() && getServer().mTrial.hasNoData();
    }

    public void clearTrial(ZDataAction<Boolean> afterAction) {
        getServer().mTrial.clearTrial(afterAction);
    }

    public boolean hasCurrentCourse() {
        return Program.getCurrentCourse() != null;
    }

    public boolean isSubscriptionActivated() {
        return getServer().isSubscriptionActivated();
    }

    /**
     * Same condition as isTrialStarted: no subscription and the trial in TrialStart state.
     */
    public boolean needTrialTimer() {
        return getServer().isSubscriptionNull() && getServer().mTrial.getState() == LearnServerReadyTrial.TrialState.TrialStart;
    }

    public boolean isTrialStarted() {
        return getServer().isSubscriptionNull() && getServer().mTrial.getState() == LearnServerReadyTrial.TrialState.TrialStart;
    }

    public boolean hasTrialExperience() {
        return getServer().mTrial.getState() != LearnServerReadyTrial.TrialState.None;
    }

    /**
     * An end time of zero or less means no end is known, so the trial is not finished; with end
     * 1000 and synced now 2000 it is finished.
     */
    public boolean isTrialFinished() {
        long endTime = getServer().mTrial.getTrialEndTime();
        if (endTime > 0) {
            if (endTime < SyncTime.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Milliseconds left until the trial end by synced time; not clamped, so it goes negative once
     * the end has passed.
     */
    public long getTrialPeriod() {
        long endTime = getServer().mTrial.getTrialEndTime();
        return endTime - SyncTime.currentTimeMillis();
    }

    /**
     * Trial data is reloaded from the server only when the subscription refresh reports true;
     * otherwise afterAction receives false and the trial is left untouched.
     */
    public void refreshSubscriptionAndTrialData(final ZDataAction<Boolean> afterAction) {
        getServer().mNetworking.refreshSubscription(new ZDataAction<Boolean>() {
            @Override
            public void doAction(Boolean data) {
                if (data) {
                    getServer().mTrial.initFromServer(afterAction);
                } else {
                    afterAction.doAction(false);
                }
            }
        });
    }

    /**
     * Dropping the singleton makes the next Strip build a new model even if the checksum matches.
     */
    public static void Clear() {
        MeSingleton = null;
    }

    public static SuperModel GetSuperModelIfExist() {
        return MeSingleton;
    }

    /**
     * Works with the application context, so the server and preferences never receive the caller's
     * context. A stored checksum matching this token and flag keeps the singleton and marks the
     * start as not first; a mismatch discards it. The handler is always queued: with a live
     * singleton it is served at once, while a build in progress leaves it queued until that build
     * ends.
     */
    public static void Strip(Context context, String socialToken, boolean isRelease, SuperModelInitHandler afterHandler) {
        context = context.getApplicationContext();
        boolean isFirst = true;
        if (CompareCheckSum(context, socialToken, isRelease)) {
            isFirst = false;
        } else {
            MeSingleton = null;
        }

        SuperModelInitHandlers.add(afterHandler);
        if (MeSingleton == null) {
            if (!IsStriping)
            {
                IsStriping = true;
                StripCore(context, socialToken, isRelease, isFirst);
            }
        } else {
            StripAfter(MeSingleton);
        }
    }

    public interface SuperModelInitHandler {
        void afterInit(SuperModel who);
    }

    /**
     * On success the model is built inside an ActionRes that runs immediately, the checksum is
     * cached and the result published; on failure null is published, so every waiting handler gets
     * null.
     */
    private static void StripCore(final Context context, final String socialToken, final boolean isRelease, boolean isFist) {
        final LearnServer server = new LearnServer(context, isRelease, isFist);
        server.initServers(socialToken, new ZInitHandler() {

            @Override
            public void success() {
                new ActionRes() {

                    @Override
                    public void doAction() {

                        SuperModel model = MakeCore(context, server);
                        CacheCheckSum(context, socialToken, isRelease);
                        StripAfter(model);
                    }

                }.doAction();
            }

            @Override
            public void fail() {
                StripAfter(null);
            }
        });
    }

    /**
     * Handlers waiting for the current build; IsStriping keeps a second StripCore from starting
     * while one runs.
     */
    private static ArrayList<SuperModelInitHandler> SuperModelInitHandlers = new ArrayList<>();
    private static boolean IsStriping = false;

    /**
     * The flag is cleared before handlers run, so a handler may start a new Strip. Handlers are
     * served in registration order, and the size is rechecked each pass, so handlers queued during
     * a callback are served too.
     */
    private static void StripAfter(SuperModel model) {
        IsStriping = false;
        MeSingleton = model;


        while (SuperModelInitHandlers.size() > 0) {
            SuperModelInitHandlers.remove(0).afterInit(model);
        }
    }

    public String getAllLessons() {
        return Program.getAllLessons();
    }

    private static SuperModel MeSingleton = null;

    /**
     * Returns null when SMProgram.Make yields no program; otherwise the program is loaded with the
     * stored user data.
     */
    private static SuperModel MakeCore(Context context, LearnServer aServer) {

        SuperModel theModel = new SuperModel(context, aServer);

        SMProgram program = SMProgram.Make(theModel);
        if (program != null) {
            theModel.setProgram(program);
            program.initUserData(theModel.mServer.mUserData.getUserData(), true);

        } else {
            theModel = null;
        }

        return theModel;
    }

    /**
     * Logs each active course whose exam is missing or whose exam does not hold exactly 10 items.
     */
    private static void Check(SuperModel model) {
        Log.i("XXX", "----------------------------------------------");

        for (int i = 0; i < model.Program.getCourseCount(); i++) {
            SMCourse course = model.Program.getCourse(i);
            if (course.isActivate()) {
                if (course.getExam() == null) {
                    Log.i("XXXXX", course.Name + " : Final Test 없음" );
                } else if (course.getExam().getDataCount() != 10) {
                    Log.i("XXXXX", course.Name + " : Final Test 문제수 : " + course.getExam().getDataCount());
                }
            }
        }

        Log.i("XXX", "----------------------------------------------");
    }

    private static void CacheCheckSum(Context context, String socialToken, boolean isRelease) {
        String checkSum = MakeCheckSum(socialToken, isRelease);
        SharedPreferences pref = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString(PREF_CHECKSUM, checkSum);
        edit.apply();

    }

    /**
     * False when no checksum has ever been stored, so the first call on a device always rebuilds.
     */
    private static boolean CompareCheckSum(Context context, String socialToken, boolean isRelease) {
        boolean result = false;
        String checkSum = MakeCheckSum(socialToken, isRelease);
        SharedPreferences pref = context.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        String orgSum = pref.getString(PREF_CHECKSUM, null);

        if (orgSum != null) {
            result = checkSum.equals(orgSum);
        }
        return result;
    }

    /**
     * Plain concatenation, e.g. token "abc" with true gives "abctrue".
     */
    private static String MakeCheckSum(String socialToken, boolean isRelease) {
        return socialToken + isRelease;
    }

    /**
     * Returns null when either the course or the lesson is not found, or when any of the four
     * fields is null; the thumbnail value is taken from the lesson's VideoUri.
     */
    public ForFendevoLesson getLessonDataForFendevo(String lessonId) {
        SMCourse course = Program.findCourseByLessonId(lessonId);
        SMLesson lesson = Program.findLesson(lessonId);

        if (course == null || lesson == null) return null;

        String courseName = course.Name;
        String lessonName = lesson.Name;
        String thumbnailUrl = lesson.VideoUri;
        String lessonLength = lesson.VideoDuration;

        if (courseName == null || lessonName == null || thumbnailUrl == null || lessonLength == null) return null;

        return new ForFendevoLesson(courseName, lessonName, thumbnailUrl, lessonLength);
    }
}
