/*
 * Pages a user's QA statistics by day or by month, building time ranges aligned to whole periods
 * and fetching them through a combined cache-and-network request. loadQaStatFromCurrentTime loads
 * a range that ends with the current period. loadNextQaStat and loadPreviousQaStat step forward or
 * back from the range held in dayQaStats or monthQaStats, and send nothing until such a range
 * exists. Each stored result replaces the held range for its timescale and is passed to the
 * listener. Three flags, one per load direction, block a second request in the same direction
 * until the first stores data or fails.
 */
package com.fenvonia.app.fendevo.util.stat;

import android.content.Context;
import android.text.format.DateUtils;

import com.danielworld.graph.util.ChartDateUtil;
import com.google.gson.reflect.TypeToken;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsQueryModel;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsResult;
import com.fenvonia.api.api.model.v2.stat.UserQaStatsResultList;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.api.api.net.FendevoCubeUrl2;
import com.fenvonia.app.fendevo.data.source.local.LocalDataSource;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.qastat.QaStatApiServiceClient;
import com.fenvonia.app.fendevo.util.Logger;
import com.fenvonia.app.fendevo.util.ShareResolver;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.util.ArrayList;

import net.fendevo.library.network.NetworkRequest;

import unnamed.StatsErrorConsumer;
import unnamed.UserQaStatsKeyedConsumer;
import unnamed.UserQaStatsLoadConsumer;

public class StatDateUtilCore implements StatDateUtilInterface {

    private LocalDataSource localDataSource;

    /**
     * Each flag is raised when a request of its direction starts and lowered in storeStats or
     * onStatsLoadFailed; while it is raised, further requests of that direction are dropped.
     */
    private boolean loadingPresent;
    private boolean loadingNext;
    private boolean loadingPrevious;

    /**
     * Last stored range per timescale. Its start and end dates are the bounds of the query that
     * produced it, so paging continues from them. Null until a load for that timescale is stored.
     */
    UserQaStatsResultList dayQaStats;
    UserQaStatsResultList monthQaStats;

    private Logger logger = Logger.getInstance();

    private StatDateUtilListener statDateListener;

    /**
     * Created once per instance for the v2 server and used for every remote request.
     */
    private final QaStatApiServiceClient qaStatApiClient = ApiServiceGenerator.createService(QaStatApiServiceClient.class, CubeEnums.Server.v2);

    @Override
    public void setStatDateListener(StatDateUtilListener _statDateUtilListener) {
        this.statDateListener = _statDateUtilListener;
    }

    /**
     * Builds a range of queryPeriods whole periods ending with the current one. With Day and 7
     * periods, start is midnight six days ago and end is 23:59:59 today. With Month and 3 periods,
     * start is 00:00:00 on the first of the month two months back and end is the last second of
     * this month.
     */
    @Override
    public synchronized void loadQaStatFromCurrentTime(Context context, int userId, CubeEnums.Timescale timescale, int queryPeriods) {
        UserQaStatsQueryModel query = new UserQaStatsQueryModel();

        if (timescale == CubeEnums.Timescale.Day) {
            long now = System.currentTimeMillis();
            long start = ChartDateUtil.addDays(now, -(queryPeriods - 1));

            query.setTimescale(timescale);
            query.setEndTime(toPeriodEnd(now, timescale));
            query.setStartTime(toPeriodStart(start, timescale));
        } else if (timescale == CubeEnums.Timescale.Month) {
            long now = System.currentTimeMillis();
            long start = ChartDateUtil.addMonths(now, -(queryPeriods - 1));

            query.setTimescale(timescale);
            query.setEndTime(toPeriodEnd(now, timescale));
            query.setStartTime(toPeriodStart(start, timescale));
        }

        requestPresentStat(context, userId, query);
    }

