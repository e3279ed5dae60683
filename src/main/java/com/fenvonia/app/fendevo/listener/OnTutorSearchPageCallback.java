/*
 * Tutor search with or without a query input, plus a tutee-list callback.
 */
package com.fenvonia.app.fendevo.listener;

import com.fenvonia.api.api.model.v2.tutor.TutorQueryInput;

public interface OnTutorSearchPageCallback {
    void onTutorSearch(TutorQueryInput input);
    void onTutorSearch();
    void onTuteeList();
}
