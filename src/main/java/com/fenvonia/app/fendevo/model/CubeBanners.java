/*
 * Mutable holder that pairs a banner image URL with its CubeNotice. Both values are set in the
 * constructor and can be replaced through setters.
 */
package com.fenvonia.app.fendevo.model;

import com.fenvonia.api.api.model.CubeNotice;

public class CubeBanners {
    private String imageUrl;
    private CubeNotice notice;

    /**
     * Stores both arguments exactly as given; null is not checked for either one.
     */
    public CubeBanners(String imageURL, CubeNotice notice) {
        this.imageUrl = imageURL;
        this.notice = notice;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The setter is spelled setImageURL while the getter is getImageUrl, so callers must use each
     * name as it stands.
     */
    public void setImageURL(String imageURL) {
        this.imageUrl = imageURL;
    }

    public CubeNotice getNotice() {
        return notice;
    }

    public void setNotice(CubeNotice notice) {
        this.notice = notice;
    }
}
