/*
 * Keeps a user's wrong-answer notes on the learning servers: new notes are written into the flat
 * store, and a list is fetched back and handed out in pages. Construction runs a migration that
 * reads old notes from the local key-value store, splits them into exam and practice groups and
 * posts both groups. Only after those posts succeed does a second request record the migration,
 * and only that request's success deletes the local copy. listInit must finish filling the shared
 * list before listMore pages through it using the shared read position.
 */
package com.fenvonia.app.studyroom2.model.server;

import android.util.Log;

import com.fenvonia.app.studyroom2.model.DeprecatedSMWrongAnswerNoteItem;
import com.fenvonia.app.studyroom2.model.SMCourse;
import com.fenvonia.app.studyroom2.model.SMLesson;
import com.fenvonia.app.studyroom2.model.SuperModel;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;
import com.fenvonia.app.studyroom2.model.server.net.NetShellArray;
import com.fenvonia.app.studyroom2.server.SyncTime;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnServerWrongAnswerNoteV2
{
    private static final String ANSWER_TYPE_PRACTICE = "PracticeAnswer";
    private static final String ANSWER_TYPE_EXAM = "ExamAnswer";


    private static final String FLAT_TYPE = "UserLearningWorngAnswer";
    private static final String FLAT_KEY_CourseId = "courseId";
    private static final String FLAT_KEY_LessonId = "lessonId";
    private static final String FLAT_KEY_ProblemId = "problemId";
    private static final String FLAT_KEY_PROBLEM_TYPE = "problemType";
    private static final String FLAT_KEY_Time = "time";

    private static final String PARTITION_KEY = "wrongAnswerNotesV2";

    /**
     * Filled by listInit in the order the server returns items, and read in that order by
     * listMore.
     */
    private ArrayList<DeprecatedSMWrongAnswerNoteItem> mList = new ArrayList<DeprecatedSMWrongAnswerNoteItem>();
    private LearnServer mServer;
    /**
     * Index of the next item listMore hands out; reset to 0 whenever listInit starts.
     */
    private int mListIndex = 0;

    protected LearnServerWrongAnswerNoteV2(LearnServer s)
    {
        mServer = s;

        // A JSONException while building the migration payloads is only printed, so construction
        // still completes and the old local notes stay in place.
        try
        {
            migration();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * course must be non-null because its Id is read directly; lesson may be null, in which case
     * no lessonId field is written.
     */
    public void add(String programId, SMCourse course, SMLesson lesson, String problemId, boolean isExam) throws JSONException
    {
        final String courseId = course.Id;
        final String lessonId = lesson == null? null : lesson.Id;
        final String problemType = isExam? ANSWER_TYPE_EXAM : ANSWER_TYPE_PRACTICE;

        JSONObject flatOB = new JSONObject();
        flatOB.put("type", FLAT_TYPE);
        flatOB.put("programId", programId);
        flatOB.put(FLAT_KEY_PROBLEM_TYPE, problemType);
        flatOB.put(FLAT_KEY_ProblemId, problemId);
        flatOB.put(FLAT_KEY_Time, SyncTime.currentTimeMillis());

        flatOB.put("courseId", courseId);
        if(lessonId != null) flatOB.put(FLAT_KEY_LessonId, lessonId);

        // The key depends only on the exam flag and problemId, so the same problem added twice
        // gets the same key; e.g. a practice problem "p1" goes to
        // "/wrongAnswerNotesV2/practice/p1".
        String flatKey = "/" + PARTITION_KEY + "/" + (isExam? "exam" : "practice") + "/" + problemId;
        mServer.mFlat.put(flatKey, flatOB);
    }

    private static String WAN_MIGRATION_TYPE_VALUE = "UserLearningWrongAnswerNotes";
    private static String WAN_MIGRATION_KEY_TYPE = "type";
    private static String WAN_MIGRATION_KEY_PROGRAMID = "programId";
    private static String WAN_MIGRATION_KEY_PROBLEM_TYPE = "problemType";
    private static String WAN_MIGRATION_KEY_PROBLEMS = "Problems";
    public void migration() throws JSONException
    {
        JSONObject kvDB = mServer.mKVDB.get(ClientKeyValueData.MaterialKey.WrongAnswerNode, true);

        // No stored old notes means there is nothing to migrate and no request is sent.
        if(kvDB == null) return;

        JSONArray problems = kvDB.optJSONArray("problems");
        // Nothing is migrated if the stored object has no "problems" array.
        if(problems == null) return;
        final int cnt = problems.length();
        JSONArray examProblems = new JSONArray();
        JSONArray practiceProblems = new JSONArray();

        for (int i = 0; i < cnt; i++)
        {
            final JSONObject wan = problems.optJSONObject(i);
            final boolean isExam = !wan.has(FLAT_KEY_LessonId);//이 데이터가 있으면 practice 문제 풀이의 오답노트이다. 일단은... 이렇게..

            if(isExam) examProblems.put(wan);
            else practiceProblems.put(wan);
        }

        // Both payloads are built and sent even when one group is empty, so each problem type is
        // posted once per migration run.
        JSONObject practice = new JSONObject();
        practice.put(WAN_MIGRATION_KEY_TYPE, WAN_MIGRATION_TYPE_VALUE);
        practice.put(WAN_MIGRATION_KEY_PROGRAMID, "9f863fd2552449399c692a19ce217d17");
        practice.put(WAN_MIGRATION_KEY_PROBLEM_TYPE, "PracticeAnswer");
        practice.put(WAN_MIGRATION_KEY_PROBLEMS, practiceProblems);

        JSONObject exam = new JSONObject();
        exam.put(WAN_MIGRATION_KEY_TYPE, WAN_MIGRATION_TYPE_VALUE);
        exam.put(WAN_MIGRATION_KEY_PROGRAMID, "9f863fd2552449399c692a19ce217d17");
        // The exam payload uses the literal "Exam" as its problemType, while the practice payload
        // uses the same text as ANSWER_TYPE_PRACTICE.
        exam.put(WAN_MIGRATION_KEY_PROBLEM_TYPE, "Exam");
        exam.put(WAN_MIGRATION_KEY_PROBLEMS, examProblems);

        String urlPath = mServer.mNetworking.UrlLearningApi + "/migrations/wrongAnswerNotes";
        NetShell practiceNS = new NetShell(urlPath, NetShell.Method.POST, practice.toString());
        NetShell examNS = new NetShell(urlPath, NetShell.Method.POST, exam.toString());

        // NetShellArray runs both posts and reports one Boolean. migrationSuccess runs only when
        // that Boolean is true, so after a failed post the local data remains and the next
        // construction tries the migration again.
        NetShellArray nsArr = new NetShellArray(mServer.mNetworking);
        nsArr.add(practiceNS, null);
        nsArr.add(examNS, null);
        nsArr.run(new ZDataAction<Boolean>()
        {
            @Override
            public void doAction(Boolean data)
            {
                if(! data) return;

                try
                {
                    migrationSuccess();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second step of the migration: records on the flat server that the notes were migrated. Only
     * when this POST succeeds is the local WrongAnswerNode entry deleted, so the local data
     * survives until both the upload and this flag are accepted.
     */
    private void migrationSuccess() throws JSONException
    {
        String url = mServer.getFlatServerUrl() + "/wrongAnswerNotes/migration";
        Log.i("XXX", url);
        JSONObject data = new JSONObject();
        data.put("type", "UserLearningWorngAnswerNoteMigration");
        data.put("programId", "9f863fd2552449399c692a19ce217d17");
        data.put("isMigrated", true);
        NetShell ns = new NetShell(url, NetShell.Method.POST, data.toString());
        ns.setFinishAction(new ZDataAction<NetShell>()
        {
            @Override
            public void doAction(NetShell data)
            {
                if(data.isSuccess())
                {
                    mServer.mKVDB.del(ClientKeyValueData.MaterialKey.WrongAnswerNode);
                }
            }
        });
        mServer.mNetworking.work(ns);
    }

    /**
     * Starts a fresh load. The list and read position are cleared before the request, so listMore
     * returns empty lists until the callback has filled mList. initHandler gets true once every
     * item is added, or false if the request fails, returns no body, or the body lacks an "items"
     * array.
     */
    public void listInit(final SuperModel model, final ZDataAction<Boolean> initHandler)
    {
        mList.clear();
        mListIndex = 0;

        String urlPath = mServer.getFlatServerUrl() + "/" + PARTITION_KEY + "/?includeSubkeys=true&recentOrder=desc";
        NetShell ns = new NetShell(urlPath, NetShell.Method.GET, null);
        ZDataAction<NetShell> handler = new ZDataAction<NetShell>()
        {
            @Override
            public void doAction(NetShell data)
            {
                JSONObject result = null;
                boolean succ = data.isSuccess();

                if(succ)
                {
                    result = data.getSuccessResult();
                    succ = (result != null);
                }

                JSONArray wan = null;
                // The && short-circuits, so result is only dereferenced when the earlier checks
                // passed and it is non-null.
                succ = succ && ((wan = result.optJSONArray("items")) != null);
                if(succ)
                {
                    final int cnt = wan.length();
                    for(int i = 0; i < cnt; i++)
                    {
                        JSONObject itemJson = wan.optJSONObject(i);
                        DeprecatedSMWrongAnswerNoteItem s = DeprecatedSMWrongAnswerNoteItem.Make(model, itemJson);
                        mList.add(s);
                    }

                    initHandler.doAction(true);
                }

                // Only reached with succ false, so the handler is called exactly once per
                // response.
                if(!succ) initHandler.doAction(false);
            }
        };

        ns.setFinishAction(handler);
        mServer.mNetworking.work(ns);
    }

    /**
     * Hands out the next count items synchronously and advances the read position. Example: with 7
     * items, position 5 and count 5, the upper bound 10 is clamped to 7, items 5 and 6 are
     * returned and the position becomes 7. Later calls return an empty list until listInit runs
     * again. A zero or negative count returns an empty list and leaves the position unchanged.
     */
    public void listMore(int count, ZDataAction<ArrayList<DeprecatedSMWrongAnswerNoteItem>> more)
    {
        ArrayList<DeprecatedSMWrongAnswerNoteItem> list = new ArrayList<DeprecatedSMWrongAnswerNoteItem>();

        int chosenMaxIdx = mListIndex + count;
        int chosenMinIdx = mListIndex;

        chosenMaxIdx = chosenMaxIdx <= mList.size()? chosenMaxIdx : mList.size();

        while(chosenMinIdx < chosenMaxIdx)
        {
            DeprecatedSMWrongAnswerNoteItem item = mList.get(chosenMinIdx);
            list.add(item);
            chosenMinIdx++;
        }
        mListIndex = chosenMinIdx;

        more.doAction(list);
    }

    /**
     * Returns the shared list itself, so changes made by the caller or by a later listInit are
     * seen on both sides.
     */
    public ArrayList<DeprecatedSMWrongAnswerNoteItem> getListData()
    {
        return mList;
    }
}
