/*
 * Downloads an image by URL, writes it to disk, decodes it and shows it in a photo layout, then
 * lets the host rotate the view and save a rotated JPEG copy. onCreate reads the URL from the
 * "imageUrl" argument. onViewCreated starts the download behind a non-cancelable progress dialog,
 * which each callback hides only while the fragment is still added. imageDownload opens a dialog
 * whose buttons are wired to this fragment and lead to openGallery or onSaveImage. Saving reads
 * the rotation from the display matrix and keeps the source and rotated bitmaps in fields that
 * onDestroy recycles.
 */
package com.fenvonia.app.fendevo.page.common;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendevo.image.library.FendevoPhotoLayout;
import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.network.ApiServiceGenerator;
import com.fenvonia.app.fendevo.network.api.CommonApiServiceClient;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.FileUtil;
import com.fenvonia.app.fendevo.util.ToastUtil;
import com.fenvonia.app.fendevo.util.httpmessage.HttpStatusCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ImageZoomFileActionClickListener;
import unnamed.ImageZoomFileDialogClickListener;

/**
 * Fragment of {@link com.fenvonia.app.fendevo.page.common.ImageZoomActivity} that downloads and shows an image,
 * and lets it be rotated and saved.
 */
public class ImageZoomFragment extends FendevoFragment {
	/**
	 * Stays null when the argument is absent; onViewCreated then only shows an error toast and
	 * starts no download.
	 */
	private String imageUrl;

	private FendevoPhotoLayout photoLayout;

	private CommonApiServiceClient apiClient;

	private ProgressDialog progressDialog;
	/**
	 * Taken from the layout on the first save and reused by later saves; recycled in onDestroy.
	 */
	Bitmap originalBitmap;
	/**
	 * Holds the output of the most recent save; recycled in onDestroy.
	 */
	Bitmap rotatedBitmap;

