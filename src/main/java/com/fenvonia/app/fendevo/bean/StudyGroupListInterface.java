/*
 * Contract for study group listing: refresh and search start a listing, loadNext continues it, and
 * loadById fetches one group, with every result delivered through listener callbacks.
 */
package com.fenvonia.app.fendevo.bean;

import com.fenvonia.api.api.listener.StudyGroupApiListener;
import com.fenvonia.api.api.model.StudyGroupListApiListener;

public interface StudyGroupListInterface {
    void refresh(final StudyGroupListApiListener studyGroupListApiListener);
    void search(String keyword, final StudyGroupListApiListener studyGroupListApiListener);
    void loadNext(final StudyGroupListApiListener studyGroupListApiListener);
    void loadById(int groupId, final StudyGroupApiListener studyGroupApiListener);
}
