/*
 * Stand-in for the Samsung Pen SDK's SpenNoteDoc (not served by any registry): a note of pages of one size.
 */
package com.samsung.android.sdk.pen.document;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SpenNoteDoc {

    private final int width;
    private final int height;
    private final List<SpenPageDoc> pages = new ArrayList<>();

    public SpenNoteDoc(Context context, int width, int height) throws IOException {
        if (width <= 0 || height <= 0) {
            throw new IOException("invalid page size " + width + "x" + height);
        }
        this.width = width;
        this.height = height;
    }

    public SpenPageDoc appendPage() {
        return insertPage(pages.size());
    }

    public SpenPageDoc insertPage(int index) {
        SpenPageDoc page = new SpenPageDoc(width, height);
        pages.add(index, page);
        return page;
    }

    public SpenPageDoc getPage(int index) {
        return pages.get(index);
    }

    public int getPageCount() {
        return pages.size();
    }

    public int getPageIndexById(String id) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    public void close() throws IOException {
        for (SpenPageDoc page : pages) {
            page.close();
        }
        pages.clear();
    }
}
