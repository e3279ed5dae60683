/*
 * Loads billing offers for a fixed set of promotion ids, first from the locally cached copy and
 * then from the learning API, and publishes readiness through mInitResult. Each promotion response
 * is parsed by procJSON, which keeps only activated offers and gathers their product and
 * billing-plan ids. procMore then fetches those products and plans in batch requests into two maps
 * keyed by id. Fresh server responses are persisted under PromotionDatas in the same
 * promotion-id-to-object shape the constructor reads back, so the next start can serve offers
 * before the network answers.
 */
package com.fenvonia.app.studyroom2.model.server;

import com.fenvonia.app.studyroom2.framework.trigger.SmartValiable;
import com.fenvonia.app.studyroom2.model.DataBillingBillingPlan;
import com.fenvonia.app.studyroom2.model.DataBillingOffer;
import com.fenvonia.app.studyroom2.model.DataBillingProduct;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;
import com.fenvonia.app.studyroom2.model.server.net.NetShellArray;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LearnServerReadyBilling extends LearnServerReadyAbstract
{
  private LearnServer mLearnServer;

  /**
   * Replaced as a whole by each procJSON run, and holds only activated offers.
   */
  private ArrayList<DataBillingOffer> mBillingOffers;
  /**
   * Filled by procMore under each item's own Id; unlike mBillingOffers these maps are not cleared,
   * so later loads overwrite matching ids and keep the rest.
   */
  private Hashtable<String, DataBillingBillingPlan> mBillingPlans;
  private Hashtable<String, DataBillingProduct> mBillingProducts;
  
  private final String BillingOffersUrl;
  private final String BillingProductUrl;
  private final String BillingBillingPlanUrl;
  
  public static final String PromotionIdApp24hours = "fendevo-discounted-201708-1";
  public static final String PromotionIdApp = "fendevo-201708-1";
  public static final String PromotionIdEBSPack = "fendevo-ebspack-201708-1";
  public static final String PromotionIdDongaPack = "fendevo-dongapack-201708-1";
  public static final String PromotionIdEBSDongaPack = PromotionIdEBSPack + "+" + PromotionIdDongaPack;
  public static final String PromotionIdZigMath = "zigmath-promotion-201704-1";

  /**
   * Each id here gets one GET in initFromServer; two of them are written as literals, and the
   * combined PromotionIdEBSDongaPack is not requested.
   */
  private static final String[] PromotionIds = {"fendevo-201708-1"
      , "fendevo-discounted-201708-1"
      , PromotionIdEBSPack
      , PromotionIdDongaPack
      , PromotionIdZigMath
  };
  
  protected LearnServerReadyBilling(LearnServer inLearnServer)
  {
    mLearnServer = inLearnServer;
    BillingOffersUrl = mLearnServer.mNetworking.UrlLearningApi + "/promotions";
    BillingProductUrl = mLearnServer.mNetworking.UrlLearningApi + "/products";
    BillingBillingPlanUrl = mLearnServer.mNetworking.UrlLearningApi + "/billingplans";
    
    // Starts at Wait so listeners can tell that loading is still in progress.
    mInitResult = new SmartValiable<LearnServer.InitResult>(LearnServer.InitResult.Wait);
    mBillingOffers = new ArrayList<DataBillingOffer>();
    mBillingPlans = new Hashtable<String, DataBillingBillingPlan>();
    mBillingProducts = new Hashtable<String, DataBillingProduct>();
    
    // The cached object maps a promotion id to that promotion's JSON; non-object values are
    // skipped before parsing.
    JSONObject cachedJO = mLearnServer.mKVDB.get(ClientKeyValueData.MaterialKey.PromotionDatas, true);
    if (cachedJO != null)
    {
      Hashtable<String, JSONObject> cachedValues = new Hashtable<String, JSONObject>();
      Iterator<String> iter = cachedJO.keys();
      while (iter.hasNext())
      {
        String pKey = iter.next();
        JSONObject jo2 = cachedJO.optJSONObject(pKey);
        if (jo2 != null)
        {
          cachedValues.put(pKey, jo2);
        }
      }
      procJSON(cachedValues);
      // Reports Success once the cached data is parsed; initFromServer still runs afterwards and
      // may set the state again.
      mInitResult._setValue(LearnServer.InitResult.Success);
    }

    initFromServer();
  }
  
  /**
   * Runs synchronously despite the callback: the handler gets the offers loaded so far that match
   * the promotion id exactly, or an empty list before any load.
   */
  public void withBillingPackages(final String inPromotionId, final ZDataAction<ArrayList<DataBillingOffer>> inHandler)
  {
    ArrayList<DataBillingOffer> results = new ArrayList<DataBillingOffer>();
    for (DataBillingOffer bo : mBillingOffers)
    {
      if (bo.PromotionId.equals(inPromotionId))
      {
        results.add(bo);
      }
    }
    inHandler.doAction(results);
  }

  private void initFromServer()
  {
    // Filled by the per-request callbacks and read by the completion handler of nsa.run.
    final Hashtable<String, JSONObject> resultJSONs = new Hashtable<String, JSONObject>();
    NetShellArray nsa = new NetShellArray(mLearnServer.mNetworking);
    for (final String promotionId : LearnServerReadyBilling.PromotionIds)
    {
      final NetShell ns = new NetShell(BillingOffersUrl + "/" + promotionId, NetShell.Method.GET, null);
      nsa.add(ns, new ZDataAction<NetShell>() {
        @Override
        public void doAction(NetShell nsEach)
        {
          if (nsEach.isSuccess())
          {
            JSONObject res = nsEach.getSuccessResult();
            if (res != null)
            {
              resultJSONs.put(promotionId, res);
            }
          }
          else
          {
            // A single failed promotion sets Fail at once, before the batch completes.
            mInitResult._setValue(LearnServer.InitResult.Fail);
          }
        }
      });
    }
    nsa.run(new ZDataAction<Boolean>() {
      @Override
      public void doAction(Boolean result)
      {
        // Results are persisted and parsed only when the whole batch reports success, so a partial
        // set is not cached.
        if (result)
        {
          JSONObject persistValue = new JSONObject();
          Enumeration<String> keys = resultJSONs.keys();
          while (keys.hasMoreElements())
          {
            String key = keys.nextElement();
            try
            {
              persistValue.put(key, resultJSONs.get(key));
            }
            catch (JSONException e)
            {
              // A put failure only drops that promotion from the persisted copy; procJSON still
              // receives it from resultJSONs.
              e.printStackTrace();
            }
          }
          // Saved before parsing, in the shape the constructor reads back.
          mLearnServer.mKVDB.put(ClientKeyValueData.MaterialKey.PromotionDatas, persistValue);
          procJSON(resultJSONs);
        }
        else
        {
          // ERROR
          mInitResult._setValue(LearnServer.InitResult.Fail);
        }
      }
    });
  }

  /**
   * Rebuilds mBillingOffers from scratch, so offers of a promotion missing from the new input
   * disappear.
   */
  private void procJSON(Hashtable<String, JSONObject> inJSONHash)
  {
    final Enumeration<String> enums = inJSONHash.keys();
    DataBillingOffer dbo;
    JSONObject jo1;
    JSONArray ja1;
    mBillingOffers.clear();
    HashSet<String> productIds = new HashSet<String>();
    HashSet<String> billingPlanIds = new HashSet<String>();
    while (enums.hasMoreElements())
    {
      String nextKey = enums.nextElement();
      jo1 = inJSONHash.get(nextKey);
      ja1 = jo1.optJSONArray("offers");
      // A promotion without an offers array contributes nothing.
      if (ja1 != null)
      {
        for (int i = 0, max = ja1.length(); i < max; i++)
        {
          dbo = DataBillingOffer.Make(nextKey, ja1.optJSONObject(i));
          // Inactive or unparsable offers are neither kept nor used to request products or plans.
          if (dbo != null && dbo.IsActivated)
          {
            mBillingOffers.add(dbo);
            if (dbo.ProductId != null)
            {
              productIds.add(dbo.ProductId);
            }
            if (dbo.BillingPlanId != null)
            {
              billingPlanIds.add(dbo.BillingPlanId);
            }
          }
        }
      }
    }
    // The state set below depends only on the offer count; procMore's product and plan callbacks
    // do not touch mInitResult.
    procMore(productIds, billingPlanIds);

    if (mBillingOffers.size() == 0)
    {
      mInitResult._setValue(LearnServer.InitResult.Fail);
    }
    else
    {
      mInitResult._setValue(LearnServer.InitResult.Success);
    }
  }

  /**
   * Joins ids with commas and strips the trailing one, e.g. {a, b} becomes a,b in HashSet
   * iteration order; an empty set would make charAt(-1) throw, so callers pass only non-empty
   * sets.
   */
  private String combineStringArray(HashSet<String> inData)
  {
    StringBuffer sb = new StringBuffer();
    Iterator<String> iter = inData.iterator();
    while (iter.hasNext())
    {
      sb.append(iter.next() + ",");
    }
    if (sb.charAt(sb.length() - 1) == ',')
    {
      return sb.substring(0, sb.length() - 1);
    }
    else
    {
      return sb.toString();
    }
  }

  private void procMore(HashSet<String> inProductIds, HashSet<String> inBillingPlanIds)
  {
    NetShellArray nsa = new NetShellArray(mLearnServer.mNetworking);
    NetShell ns;

    String url;
    // Each kind of id gets at most one batched request through the ids query parameter.
    if (inProductIds != null && inProductIds.size() > 0)
    {
      url = BillingProductUrl + "?ids=" + combineStringArray(inProductIds);
      ns = new NetShell(url, NetShell.Method.GET, null);
      nsa.add(ns, new ZDataAction<NetShell>() {
        @Override
        public void doAction(NetShell data)
        {
          if (data.isSuccess())
          {
            JSONObject resultJO = data.getSuccessResult();
            if (resultJO != null)
            {
              // The response maps keys to product objects; each product is stored under its own
              // Id, not under the response key.
              Iterator<String> iter = resultJO.keys();
              JSONObject jo1;
              DataBillingProduct dbp;
              while (iter.hasNext())
              {
                jo1 = resultJO.optJSONObject(iter.next());
                if (jo1 != null)
                {
                  dbp = DataBillingProduct.Make(jo1);
                  if (dbp != null)
                  {
                    mBillingProducts.put(dbp.Id, dbp);
                  }
                }
              }
            }
          }
        }
      });
    }
    if (inBillingPlanIds != null && inBillingPlanIds.size() > 0)
    {
      url = BillingBillingPlanUrl + "?ids=" + combineStringArray(inBillingPlanIds);
      ns = new NetShell(url, NetShell.Method.GET, null);
      nsa.add(ns, new ZDataAction<NetShell>() {
        @Override
        public void doAction(NetShell data)
        {
          if (data.isSuccess())
          {
            JSONObject resultJO = data.getSuccessResult();
            if (resultJO != null)
            {
              Iterator<String> iter = resultJO.keys();
              JSONObject jo1;
              DataBillingBillingPlan dbb;
              while (iter.hasNext())
              {
                jo1 = resultJO.optJSONObject(iter.next());
                dbb = DataBillingBillingPlan.Make(jo1);
                if (dbb != null)
                {
                  mBillingPlans.put(dbb.Id, dbb);
                }
              }
            }
          }
        }
      });
    }

    // The completion handler is empty, so results show up only through the two maps as each
    // request finishes.
    nsa.run(new ZDataAction<Boolean>() {
      @Override
      public void doAction(Boolean data)
      {
      }
    });

  }
}
