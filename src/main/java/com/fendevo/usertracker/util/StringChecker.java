package com.fendevo.usertracker.util;

/** String 형식을 검사해주는 유틸 */
public class StringChecker {

    /**
     * StringChecker 객체.
     */
    private static StringChecker instance = null;

    /**
     * 생성자는 private여야 한다.
     */
    private StringChecker() {

    }

    /**
     * 객체를 반환해준다.
     * @return StringChecker 객체.
     */
    public static final StringChecker getInstance() {
        // Lazy creation without synchronization; unlike the other singletons, concurrent first
        // calls may build separate instances.
        if (instance == null) {
            instance = new StringChecker();
        }

        return instance;
    }

    /**
     * string 형식으로 오는 데이터가 NULL 이거나 공백이거나 "NULL" 문자열이면 true 값을 반환한다.
     * @param str NULL 체크를 해야할 string 데이터
     * @return NULL 인지 아닌지 true, false 값을 반환
     */
    public boolean isBlank(String str) {
        if (str == null) {
            return true;
        } else if (str.trim().equals("")) {
            return true;
        } else if (str.trim().length() == 0) {
            return true;
        } else if (str.trim().toUpperCase().equals("NULL")) {
            return true;
        }
        return false;
    }

    /**
     * String 형식의 배열을 검사하여 empty이면 true 아니면 false를 반환한다.
     * @param params 검사할 String 배열
     * @return array가 NULL 이거나 비어있는지 true, false 값을 반환
     */
    public boolean isEmptyArray(String[] params) {
        // A null array and a zero-length array are both reported as empty.
        if (params == null || params.length == 0) {
            return true;
        }

        return false;
    }
}
