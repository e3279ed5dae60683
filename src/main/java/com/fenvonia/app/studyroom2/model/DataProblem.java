/*
 * Represents one quiz problem parsed from JSON: question text, choices, correct answer,
 * explanation, level and numeric valuation scores. Make reads the JSON and fills in defaults, and
 * the constructor stores four integer ability scores and five double statistics in two enum-keyed
 * tables that the getters read back. isCorrect compares an answer by exact string match, and the
 * nested enums name the valuation keys and map a level label to ProblemLevel.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.utils.StudyRoomFunc;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataProblem {
    /**
     * Holds every Valuation key from the constructor onward, so getValuation never unboxes a
     * missing entry.
     */
    private Hashtable<Valuation, Integer> mValuation;
    /**
     * Likewise holds all five ValuationDouble keys from the constructor onward.
     */
    private Hashtable<ValuationDouble, Double> mValuationDouble;
    public final String ProblemId, QuestionScript, CorrectAnswer, ExplanationText;
    public final String[] QuestionChoices;
    public final ProblemLevel mProblemLevel;

    public DataProblem(String problemId, String questionScript, String[] questionChoices, String correctAnswer, String explanationText, String vProblemLevel,
                       int vReading, int vThinking, int vUnderstanding, int vCalculationAbility, double vCorrectRate, double vDifficulty, double vDifficultyIndex, double vAverageTime, double vAverageTimeIndex) {
        this.ProblemId = problemId;
        this.QuestionScript = questionScript;
        this.QuestionChoices = questionChoices;
        this.CorrectAnswer = correctAnswer;
        this.ExplanationText = explanationText;
        this.mProblemLevel = ProblemLevel.lookup(vProblemLevel);

        this.mValuation = new Hashtable<Valuation, Integer>();
        this.mValuation.put(Valuation.Reading , vReading);
        this.mValuation.put(Valuation.Thinking , vThinking);
        this.mValuation.put(Valuation.Understanding , vUnderstanding);
        this.mValuation.put(Valuation.CalculationAbility , vCalculationAbility);

        this.mValuationDouble = new Hashtable<ValuationDouble, Double>();
        this.mValuationDouble.put(ValuationDouble.AverageTime , vAverageTime);
        this.mValuationDouble.put(ValuationDouble.CorrectRate , vCorrectRate);
        this.mValuationDouble.put(ValuationDouble.Difficulty , vDifficulty);
        this.mValuationDouble.put(ValuationDouble.DifficultyIndex , vDifficultyIndex);
        this.mValuationDouble.put(ValuationDouble.AverageTimeIndex , vAverageTimeIndex);
    }

    public int getValuation(Valuation valuation) {
        return this.mValuation.get(valuation);
    }
    public double getValuation(ValuationDouble valuation) {
        return this.mValuationDouble.get(valuation);
    }

    /**
     * Takes the first two keys of the list StudyRoomFunc.sortByValues returns for the four ability
     * scores. The table always has four entries, so both indexes exist; the order of tied scores
     * depends on that sort.
     */
    public Valuation[] getValuationHighTwo(){
        Valuation[] rtn = new Valuation[2];
        List<Map.Entry<Valuation, Integer>> sorted = StudyRoomFunc.sortByValues(mValuation);
        for(int i = 0; i < 2; i++){
            rtn[i] = sorted.get(i).getKey();
        }
        return rtn;
    }

    /**
     * Exact, case-sensitive comparison; a problem without a correct answer never matches.
     */
    public boolean isCorrect(String answer) {
        boolean rtn = false;
        if(CorrectAnswer == null) {
            rtn = false;
        } else {
            rtn = answer.equals(CorrectAnswer);
        }
        return rtn;
    }

    /**
     * Make always supplies an array, empty when givenChoices is missing, so a problem built by
     * Make has a non-null array here.
     */
    public boolean isMultipleChoiceProblem() {
        return QuestionChoices.length > 0;
    }

    /**
     * Missing keys fall back to defaults: correctAnswer to XXX, question to an empty string, each
     * score to 0 and the level text to empty, which lookup maps to Basic. Because those fallbacks
     * are non-null, Make returns null only when id is absent.
     */
    public static DataProblem Make(JSONObject data) {
        DataProblem rtn = null;
        String problemId = data.optString("id", null);
        String correctAnswer = data.optString("correctAnswer", "XXX");
        String explanationText = data.optString("explanation", null);
        String questionScript = data.optString("question", "");
        String[] questionChoices = null;
        JSONArray jarr_questionChoices = data.optJSONArray("givenChoices");
        if(jarr_questionChoices == null) {
            questionChoices = new String[0];
        } else {
            questionChoices = new String[jarr_questionChoices.length()];
            for(int i = 0; i< jarr_questionChoices.length(); i++) {
                // optString gives the text form of a non-string element and an empty string for a
                // missing one.
                questionChoices[i] = jarr_questionChoices.optString(i);
            }
        }
        String vProblemLevel = "";
        int vReading = 0;
        int vThinking = 0;
        int vUnderstanding = 0;
        int vCalculationAbility = 0;
        double vCorrectRate = 0;
        double vDifficulty = 0;
        double vDifficultyIndex = 0;
        double vAverageTime = 0;
        double vAverageTimeIndex = 0;
        // Without a valuation object every score keeps its default of 0.
        JSONObject o_valuation = data.optJSONObject("valuation");
        if(o_valuation != null) {
            vProblemLevel = o_valuation.optString("level", "");
            vReading = o_valuation.optInt("reading", 0);
            vThinking = o_valuation.optInt("thinking", 0);
            vUnderstanding = o_valuation.optInt("understanding", 0);
            vCalculationAbility = o_valuation.optInt("calculationAbility", 0);
            vCorrectRate = o_valuation.optDouble("correctRate", 0);
            vDifficulty = o_valuation.optDouble("difficulty", 0);
            vDifficultyIndex = o_valuation.optDouble("difficultyIndex", 0);
            vAverageTime = o_valuation.optDouble("averageTime", 0);
            vAverageTimeIndex = o_valuation.optDouble("averageTimeIndex", 0);
        }
        if(problemId != null && questionScript != null && correctAnswer != null) {
            rtn = new DataProblem(problemId, questionScript, questionChoices, correctAnswer, explanationText, vProblemLevel,
                    vReading, vThinking, vUnderstanding, vCalculationAbility, vCorrectRate, vDifficulty, vDifficultyIndex, vAverageTime, vAverageTimeIndex);
        }
        return rtn;
    }

    /**
     * Ability categories, each with a display label in Korean.
     */
    public enum Valuation
    {
        Reading("독해"), Thinking("사고"), Understanding("개념이해"), CalculationAbility("계산");

        private final String label;

        private Valuation(String l)
        {
            label = l;
        }
        public String getLabel(){ return  label; }

    }
    public enum ValuationDouble
    {
        AverageTime, //평균 소요 시간
        CorrectRate, //문제 정답률
        Difficulty, //난이도 계수
        DifficultyIndex, //난이도 지수
        AverageTimeIndex; //평균 소요시간 지수
    }
    public enum ProblemLevel
    {
        Basic, Calculation, Deep;

        /**
         * Maps the three known level labels to Basic, Deep and Calculation; null or any other
         * text, including the empty default from Make, gives Basic.
         */
        public static ProblemLevel lookup(String korean) {
            ProblemLevel rtn = Basic;
            if(korean == null) {
                rtn = Basic;
            } else if(korean.equals("기초")) {
                rtn = Basic;
            } else if(korean.equals("심화")) {
                rtn = Deep;
            } else if(korean.equals("계산")) {
                rtn = Calculation;
            } else {
                rtn = Basic;
            }
            return rtn;
        }
    }
}
