/*
 * Mutable pair of a title and a detail string, both set at construction and replaceable through
 * setters.
 */
package com.fenvonia.app.fendevo.model.home;

public class HomeContainerInfo {

  private String title;
  private String detail;

  public HomeContainerInfo(String title, String detail) {
    this.title = title;
    this.detail = detail;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDetail() {
    return detail;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }
}
