package com.fenvonia.app.studyroom2.utils;

import org.json.JSONObject;

public class FuncJson {

    /**
     * JSONObject 에서 optString() 을 호출하면 반환값이 "null" 이 되므로 매번 로직을 작성해야 한다.
     * 해당 함수를 이용하면 Null 일 경우에 등록한 기본값을 반환한다.
     *
     * @param jobj      JSONObject
     * @param key       key
     * @param backValue Null 인 경우 기본으로 반환할 값이다.
     * @return 등록되어있는 값, 아니면 BackValue
     */
    public static String GetStringCheckNull(JSONObject jobj, String key, String backValue){
        // isNull is true for a missing key and for JSON null, so both return backValue.
        return jobj.isNull(key) ? backValue : jobj.optString(key, backValue);
    }
}
