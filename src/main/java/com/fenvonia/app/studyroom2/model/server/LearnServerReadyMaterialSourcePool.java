/*
 * Indexes the entries of a material graph JSON by their trimmed ids, keeping each entry's type and
 * raw JSON together and remembering the entry whose type is Program. Lookups trim the requested id
 * the same way, so full and short ids resolve to the same entry.
 */
package com.fenvonia.app.studyroom2.model.server;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class LearnServerReadyMaterialSourcePool
{
  public class ElementSrc
  {
    public final String id;
    public final String type;
    public final JSONObject json;

    public ElementSrc(String inId, String inType, JSONObject inData)
    {
      id = inId;
      type = inType;
      json = inData;
    }
  }

  private Hashtable<String, ElementSrc> mHash;
  public ElementSrc mProgram;

  public ElementSrc find(String inId)
  {
    if (inId == null)
    {
      return null;
    }
    return mHash.get(TrimId(inId));
  }
  /**
   * Matches on each entry's JSON type field and returns the raw objects in Hashtable order, which
   * is unspecified.
   */
  public ArrayList<JSONObject> findByType(String inType)
  {
    ArrayList<JSONObject> results = new ArrayList<JSONObject>();
    Enumeration<String> keys = mHash.keys();
    while (keys.hasMoreElements())
    {
      final String key = keys.nextElement();
      final ElementSrc es = mHash.get(key);
      if (es.json.optString("type").equals(inType))
      {
        results.add(es.json);
      }
    }
    return results;
  }


  protected LearnServerReadyMaterialSourcePool(JSONObject inData)
  {
    mHash = new Hashtable<String, ElementSrc>();
    Iterator<String> iter = inData.keys();
    JSONObject jo1;
    String id;
    String type;
    while (iter.hasNext())
    {
      // Non-object values are skipped; an entry with a repeated trimmed id replaces the earlier
      // one, and if several entries have type Program the last one iterated wins.
      jo1 = inData.optJSONObject(iter.next());
      if (jo1 != null)
      {
        id = TrimId(jo1.optString("id"));
        type = jo1.optString("type");
        ElementSrc es = new ElementSrc(id, type, jo1);
        mHash.put(id, es);
        if (type.equals("Program"))
        {
          mProgram = es;
        }
      }
    }
  }

  public static String TrimId(String inFullId)
  {
    int first = inFullId.indexOf('@');
    int last = inFullId.lastIndexOf('.');
    return inFullId.substring(first == -1 ? 0 : first + 1
        , last == -1 ? inFullId.length() : last
    ).trim();
  }
  /**
   * Returns the part before the first '@', e.g. Lesson for Lesson@x12, or null when the id is null
   * or has no '@'.
   */
  public static String GetTypeFromId(String inFullId)
  {
    String res = null;
    if (inFullId != null)
    {
      int atPos = inFullId.indexOf('@');
      if (atPos != -1)
      {
        res = inFullId.substring(0, atPos);
      }
    }
    return res;
  }
}
