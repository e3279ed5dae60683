/*
 * Groups a user's statistics rows with the start date, end date and user id they belong to. It is
 * a plain holder with no parsing, and the row list stays null until setUserQaStatsResults is
 * called.
 */
package com.fenvonia.api.api.model.v2.stat;

import java.io.Serializable;
import java.util.ArrayList;

public class UserQaStatsResultList implements Serializable {
    private long startDate;
    private long endDate;
    private int userId;

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the list itself, so changes the caller makes to it show up in this object.
     */
    public ArrayList<UserQaStatsResult> getUserQaStatsResults() {
        return userQaStatsResults;
    }

    public void setUserQaStatsResults(ArrayList<UserQaStatsResult> userQaStatsResults) {
        this.userQaStatsResults = userQaStatsResults;
    }

    private ArrayList<UserQaStatsResult> userQaStatsResults;
}
