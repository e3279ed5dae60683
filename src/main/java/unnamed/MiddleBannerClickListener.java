/*
 * Hands taps on the middle banner to its view holder, passing along the banner-item listener fixed
 * at creation and the tapped view. The holder works out what the banner tap does.
 */
package unnamed;

import android.view.View;

import com.fenvonia.app.fendevo.adapter.viewholder.MiddleBannerViewHolder;
import com.fenvonia.app.fendevo.listener.OnBannerViewItemClickListener;


public final class MiddleBannerClickListener implements View.OnClickListener
{
    private final MiddleBannerViewHolder holder;
    private final OnBannerViewItemClickListener listener;
    private MiddleBannerClickListener(MiddleBannerViewHolder holder, OnBannerViewItemClickListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    /**
     * The private constructor makes this the only entry point; callers see only the
     * View.OnClickListener interface.
     */
    public static View.OnClickListener create(MiddleBannerViewHolder holder, OnBannerViewItemClickListener listener) {
        return new MiddleBannerClickListener(holder, listener);
    }

    @Override
    public void onClick(View view) {
        // No state is kept between clicks, so each tap makes the same call with the same listener.
        holder.onBannerClick(listener, view);
    }
}
