/*
 * Converts a JSON array into a list of LikeResult in array order, one LikeResult.FromJson call per
 * element; an empty array gives an empty list, and a failing element stops the whole call with its
 * exception.
 */
package com.fenvonia.api.api.model.board;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class LikeResultList implements Serializable{
	private ArrayList<LikeResult> results = new ArrayList<>();
	
	public ArrayList<LikeResult> getResults() {
		return results;
	}
	
	public static LikeResultList FromJson(JSONArray ja) throws Exception{
		LikeResultList result = new LikeResultList();
		int len = ja.length();
		if(len > 0){
			for(int i = 0; i < len; i++){
				result.getResults().add(LikeResult.FromJson(ja.getJSONObject(i)));
			}
		}
		
		return result;
	}
}
