package com.fenvonia.app.fendevo.page.tools;

/**
 * 파일이 선택되었을 때에 대한 리스너
 */
public interface OnFileSelectedListener {
    /**
     * Called with the chosen file's path and its extension as two separate strings.
     */
    void onSelected(String path, String ext);
}
