/*
 * Wraps a list of ImageResult2 parsed from a JSON array.
 */
package com.fenvonia.api.api.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class ImageResult2ListOutput implements Serializable {

    private ArrayList<ImageResult2> imageResults = new ArrayList<ImageResult2>();

    /**
     * Parses elements in order. If any element is not an object or lacks width or height, the
     * exception leaves the method and no list is returned.
     */
    public static ImageResult2ListOutput FromJson(JSONArray jsonArray) throws Exception {
        ImageResult2ListOutput result = new ImageResult2ListOutput();

        int length = jsonArray.length();
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                result.imageResults.add(ImageResult2.FromJson(jsonArray.getJSONObject(i)));
            }
        }

        return result;
    }

    public ArrayList<ImageResult2> getImageResults() {
        return imageResults;
    }

}
