/*
 * Maps an AutoAnswerType to its app ID key string. Each of the four listed types gets its own
 * value, any other type returns null, and a null type throws at the switch.
 */
package com.fendevo.autoanswer.util;

import com.fendevo.autoanswer.enums.AutoAnswerType;

public class Keys {

    public static String getAppIdKey(AutoAnswerType type) {
        switch (type) {
            case 세컷진단:
                return "YOUR_APP_ID_4";
            case 바로풀기_자동답변:
                return "YOUR_APP_ID_1";
            case 바로풀기_답변도우미:
                return "YOUR_APP_ID_2";
            case 바풀공부방:
                return "YOUR_APP_ID_3";
            default:
                return null;
        }
    }

}
