/*
 * Holds the group form and sends it to the server. onCreateView binds the fields and hooks up the
 * category and submit views. onActivityCreated gets the GroupEditor, reads the host intent, and
 * either fills the form from the passed group or restores the saved category. postGroupAction
 * reads the form, chooses edit or create, and passes a shared listener that clears isPosting on
 * either outcome. The chosen category lives in the field category, which setFendevoCategory both
 * stores and displays.
 */
package com.fenvonia.app.fendevo.page.group;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.listener.GroupApiListener;
import com.fenvonia.api.api.model.CubeEnums;
import com.fenvonia.api.api.model.GroupInputModel;
import com.fenvonia.api.api.model.GroupResult;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.bean.GroupEditor;
import com.fenvonia.app.fendevo.bean.GroupEditor_;
import com.fenvonia.app.fendevo.page.FendevoFragment;
import com.fenvonia.app.fendevo.page.listener.OnFragmentCallback;

import java.net.HttpURLConnection;

import unnamed.GroupEditClickListener;

/**
 * The form of GroupEditActivity: name, description, open or closed, category. Without an "edit" extra
 * of false it edits the activity's "group" (JSON) and sends only the fields, else it creates a group;
 * the group the server answers goes to the host's OnGroupListener. The category is picked by the host
 * (onFragmentCallback with the category view), which hands it back through setFendevoCategory.
 */
public class GroupEditFragment extends FendevoFragment {

    EditText editTextGroupTitle;
    EditText editTextGroupDescription;
    RadioButton radioButtonGroupPublic;
    RadioButton radioButtonGroupPrivate;
    TextView textViewGroupCategorySelect;

    /**
     * Set in onActivityCreated; until then postGroupAction does nothing.
     */
    GroupEditor groupEditor;
    GroupResult group;
    boolean isEdit;
    /**
     * Never null once setFendevoCategory has run; None means nothing has been chosen.
     */
    CubeEnums.FendevoCategory category = CubeEnums.FendevoCategory.None;
    /**
     * True from the moment a request is sent until its listener answers, so repeated taps send
     * only one request.
     */
    boolean isPosting;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_edit, container, false);
        editTextGroupTitle = view.findViewById(R.id.editTextGroupTitle);
        editTextGroupDescription = view.findViewById(R.id.editTextGroupDescription);
        radioButtonGroupPublic = view.findViewById(R.id.radioButtonGroupPublic);
        radioButtonGroupPrivate = view.findViewById(R.id.radioButtonGroupPrivate);
        textViewGroupCategorySelect = view.findViewById(R.id.textViewGroupCategorySelect);
        textViewGroupCategorySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the host does not implement OnFragmentCallback, the tap does nothing.
                if (getActivity() instanceof OnFragmentCallback)
                    ((OnFragmentCallback) getActivity()).onFragmentCallback(v);
            }
        });
        view.findViewById(R.id.buttonGroupSubmit).setOnClickListener(GroupEditClickListener.create(this));
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        groupEditor = GroupEditor_.getInstance_(getActivity());

        Intent intent = getActivity().getIntent();
        // A missing extra counts as edit; only an explicit false, or no intent at all, turns it
        // off. Editing also needs a group, as postGroupAction checks.
        isEdit = intent != null && intent.getBooleanExtra("edit", true);
        if (intent != null && intent.hasExtra("group"))
            group = (GroupResult) Text.fromJson(intent.getStringExtra("group"), GroupResult.class);

        // The form is filled from the group only on a fresh start. On recreation the widgets keep
        // their own restored state and only the category is read back, so the user's changes are
        // not overwritten.
        if (group != null && savedInstanceState == null) {
            editTextGroupTitle.setText(group.title);
            editTextGroupDescription.setText(group.description);
            // Exactly one radio is checked: Private only for a Private scope, and Public for any
            // other scope, including null.
            radioButtonGroupPrivate.setChecked(group.getScope() == CubeEnums.Scope.Private);
            radioButtonGroupPublic.setChecked(group.getScope() != CubeEnums.Scope.Private);
            setFendevoCategory(group.getCategory());
        } else {
            if (savedInstanceState != null)
                category = (CubeEnums.FendevoCategory) savedInstanceState.getSerializable("category");
            setFendevoCategory(category);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("category", category);
    }

    public void setFendevoCategory(CubeEnums.FendevoCategory fendevoCategory) {
        // The value is stored even when the view does not exist yet, so a call before onCreateView
        // is kept; onActivityCreated shows it when no group was passed.
        category = fendevoCategory == null ? CubeEnums.FendevoCategory.None : fendevoCategory;
        if (textViewGroupCategorySelect == null)
            return;
        if (category == CubeEnums.FendevoCategory.None) {
            textViewGroupCategorySelect.setText(R.string.group_hint_selectCategory);
        } else {
            // Looks up a string resource named exactly like the enum constant. getIdentifier
            // returns 0 when there is none, and the raw constant name is shown instead.
            int id = getResources().getIdentifier(category.name(), "string", getActivity().getPackageName());
            textViewGroupCategorySelect.setText(id == 0 ? category.name() : getString(id));
        }
    }

    public void onSubmitClick(View view) {
        postGroupAction();
    }

    /**
     * Creates the group, or edits the one handed in; a request under way is not sent twice.
     */
    public void postGroupAction() {
        // This also skips a call made before onActivityCreated, while groupEditor is still null.
        if (isPosting || groupEditor == null)
            return;

        String title = editTextGroupTitle.getText().toString();
        String description = editTextGroupDescription.getText().toString();
        // Anything but a checked Private button, including neither being checked, sends Public.
        CubeEnums.Scope scope = radioButtonGroupPrivate.isChecked() ? CubeEnums.Scope.Private : CubeEnums.Scope.Public;

        isPosting = true;
        GroupApiListener listener = new GroupApiListener() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(int httpStatusCode, GroupResult groupResult) {
                isPosting = false;
                // instanceof is false on a null activity, so a result that arrives after the
                // fragment is detached is dropped without a crash.
                if (getActivity() instanceof OnGroupListener)
                    ((OnGroupListener) getActivity()).onGroupListener(getView(), groupResult);
            }

            @Override
            public void onFailure(int httpStatusCode, String message) {
                isPosting = false;
                if (getActivity() == null)
                    return;
                // A 400 is taken to mean the title was missing; every other status, including a
                // network failure, shows the connection error.
                Toast.makeText(getActivity(), httpStatusCode == HttpURLConnection.HTTP_BAD_REQUEST ? getString(R.string.group_toast_titleRequired)
                        : getString(R.string.errorConnection), Toast.LENGTH_SHORT).show();
            }
        };

        // Edit sends enums in a GroupInputModel keyed by the group's id. Create sends a
        // GroupResult with scope and category as their enum names, so an unpicked category goes
        // out as the name of None.
        if (isEdit && group != null) {
            GroupInputModel input = new GroupInputModel();
            input.title = title;
            input.description = description;
            input.scope = scope;
            input.category = category;
            groupEditor.edit(group.id, input, listener);
        } else {
            GroupResult newGroup = new GroupResult();
            newGroup.title = title;
            newGroup.description = description;
            newGroup.scope = scope.name();
            newGroup.category = category.name();
            groupEditor.create(newGroup, listener);
        }
    }
}
