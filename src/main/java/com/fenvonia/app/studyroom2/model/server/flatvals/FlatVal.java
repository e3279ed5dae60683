/*
 * Holds one piece of user learning data together with the pool that created it, and turns it into
 * a typed JSON payload for syncing. Subclasses supply the type, URL, data check and body. initData
 * only stores a value, while setData stores it and then hands this object to the pool's
 * syncToServer.
 */
package com.fenvonia.app.studyroom2.model.server.flatvals;

import com.fenvonia.app.studyroom2.server.SyncTime;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FlatVal<T>
{
 
    protected FlatVal( FlatValPool pool, T data )
    {
        mFlatPool = pool;
        mData = data;
    }
      protected abstract FlatValPool.FlatType flatType();    
      protected abstract String  flatUrl();
      protected abstract boolean  flatHasData(); 
      protected abstract JSONObject toFlatJSON() throws JSONException;
      private T mData;
      public T getData()
      {
          return mData;
      }
      
      public void initData( T data )
      {
          mData = data;
      }
      
      public void setData( T data )
      {
          initData(data);
          sync();
      }
      
      protected void sync()
      {
          mFlatPool.syncToServer(this);
      }
      
      protected FlatValPool  mFlatPool;
      /**
       * Returns null when the subclass body is null; otherwise it adds the enum constant's name
       * under "type" and the SyncTime clock under "clientTime".
       */
      protected JSONObject toFlatJSONWithType() throws JSONException
      {
          JSONObject obj = toFlatJSON();
          if( obj != null )
          {
              obj.put("type", flatType().name());
              obj.put("clientTime", SyncTime.currentTimeMillis());
          }
          
          return obj;
      }
    }
