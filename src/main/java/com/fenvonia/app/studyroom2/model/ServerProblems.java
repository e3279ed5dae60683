/*
 * Turns every MathProblem JSON in the material pool into a DataProblem keyed by ProblemId at
 * construction, then answers lookups from that map.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.model.server.LearnServerReadyMaterialSourcePool;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

public class ServerProblems {
    private Hashtable<String, DataProblem> mHash = new Hashtable<String, DataProblem>();

    public ServerProblems(LearnServerReadyMaterialSourcePool server) {
        for (JSONObject json : server.findByType("MathProblem")) {
            DataProblem p = DataProblem.Make(json);
            if(p != null) {
                // When two entries share a ProblemId, the later one replaces the earlier.
                mHash.put(p.ProblemId, p);
            }
        }
    }

    public DataProblem getAProblem(String id) {
        return mHash.get(id);
    }

    public void getProblems(ArrayList<String> problemIds, ServerProblemsDataHandler handler) {
        Hashtable<String, DataProblem> result = new Hashtable<String, DataProblem>();
        for (String id : problemIds) {
            DataProblem p = mHash.get(id);
            if(p != null) {
                result.put(id, p);
            }
        }
        // The handler is called synchronously before this method returns; unknown ids are left out
        // of the result rather than mapped to null.
        handler.callback(result);
    }

    public interface ServerProblemsDataHandler {
        void callback(Hashtable<String,DataProblem> data);
    }
}
