/*
 * Models one learning program built from the material pool's program JSON. Make reads the ordered
 * course ids and builds SMCourse objects. initUserData then restores the saved current course, the
 * user data for each course and, optionally, the lesson-to-course index. The other methods walk
 * mCourses in stored order to find courses and lessons, pick the next course to show, run name
 * searches, and total lesson, exam and clear counts. The current course is kept only as an id in a
 * flat value, so getCurrentCourse resolves it against mCourses on each call.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.model.collection.Zashtable;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyMaterialSourcePool;
import com.fenvonia.app.studyroom2.model.server.LearnServerReadyUserDataTrForLocal;
import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValCurrentCourseId;
import com.fenvonia.app.studyroom2.model.server.flatvals.FlatValPool;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SMProgram extends SModelAbstract {
    public static final String ErrorName = "Name";
    public static final String ErrorChapter = "Chapter";
    private final String Name;
    private ArrayList<SMCourse> mCourses;
    /**
     * Filled only by initUserData when its flag is true; until then findCourseByLessonId returns
     * null for every id.
     */
    private Hashtable<String, SMCourse> mCourseByLessonId = new  Hashtable<String, SMCourse>();

    /**
     * Groups courses by chapter name; the hash stops one name from making a second SSMChapter,
     * while the list keeps chapters in first-seen order.
     */
    public class ProgramGrandChapterPool {
        private ArrayList<SSMChapter> mGrandChapters;
        private Hashtable<String, SSMChapter> mGrandChapterHash;

        private ProgramGrandChapterPool() {
            mGrandChapterHash = new Hashtable<String, SSMChapter>();
            mGrandChapters = new ArrayList<SSMChapter>();
        }

        protected void addCourseAtGrandChapter(String chapter, SMCourse course) {
            if (!mGrandChapterHash.containsKey(chapter)) {
                SSMChapter target = new SSMChapter(chapter);
                mGrandChapters.add(target);
                mGrandChapterHash.put(chapter, target);
            }
            // Runs for both new and existing chapters, so a course added twice to one chapter
            // appears twice in it.
            mGrandChapterHash.get(chapter).addCourse(course);
        }

        public ArrayList<SSMChapter> getGrandChapters() {
            // Returns a copy, so callers can reorder or trim the result without changing the
            // pool's own list.
            ArrayList<SSMChapter> result = new ArrayList<SSMChapter>();
            result.addAll(mGrandChapters);
            return result;
        }
    }

    protected ProgramGrandChapterPool mChapterPool;

    /** トータルチャプター取得
     */
    public ArrayList<SSMChapter> getGrandChapters() {
        return mChapterPool.getGrandChapters();
    }

    public String getAllLessons() {
        // Produces one line per lesson: course name, lesson name and lesson id joined by "--",
        // with courses and lessons in stored order.
        StringBuffer sb = new StringBuffer();
        for (SMCourse course : mCourses) {
            for (SMLesson lesson : course.getLessons()) {
                sb.append(course.Name + "--" + lesson.Name + "--" + lesson.Id);
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    private FlatValCurrentCourseId mCurrentCourseId;

    public SMCourse getCurrentCourse() {
        // Returns null when no id is stored yet (the flat value starts with null) or when the
        // stored id names no course in this program.
        return findCourse(mCurrentCourseId.getData());
    }

    public void moveCurrentCourse(SMCourse course) {
        mCurrentCourseId.setData(course.Id);
    }

    public int getCourseCount() {
        return mCourses.size();
    }

    public SMCourse getCourse(int pos) {
        return mCourses.get(pos);
    }

    /** アクティブかつ最終テストに合格した最後のコースより後ろにある、最初のアクティブなコース(つまり、次の出現すべきコース)
     * @return = null: コースを見つけられない、見つかったコース
     */
    public SMCourse findNextCourse() {
        SMCourse target = null;
        boolean findHit = false;
        // Scans from the last course back, so target ends as the earliest active course after the
        // last active course that passed its final test. For active courses A (passed), B (not
        // passed) and C (not passed), the scan sets target to C, then B, stops at A and returns B.
        // If no active course has passed, findHit stays false and null is returned. If the last
        // active course passed, the loop stops at once with target still null.
        for (int posCourse = mCourses.size() - 1; posCourse >= 0; posCourse--) {
            SMCourse course = mCourses.get(posCourse);
            if (course.isActivate()) {
                if (course.isPassFinalTest()) {
                    findHit = true;
                    break;
                }
                target = course;
            }
        }
        return (findHit == false)?null:target;
    }

    public SMCourse findCourseByLessonId(String lessonId) {
        return mCourseByLessonId.get(lessonId);
    }

    /** Id指定でコースを取得
     * @param id
     * @return = null: コースを見つけられない、見つかったコース
     */
    public SMCourse findCourse(String id) {
        if (id != null) {
            for (SMCourse course : mCourses) {
                // Linear search; the first course whose Id matches wins.
                if (course.Id.equals(id)) {
                    return course;
                }
            }
        }
        return null;
    }

    public int indexOfCourse(SMCourse course) {
        return mCourses.indexOf(course);
    }

    /** Id指定でレッスンを取得
     * @param id
     * @return = null: レッスンを見つけられない、見つかったレッスン
     */
    public SMLesson findLesson(String id) {
        // Courses are searched in order, so when two courses hold the same lesson id, the earlier
        // course's lesson is returned.
        for (SMCourse course : mCourses) {
            SMLesson target = course.findLesson(id);
            if (target != null) {
                return target;
            }
        }
        return null;
    }

    private SMProgram(SuperModel model, String myId, String name) {
        super(model, myId);
        Name = name;
        mCourses = new ArrayList<SMCourse>();
        mChapterPool = new ProgramGrandChapterPool();
        // The current course id starts empty; initUserData may fill it later.
        mCurrentCourseId = mModel.mFlatPool.MakeCurrentCourseId(null);
    }

    /**
     * コースに付随する Trackコースを、最終試験に合格していればリコメンドから外し、そうでなければリコメンドに追加します。
     * このメソッドでは指定したコースはリコメンドの対象にはなりません。
     *
     * @param course リコメンドコース
     * @param isPassedFinalExam this.course の最終試験の結果
     */
    public void insertSubTrackByCourse(SMCourse course, boolean isPassedFinalExam) {
        // Track entries that name no course in this program are skipped without error.
        for (int i = 0; i < course.getTrackSize(); i++) {
            SMCourse sub = findCourse(course.getTrack(i));
            if (sub != null) {
                if (isPassedFinalExam == true) {
                    sub.recommendCancel();
                } else {
                    sub.recommend();
                }
            }
        }
    }

    public void initUserData(LearnServerReadyUserDataTrForLocal DataPool, boolean makeLessonIdToCourseLink) {
        JSONObject targetDataPool = DataPool.get(FlatValPool.FlatType.UserLearningCurrentCourse, this.Id);
        if (DataPool.isNotNullJSon(targetDataPool)) {
            String tmp = targetDataPool.optString("currentCourseId");
            // A saved id is restored only when it names a course in this program, so a stale id
            // leaves the current course unset.
            if (findCourse(tmp) != null) {
                mCurrentCourseId.initData(tmp);
            }
        }
        for (SMCourse course : mCourses) {
            course.initUserData(DataPool);
        }
        if (makeLessonIdToCourseLink) {
            // Cleared before refilling so entries from an earlier call don't linger; if two
            // courses share a lesson id, the later course wins.
            mCourseByLessonId.clear();
            for (SMCourse course : mCourses) {
                for (SMLesson lesson : course.getLessons()) {
                    mCourseByLessonId.put(lesson.Id, course);
                }
            }
        }
    }

    public static SMProgram Make(SuperModel model) {
        JSONObject json = model.mMaterialPool.mProgram.json;
        String name = json.optString("name");
        JSONArray courses = json.optJSONArray("courses");
        SMProgram result = null;
        // Without a "courses" array no program is built and null is returned.
        if (courses == null) {
            // error!!
        } else {
            result = new SMProgram(model, model.mMaterialPool.mProgram.id, name);
            int courseSize = courses.length();
            for (int i = 0; i < courseSize; i++) {
                String id = courses.optString(i);
                if (id != null) {
                    // Ids are trimmed by the source pool before SMCourse.Make; courses for which
                    // Make returns null are left out, so mCourses can be shorter than the array.
                    id = LearnServerReadyMaterialSourcePool.TrimId(id);
                    SMCourse course = SMCourse.Make(result, result.Id, id);
                    if (course != null) {
                        result.mCourses.add(course);
                    }
                }
            }
        }
        return result;
    }

    /** 学習したことのある全てのレッスンのカウント
     * @return == 学習したことのある全てのレッスンの数
     */
    public int ComputeLearnLessonCount() {
        int result = 0;
        for (SMCourse course : mCourses) {
            // Counts each lesson that has any study data, across active and inactive courses
            // alike.
            int lessonSize = course.getLessons().size();
            for (int i = 0; i < lessonSize; i++) {
                SMLesson lesson = course.getLesson(i);
                if (lesson.hasStudyData() == true) {
                    result++;
                }
            }
        }
        return result;
    }

    /** クリアしたコースの数
     * @return == クリアしたコースの数
     */
    public int ComputeTotalClearCourseCount() {
        int result = 0;
        for (SMCourse course : mCourses) {
            // Counts courses in every state, not only active ones.
            if (course.isPassFinalTest() == true) {
                result++;
            }
        }
        return result;
    }

    public class ExamProblemsInfoResult {
        public final int ExamTryCount;
        public final int TriedExamProblemCount;
        public final int TriedExamProblemCorrectCount;
        public final int TriedExamProblemWrongCount;

        private ExamProblemsInfoResult(int examTryCount, int triedExamProblemCount, int triedExamProblemCollectCount, int triedExamProblemWrongCount) {
            ExamTryCount = examTryCount;
            TriedExamProblemCount = triedExamProblemCount;
            TriedExamProblemCorrectCount = triedExamProblemCollectCount;
            TriedExamProblemWrongCount = triedExamProblemWrongCount;
        }
    }

    public ExamProblemsInfoResult ComputeTriedExamInfo() {
        int examTryCount = 0;
        int triedExamProblemCount = 0;
        int triedExamProblemCollectCount = 0;
        int triedExamProblemWrongCount = 0;
        for (SMCourse course : mCourses) {
            // Only exams holding final test data contribute; each such exam adds one try plus its
            // data, correct and wrong counts.
            if (course.getExam() != null) {
                SMCourseExam exam = course.getExam();
                if (exam.hasFinalTestData() == true) {
                    examTryCount++;
                    triedExamProblemCount += exam.getDataCount();
                    triedExamProblemCollectCount += exam.getCorrectCount();
                    triedExamProblemWrongCount += exam.getWrongCount();
                }
            }
        }
        return new ExamProblemsInfoResult(examTryCount, triedExamProblemCount, triedExamProblemCollectCount, triedExamProblemWrongCount);
    }

    /** 確定した失敗問題を算出します
     */
    private ArrayList<SMCourseAExam> ComputeFailProblemListAtExam() {
        ArrayList<SMCourseAExam> result = new ArrayList<SMCourseAExam>();
        // Builds a program-wide list of wrong problems, taken only from exams whose final test
        // data exists.
        for (SMCourse course : mCourses) {
            if (course.getExam() != null) {
                SMCourseExam exam = course.getExam();
                if (exam.hasFinalTestData() == true) {
                    // 確定された(すべての回答が終了している)、失敗の問題をリストに加えます
                    result.addAll(exam.getWrongProblems());
                }
            }
        }
        return result;
    }

    public class ExamProblemsInfo {
        public final int ProblemCount;
        public final double CorrectAverage;
        //数字はミリ秒
        public final double TryTimeAverage;
        public final double MyTryTimeAverage;
        /**
         * Sums each problem's correct rate, average time and the user's solve time, then divides
         * each sum by the problem count. AverageTime is multiplied by 60 * 1000 to match the
         * millisecond unit, so 1.5 becomes 90000; getSolveTime is added as returned. With an empty
         * list, each average is 0.0 / 0, which is NaN.
         */
        private ExamProblemsInfo(ArrayList<SMCourseAExam> failProblems) {
            double correctAverage = 0;
            double tryTimeAverage = 0;
            double MyTryTimeAverage = 0;
            for (SMCourseAExam aProblemResult : failProblems) {
                DataProblem aProblem = aProblemResult.getProblem();
                correctAverage += aProblem.getValuation(DataProblem.ValuationDouble.CorrectRate);
                tryTimeAverage += aProblem.getValuation(DataProblem.ValuationDouble.AverageTime) * 60 * 1000;
                MyTryTimeAverage += aProblemResult.getSolveTime();
            }
            ProblemCount = failProblems.size();
            CorrectAverage = correctAverage / ProblemCount;
            TryTimeAverage = tryTimeAverage / ProblemCount;
            this.MyTryTimeAverage = MyTryTimeAverage / ProblemCount;

        }
    }

    /** ミス問題の統計情報を算出します
     */
    public ExamProblemsInfo ComputeWrongExamProblemsInfo() {
        // Covers every course whose exam has final test data.
        return new ExamProblemsInfo(ComputeFailProblemListAtExam());
    }

    /** ミス問題の統計情報を算出します
     * @param course 対象コース
     * @return ExamProblemsInfo コース内の統計情報
     */
    public ExamProblemsInfo ComputeWrongExamProblemsInfo(SMCourse course) {
        // Unlike the program-wide version, this takes the course's wrong problems without
        // requiring final test data.
        ArrayList<SMCourseAExam> ls = new ArrayList<SMCourseAExam>();
        if (course.getExam() != null) {
            ls.addAll(course.getExam().getWrongProblems());
        }
        return new ExamProblemsInfo(ls);
    }

    /** 検索非依存の全レッスンの結果 得る
     */
    public Zashtable<SMCourse.CourseLevel, SMLesson> getLessonAll() {
        // Only active courses contribute, and each lesson is put under its course's Level.
        Zashtable<SMCourse.CourseLevel, SMLesson> result = new Zashtable<SMCourse.CourseLevel, SMLesson>();
        for (SMCourse course : mCourses) {
            if (course.isActivate()) {
                for (SMLesson lesson : course.getLessons()) {
                    result.put(course.Level, lesson);
                }
            }
        }
        return result;
    }

    public Zashtable<SMCourse.CourseLevel, SMLesson> queryLessons(String query) {
        // Whitespace is stripped from the query, so "a b" searches for "ab". If nothing is left
        // after stripping, every lesson of an active course matches, because indexOf("") is 0. The
        // query must not be null.
        query = query.replaceAll("\\s", "");
        Zashtable<SMCourse.CourseLevel, SMLesson> result = new Zashtable<SMCourse.CourseLevel, SMLesson>();
        for (SMCourse course : mCourses) {
            if (course.isActivate()) {
                for (SMLesson lesson : course.getLessons()) {
                    if (lesson.NameForSearch.indexOf(query) >= 0) {
                        result.put(course.Level, lesson);
                    }
                }
            }
        }
        return result;
    }

    public ArrayList<SMCourse> queryCourses(String query) {
        // Uses the same whitespace stripping and active-course filter as queryLessons, but matches
        // the course's NameForSearch and returns courses in stored order.
        query = query.replaceAll("\\s", "");
        ArrayList<SMCourse> result = new ArrayList<SMCourse>();
        for (SMCourse course : mCourses) {
            if(course.isActivate()) {
                if(course.NameForSearch.contains(query)) {
                    result.add(course);
                }
            }
        }
        return result;
    }
}
