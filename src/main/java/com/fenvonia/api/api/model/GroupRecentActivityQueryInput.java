/*
 * Holds the limit of a recent activity query, which is five unless changed.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;

public class GroupRecentActivityQueryInput implements Serializable {
    public int limit = 5;
}
