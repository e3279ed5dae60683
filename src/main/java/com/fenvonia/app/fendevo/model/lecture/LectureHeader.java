/*
 * Mutable pair of a title and a count, set at construction and changeable through setters.
 */
package com.fenvonia.app.fendevo.model.lecture;

public class LectureHeader {

  private String title;
  private int count;

  public LectureHeader(String title, int count) {
    this.title = title;
    this.count = count;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
