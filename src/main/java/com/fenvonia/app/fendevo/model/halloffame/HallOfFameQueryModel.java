/*
 * Describes a hall-of-fame query as a time window and a result size, and turns it into a parameter
 * map through toMap.
 */
package com.fenvonia.app.fendevo.model.halloffame;

import com.fenvonia.api.api.Text;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HallOfFameQueryModel {

  private Date startTime;

  private Date endTime;

  private int size;


  public HallOfFameQueryModel() {
  }

  /**
   * Takes epoch milliseconds, as java.util.Date expects, and wraps each value in a new Date.
   */
  public HallOfFameQueryModel(long startTimeMills, long endTimeMills, int size) {
    this.startTime = new Date(startTimeMills);
    this.endTime = new Date(endTimeMills);
    this.size = size;
  }

  public Date getStartTime() {
    return startTime;
  }

  public void setStartTime(Date startTime) {
    this.startTime = startTime;
  }

  public Date getEndTime() {
    return endTime;
  }

  public void setEndTime(Date endTime) {
    this.endTime = endTime;
  }

  public int getSize() {
    return size;
  }

  public void setSize(int size) {
    this.size = size;
  }

  /**
   * Leaves out startTime or endTime when either is null, as after the no-argument constructor, but
   * always puts size, which is 0 unless it was set.
   */
  public Map<String, Object> toMap() {
    final Map<String, Object> map = new HashMap<>();
    if (getStartTime() != null)
      map.put("startTime", Text.toISO8601String(getStartTime()));
    if (getEndTime() != null)
      map.put("endTime", Text.toISO8601String(getEndTime()));
    map.put("size", getSize());
    return map;
  }
}
