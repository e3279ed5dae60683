/*
 * Pairs one ranking entry with its user record; both references are final and assigned only in the
 * constructor.
 */
package com.fenvonia.app.studyroom2.page.rank;

import com.fenvonia.app.studyroom2.model.DataFendevoUserSimple;
import com.fenvonia.app.studyroom2.model.DataRanking;

/**
 *  - 랭킹 리스트에 표시할 사용자 정보와 랭킹 정보
 */
public class RankDataWithUser {
    public final DataRanking Rank;
    public final DataFendevoUserSimple User;

    public RankDataWithUser(DataRanking Rank, DataFendevoUserSimple User) {
        this.Rank = Rank;
        this.User = User;
    }
}
