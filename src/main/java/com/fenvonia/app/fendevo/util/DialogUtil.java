package com.fenvonia.app.fendevo.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.app.fendevo.R;

import net.fendevo.library.builder.DialogUtilInput;
import net.fendevo.library.util.StringUtil;

public final class DialogUtil {

	private DialogUtil() {		
	}

	/**
	 * Creates a default {@link AlertDialog}.
	 * 
	 * @param context
	 *            the context in which to display thie dialog.
	 * @param d
	 *            a {@link DialogUtilInput} class which contains the
	 *            relevant data to be able to show a simple {@link AlertDialog}.
	 */
	public static void showDefaultDialog(Context context, DialogUtilInput d) {
		// A null context skips the dialog silently. A null d is not checked and throws.
		if (context != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(d.getTitle());                                       // Dialog 타이틀
			builder.setMessage(d.getMessage());                                   // Dialog 내용
			builder.setCancelable(d.isCancelable());

			// A neutral button takes priority: when one is set, positive and negative buttons are
			// never added.
			if (d.hasNeutralButtonText()) {
				// All buttons share one listener, which must tell them apart by the which
				// argument.
				builder.setNeutralButton(d.getNeutralButtonText(), d.getClickListener());
			} else {
				if (d.hasPositiveButtonText()) {
					builder.setPositiveButton(d.getPositiveButtonText(), d.getClickListener());
				}
				if (d.hasNegativeButtonText()) {
					builder.setNegativeButton(d.getNegativeButtonText(), d.getClickListener());
				}
			}

			builder.show();
		}
	}

	/**
	 * 이미지 선택 다이얼로그 생성
	 * 
	 * @param context
	 * 		해당 Activity의 Context
	 * @param isExists
	 * 		이미지가 존재할 경우 true : false 구분 문자
	 * 
	 * @return dialog
	 * 		생성된 다이얼로그 객체
	 */
	public static AlertDialog createImagePickDialog(Context context, boolean isExists,
                                                    DialogInterface.OnClickListener listener) {
		final String[] items;

		// Item order fixes the indexes the listener receives: 0 album, 1 camera, and when an image
		// exists, 2 view and 3 delete.
		if (isExists) {
			items = new String[] {
				context.getString(R.string.selectAlbum),
				context.getString(R.string.shotCamera),
				context.getString(R.string.titleImageView),
				context.getString(R.string.delete),
			};
		} else {
			items = new String[] {
				context.getString(R.string.selectAlbum),
				context.getString(R.string.shotCamera)
			};
		}

		// The raw ArrayAdapter is used with the item_simple_list layout, which must work as a
		// plain text row for the default adapter.
		ArrayAdapter adapter = new ArrayAdapter(context, R.layout.item_simple_list, items);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// Cancel has a null listener, so it only dismisses and never reaches the item listener.
		builder.setAdapter(adapter, listener)
			   .setNegativeButton(R.string.cancel, null);

		return builder.create();
	}
	/**
	 * 이미지 선택 다이얼로그(원본보기 없는 버전) 생성
	 *
	 * @param context
	 * 		해당 Activity의 Context
	 * @param isExists
	 * 		이미지가 존재할 경우 true : false 구분 문자
	 *
	 * @return dialog
	 * 		생성된 다이얼로그 객체
	 */
	public static AlertDialog createImagePickDialogWithoutWatch(Context context,
																boolean isExists,
																DialogInterface.OnClickListener listener) {
		final String[] items;

		// With no view item, delete sits at index 2 here rather than 3 as in
		// createImagePickDialog, so the listeners are not interchangeable.
		if (isExists) {
			items = new String[] {
					context.getString(R.string.selectAlbum),
					context.getString(R.string.shotCamera),
					context.getString(R.string.delete),
			};
		} else {
			items = new String[] {
					context.getString(R.string.selectAlbum),
					context.getString(R.string.shotCamera)
			};
		}

		ArrayAdapter adapter = new ArrayAdapter(context, R.layout.item_simple_list, items);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setAdapter(adapter, listener)
				.setNegativeButton(R.string.cancel, null);

		return builder.create();
	}

	/**
	 * 리스트를 선택할 수 있는 다이얼로그 생성
	 *
	 * @param context
	 *        해당 Activity의 Context
	 * @param dialogOptionList
	 *        리스트
	 *
	 * @return dialog
	 *         생성된 다이얼로그 객체
	 */
	public static AlertDialog createTextSelectionClickDialog(Context context, String title,
															 String[] dialogOptionList,
															 DialogInterface.OnClickListener listener) {

		// The listener receives the index into dialogOptionList, and there is no cancel button, so
		// only back or an outside tap dismisses.
		ArrayAdapter adapter = new ArrayAdapter(context, R.layout.item_simple_list, dialogOptionList);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// A blank title is left out completely, and any other title is trimmed first.
		if(Text.isNotBlank(title)) builder.setTitle(title.trim());
		builder.setAdapter(adapter, listener);

		return builder.create();
	}

