/*
 * Declares ProfileInfoData as an interface that has no members.
 */
package com.fenvonia.api.api.model;

public interface ProfileInfoData {
}
