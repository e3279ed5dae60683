/*
 * Brings up the material graph of one program, preferring the cached copy and falling back to the
 * storage API, and reports readiness through mInitResult. Once a graph is parsed into
 * mMaterialSrcPool, checkNewProgramData compares the program's version with the server's. On a
 * mismatch it refetches the graph silently into the cache only, so the running pool stays
 * unchanged until the next construction.
 */
package com.fenvonia.app.studyroom2.model.server;

import com.fenvonia.app.studyroom2.framework.trigger.SmartValiable;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;
import com.fenvonia.app.studyroom2.model.server.net.NetShell;

import org.json.JSONObject;

public class LearnServerReadyMaterials extends LearnServerReadyAbstract
{
  private final static String TEST_PROG_MATERIAL_ID = "Program@9f863fd2552449399c692a19ce217d17";

  private LearnServer mLearnServer;

  public LearnServerReadyMaterialSourcePool mMaterialSrcPool = null;

  protected LearnServerReadyMaterials(LearnServer inLearnServer)
  {
    mLearnServer = inLearnServer;

    mInitResult =
        new SmartValiable<LearnServer.InitResult>( LearnServer.InitResult.Wait );

    JSONObject matJO = mLearnServer.mKVDB.get(ClientKeyValueData.MaterialKey.Materials, false);
    // The cache counts as usable only if it contains the program's own entry; otherwise the graph
    // is fetched and parsed.
    if (!matJO.has(TEST_PROG_MATERIAL_ID))
    {
      initFromServer(false);
    }
    else
    {
      treatJSON(matJO);
    }
  }

  /**
   * With inSilent true the result is stored without rebuilding the pool or touching mInitResult,
   * so the current session's data and state stay as they are.
   */
  private void initFromServer(final boolean inSilent)
  {
    NetShell ns = new NetShell(getProgramDataUri() + "/graph", NetShell.Method.GET, null);
    ns.setFinishAction(new ZDataAction<NetShell>() {
      @Override
      public void doAction(NetShell nsResult)
      {
        if (nsResult.isSuccess())
        {
          JSONObject resultJO = nsResult.getSuccessResult();
          mLearnServer.mKVDB.put(ClientKeyValueData.MaterialKey.Materials, resultJO);

          if (!inSilent)
          {
            treatJSON(resultJO);
          }
        }
        else
        {
          // ERROR
          if (!inSilent)
          {
            mInitResult._setValue(LearnServer.InitResult.Fail);
          }
        }
      }
    });
    mLearnServer.mNetworking.work(ns);
  }

  private String getProgramDataUri()
  {
    return mLearnServer.mNetworking.UrlLearnStorageApi
        + "/materials/"
        + TEST_PROG_MATERIAL_ID;
  }
  private void treatJSON(JSONObject inJO)
  {
    if (inJO == null)
    {
      mInitResult._setValue(LearnServer.InitResult.Fail);
    }
    else
    {
      mMaterialSrcPool = new LearnServerReadyMaterialSourcePool(inJO);
      mInitResult._setValue(LearnServer.InitResult.Success);
      if (mMaterialSrcPool.mProgram != null)
      {
        // A cached program entry without a version reads as 0 here.
        checkNewProgramData(mMaterialSrcPool.mProgram.json.optInt("version"));
      }
    }
  }

  private void checkNewProgramData(final int inCurrentVersion)
  {
    NetShell ns = new NetShell(getProgramDataUri(), NetShell.Method.GET, null);
    ns.setFinishAction(new ZDataAction<NetShell>() {
      @Override
      public void doAction(NetShell nsResult)
      {
        if (nsResult.isSuccess())
        {
          JSONObject resultJO = nsResult.getSuccessResult();
          if (resultJO != null)
          {
            int newVersion = resultJO.optInt("version", -1);
            // For example, cached version 3 against server version 4 triggers the silent refetch;
            // a missing server version reads as -1, and a failed check or null body changes
            // nothing.
            if (inCurrentVersion != newVersion)
            {
              initFromServer(true);
            }
          }
        }
      }
    });
    mLearnServer.mNetworking.work(ns);
  }
}
