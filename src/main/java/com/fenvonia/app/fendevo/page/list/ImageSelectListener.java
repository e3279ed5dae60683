package com.fenvonia.app.fendevo.page.list;

/**
 * description: 이미지 선택 동작을 전달받는 리스너
 */
public interface ImageSelectListener {
    /**
     * Receives the URL of the image the user picked; the interface puts no rule on null or empty
     * URLs.
     */
    void onImageSelectAction(String url);
}
