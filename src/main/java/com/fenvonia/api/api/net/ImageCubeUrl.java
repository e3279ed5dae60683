/*
 * Lists paths on the recognition service and builds full URLs from a scheme, the recognition host
 * with its api base, and the path suffix. The no-argument toString uses the secure scheme.
 */
package com.fenvonia.api.api.net;

public enum ImageCubeUrl {

    ROOT(""),
    COMMAND("/command"),
    FENDEVO_SEARCH("/bapulsearch"),
    FENDEVO_SURVEY("/bapulsurvey"),
    ;

    private final String path;

    ImageCubeUrl(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return this.toString(true);
    }

    /**
     * E.g. COMMAND.toString(true) gives https, then the host and base, then /command.
     */
    public String toString(Boolean isSecure) {
        return (isSecure ? "https://" : "http://") + "recognition.studyapp.example/api" + this.path;
    }

    // The recognition host always uses the full REST base path.
    public String toString(Boolean isSecure, Boolean isIncludeRest) {
        return (isSecure ? "https://" : "http://") + (isIncludeRest ? "recognition.studyapp.example/api" : "recognition.studyapp.example/api") + this.path;
    }
}
