/*
 * Header callbacks for tutors. Profile clicks also pass the clicked ImageView, while the settings
 * and register clicks take no arguments.
 */
package com.fenvonia.app.fendevo.listener.tutor;

import android.widget.ImageView;

public interface OnTutorHeaderViewItemClickListener {
    void onMyProfileItemClick(ImageView imageView, int position);
    void onTutorSettingItemClick();
    void onTutorRegister();
    void onTutorHeaderItemClick(int position);


}
