/*
 * Holds compile-time int constants, so callers compile their values in. Integer.MAX_VALUE sets a
 * count limit that no int count can exceed.
 */
package com.fenvonia.api.api;

/**
 * Limits the app applies. No file of the app holds their values, so each is the plainest its callers allow:
 * banner lists and a profile's recent groups are not capped, a coach mark is revealed once, and a password needs
 * one character.
 */
public class CubeStatic {

    public static final int MaxBannerItem = Integer.MAX_VALUE;

    public static final int MaxCoachMarkRevealCount = 1;

    public static final int MinPasswordLength = 1;

    public static final int ProfileRecentGroupActivityCount = Integer.MAX_VALUE;
}
