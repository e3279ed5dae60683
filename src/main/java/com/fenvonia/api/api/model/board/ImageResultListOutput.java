/*
 * Wraps a list of ImageResult parsed from a JSON array. Any entry that fails to parse throws out
 * of FromJson, so no partial list is returned.
 */
package com.fenvonia.api.api.model.board;

import android.support.annotation.Nullable;

import com.fenvonia.api.api.model.ImageResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class ImageResultListOutput implements Serializable
{
    private ArrayList<ImageResult> imageResults = new ArrayList<>();

    public static ImageResultListOutput FromJson(JSONArray jsonArray) throws Exception
    {
        ImageResultListOutput output = new ImageResultListOutput();
        final int count = jsonArray.length();
        if (count > 0)
        {
            for (int i = 0; i < count; i++)
                output.getImageResults().add(ImageResult.FromJson(jsonArray.getJSONObject(i)));
        }
        return output;
    }

    /**
     * The list is created at construction and never reassigned in this class, so it is empty
     * rather than null when the array had no entries.
     */
    @Nullable
    public ArrayList<ImageResult> getImageResults()
    {
        return imageResults;
    }

    public boolean hasImage()
    {
        return imageResults != null && !imageResults.isEmpty();
    }
}
