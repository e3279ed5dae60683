package com.fenvonia.app.fendevo.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvonia.api.api.Text;
import com.fenvonia.app.fendevo.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 파일 관련 Util Class
 *
 */
public class FileUtil {

	/**
	 * 이미지 파일명을 생성합니다.
	 *
	 * @param context
	 * @return
	 * @throws IOException
	 */
	public static File createImageFile(Context context, String fileExtensionsType) throws IOException {
		return createImageFile(context, "", fileExtensionsType);
	}

	/**
	 * 이미지 파일명을 생성합니다.
	 * @param context
	 * @param prefix
	 * @param fileExtensionsType
	 * @return
	 * @throws IOException
	 */
	public static File createImageFile(Context context, String prefix, String fileExtensionsType) throws IOException {
		// A null extension gives a name without a dot. The one-argument overload always passes ""
		// as the prefix, so it never adds prefix text.
		String file = (fileExtensionsType != null) ? prefix + Text.getTimestamp() + "." + fileExtensionsType : prefix + Text.getTimestamp();
		String imageFileName = context.getString(R.string.app_prefix) + "_" + file;

		// getExternalCacheDir may return null when storage is unavailable. new File(null, name)
		// then resolves relative to the working directory.
		File temp = context.getExternalCacheDir();
		if(temp != null) {
			if(!temp.exists()) temp.mkdirs();
		}

		return new File(temp, imageFileName);
	}

	/**
	 * 최근 생성한 이미지를 가져옵니다.
	 *
	 * @param cr
	 * @param uri
	 * @return
	 */
	public static File getImageFile(ContentResolver cr, Uri uri) {
		String path = "";

		String[] projection = new String[]{MediaStore.Images.Media.DATA};

		// A null uri falls back to every external image, newest first by modification date, so the
		// first row is the most recently changed image.
		Uri contentUri = (uri == null) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : uri;

		String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";
		Cursor cursor = cr.query(contentUri, projection, null, null, sortOrder);

		// 해당미디어가 없을 경우.
		if (cursor == null || cursor.getCount() < 1) {
			// On these null returns the cursor is never closed.
			return null;
		}

		int column_index_data = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();

		if (column_index_data >= 0) {
			path = cursor.getString(column_index_data);
			cursor.close();

			if (Text.isBlank(path)) {
				return null;
			} else {
				return new File(path);
			}
		} else {
			return null;
		}
	}

