/*
 * Click listener for a pager item that keeps the adapter, an image key and a view chosen at
 * creation. On click, it passes the key, that stored view and the view actually clicked to
 * handleImageClick. The two views need not be the same object.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.view.adapter.MultipleImagePagerAdapter;

public final class MultipleImagePagerClickListener implements View.OnClickListener {
    private final MultipleImagePagerAdapter adapter;
    private final String key;
    private final View view;

    private MultipleImagePagerClickListener(MultipleImagePagerAdapter adapter, String key, View view) {
        this.adapter = adapter;
        this.key = key;
        this.view = view;
    }

    public static View.OnClickListener create(MultipleImagePagerAdapter adapter, String key, View view) {
        return new MultipleImagePagerClickListener(adapter, key, view);
    }

    @Override
    public void onClick(View clickedView) {
        adapter.handleImageClick(key, view, clickedView);
    }
}
