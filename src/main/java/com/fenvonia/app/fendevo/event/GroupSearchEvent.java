/*
 * Search-state event: the query constructor always marks searching as active, while the boolean
 * constructor carries only the flag and leaves the query null.
 */
package com.fenvonia.app.fendevo.event;

public class GroupSearchEvent {

    public final String query;
    public final boolean isSearching;

    public GroupSearchEvent(String query) {
        this.query = query;
        this.isSearching = true;
    }

    public GroupSearchEvent(boolean searching) {
        this.query = null;
        this.isSearching = searching;
    }
}
