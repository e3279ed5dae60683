/*
 * Reports a chosen chapter, either by its list position or as the chapter object.
 */
package com.fenvonia.app.fendevo.page.listener;

import com.fenvonia.api.api.model.CubeChapter;

public interface ChapterSelectedListener {
    void onChapterSelected(int position);

    @Deprecated
    void onChapterSelected(CubeChapter chapter);
}
