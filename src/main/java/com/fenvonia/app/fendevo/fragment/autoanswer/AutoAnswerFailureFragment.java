/*
 * Shown after an automatic answer attempt fails, this screen offers two actions and forwards each
 * one to the hosting context, but only when that context implements OnAutoAnswerCallback. One
 * action retakes the camera photo and the other posts the question image. The image file and id
 * must be set through the setters before the post button is tapped, because the click sends
 * whatever those fields hold at that moment.
 */
package com.fenvonia.app.fendevo.fragment.autoanswer;

import android.content.Context;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.listener.OnAutoAnswerCallback;

import java.io.File;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_auto_answer_failure)
public class AutoAnswerFailureFragment extends FendevoFragment {

	@ViewById
	TextView retakePhotoButton;
	@ViewById
	TextView askToBapullerButton;
	
	@Bean
	GoogleAnalyticsFendevoTracker tracker;

	private int imageId;
	private File imageFile;
	private String imageUrl;

	/**
	 * Stays null when the attached context does not implement the callback interface, and both
	 * click handlers then do nothing.
	 */
	OnAutoAnswerCallback autoAnswerCallback;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if(context instanceof OnAutoAnswerCallback) {
			autoAnswerCallback = (OnAutoAnswerCallback) context;
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onResume() {
		super.onResume();
		// A tracking failure is caught and printed, so analytics problems cannot crash the screen
		// on resume.
		try {
			tracker.setScreen("자동답변 실패");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@AfterViews
	void setUpViews() {

	}

	@Click
	void onRetakeClick() {
		if(autoAnswerCallback != null)
			autoAnswerCallback.onRetakeCamera(false);
	}

	@Click
	void onAskBapullerClick() {
		// Sends the last values passed to setImageFile and setImageId; if those setters were never
		// called, this sends a null file and id 0.
		if(autoAnswerCallback != null)
			autoAnswerCallback.requestQuestionImagePost(imageFile, imageId, null);
	}

	public void setImageURL(String imageURL) {
		imageUrl = imageURL;
	}

	public void setImageFile(File imageFile) {
		this.imageFile = imageFile;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
}
