/*
 * Holds the ranking rows of one week and can append the current user's own row below them.
 */
package com.fenvonia.app.studyroom2.model;

import com.fenvonia.app.studyroom2.page.rank.RankDataWithUser;

import java.util.ArrayList;

public class DataRankingListAtWeek {
    public final int WeekIndex, WeekTotal;
    public final ArrayList<RankDataWithUser> RankDatas;

    public DataRankingListAtWeek(int weekIndex, int weekTotal, ArrayList<RankDataWithUser> rankDatas) {
        WeekIndex = weekIndex;
        WeekTotal = weekTotal;
        // A null list is replaced with an empty one, so RankDatas is never null.
        if(rankDatas == null) {
            RankDatas = new ArrayList<>();
        } else {
            RankDatas = rankDatas;
        }
    }

    /**
     * RankDatas must hold at least one entry, because the last row's rank is read. When the user
     * ranks below that row, e.g. 15 after a last row of 10, a null separator and then the user's
     * row are appended; a rank of 10 or better adds nothing. Readers of RankDatas must skip null
     * entries.
     */
    public void addMyRank(DataRanking myRankData, DataFendevoUserSimple meUser) {
        if(myRankData != null && myRankData.Rank > RankDatas.get(RankDatas.size()-1).Rank.Rank) {
            RankDatas.add(null); // placeholder entry before the user's own rank
            RankDatas.add(new RankDataWithUser(myRankData, meUser));
        }
    }
}