	/**
	 * 파일을 삭제한다.
	 *
	 * @param f
	 */
	public static void removeFile(File f) {
		try {
			if (f != null && f.exists()) {
				f.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 파일들을 삭재한다.
	 *
	 * @param list
	 */
	public static void removeFiles(List<File> list) {
		if (list != null) {
			for (File f : list) {
				removeFile(f);
			}
		}
	}

	/**
	 * 원본 파일을 목적 파일로 복사한다.
	 *
	 * @param fSrc
	 * 		원본 파일
	 * @param fDst
	 * 		목적 파일
	 * @return 복사 성공 여부
	 */
	public static boolean copyFile(File fSrc, File fDst) {
		boolean copied = false;
		if(fSrc == null || fDst == null) {
			return copied;
		}

		try {
			InputStream in = new FileInputStream(fSrc);
			try {
				copied = copyStreamToFile(in, fDst);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Failing to open or close the source returns false. Copy failures are reported by
			// copyStreamToFile itself.
			return false;
		}

		return copied;
	}

	/**
	 * 입력된 스트림과 이미 파일 객체를 이용하여 파일로 생성합니다.
	 *
	 * @param in
	 * @param dstFile
	 * @return
	 */
	private static boolean copyStreamToFile(InputStream in, File dstFile) {
		boolean copied = false;
		try {
			OutputStream out = new FileOutputStream(dstFile);
			try {
				// Transfer bytes from in to out
				byte[] buf = new byte[4096];
				int len;
				// read returns -1 only at end of stream. A zero-length read writes nothing and the
				// loop goes on.
				while ((len = in.read(buf)) >= 0) {
					out.write(buf, 0, len);
				}
			} finally {
				out.close();
			}
			// Reached only if both writing and closing succeeded.
			copied = true;
		} catch(IOException e) {
			copied= false;
		}

		return copied;
	}

	/**
	 * 디렉토리에 파일들을 삭제한다.
	 * @param dir
	 */
	public static void clearFiles(File dir) {
		try {
			if(dir != null && dir.isDirectory()) {
				File[] files = dir.listFiles();
				// listFiles can return null on an I/O error. The catch below swallows the
				// resulting NullPointerException. Subdirectories are deleted only when empty.
				for(File f : files) {
					removeFile(f);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static MultipartBody.Part prepareFilePart(@NonNull String partName, @Nullable File file) {
		if(file == null) {
			return null;
		}

		// MultipartBody.Part is used to send also the actual file name
		RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file);

		return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
	}

	public static RequestBody prepareBodyPart(String value) {
		// add another part within the multipart request
		return RequestBody.create(MultipartBody.FORM, value);
	}

	/**
	 * Download File
	 * @param body
	 * @return
	 */
	@Nullable
	public static File writeResponseBodyToDisk(Context context, ResponseBody body, String fileExtensionType) {
		File downloadedFile = null;
		try {
			downloadedFile = createImageFile(context, fileExtensionType);

			// A read or write failure returns null. A failure closing the streams still returns the
			// file, so a non-null return does not prove the download finished.
			if(!downloadedFile.exists()) {
				downloadedFile.createNewFile();
			}

			InputStream inputStream = null;
			OutputStream outputStream = null;

			try {
				byte[] fileReader = new byte[4096];

				long fileSize = body.contentLength();
				long fileSizeDownloaded = 0;

				inputStream = body.byteStream();
				outputStream = new FileOutputStream(downloadedFile);

				while (true) {
					int read = inputStream.read(fileReader);

					if (read == -1) {
						break;
					}

					outputStream.write(fileReader, 0, read);

					fileSizeDownloaded += read;
				}

				outputStream.flush();

				return downloadedFile;
			} catch (IOException e) {
				return null;
			} finally {
				if (inputStream != null) {
					inputStream.close();
				}

				if (outputStream != null) {
					outputStream.close();
				}
			}
		} catch (IOException e) {
			return downloadedFile;
		}
	}

	/**
	 * Convert bitmap to file
	 *
	 * @param context
	 * @param bmp
	 * @param isRecycle
	 * @return File
	 * @throws Exception
	 */
	public static File convertBitmapToFile(Context context, Bitmap bmp, boolean isRecycle) throws Exception {
		if(context == null) {
			throw new Exception("context is null!");
		}

		if(bmp == null || bmp.isRecycled()) {
			throw new Exception("Bitmap is null or recycled!");
		}

		File temp = context.getExternalCacheDir();
		if(temp != null) {
			if(!temp.exists()) temp.mkdirs();
		}

		// Millisecond precision keeps names unique for calls more than a millisecond apart. The
		// pattern uses the default locale.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS").format(new Date());
		String imageFileName =  "Fendevo_" + timeStamp + "_.jpg";

		File file = new File(temp, imageFileName);
		try {
			// A createNewFile failure is only logged, and the write below tries anyway and throws
			// if it fails.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			OutputStream os = new FileOutputStream(file);
			// The quality is 95 of 100. The return value is ignored, so a failed encode still
			// returns the file.
			bmp.compress(Bitmap.CompressFormat.JPEG, 95, os);
			os.flush();
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			// Recycling happens even when writing failed, so with isRecycle the caller must not
			// reuse bmp afterwards.
			if(isRecycle) bmp.recycle();
		}

		return file;
	}

	/**
	 * Convert uri from file
	 *
	 * @param context
	 * @param fileUri
	 * @return File
	 * @throws Exception
	 */
	public static File convertUriToFile(Context context, Uri fileUri) throws Exception {
		if(context == null) {
			throw new Exception("Context is null!");
		}

		if(fileUri == null) {
			throw new Exception("Uri is null!");
		}

		InputStream is = context.getContentResolver().openInputStream(fileUri);
		if(is != null) {
			// Decodes the whole image at full size into memory, which can throw OutOfMemoryError
			// for large sources.
			Bitmap imageSource = BitmapFactory.decodeStream(is);
			if(imageSource != null) {
				// A null extension gives a name without ".jpg", even though the content is JPEG.
				File file = createImageFile(context, null);

				OutputStream os = new FileOutputStream(file);
				imageSource.compress(Bitmap.CompressFormat.JPEG, 95, os);
				os.flush();
				os.close();

				imageSource.recycle();
				is.close();

				return file;
			} else {
				throw new Exception("Not supported image!");
			}
		} else {
			throw new Exception("Failed to get File!");
		}
	}
}