    @Override
    public synchronized void loadNextQaStat(Context context, CubeEnums.Timescale timescale, int queryPeriods) {

        // The flag is raised before the checks below, so every branch that sends no request must
        // lower it again, or later next loads would stay blocked.
        if (loadingNext)
            return;

        loadingNext = true;

        switch (timescale) {
            case Day:
                if (hasNextQaStat(timescale)) {
                    UserQaStatsQueryModel query = new UserQaStatsQueryModel();

                    // The stored end is 23:59:59 of its last day, so adding one day and aligning
                    // gives midnight of the following day. Example: a stored end of Jan 10
                    // 23:59:59 with 7 periods asks for Jan 11 00:00:00 to Jan 17 23:59:59.
                    long lastDay = ChartDateUtil.addDays(dayQaStats.getEndDate(), 1);
                    query.setTimescale(timescale);
                    query.setStartTime(toPeriodStart(lastDay, timescale));
                    query.setEndTime(toPeriodEnd(ChartDateUtil.addDays(lastDay, queryPeriods - 1), timescale));
                    requestStats(context, dayQaStats.getUserId(), query, CubeEnums.DataLoadState.Next);
                } else
                    loadingNext = false;
                break;
            case Month:
                if (hasNextQaStat(timescale)) {
                    UserQaStatsQueryModel query = new UserQaStatsQueryModel();

                    // Same stepping by months: a stored end of Apr 30 23:59:59 with 3 periods asks
                    // for May 1 00:00:00 to Jul 31 23:59:59.
                    long lastMonth = ChartDateUtil.addMonths(monthQaStats.getEndDate(), 1);
                    query.setTimescale(timescale);
                    query.setStartTime(toPeriodStart(lastMonth, timescale));
                    query.setEndTime(toPeriodEnd(ChartDateUtil.addMonths(lastMonth, queryPeriods - 1), timescale));
                    requestStats(context, monthQaStats.getUserId(), query, CubeEnums.DataLoadState.Next);
                } else
                    loadingNext = false;
                break;
            default:
                loadingNext = false;
                break;
        }
    }

    @Override
    public synchronized void loadPreviousQaStat(Context context, CubeEnums.Timescale timescale, int queryPeriods) {
        if (loadingPrevious) {
            return;
        }

        // Raised before the null checks, as in loadNextQaStat; branches that send no request lower
        // it again.
        loadingPrevious = true;

        switch (timescale) {
            case Day:
                if (dayQaStats != null) {
                    UserQaStatsQueryModel query = new UserQaStatsQueryModel();

                    // The stored start is midnight, so one day back is midnight of the day before.
                    // Example: a stored start of Jan 4 with 7 periods asks for Dec 28 00:00:00 to
                    // Jan 3 23:59:59.
                    long firstDay = ChartDateUtil.addDays(dayQaStats.getStartDate(), -1);
                    query.setTimescale(timescale);
                    query.setStartTime(toPeriodStart(ChartDateUtil.addDays(firstDay, -(queryPeriods - 1)), timescale));
                    query.setEndTime(toPeriodEnd(firstDay, timescale));
                    requestStats(context, dayQaStats.getUserId(), query, CubeEnums.DataLoadState.Previous);
                } else {
                    loadingPrevious = false;
                }
                break;
            case Month:
                if (monthQaStats != null) {
                    UserQaStatsQueryModel query = new UserQaStatsQueryModel();

                    // A stored start of May 1 00:00:00 with 3 periods asks for Feb 1 00:00:00 to
                    // Apr 30 23:59:59.
                    long firstMonth = ChartDateUtil.addMonths(monthQaStats.getStartDate(), -1);
                    query.setTimescale(timescale);
                    query.setStartTime(toPeriodStart(ChartDateUtil.addMonths(firstMonth, -(queryPeriods - 1)), timescale));
                    query.setEndTime(toPeriodEnd(firstMonth, timescale));
                    requestStats(context, monthQaStats.getUserId(), query, CubeEnums.DataLoadState.Previous);
                } else {
                    loadingPrevious = false;
                }
                break;
            default:
                loadingPrevious = false;
                break;
        }
    }

