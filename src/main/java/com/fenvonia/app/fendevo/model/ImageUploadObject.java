/*
 * Realm-persisted record of an upload's file name and whether it succeeded. filename is @Required,
 * so Realm rejects null, and isSuccess reads false until set.
 */
package com.fenvonia.app.fendevo.model;

import io.realm.RealmObject;
import io.realm.annotations.Required;

public class ImageUploadObject extends RealmObject {
    @Required
    private String filename;
    private boolean isSuccess;

    public String getFilename() {
        return filename;
    }
    public void setFilename(String filename) {
        this.filename = filename;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }
    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
