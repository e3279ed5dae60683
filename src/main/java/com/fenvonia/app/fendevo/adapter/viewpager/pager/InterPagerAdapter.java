/*
 * Supplies a three-page walkthrough to a ViewPager. Each page is inflated from one layout and
 * filled with the title, body text and image stored at the same index in three parallel resource
 * arrays. The page count comes from the title array alone, so all three arrays must keep the same
 * length and order. Pages are added to the container when created and removed when the pager
 * destroys them, and the page view itself serves as the page key.
 */
package com.fenvonia.app.fendevo.adapter.viewpager.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.intro.IntroActivity;

public class InterPagerAdapter extends PagerAdapter {

    private IntroActivity activity;

    /**
     * Strings are resolved through the activity, while inflation uses the inflater taken from the
     * context, so both must be non-null.
     */
    public InterPagerAdapter(IntroActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Indexed by page position; getCount reads only this array, so contentIds and imageIds must be
     * at least as long or instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    int[] titleIds = {
            R.string.intro_title_01,
            R.string.intro_title_02,
            R.string.intro_title_03
    } ;

    int[] contentIds = {
            R.string.intro_content_01,
            R.string.intro_content_02,
            R.string.intro_content_03
    } ;

    int[] imageIds = {
            R.drawable.intro_walkthrough_img_01,
            R.drawable.intro_walkthrough_img_02,
            R.drawable.intro_walkthrough_img_03
    };

    Context context;
    LayoutInflater inflater;

    @Override
    public int getCount() {
        return titleIds.length ;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the inflated view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false so the view can be added explicitly below; with true, inflate
        // would return the container instead of the item view.
        View itemView = inflater.inflate(R.layout.item_walk_through,
                container, false) ;
        TextView title = (TextView) itemView
                .findViewById(R.id.textViewWalkthroughTitle);
        TextView content = (TextView) itemView
                .findViewById(R.id.textViewWalkthroughContent);
        ImageView ImageViewWalkthrough = (ImageView) itemView
                .findViewById(R.id.ImageViewWalkthrough);
        title.setText(activity.getString(titleIds[position]));
        content.setText(activity.getString(contentIds[position]));
        ImageViewWalkthrough.setImageResource(imageIds[position]);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the page view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
