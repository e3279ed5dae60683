/*
 * Shows one folder: setupViews settles the folder id, puts the title in the toolbar, shows the
 * rename and delete entries only to the folder's owner, and places the folder's list fragment in
 * the content frame. Rename and delete each open an AlertDialog. The dialog's button listeners and
 * its keyboard runnable are created from this activity and, for rename, the dialog's field. The
 * public methods applyName, onNameDialogClick and onDialogClick take that field, dialog and button
 * as arguments instead of reading them from fields. folderId and folder are filled from the extras
 * before setupViews runs, and every later request reads them. A successful rename or delete sets
 * RESULT_OK with the folder id, and only delete also closes the screen.
 */
package com.fenvonia.app.fendevo.page.question;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.listener.FolderApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.FolderResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.FolderEditor;
import com.fenvonia.app.fendevo.page.FendevoFragmentActivity;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import net.fendevo.library.util.StringUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import unnamed.FolderItemDialogClickListener;
import unnamed.FolderItemNameDialogListener;
import unnamed.FolderItemNameRunnable;

/**
 * One folder's questions (FolderItemListFragment) under the folder's title, for the starter's
 * extras "folderId" and "folder" (request 1021). The owner of a folder of his own can rename it
 * (an empty name is refused) and delete it; either change is handed back with RESULT_OK.
 */
@EActivity(R.layout.activity_folder_item)
public class FolderItemActivity extends FendevoFragmentActivity {

    /**
     * The tag lets setupViews find the list fragment again after the activity is recreated, so the
     * fragment is added only once.
     */
    private static final String FRAGMENT_TAG = "FolderItemListFragment";

    /**
     * Stays 0 when the extra is absent; setupViews then takes the id from folder instead.
     */
    @Extra("folderId")
    int folderId;

    /**
     * May be null; every use checks it, and without it the title is empty and rename and delete
     * stay hidden.
     */
    @Extra("folder")
    FolderResult folder;

    @ViewById(R.id.textViewToolbarTitle)
    TextView titleView;

    @ViewById(R.id.textViewFolderRename)
    TextView renameView;

    @ViewById(R.id.textViewFolderDelete)
    TextView deleteView;

    /**
     * Sends the rename and the delete and reports the outcome through the listener passed to edit
     * or delete.
     */
    @Bean
    FolderEditor folderEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, before any view exists, so the whole screen
        // is drawn with it.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar_Fendevo);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void setupViews() {
        // Example: extras with only "folder" of id 42 give folderId 42; a "folderId" of 7 is kept
        // as 7 even if folder's id differs.
        if (folderId == 0 && folder != null) {
            folderId = folder.getId();
        }
        titleView.setText(folder != null ? folder.getTitle() : "");

        // All three must hold: a folder, its user id equal to the logged-in user's id, and type
        // User; for any other folder type both entries stay hidden, even from the owner.
        boolean editable = folder != null
                && folder.getUserId() == SimpleAccountInfo.getInstance(this).getLoginUser().getId()
                && folder.getFolderType() == CubeEnums.FolderType.User;
        renameView.setVisibility(editable ? View.VISIBLE : View.GONE);
        deleteView.setVisibility(editable ? View.VISIBLE : View.GONE);

        // After recreation the fragment manager has already restored the list, and replacing it
        // would build a fresh list and load it again; commitNow adds the fragment before
        // setupViews returns.
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentFrame, FolderItemListFragment.newInstance(folderId), FRAGMENT_TAG)
                    .commitNow();
        }
    }

    /**
     * A click on the toolbar title acts as back.
     */
    @Click(R.id.textViewToolbarTitle)
    void onBackClicked() {
        finish();
    }

    @Click(R.id.textViewFolderRename)
    void openRenameDialog() {
        // Inflated with no parent because the dialog supplies the parent when it shows the
        // content.
        View content = LayoutInflater.from(this).inflate(R.layout.dialog_fragment_single_edit_text, null);
        ((TextView) content.findViewById(R.id.textViewDialogTitle)).setText(R.string.folderTitleSetting);
        EditText nameEdit = (EditText) content.findViewById(R.id.editTextDialogInput);
        // Each button gets its own listener, built from this activity and the name field.
        new AlertDialog.Builder(this)
                .setView(content)
                .setPositiveButton(android.R.string.ok, FolderItemNameDialogListener.create(this, nameEdit))
                .setNegativeButton(R.string.cancel, FolderItemNameDialogListener.create(this, nameEdit))
                .show();
        // Posted to the content view so it runs after show() has returned and the field belongs to
        // a dialog on screen, which is when the keyboard can be brought up.
        content.post(FolderItemNameRunnable.create(this, nameEdit));
    }

    /**
     * Puts the current title in the field, selected, and brings the keyboard up.
     */
    public void applyName(EditText nameEdit) {
        // Without a folder or title the field stays empty, but the keyboard still comes up.
        if (folder != null && folder.getTitle() != null) {
            nameEdit.setText(folder.getTitle());
            nameEdit.selectAll();
        }
        showSoftkeyboard(nameEdit);
    }

    public void onNameDialogClick(EditText nameEdit, DialogInterface dialog, int which) {
        // The keyboard is hidden for either button before anything else, so it does not stay up
        // after the dialog is gone.
        hideSoftKeyboard(nameEdit);
        if (which != DialogInterface.BUTTON_POSITIVE) {
            dialog.dismiss();
            return;
        }
        // Example: "  Math  " becomes "Math"; a field of only spaces trims to empty, shows the
        // toast and sends nothing.
        final String title = nameEdit.getText().toString().trim();
        if (StringUtil.isNullorEmpty(title)) {
            Toast.makeText(this, R.string.validateFolderNoTitle, Toast.LENGTH_SHORT).show();
            return;
        }
        folderEditor.edit(folderId, title, null, null, new FolderApiListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(int statusCode, FolderResult result) {
                // A null result keeps the old folder; the toolbar shows the trimmed text that was
                // typed, not a title from the server.
                folder = result != null ? result : folder;
                titleView.setText(title);
                // The screen stays open, so the result, carrying folderId, reaches the starter
                // when the user leaves.
                setResult(RESULT_OK, new Intent().putExtra("folderId", folderId));
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                Toast.makeText(FolderItemActivity.this, R.string.errorConnection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Click(R.id.textViewFolderDelete)
    void openDeleteDialog() {
        String title = folder != null ? folder.getTitle() : "";
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.folder_dialog_deleteFolder, title))
                .setPositiveButton(R.string.ok, FolderItemDialogClickListener.create(this))
                .setNegativeButton(R.string.cancel, FolderItemDialogClickListener.create(this))
                .show();
    }

    public void onDialogClick(DialogInterface dialog, int which) {
        // The dialog is dismissed for both buttons; only the positive one goes on to the request.
        dialog.dismiss();
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        folderEditor.delete(folderId, new DeleteApiListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(long id) {
                // "delete" set to true tells the starter the folder no longer exists, and the
                // screen closes because there is nothing left to show.
                setResult(RESULT_OK, new Intent().putExtra("folderId", folderId).putExtra("delete", true));
                finish();
            }

            @Override
            public void onFailure(int statusCode, String responseString) {
                // A failure only shows a toast; no result is set and the screen stays open.
                Toast.makeText(FolderItemActivity.this, R.string.errorConnection, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