    /**
     * Re-sends the held range for the timescale to the listener without any request. Does nothing
     * if no range is held or no listener is set.
     */
    @Override
    public synchronized void loadCurrentQaStat(CubeEnums.Timescale timescale) {
        switch (timescale) {
            case Day:
                if (dayQaStats != null && statDateListener != null) {
                    statDateListener.setData(timescale, dayQaStats);
                }
                break;
            case Month:
                if (monthQaStats != null && statDateListener != null) {
                    statDateListener.setData(timescale, monthQaStats);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean hasCurrentQaStat(CubeEnums.Timescale timescale) {
        boolean hasFlag = true;
        switch (timescale) {
            case Day:
                if (dayQaStats == null) {
                    hasFlag = false;
                }
                break;
            case Month:
                if (monthQaStats == null) {
                    hasFlag = false;
                }
                break;
            default:
                hasFlag = false;
                break;
        }

        return hasFlag;
    }

    @Override
    public boolean hasNextQaStat(CubeEnums.Timescale timescale) {
        switch (timescale) {
            case Day: {
                if (dayQaStats != null) {
                    // More than a full day must pass after the stored end. Example: with the end
                    // at yesterday 23:59:59, this is false for all of today and becomes true only
                    // after today 23:59:59.
                    if ((System.currentTimeMillis() - dayQaStats.getEndDate()) > DateUtils.DAY_IN_MILLIS)
                        return true;
                }
                break;
            }
            case Month:
                if (monthQaStats != null) {
                    // Month paging is allowed only if the stored end month differs from the
                    // current month. Both the month and the year are compared.
                    if ((System.currentTimeMillis() - monthQaStats.getEndDate()) > 0
                            && (ChartDateUtil.getMonthOfYear() != ChartDateUtil.getMonthOfYear(monthQaStats.getEndDate())
                            || ChartDateUtil.getYear(System.currentTimeMillis()) != ChartDateUtil.getYear(monthQaStats.getEndDate()))) {

                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Aligns a timestamp to 00:00:00 of its day, or of the first day of its month; other
     * timescales return it unchanged.
     */
    private long toPeriodStart(long timestamp, CubeEnums.Timescale timescale) {
        long periodStart = timestamp;
        switch (timescale) {
            case Day:
                periodStart = ChartDateUtil.getMillisFromDate(ChartDateUtil.getYear(timestamp), ChartDateUtil.getMonthOfYear(timestamp),  ChartDateUtil.getDayOfMonth(timestamp), 0, 0, 0);
                break;
            case Month:
                periodStart = ChartDateUtil.getMillisFromDate(ChartDateUtil.getYear(timestamp), ChartDateUtil.getMonthOfYear(timestamp), 1, 0, 0, 0);
                break;
            default:
                break;
        }

        return periodStart;
    }

    // Last second of the period containing the timestamp
    private long toPeriodEnd(long timestamp, CubeEnums.Timescale timescale) {
        long periodStart = timestamp;
        switch (timescale) {
            case Day: {
                // Steps into the next day and subtracts one second from its midnight. Example: Jan
                // 10 14:00 becomes Jan 11, whose midnight minus 1000 ms is Jan 10 23:59:59.
                timestamp = ChartDateUtil.addDays(timestamp, 1);
                periodStart = ChartDateUtil.getMillisFromDate(ChartDateUtil.getYear(timestamp), ChartDateUtil.getMonthOfYear(timestamp),  ChartDateUtil.getDayOfMonth(timestamp), 0, 0, 0) - 1000;
                break;
            }
            case Month: {
                // Example: Mar 15 moves to Apr 15, aligns to Apr 1 00:00:00, and one second less
                // gives Mar 31 23:59:59. Other timescales return the input unchanged.
                timestamp = ChartDateUtil.addMonths(timestamp, 1);
                periodStart = ChartDateUtil.getMillisFromDate(ChartDateUtil.getYear(timestamp), ChartDateUtil.getMonthOfYear(timestamp), 1, 0, 0, 0) - 1000;
                break;
            }
            default:
                break;
        }

        return periodStart;
    }

    /**
     * Only the present direction checks its flag here; the next and previous flags are checked in
     * their own load methods.
     */
    private synchronized void requestPresentStat(Context context, int userId, UserQaStatsQueryModel query) {
        if (!loadingPresent) {
            loadingPresent = true;

            requestStats(context, userId, query, CubeEnums.DataLoadState.Present);
        }
    }

    private synchronized void requestStats(Context context, int userId, UserQaStatsQueryModel query, CubeEnums.DataLoadState dataLoadState) {

        // The key joins the user stats path with the query parameters, so each user and range gets
        // its own cache entry.
        String cacheKey = ShareResolver.createCustomURL(FendevoCubeUrl2.USER.toString() + "/" + userId + "/stats/qa", query.toMap());

        // Created on the first request and then kept; onCachedStatsLoaded reads it without a null
        // check.
        if (localDataSource == null) {
            localDataSource = LocalDataSource.getInstance(context);
        }
        // Passes the cached list, the remote call and three consumers to the shared request
        // helper. The consumers are built from this instance and the query, user id and direction
        // that the public callbacks below take as parameters.
        NetworkRequest.performCacheRequest(localDataSource.getDataList(cacheKey, new TypeToken<ArrayList<UserQaStatsResult>>(){}.getType(), UserQaStatsResult.class),
                qaStatApiClient.getQsStatList(FendevoCubeApi2.getDefaultHeaders(context, CubeEnums.Server.v2), userId, query.toMap()),
                UserQaStatsLoadConsumer.create(this, query, userId, dataLoadState),
                UserQaStatsKeyedConsumer.create(this, cacheKey, query, userId, dataLoadState),
                StatsErrorConsumer.create(this, dataLoadState));
    }

    /**
     * A null list stores nothing and leaves the direction's flag raised.
     */
    public void onRemoteStatsLoaded(UserQaStatsQueryModel query, int userId, CubeEnums.DataLoadState dataLoadState, ArrayList cubeEntity) throws Exception {
        if (cubeEntity != null) {
            storeStats(query, userId, cubeEntity, dataLoadState);
        }
    }

    /**
     * Saves and applies the list only when it differs from what is stored under the key. Identical
     * data neither rewrites the cache nor notifies the listener, and the flag is not lowered here
     * in that case.
     */
    public void onCachedStatsLoaded(String cacheKey, UserQaStatsQueryModel query, int userId, CubeEnums.DataLoadState dataLoadState, ArrayList cubeEntity) throws Exception {
        if (!localDataSource.checkEqualData(cacheKey, cubeEntity)) {
            localDataSource.saveData(cacheKey, cubeEntity);
            storeStats(query, userId, cubeEntity, dataLoadState);
        }
    }

    /**
     * Reports the status code derived from the throwable, then lowers the flag of the failed
     * direction so that direction can be requested again. Any other state lowers all three flags.
     */
    public void onStatsLoadFailed(CubeEnums.DataLoadState dataLoadState, Throwable throwable) throws Exception {
        if (statDateListener != null) {
            statDateListener.failedToSetData(HttpStatusCode.getStatusCode(throwable));
        }
        
        if (dataLoadState == CubeEnums.DataLoadState.Present) {
            loadingPresent = false;
        } else if (dataLoadState == CubeEnums.DataLoadState.Next) {
            loadingNext = false;
        } else if (dataLoadState == CubeEnums.DataLoadState.Previous) {
            loadingPrevious = false;
        } else {
            loadingPresent = false;
            loadingNext = false;
            loadingPrevious = false;
        }
    }

    /**
     * Wraps the list with the query's own bounds rather than dates taken from the results. It
     * replaces the held range for the timescale instead of merging into it.
     */
    private void storeStats(UserQaStatsQueryModel query, int userId, ArrayList<UserQaStatsResult> userQaStats, CubeEnums.DataLoadState dataLoadState) {
        try {
            UserQaStatsResultList userQaStatsResultList = new UserQaStatsResultList();
            userQaStatsResultList.setStartDate(query.getStartTime());
            userQaStatsResultList.setEndDate(query.getEndTime());
            userQaStatsResultList.setUserId(userId);
            userQaStatsResultList.setUserQaStatsResults(userQaStats);

            if (query.getTimescale() == CubeEnums.Timescale.Day) {
                dayQaStats = userQaStatsResultList;
            } else if (query.getTimescale() == CubeEnums.Timescale.Month) {
                monthQaStats = userQaStatsResultList;
            }

            if (statDateListener != null)
                statDateListener.setData(query.getTimescale(), userQaStatsResultList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if building or delivering the data throws, so a failing listener call
            // cannot leave a direction blocked.
            if (dataLoadState == CubeEnums.DataLoadState.Present) {
                loadingPresent = false;
            } else if (dataLoadState == CubeEnums.DataLoadState.Next) {
                loadingNext = false;
            } else if (dataLoadState == CubeEnums.DataLoadState.Previous) {
                loadingPrevious = false;
            } else {
                loadingPresent = false;
                loadingNext = false;
                loadingPrevious = false;
            }
        }
    }

}
