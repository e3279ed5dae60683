/*
 * Shows the logged-in user's username inside a formatted label, lets the user copy the bare
 * username to the clipboard, and opens an external web page for changing personal details with the
 * device locale in its address. onCreateView inflates the view and wires both buttons.
 * onViewCreated then sets the title and fills the label, and onClick dispatches on the view id.
 * The title reaches the host only through a listener that must be attached before the view is
 * created.
 */
package com.fenvonia.app.fendevo.newbapul.view.setting.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.newbapul.view.setting.OnMainSettingListener;
import com.fenvonia.app.fendevo.util.account.SimpleAccountInfo;

import java.util.Locale;

public class SettingAccountFragment extends FendevoFragment implements View.OnClickListener {

    private OnMainSettingListener mainSettingListener;

    private TextView fendevoIdText;

    public static SettingAccountFragment newInstance() {
        return new SettingAccountFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_account, container, false);
        view.findViewById(R.id.settingFendevoIdCopy).setOnClickListener(this);
        view.findViewById(R.id.settingChangePrivateInfo).setOnClickListener(this);
        fendevoIdText = (TextView) view.findViewById(R.id.settingFendevoId);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when no listener was attached yet; attaching one later does not retitle the
        // screen.
        if(mainSettingListener != null) {
            mainSettingListener.setTitle("개인 정보 관리");
        }

        // The username fills the placeholder of the label string, so the text view holds more than
        // the id alone.
        fendevoIdText.setText(String.format(getString(R.string.setting_label_fendevoId),
                SimpleAccountInfo.getInstance(getContext()).getLoginUser().getUsername()));

    }

    public void setOnMainSettingListener(OnMainSettingListener listener) {
        this.mainSettingListener = listener;
    }




    @Override
    public void onClick(View v) {
        if(v != null) {
            switch (v.getId()) {
                case R.id.settingFendevoIdCopy:
                    // Reads the username again on each click rather than from fendevoIdText, so the
                    // copy is the bare id without the label text.
                    Text.copyToClipboard(getContext(), Text.ClipboardType.Uri, SimpleAccountInfo.getInstance(getContext()).getLoginUser().getUsername());
                    showToast(getString(R.string.setting_toast_copied));
                    break;
                case R.id.settingChangePrivateInfo:
                    Locale locale = Locale.getDefault();
                    // Language and country are joined with no separator. For example, a Korean
                    // Korea locale gives "koKR", and with no country set only the language, such
                    // as "en", remains.
                    String localeString = locale.getLanguage() + locale.getCountry();
                    // ACTION_VIEW hands the address to whatever app on the device resolves it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.service.example/info/?utm_source=app_android&utm_medium=referral&utm_campaign=not_applicable#/password?locale=" + localeString)));
                    break;
            }

        }
    }

    private void showToast(@Nullable String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }



    /**
     * Nothing to reload; the label is filled once in onViewCreated.
     */
    @Override
    public void onRefresh() {

    }
}
