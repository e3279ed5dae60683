/*
 * Replacement for the absent HTTP library com.danielpark.httpconnection (not served by any registry), written from
 * its callers: one file part of a multipart request.
 */
package com.danielpark.httpconnection.model;

public class MultipartFile {

    private final String paramName;
    private final String fileName;
    private final String filePath;

    public MultipartFile(String paramName, String fileName, String filePath) {
        this.paramName = paramName;
        this.fileName = fileName;
        this.filePath = filePath;
    }

    public String getParamName() {
        return paramName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }
}