	/**
	 * 텍스트 다이얼로그 생성
	 *
	 * @param context
	 *        해당 Activity의 Context
	 * @param content
	 *        Content
	 *
	 */
	public static void createPlainDialog(Context context, String content) {

		// Inflating with a null parent ignores the root's layout params, which is acceptable for a
		// dialog content view.
		View contentView = LayoutInflater.from(context).inflate(R.layout.item_plain_textview, null);

		TextView contentViewText = (TextView) contentView.findViewById(R.id.textViewContentIntroduce);
		contentViewText.setText(content);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(contentView);

		builder.show();
	}

	/**
	 * Runtime Permission 을 설정하기 위한 다이얼로그를 생성한다.
	 *
	 * @param context
	 * @param listener
	 */
	public static void createRuntimePermissionDialog(Context context, DialogInterface.OnClickListener listener) {
		if(context != null) {
			// The joining word is fixed Korean text, not a resource, so it is not localized.
			String title = context.getString(R.string.storage) + " 및 " + context.getString(R.string.camera);
			View contentView = LayoutInflater.from(context).inflate(R.layout.item_request_permission, null);
			TextView message = (TextView) contentView.findViewById(R.id.message);
			message.setText(R.string.dialog_permission_message);
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(contentView);
			builder.setTitle(context.getString(R.string.dialog_permission_title, title));
			// Not cancelable, so the positive button is the only way out and the listener must
			// handle the next step.
			builder.setCancelable(false);
			builder.setPositiveButton(context.getString(R.string.ok), listener);

			builder.show();
		}
	}

	/**
	 * 업데이트 공지사항을 다이얼로그를 보여준다.
	 *
	 * @param context
	 *        해당 Activity의 Context
	 * @param isMandatoryUpdate
	 * 		업데이트 버전 중에서 강제 업데이트 여부를 알려주기 위해서 전달 받는 Bool 값
	 * @param versionText
	 *		현재 업데이트 되는 버전 텍스트
	 * @param contentText
	 * 		업데이트 항목 텍스트
	 * @param updateText
	 * 		업데이트 버튼 텍스트
	 * @param closeText
	 * 		닫기 버튼 텍스트
	 *
	 */
	public static void showNoticeUpdateDialog(final Context context,
			  								  final boolean isMandatoryUpdate,
			  								  final String versionText,
			  		  						  final String contentText,
			  		  						  final String updateText,
			  		  						  final String closeText,
			  		  						  DialogInterface.OnClickListener listener) {

		// The dialog is shown only with a version, some content and at least one button label, so
		// the user always has a button to leave.
		if(context != null && !StringUtil.isNullorEmpty(versionText)
						   && !StringUtil.isNullorEmpty(contentText)
						   && (!StringUtil.isNullorEmpty(updateText) || !StringUtil.isNullorEmpty(closeText))) {
			//Dialog Content View ID
			View contentView = LayoutInflater.from(context).inflate(R.layout.item_update_notice_dialog, null);

			 /**
			  * 필수 업데이트 여부는 값이 Ture일 경우 필수 업데이트 문구를 보여준다.
			  */
			if(isMandatoryUpdate) {
				// Without a mandatory update, the main title keeps whatever text the layout
				// defines.
				TextView noticeUpdateMainTitle = (TextView) contentView.findViewById(R.id.noticeUpdateMainTitle);
				noticeUpdateMainTitle.setText(R.string.notice_update_main_title);
			}

			TextView noticeUpdateSubTitle = (TextView) contentView.findViewById(R.id.noticeUpdateSubTitle);
			LinearLayout noticeUpdateContents = (LinearLayout) contentView.findViewById(R.id.noticeUpdateContents);

			//Version Title
			noticeUpdateSubTitle.setText(context.getString(R.string.notice_update_sub_title, versionText));

			//Contents
			String[] contentTexts = contentText.split("\n");

			// Padding is computed once, outside the loop, and shared by every line.
			int pTop = ConvertUtil.convertDpToPixel(5f);
			int pBottom = ConvertUtil.convertDpToPixel(4f);
			// setTextSize(int) takes sp units.
			int contentFontSize = 14;
			int contentFontColor;

			// Each newline-separated line gets its own TextView, and empty lines from "\n\n" still
			// add empty rows.
			for(String text : contentTexts) {
				TextView contentItem = new TextView(context);
				contentItem.setText(text);
				contentItem.setPadding(0, pTop, 0, pBottom);
				// Adds 3px extra spacing between lines with the multiplier left at 1.
				contentItem.setLineSpacing(3, 1);
				contentItem.setTextSize(contentFontSize);
				contentFontColor = context.getResources().getColor(R.color.BlackTrue_000000);
				contentItem.setTextColor(contentFontColor);

				noticeUpdateContents.addView(contentItem);
			}

			//Dialog Create
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setView(contentView);
			// Not cancelable, so a mandatory update can only be left through its buttons.
			builder.setCancelable(false);

			if (!Text.isEmpty(updateText)) {
				builder.setPositiveButton(updateText, listener);
			}

			if (!Text.isEmpty(closeText)) {
				builder.setNegativeButton(closeText, listener);
			}

			builder.show();
		}
	}
}
