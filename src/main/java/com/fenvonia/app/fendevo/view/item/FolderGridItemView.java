/*
 * Grid cell that shows either a folder, with its title and item count, or a tile for creating a
 * new folder. For the create tile, a click opens a dialog with one text field. Pressing OK hands
 * the typed name to the listener set through setFolderCreateListener, and the cell itself creates
 * nothing. The views are bound by FolderGridItemView_ before bind or the click can run.
 */
package com.fenvonia.app.fendevo.view.item;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.app.fendevo.DefaultApplication;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.page.listener.FolderCreateListener;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_bapuller_folder)
public class FolderGridItemView extends FrameLayout {
	@App
	DefaultApplication app;
	
	@ViewById
	RelativeLayout folderLayout;
	
	@ViewById
	TextView titleText;
	
	@ViewById
	TextView itemCountText;
	
	@ViewById
	RelativeLayout createNewLayout;
	
	
	/**
	 * Used for the inflater, the dialog builder and the input method service.
	 */
	private Context context;
	
	private FolderCreateListener listener;
	
	public FolderGridItemView(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Type 0 shows the folder; any other value shows the create tile. The folder branch reads
	 * item, so item must be non-null there.
	 */
	public void bind(FolderResult item, int type) {
		if(type == 0) {
			folderLayout.setVisibility(View.VISIBLE);
			createNewLayout.setVisibility(View.GONE);
			
			// The folder result is stored as the layout's tag, so code holding the view can get
			// the item back.
			folderLayout.setTag(item);
			
			// An empty title leaves whatever text titleText already held.
			if(Text.isNotEmpty(item.getTitle())) {
				titleText.setText(item.getTitle());
			}
			// The count is shown only when it is positive, e.g. 5 shows "5" and 0 hides the label.
			if(item.getItemCount() > 0) {
				itemCountText.setText(String.valueOf(item.getItemCount()));
				itemCountText.setVisibility(View.VISIBLE);
			} else {
				itemCountText.setVisibility(View.GONE);
			}
		} else {
			folderLayout.setVisibility(View.GONE);
			createNewLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds the dialog from dialog_fragment_single_edit_text, with no parent so it is not
	 * attached to this cell. Cancel only dismisses it.
	 */
	@Click
	void onCreateFolderClick() {
		LayoutInflater factory = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = factory.inflate(R.layout.dialog_fragment_single_edit_text, null);
		
		TextView dlgTitle = (TextView) dialogView.findViewById(R.id.textViewDialogTitle);
		EditText dlgEditText = (EditText) dialogView.findViewById(R.id.editTextDialogInput);
		dlgTitle.setText(R.string.folderTitleSetting);
		
		AlertDialog dialog = new AlertDialog.Builder(context)
		.setView(dialogView)
		.setPositiveButton(android.R.string.ok, (di, which) -> onFolderNameConfirmed(dlgEditText, di, which))
		.setNegativeButton(R.string.cancel, null)
		.create();

		dialog.show();
		
		// The keyboard request is posted so it runs after show has put the dialog's views on
		// screen.
		dialogView.post(() -> showKeyboard(dlgEditText));
		
	}
	
	/**
	 * The typed text is passed as is, so it may be empty. With no listener set, the name is
	 * dropped.
	 */
	public void onFolderNameConfirmed(EditText dlgEditText, DialogInterface dialog, int which) {
		if(listener != null) {
			listener.onRequestFolderCreate(dlgEditText.getText().toString());
		}
	}
	
	public void showKeyboard(EditText dlgEditText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(dlgEditText, 0);
	}
	
	/**
	 * Replaces any earlier listener; passing null stops name delivery.
	 */
	public void setFolderCreateListener(FolderCreateListener listener) {
		this.listener = listener;
	}
}
