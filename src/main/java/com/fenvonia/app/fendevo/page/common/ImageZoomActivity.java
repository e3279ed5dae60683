/*
 * Shows one image full screen. onCreate inflates the layout and binds the toolbar views, then
 * afterViews does one of two things: it attaches an ImageZoomFragment built from the intent
 * extras, or it shows an error toast and closes when there is no "imageUrl" extra. onClick routes
 * toolbar taps: the title closes the screen, and the download and rotate buttons hand their work
 * to the fragment. finish runs a closing animation after the normal finish.
 */
package com.fenvonia.app.fendevo.page.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.ActivityUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;

import net.fendevo.library.util.FragmentUtil;

/**
 * represents the fullscreen viewer of an image

 */
@SuppressWarnings("unused")
public class ImageZoomActivity extends FendevoActivity implements View.OnClickListener {
	/**
	 * Set only in afterViews and stays null when the intent has no "imageUrl", which is why every
	 * onClick branch checks it before use.
	 */
	ImageZoomFragment fragment;
	private TextView titleView;
	private ImageView downloadButton;
	private ImageView rotateLeftButton;
	private ImageView rotateRightButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_zoom);
		// Must follow initViews, because afterViews uses the view fields that initViews fills.
		initViews();
		afterViews();
	}

	@Override
	protected void initViews() {
		this.titleView = (TextView) findViewById(R.id.textViewToolbarTitle);
		this.downloadButton = (ImageView) findViewById(R.id.imageViewDownload);
		this.rotateLeftButton = (ImageView) findViewById(R.id.imageViewRotateLeft);
		this.rotateRightButton = (ImageView) findViewById(R.id.imageViewRotateRight);
	}

	@Override
	protected void afterViews() {
		if (getIntent() != null && getIntent().hasExtra("imageUrl")) {
			// Reuses a fragment already in contentFrame, such as one the fragment manager restored
			// after recreation, so a second copy is not stacked on top.
			fragment = (ImageZoomFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
			if (fragment == null) {
				// Passes the whole extras bundle, so the fragment reads "imageUrl" from its own
				// arguments.
				fragment = ImageZoomFragment.newInstance(getIntent().getExtras());
				FragmentUtil.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
			}
			titleView.setText(getString(R.string.titleImageView));
			// Listeners are attached only on this success path; on the error path the activity is
			// already finishing.
			titleView.setOnClickListener(this);
			downloadButton.setOnClickListener(this);
			rotateLeftButton.setOnClickListener(this);
			rotateRightButton.setOnClickListener(this);
		} else {
			ToastUtil.show(this, getString(R.string.errorImageLoading));
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// A tracker failure is swallowed so that resuming the screen still completes.
		try {
			mTracker.setScreen("이미지 상세보기 화면");
		} catch (Exception ex) {
			//mTracker에 문제가 생겼으나 진행을 위해 무시.
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				case R.id.textViewToolbarTitle:
					finish();
					break;
				case R.id.imageViewDownload:
					if(fragment != null) {
						fragment.imageDownload();
					}
					break;
				case R.id.imageViewRotateLeft:
					if(fragment != null) {
						fragment.rotateCounterClockWise();
					}
					break;
				case R.id.imageViewRotateRight:
					if(fragment != null) {
						fragment.rotateClockWise();
					}
					break;
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// The closing animation runs after super.finish; an error there is only printed, and the
		// activity still finishes.
		try {
			ActivityUtil.closeAnimation(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
