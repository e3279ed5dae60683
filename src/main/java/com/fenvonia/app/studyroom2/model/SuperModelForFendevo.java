/*
 * Narrow facade over SuperModel for a host app. Instances come only from Make, which starts or
 * reuses SuperModel.Strip and hands back a wrapper around the shared model, or null when building
 * failed. The other methods delegate straight to that model or its server.
 */
package com.fenvonia.app.studyroom2.model;

import android.content.Context;

import com.fenvonia.app.studyroom2.model.forbapul.ForFendevoLesson;
import com.fenvonia.app.studyroom2.model.protocol.ZDataAction;

public class SuperModelForFendevo {

    private SuperModel mSuperModel;

    private SuperModelForFendevo(SuperModel aModel) {
        mSuperModel = aModel;
    }

    public void setFendevoInterface(SuperModelForFendevoInterface aFendevo) {
        mSuperModel.setFendevoInterface(aFendevo);
    }

    /**
     * afterHandler may run before Make returns when a model already exists, or later once the
     * build finishes; it receives null on failure.
     */
    public static void Make(Context context, String socialToken, boolean isRelease, final ZDataAction<SuperModelForFendevo> afterHandler) {
        SuperModel.Strip(context, socialToken, isRelease, new SuperModel.SuperModelInitHandler() {

            @Override
            public void afterInit(SuperModel who) {
                if (who != null) {
                    afterHandler.doAction(new SuperModelForFendevo(who));
                } else {
                    afterHandler.doAction(null);
                }
            }
        });
    }

    /**
     * Resets the shared singleton only; wrappers already made keep their own model reference, and
     * only later Make calls rebuild.
     */
    public static void Clear() {
        SuperModel.Clear();
    }

    public boolean isSubscriptionActivated() {
        return mSuperModel.isSubscriptionActivated();
    }

    /**
     * Reaches the server directly because SuperModel has no method of its own for this check.
     */
    public boolean isSubscriptionNull() {
        return mSuperModel.getServer().isSubscriptionNull();
    }

    public boolean needTrialGuide() {
        return mSuperModel.needTrialGuide();
    }

    public void clearTrial(ZDataAction<Boolean> handler) {
        mSuperModel.clearTrial(handler);
    }

    public boolean hasCurrentCourse() {
        return mSuperModel.hasCurrentCourse();
    }

    public ForFendevoLesson getLessonDataForFendevo(String lessonId) {
        return mSuperModel.getLessonDataForFendevo(lessonId);
    }

    public String getAllLessons() {
        return mSuperModel.getAllLessons();
    }

    public boolean needTrialTimer() {
        return mSuperModel.needTrialTimer();
    }

    public boolean isTrialStarted() {
        return mSuperModel.isTrialStarted();
    }

    public boolean isTrialFinished() {
        return mSuperModel.isTrialFinished();
    }

    public long getTrialPeriod() {
        return mSuperModel.getTrialPeriod();
    }

    public void refreshSubscriptionAndTrialData(ZDataAction<Boolean> afterAction) {
        mSuperModel.refreshSubscriptionAndTrialData(afterAction);
    }
}
