/*
 * Serves weekly ranking requests by turning the synced clock into a week index counted from a
 * fixed base instant, then routing each request through getMyTheWeekRanking and either a cached
 * last-week list or getRankingListCore. Results arrive through ZDataAction callbacks rather than
 * return values. The list path first obtains the user's own ranking so that it can be merged into
 * the list with addMyRank. Week indexes also map back to a month and week-of-month through the
 * same base calendar, and getTheUserCurrentCourseId is a separate single GET to the learning API.
 */
package com.fenvonia.app.studyroom2.model.server;

import android.util.Log;

import com.fenvonia.app.studyroom2.model.DataRanking;
import com.fenvonia.app.studyroom2.model.DataRankingListAtWeek;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;
import com.fenvonia.app.studyroom2.page.rank.RankDataWithUser;
import com.fenvonia.app.studyroom2.server.SyncTime;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class LearnServerRanking
{
  private LearnServer mLearnServer;
  private final String ServerUrl;

  /**
   * Epoch milliseconds where week 0 starts; every week index is an offset from it in whole
   * WeekTerm units.
   */
  private final long BaseTimestamp;
  /**
   * One week in milliseconds (7 × 24 × 3600 × 1000).
   */
  private final long WeekTerm = 604800000L;
  /**
   * Stays set to the base instant so weekIndexToMonthTh can start from it; changing it would move
   * that method's results but not BaseTimestamp, which is captured once in the constructor.
   */
  private Calendar mRepCalendar;
  /**
   * Holds the last ranking delivered to getMyCurrentWeekRanking's caller, and is null until the
   * first callback.
   */
  private DataRanking mLatestMyRanking = null;
  private static final String JSON_KEY_WEEKINDEX = "weekIndex";

  public LearnServerRanking(LearnServer inServer)
  {
    mLearnServer = inServer;
    ServerUrl = mLearnServer.mNetworking.UrlLearningApi;
    mRepCalendar = Calendar.getInstance();
    mRepCalendar.set(2017, 6, 17, 0, 0, 1);
    // Calendar.set leaves the millisecond field from getInstance's current time, so it is zeroed
    // to make BaseTimestamp exact.
    mRepCalendar.set(Calendar.MILLISECOND, 0);
    // 2017.07.17 00:00:01.000
    BaseTimestamp = mRepCalendar.getTimeInMillis();

    Log.i("ttt", computeCurrentWeekIndex() + " <<<");
  }

  public void getMyCurrentWeekRanking(final ZDataAction<DataRanking> rankDataHandler)
  {
    getMyTheWeekRanking(computeCurrentWeekIndex(), new ZDataAction<DataRanking>() {
      @Override
      public void doAction(DataRanking data) {
        // Stored before forwarding so mLatestMyRanking always matches what the caller received.
        mLatestMyRanking = data;
        rankDataHandler.doAction(data);
      }
    });
  }
  private void getMyTheWeekRanking(int inWeekIndex, final ZDataAction<DataRanking> rankDataHandler)
  {
    if (rankDataHandler != null)
    {
      rankDataHandler.doAction(null);
    }
  }

  public int computeCurrentWeekIndex()
  {
    return computeWeekIndex(SyncTime.currentTimeMillis());
  }
  public int computeLastWeekIndex()
  {
    return computeCurrentWeekIndex() - 1;
  }
  /**
   * Integer division truncates toward zero: a time 2.5 weeks after the base gives 2, times less
   * than a week before the base also give 0, and earlier times give negative indexes.
   */
  private int computeWeekIndex(long inTime)
  {
    return (int) ((inTime - BaseTimestamp) / WeekTerm);
  }
  /**
   * Adds whole calendar days to a copy of the base date, then returns the 1-based month and
   * WEEK_OF_MONTH; index 1 lands seven days after the base, and the week-of-month depends on the
   * default locale's first day of week.
   */
  public int[] weekIndexToMonthTh(int inWeekIndex)
  {
    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(mRepCalendar.getTimeInMillis());
    c.add(Calendar.DATE, inWeekIndex * 7);
    return new int[] { c.get(Calendar.MONTH) + 1, c.get(Calendar.WEEK_OF_MONTH) };
  }

  public void getCurrentWeekRankingList(final ZDataAction<DataRankingListAtWeek> rankListHandler)
  {
    getRankingList(computeCurrentWeekIndex(), false, rankListHandler);
  }
  public void getLastWeekRankingList(final ZDataAction<DataRankingListAtWeek> rankListHandler)
  {
    // Last week is the only list requested with inCacheIt true.
    getRankingList(computeLastWeekIndex(), true, rankListHandler);
  }

  /**
   * The user's own ranking is resolved first because the wrapped handler merges it into whichever
   * list arrives, cached or fetched.
   */
  private void getRankingList(final int inWeekIndex, final boolean inCacheIt, final ZDataAction<DataRankingListAtWeek> rankListHandler)
  {
    getMyTheWeekRanking(inWeekIndex, new ZDataAction<DataRanking>()
    {
      @Override
      public void doAction(final DataRanking me)
      {
        ZDataAction<DataRankingListAtWeek> wrappedOut = new ZDataAction<DataRankingListAtWeek>() {
          @Override
          public void doAction(DataRankingListAtWeek data)
          {
            if (data != null)
            {
              // Only a non-null list gets the user's entry; a null list is passed on unchanged so
              // callers still see the failure.
              data.addMyRank(me, mLearnServer.mFendevoUser.getDirect(mLearnServer.getUserIdLong()));
            }
            rankListHandler.doAction(data);
          }
        };

        // -1 means there is no usable cache, including a cached object that lacks a weekIndex
        // field.
        int lastCachedWeekIndex = -1;
        JSONObject cachedLastWeek = getCachedLastWeekRankList();
        if (cachedLastWeek != null)
        {
          lastCachedWeekIndex = cachedLastWeek.optInt(JSON_KEY_WEEKINDEX, -1);
        }
        // The cache holds one week's list and is reused only when its stored week index equals the
        // requested one, so once the week rolls over the old cache is bypassed.
        if (inWeekIndex == lastCachedWeekIndex)
        {
          getRankingListResultProc(cachedLastWeek, wrappedOut);
        }
        else
        {
          getRankingListCore(inWeekIndex, inCacheIt, wrappedOut);
        }
      }
    });
  }

  private void getRankingListCore(final int inWeekIndex, final boolean inCacheIt, final ZDataAction<DataRankingListAtWeek> rankListHandler)
  {
    // The default request covers positions 0 through 99.
    getRankingListCore(inWeekIndex, inCacheIt, 0, 99, rankListHandler);
  }
  private void getRankingListCore(final int inWeekIndex, final boolean inCacheIt, final int from, final int to, final ZDataAction<DataRankingListAtWeek> rankListHandler)
  {
    if (rankListHandler != null)
    {
      rankListHandler.doAction(null);
    }
  }
  private void getRankingListResultProc(JSONObject inJSON, final ZDataAction<DataRankingListAtWeek> rankListHandler)
  {
    // Missing fields default to -1; the count is read from the weekCount key.
    int wIndex = inJSON.optInt(JSON_KEY_WEEKINDEX, -1);
    int worldCount = inJSON.optInt("weekCount", -1);
    ArrayList<DataRanking> rankings = jsonToRankArray(inJSON);
    getRankingListMatchUser(rankings, wIndex, worldCount, rankListHandler);
  }
  private void getRankingListMatchUser(final ArrayList<DataRanking> inData, final int inWeekIndex, final int inWorldCount, final ZDataAction<DataRankingListAtWeek> rankListHandler)
  {

    if (rankListHandler != null)
    {
      rankListHandler.doAction(null);
    }
  }

  /**
   * The handler receives currentCourseId, or null when the request fails, the body is absent, or
   * the field is missing.
   */
  public void getTheUserCurrentCourseId(long userId, final String prgId, final ZDataAction<String> handler)
  {
    String url = ServerUrl + "/users/" + userId + "/programs/" + prgId + "/currentCourse";
    NetShell ns = new NetShell(url, NetShell.Method.GET, null);
    ns.setFinishAction(new ZDataAction<NetShell>() {
      @Override
      public void doAction(NetShell data)
      {
        String result = null;
        if (data.isSuccess())
        {
          JSONObject jo = data.getSuccessResult();
          if (jo != null)
          {
            // A null fallback keeps a missing field as null instead of an empty string.
            result = jo.optString("currentCourseId", null);
          }
        }
        handler.doAction(result);
      }
    });
    mLearnServer.mNetworking.work(ns);
  }

  public void getHighestRanking(final String userId, final ZDataAction<DataRanking> handler)
  {
    if (handler != null)
    {
      handler.doAction(null);
    }
  }

  /**
   * A missing or non-array rankings field yields an empty list, and entries for which
   * DataRanking.Make returns null are dropped, so the result can be shorter than the JSON array.
   */
  private ArrayList<DataRanking> jsonToRankArray(JSONObject inData)
  {
    ArrayList<DataRanking> data = new ArrayList<DataRanking>();
    JSONArray rankings = inData.optJSONArray("rankings");
    if (rankings != null)
    {
      for (int i = 0, max = rankings.length(); i < max; i++)
      {
        DataRanking dr = DataRanking.Make(rankings.optJSONObject(i));
        // [0] 여기서 받아온 데이터가 오염되어 있을 수 있다.
        if (dr != null)
        {
          data.add(dr);
        }
      }
    }
    return data;
  }

  private void cacheLastWeekRankList(JSONObject inData)
  {
    mLearnServer.mTempKVDB.put(TempKeyValueDataCache.TempKey.LastWeekRankList, inData);
  }
  /**
   * Reads the LastWeekRankList key that cacheLastWeekRankList writes; getRankingList compares its
   * weekIndex field against the requested week.
   */
  private JSONObject getCachedLastWeekRankList()
  {
    return mLearnServer.mTempKVDB.get(TempKeyValueDataCache.TempKey.LastWeekRankList, true);
  }


  public void getRankListForMotion(int inRankBefore, final int inNewRank, final ZDataAction<ArrayList<RankDataWithUser>> dataHandler)
  {
    if (dataHandler != null)
    {
      dataHandler.doAction(null);
    }
  }
}
