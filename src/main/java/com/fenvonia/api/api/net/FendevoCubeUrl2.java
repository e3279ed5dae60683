/*
 * Lists the version-two API endpoints as path suffixes and builds full URLs the same way as
 * FendevoCubeUrl, but against the version-two host and base.
 */
package com.fenvonia.api.api.net;

public enum FendevoCubeUrl2 {

    TOKEN("/token"),
    TUTOR("/tutor"),
    INAPP_GOOGLE("/inapp/google"),
    USER("/user"),
    TUTEE("/tutee"),
    QUESTION("/question"),
    REPLY("/reply"),
    USER_MARKETING("/user/marketing"),
    BOARD_POST("/board/posts"),
    HALL_OF_FAME("/halloffame"),
    BACKUP("/backup"),
    ;

    private final String path;

    FendevoCubeUrl2(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return this.toString(true);
    }

    public String toString(Boolean isSecure) {
        return (isSecure ? "https://" : "http://") + "api-v2.studyapp.example/v2" + this.path;
    }

    public String toString(Boolean isSecure, Boolean isIncludeRest) {
        return (isSecure ? "https://" : "http://") + (isIncludeRest ? "api-v2.studyapp.example/v2" : "api.studyapp.example") + this.path;
    }

    /**
     * Returns the same string as toString(isSecure), since both build from the identical host and
     * base.
     */
    public String toStringForLive(Boolean isSecure) {
        return (isSecure ? "https://" : "http://") + "api-v2.studyapp.example/v2" + this.path;
    }
}
