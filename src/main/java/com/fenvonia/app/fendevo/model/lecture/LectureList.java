/*
 * Lecture entry with a title and an image URL that implements ModelInterface so it can be handled
 * with other models. Apart from hasImage, which checks imageUrl, the interface methods return
 * fixed values (0, null or false) and not the lecture's own data.
 */
package com.fenvonia.app.fendevo.model.lecture;

import android.support.annotation.Nullable;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

public class LectureList implements ModelInterface {

  /**
   * The only constructor overwrites both initial values, so they never reach a constructed object.
   */
  private String title = "테스트 강의";
  private String imageUrl = "https://images.example/images/c1bcdaf3-6e5b-4dab-b374-58eb152376fe.jpg";

  public LectureList(String title, String imageUrl) {
    this.title = title;
    this.imageUrl = imageUrl;
  }

  public String getTitle() {
    return title;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  @Override
  public int getId() {
    return 0;
  }

  @Override
  public int getUserId() throws Exception {
    return 0;
  }

  @Override
  public boolean hasImage() {
    return !StringUtil.isNullorEmpty(imageUrl);
  }

  @Nullable
  @Override
  public String getImage() {
    return null;
  }

  @Override
  public boolean hasText() {
    return false;
  }

  @Override
  public String getText() {
    return null;
  }

  @Override
  public void setText(String text) {

  }
}
