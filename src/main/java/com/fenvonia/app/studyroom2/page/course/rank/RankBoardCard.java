/*
 * Holds one ranked user's profile image source and display height, with a simple eased height
 * animation. The public constructor uses the profile URL when present, otherwise a default profile
 * asset chosen by user id. touch() moves the height a third of the remaining distance per call.
 */
package com.fenvonia.app.studyroom2.page.course.rank;

import com.fenvonia.app.studyroom2.framework.StudyRoomEnums;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceFromAssets;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceFromURL;
import com.fenvonia.app.studyroom2.framework.cache.image.ImageSourceInterface;
import com.fenvonia.app.studyroom2.model.server.LearnServer;
import com.fenvonia.app.studyroom2.page.rank.RankDataWithUser;

public class RankBoardCard {
    protected ImageSourceInterface mImageSource;
    protected RankDataWithUser mUserData;
    private boolean mIsVisible = true;
    private float mHeight, mHeightGo;
    public boolean isVisible(){
        return mIsVisible;
    }
    public void setVisible(boolean isVisible){
        mIsVisible = isVisible;
    }
    public float getHeight(){
        return mHeight;
    }
    public void setHeight(float height){
        mHeight = height;
        mHeightGo = mHeight;
    }
    /**
     * Starts at heightFrom; repeated touch calls move it toward heightTo.
     */
    public void setHeightMotion(float heightFrom, float heightTo){
        mHeight = heightFrom;
        mHeightGo = heightTo;
    }
    /**
     * From 0 toward 90 the steps give 30, 50, 63.3 and so on, each closing a third of the gap.
     */
    public void touch(){
        if(mHeight != mHeightGo) {
            mHeight += (mHeightGo -mHeight)/3f;
        }
    }
    /**
     * Used by copyMe to reuse an existing image source instead of creating a new one.
     */
    private RankBoardCard(ImageSourceInterface imSource, RankDataWithUser user, float height){
        mImageSource = imSource;
        mUserData = user;
        setHeight(height);
    }
    public RankBoardCard(LearnServer server, ImageSourceFromURL.SizeReadable parent, RankDataWithUser user, float height){
        super();
        mUserData = user;
        String url = user.User.ProfileUrl;
        if(url == null) {
            mImageSource = new ImageSourceFromAssets(server.getContext(), parent, server.mFendevoUser.getDefaultProfile(user.User.Id));
        }
        else{
            mImageSource = new ImageSourceFromURL(parent, url, StudyRoomEnums.ImageQuality.PROFILE);
        }
        setHeight(height);
    }

    /**
     * The copy shares the image source and user data, and its target equals its current height, so
     * it starts without motion.
     */
    public RankBoardCard copyMe(){
        return new RankBoardCard(mImageSource, mUserData, mHeight);
    }

}
