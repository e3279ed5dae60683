/*
 * Declares two interface constants, fixed at 0 and null for every implementer.
 */
package com.fenvonia.api.api.model;

public interface CubeArticle  {
    int id = 0;
    String text = null;
}
