/*
 * onCreateView finds the two switches and the six rows. onViewCreated sets the toolbar title
 * through the listener, loads the switch states, and then connects the switches to
 * onSwitchCheckedChanged and the rows to the host's click handling. Each switch shows the inverse
 * of its stored flag and writes the inverse back, so a checked switch means the feature is
 * allowed. The host sets the listener through setOnMainSettingListener when the fragment attaches;
 * without a listener, no title is set.
 */
package com.fenvonia.app.fendevo.newbapul.view.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;

import unnamed.MainSettingCheckedChangeListener;
import unnamed.MainSettingClickListener;

/**
 * The first page of the settings: the rows that open the other pages (account, notifications,
 * language, about, logout, unregister), handled by the host's onSettingClick, and two switches
 * kept in the preferences: the S Pen for drawing on a question (App_BlockSpen) and the app's own
 * camera (App_DisableOwlCamera), both on unless turned off here.
 */
public class MainSettingFragment extends FendevoFragment {

    /**
     * Can be null; onViewCreated checks it before use.
     */
    private OnMainSettingListener mainSettingListener;

    private SwitchCompat useSpenSwitch;
    private SwitchCompat useOwlCameraSwitch;
    /**
     * The rows are kept in one array so a single click listener can be set on all of them.
     */
    private View[] settingRows;

    public static MainSettingFragment newInstance() {
        return new MainSettingFragment();
    }

    public void setOnMainSettingListener(OnMainSettingListener listener) {
        this.mainSettingListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_setting, container, false);
        useSpenSwitch = (SwitchCompat) view.findViewById(R.id.switchUseSpen);
        useOwlCameraSwitch = (SwitchCompat) view.findViewById(R.id.switchUseOwlCamera);
        settingRows = new View[]{
                view.findViewById(R.id.settingAccount),
                view.findViewById(R.id.settingNotice),
                view.findViewById(R.id.settingLanguage),
                view.findViewById(R.id.settingAbout),
                view.findViewById(R.id.settingLogout),
                view.findViewById(R.id.settingUnregister)
        };
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mainSettingListener != null) {
            mainSettingListener.setTitle(getString(R.string.menuSettings));
        }

        // The stored values are shown before the listener is set, so showing them stores nothing.
        useSpenSwitch.setChecked(!mSharedPref.App_BlockSpen().get());
        // Same inversion as the S Pen switch: a stored App_DisableOwlCamera of true shows as off.
        useOwlCameraSwitch.setChecked(!mSharedPref.App_DisableOwlCamera().get());
        // One listener serves both switches; onSwitchCheckedChanged tells them apart by identity.
        CompoundButton.OnCheckedChangeListener checkedChangeListener = MainSettingCheckedChangeListener.create(this);
        useSpenSwitch.setOnCheckedChangeListener(checkedChangeListener);
        useOwlCameraSwitch.setOnCheckedChangeListener(checkedChangeListener);

        // The rows get a click listener only under MainSettingActivity; under any other host they
        // do nothing.
        if (getActivity() instanceof MainSettingActivity) {
            View.OnClickListener clickListener = MainSettingClickListener.create((MainSettingActivity) getActivity());
            for (View row : settingRows) {
                row.setOnClickListener(clickListener);
            }
        }
    }

    public void onSwitchCheckedChanged(CompoundButton button, boolean isChecked) {
        if (button == useSpenSwitch) {
            // For example, turning the S Pen switch on writes App_BlockSpen = false.
            mSharedPref.App_BlockSpen().put(!isChecked);
        } else if (button == useOwlCameraSwitch) {
            mSharedPref.App_DisableOwlCamera().put(!isChecked);
        }
    }

    @Override
    public void onRefresh() {

    }
}
