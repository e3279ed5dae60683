/*
 * Gson-mapped category record that adds grades, locale, logo, ordering, description, weight and
 * question count to the inherited count fields. Grades and locale arrive as strings and are
 * converted to CubeEnums values on each read. An empty value, or one that names no constant, falls
 * back to a fixed default.
 */
package com.fenvonia.app.fendevo.model.category;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeCategoryCountResult;
import com.fenvonia.api.api.model.CubeEnums;

import java.util.ArrayList;

import net.fendevo.library.util.StringUtil;

public class CategoryResult extends CubeCategoryCountResult {

  @SerializedName("Grades")
  private String grades;

  @SerializedName("Locale")
  private String locale;

  @SerializedName("LogoImage")
  private String logoImage;

  @SerializedName("PriorityInLocale")
  private int priorityInLocale;

  @SerializedName("Description")
  private String description;

  @SerializedName("Weight")
  private double weight;

  @SerializedName("QuestionCount")
  private int questionCount;

  /**
   * Splits the string on commas and maps each trimmed part with valueOf. One part that names no
   * GradeFlag throws inside the loop, so the method returns an empty list, not a partial one.
   */
  public ArrayList<CubeEnums.GradeFlag> getGrades() {

    try {
      if (!StringUtil.isNullorEmpty(this.grades)) {

        ArrayList<CubeEnums.GradeFlag> grades = new ArrayList<>();

        String[] grade = this.grades.split(",");
        for (String g : grade) {

          grades.add(CubeEnums.GradeFlag.valueOf(g.trim()));
        }

        return grades;
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return new ArrayList<>();
  }

  /**
   * Needs the exact constant name, with no trimming. A null, empty or unknown value falls back to
   * koKR.
   */
  public CubeEnums.FendevoLocale getLocale() {

    try {
      if (!StringUtil.isNullorEmpty(this.locale)) {

        return CubeEnums.FendevoLocale.valueOf(this.locale);
      }

    } catch (Exception e) {
      e.printStackTrace();
    }

    return CubeEnums.FendevoLocale.koKR;
  }

  public String getLogoImage() {

    return logoImage;
  }

  public int getPriorityInLocale() {

    return priorityInLocale;
  }

  public String getDescription() {

    return description;
  }

  public double getWeight() {

    return weight;
  }

  public int getQuestionCount() {

    return questionCount;
  }
}
