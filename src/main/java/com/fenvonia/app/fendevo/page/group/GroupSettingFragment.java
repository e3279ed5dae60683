/*
 * Shows one group's settings and carries out deleting or leaving it. setGroup stores the group
 * and, once the views exist, shows its title and switches between the manager buttons and the
 * member's leave button. A tap on delete or leave opens a confirm dialog, whose positive button
 * leads to onViewDialogClick; other taps go straight to the host. The tapped button view is passed
 * along so the host can tell by its id which action finished.
 */
package com.fenvonia.app.fendevo.page.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.listener.DeleteApiListener;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupEditor;
import com.fenvonia.app.fendevo.bean.GroupEditor_;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.listener.OnFragmentCallback;

import unnamed.GroupSettingClickListener;
import unnamed.GroupSettingViewClickListener;

/**
 * The body of GroupSettingActivity. A manager sees edit, member management, manager delegation and
 * delete; a member sees leave. Edit, manage and delegate go to the host (OnFragmentCallback); delete and
 * leave are confirmed in a dialog, done through GroupEditor, and then handed to the host, which returns
 * "delete" to its caller.
 */
public class GroupSettingFragment extends FendevoFragment implements View.OnClickListener {

    TextView textViewGroupTitle;
    View buttonGroupEdit;
    View buttonGroupMemberManage;
    View buttonGroupManagerDelegate;
    View buttonGroupDelete;
    View buttonGroupMemberDelete;

    /**
     * Obtained in onCreateView; onViewDialogClick relies on it being set.
     */
    GroupEditor groupEditor;
    GroupResult group;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_setting, container, false);
        textViewGroupTitle = view.findViewById(R.id.textViewGroupTitle);
        buttonGroupEdit = view.findViewById(R.id.buttonGroupEdit);
        buttonGroupMemberManage = view.findViewById(R.id.buttonGroupMemberManage);
        buttonGroupManagerDelegate = view.findViewById(R.id.buttonGroupManagerDelegate);
        buttonGroupDelete = view.findViewById(R.id.buttonGroupDelete);
        buttonGroupMemberDelete = view.findViewById(R.id.buttonGroupMemberDelete);
        // Every button reports to onClick, which dispatches by view id.
        for (View button : new View[]{buttonGroupEdit, buttonGroupMemberManage, buttonGroupManagerDelegate,
                buttonGroupDelete, buttonGroupMemberDelete})
            button.setOnClickListener(this);
        groupEditor = GroupEditor_.getInstance_(getActivity());
        // A group set before the view existed was only stored; it is shown now.
        if (group != null)
            setGroup(group);
        return view;
    }

    public void setGroup(GroupResult groupResult) {
        group = groupResult;
        // Before onCreateView the views are null, so the group is only stored; a null group leaves
        // the screen unchanged.
        if (textViewGroupTitle == null || group == null)
            return;
        textViewGroupTitle.setText(group.title);
        // A manager sees edit, manage, delegate and delete but not leave; a member sees only
        // leave, so exactly one set is shown.
        int managerOnly = group.isManager() ? View.VISIBLE : View.GONE;
        buttonGroupEdit.setVisibility(managerOnly);
        buttonGroupMemberManage.setVisibility(managerOnly);
        buttonGroupManagerDelegate.setVisibility(managerOnly);
        buttonGroupDelete.setVisibility(managerOnly);
        buttonGroupMemberDelete.setVisibility(group.isManager() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // These two actions are confirmed first; the dialog message depends on which of the two
        // was tapped.
        if (id == R.id.buttonGroupDelete || id == R.id.buttonGroupMemberDelete) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(id == R.id.buttonGroupDelete ? R.string.group_dialog_deleteGroup : R.string.group_dialog_leaveGroup)
                    .setPositiveButton(R.string.confirm, GroupSettingViewClickListener.create(this, view))
                    .setNegativeButton(R.string.cancel, GroupSettingClickListener.create(this))
                    .show();
        } else if (getActivity() instanceof OnFragmentCallback) {
            ((OnFragmentCallback) getActivity()).onFragmentCallback(view);
        }
    }

    /**
     * Bound to the negative button: it closes the dialog and does nothing else.
     */
    public void onDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The confirmed delete (manager) or leave (member); the host is told once the server has done it.
     */
    public void onViewDialogClick(final View view, DialogInterface dialog, int which) {
        dialog.dismiss();
        // Only the positive button proceeds, and only when a group is set.
        if (which != DialogInterface.BUTTON_POSITIVE || group == null)
            return;
        DeleteApiListener listener = new DeleteApiListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(long id) {
                // The original button view is handed over, not the dialog, so the host sees
                // buttonGroupDelete or buttonGroupMemberDelete.
                if (getActivity() instanceof OnFragmentCallback)
                    ((OnFragmentCallback) getActivity()).onFragmentCallback(view);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                if (getActivity() != null)
                    Toast.makeText(getActivity(), R.string.errorConnection, Toast.LENGTH_SHORT).show();
            }
        };
        // Any view other than the delete button, which here means the leave button, cancels the
        // membership instead of deleting the group.
        if (view.getId() == R.id.buttonGroupDelete)
            groupEditor.delete(group.id, listener);
        else
            groupEditor.cancelJoin(group.id, listener);
    }
}
