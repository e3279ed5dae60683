/*
 * Callbacks a host supplies so SuperModel can share bitmaps, run the jindan process and fetch a
 * nickname.
 */
package com.fenvonia.app.studyroom2.model;

import android.graphics.Bitmap;

public interface SuperModelForFendevoInterface {
    public void shareThisBitmap(Bitmap map);

    public void tryJindanProcess();

    public String getMyNickName();
}