	/**
	 * The bundle is stored as fragment arguments, which the framework keeps across recreation, so
	 * onCreate can read it again.
	 */
	public static ImageZoomFragment newInstance(Bundle bundle) {
		ImageZoomFragment fragment = new ImageZoomFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();

		if (bundle != null && bundle.containsKey("imageUrl")) {
			imageUrl = bundle.getString("imageUrl");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_image_zoom, container, false);

		photoLayout = (FendevoPhotoLayout) view.findViewById(R.id.fendevoPhotoView);

		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		apiClient = ApiServiceGenerator.createService(CommonApiServiceClient.class, CubeEnums.Server.v1);

		if (Text.isEmpty(imageUrl)) {
			ToastUtil.show(getContext(), getString(R.string.errorImageLoading));
		} else {
			// The dialog is created once and reused if the view is created again.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(getContext());

				progressDialog.setMessage(getString(R.string.dialogDownloading));
				progressDialog.setIndeterminate(false);
				progressDialog.setMax(100);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setCancelable(false);
			}
			progressDialog.show();

			// The request is asynchronous. Each callback checks isAdded because the fragment may
			// have been detached before the reply, and getContext and getString need an attached
			// fragment.
			apiClient.downloadFile(imageUrl).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response.isSuccessful()) {
						if(isAdded()) {
							try {
								// The response body is written to a jpg file, decoded through the
								// sampling util and set on the layout; an exception at any of
								// these steps lands in the catch below.
								photoLayout.setImageBitmap(BitmapSamplingUtil.getBitmap(FileUtil.writeResponseBodyToDisk(
										getContext(), response.body(), "jpg")), false);
							} catch (Exception ex) {
								ToastUtil.show(getContext(), ex.getMessage());
							}

							progressDialog.hide();
						}
					} else {
						if(isAdded()) {
							// Shows the raw HTTP status code of the failed response.
							ToastUtil.show(getContext(), response.code());

							progressDialog.hide();
						}
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					if (isAdded()) {
						// A transport failure has no response, so HttpStatusCode derives a code
						// from the throwable.
						ToastUtil.show(getContext(), HttpStatusCode.getStatusCode(t));

						progressDialog.hide();
					}
				}
			});
		}
	}

	@Override
	public void onRefresh() {
	}

	public void imageDownload() {
		// Images are saved under a "Fendevo" folder in the public DCIM directory, which is created
		// here if it does not exist.
		File imagePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Fendevo/");
		if (!imagePath.exists()) {
			imagePath.mkdirs();
		}

		// Both listeners are built with this fragment and the folder made above, matching the
		// (File, DialogInterface, int) signatures of openGallery and onSaveImage.
		new AlertDialog.Builder(getContext())
				.setMessage(getString(R.string.dialogSaveImage))
				.setNeutralButton(
						R.string.imageview_button_openGallery,
						ImageZoomFileDialogClickListener.create(this,imagePath))
				.setPositiveButton(
						R.string.ok,
						 ImageZoomFileActionClickListener.create(this,imagePath))
				.setNegativeButton(R.string.cancel,null)
				.show();
	}

	/**
	 * Adds a "bucketId" query parameter equal to the hashCode of the lower-cased folder path to
	 * the MediaStore images URI, then asks for any activity that can view that URI; the dialog
	 * arguments are unused.
	 */
	public void openGallery(File imagePath, DialogInterface dialogInterface, int i) {
		Uri pathFolder = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
				.appendQueryParameter("bucketId", String.valueOf(imagePath.toString().toLowerCase().hashCode()))
				.build();
		this.startActivity(new Intent(Intent.ACTION_VIEW, pathFolder));
	}

	public void onSaveImage(File filePath, DialogInterface dialogInterface, int i) {
		// saveBitmapToFile catches its own exceptions, so this toast appears whatever the save
		// outcome was.
		saveBitmapToFile(filePath);
		ToastUtil.show(getContext(), getString(R.string.toastFendevoImageSaved));
	}

	public void rotateClockWise() {
		rotateImage(true);
	}

	/**
	 * 270 degrees clockwise is three quarter turns, which ends in the same place as one quarter
	 * turn counter-clockwise.
	 */
	public void rotateCounterClockWise() {
		rotateImage(false);
	}

	private void saveBitmapToFile(File imagePath) {
		try {
			// The timestamp makes each save a new name. If the file already exists, createNewFile
			// returns false and the stream below overwrites it.
			File file = new File(imagePath, "Fendevo-GooglePlay_" + Text.getTimestamp() + ".jpg");

			file.createNewFile();

			OutputStream stream = new FileOutputStream(file);

			if(originalBitmap == null) {
				originalBitmap = photoLayout.getImageBitmap();
			}

			// Starts from the displayed matrix so the on-screen rotation is kept, then
			// setRotate keeps only that rotation at unit scale so zoom does not change the output size.
			Matrix matrix = new Matrix(photoLayout.getDisplayMatrix());
			float[] m = new float[9];
			matrix.getValues(m);
			// atan2 over the scaled sine and cosine gives the angle regardless of zoom. For
			// example, one clockwise turn at 2x zoom gives MSKEW_Y=2 and MSCALE_X=0, so
			// atan2(2,0)=90 degrees; translation is dropped as well.
			matrix.setRotate((float) Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])));

			// With the rotation matrix the output takes the rotated size: an 800x600 source turned
			// 90 degrees gives 600x800. Filtering is on to smooth non-right angles.
			rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);

			if (rotatedBitmap != null) {
				// Stored as JPEG at quality 95 of 100.
				rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 95, stream);
			}

			stream.flush();
			stream.close();

			// The file is registered with MediaStore so that gallery apps list it; the "_data"
			// column holds its absolute path.
			ContentValues values = new ContentValues();

			values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.Images.Media.TITLE, "Fendevo-GooglePlay_" + Text.getTimestamp());
			values.put("_data",file.getAbsolutePath());

			getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing until the download has placed a bitmap, so a tap during loading is ignored.
	 */
	private void rotateImage(boolean direction) {
		if(photoLayout != null && photoLayout.getImageBitmap() != null) {
			photoLayout.setRotationBy(getRotationAngle(direction));
		}
	}

	private float getRotationAngle(boolean direction) {
		return direction ? 90f : 270f;
	}

	/**
	 * The dialog is dismissed here rather than only hidden. Each cleanup step has its own try, so
	 * a failure in one does not skip the others or super.onDestroy.
	 */
	@Override
	public void onDestroy() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

		try {
			if (originalBitmap != null && !originalBitmap.isRecycled()) {
				originalBitmap.recycle();
			}

			if (rotatedBitmap != null && !rotatedBitmap.isRecycled()) {
				rotatedBitmap.recycle();
			}
		} catch (Exception ex) {
			Log.e("OKAY", "Failed to recycle all bitmap onDestroy : " + ex.getMessage());
		}

		try {
			photoLayout.cleanUp();
		} catch (Exception ex) {
			//just ignore if exception occurred
		}
		super.onDestroy();
	}
}
