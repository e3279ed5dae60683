/*
 * Callback a host gets when a group list loads, with the category name.
 */
package com.fenvonia.app.fendevo.page.group;

public interface GroupListListener {
  public void onGroupListLoaded(String category);
}
