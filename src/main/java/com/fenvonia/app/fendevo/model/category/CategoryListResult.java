/*
 * Gson-mapped list response whose "Results" array becomes CategoryResult objects, alongside the
 * fields inherited from CubeListOutput.
 */
package com.fenvonia.app.fendevo.model.category;

import com.google.gson.annotations.SerializedName;
import com.fenvonia.api.api.model.CubeListOutput;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryListResult extends CubeListOutput implements Serializable {

  @SerializedName("Results")
  private final ArrayList<CategoryResult> categoryResults = new ArrayList<>();

  /**
   * Treats a null list the same as an empty one, so callers need only this check before iterating
   * the results.
   */
  public boolean hasCategoryResults() {

    return this.categoryResults != null && !this.categoryResults.isEmpty();
  }

  public ArrayList<CategoryResult> getCategoryResults() {

    return categoryResults;
  }
}
