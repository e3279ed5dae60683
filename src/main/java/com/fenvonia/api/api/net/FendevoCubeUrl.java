/*
 * Lists the version-one API endpoints as enum constants, each holding a path suffix. Full URLs are
 * built by joining a scheme, a host with its REST base path, and that suffix. toString() defaults
 * to the secure scheme, and the two-flag overload can swap the versioned host and base for the
 * bare host.
 */
package com.fenvonia.api.api.net;

public enum FendevoCubeUrl {

    ROOT(""),
    ACCOUNT("/account"),
    GROUP("/group"),
    STUDY_GROUP("/StudyGroup"),
    FOLDER("/folder"),
    FOLDERITEM("/folderItem"),
    NOTICE("/notice"),
    NOW("/now"),
    TALK("/talk"),
    TOPIC("/topic"),
    USER("/user"),
    SHARE("/share"),
    USER_ID_EXIST("/account/availability"),
    REGISTER("/account/register"),
    UNREGISTER("/account/unregister"),
    TOPICS("/topics"),
    TOKEN("/token"),
    CATEGORY("/category"),
    LOGOUT("/account/Logout"),
    PUSH("/push"),
    REPORT("/report"),
    FORGOT_PASSWORD("/account/ForgotPassword"),
    FACEBOOK_LOGIN("/Account/FacebookLogin"),
    PRODUCT("/Product"),
    PRODUCT_RECENT("/Product/Recent"),
    NAVER_LOGIN("/Account/NaverLogin"),
    REPLY("/reply"),
    COMMENT("/comment"),
    QUESTION("/question"),
    BAPULLER("/bapuller"),
    REGION("/region"),
    ME("/me"),
    PEER("/peer"),
    INBOX("/inbox"),
    SECTION("/section"),
    BOARD_POST("/board/posts"),
    BOARD_BEST_POST("/board/posts/best"),
    BOARD_COMMENT("/comment"),
    IMAGE("/image"),
    PROMO("/promo/join"),
    GO("/go"),
    ;

    private final String path;

    FendevoCubeUrl(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return this.toString(true);
    }

    /**
     * Boolean is unboxed, so a null argument throws NullPointerException. Example:
     * USER.toString(false) gives the plain http scheme, then the versioned host and base, then
     * /user, while ROOT gives just the base.
     */
    public String toString(Boolean isSecure) {
        return (isSecure ? "https://" : "http://") + "api-v1.studyapp.example/v1" + this.path;
    }

    public String toString(Boolean isSecure, Boolean isIncludeRest) {
        return (isSecure ? "https://" : "http://") + (isIncludeRest ? "api-v1.studyapp.example/v1" : "api.studyapp.example") + this.path;
    }
}
