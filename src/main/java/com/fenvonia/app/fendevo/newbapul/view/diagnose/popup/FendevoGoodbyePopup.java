/*
 * Shows a farewell dialog whose detail button opens a notice page in an in-app web view. When its
 * view is created, it sets the App_Fendevo_SayGoodbyePopup preference to true. The button found in
 * onCreateView is wired up in onViewCreated, which depends on the fragment lifecycle calling them
 * in that order.
 */
package com.fenvonia.app.fendevo.newbapul.view.diagnose.popup;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenvonia.app.fendevo.FendevoDialogFragment;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.util.ActivityUtil;

public class FendevoGoodbyePopup extends FendevoDialogFragment {
    private Button detailButton;

    public static FendevoGoodbyePopup newInstance() {
        return new FendevoGoodbyePopup();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fendevo_good_bye, container, false);

        // Stored in a field because the click listener is attached later, in onViewCreated.
        detailButton = rootView.findViewById(R.id.detailBtn);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The flag is written only when the inherited preference helper is present; otherwise
        // nothing is stored.
        if(mSharedPref != null) {
            mSharedPref.App_Fendevo_SayGoodbyePopup().put(true);
        }

        //상세보기 버튼
        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //WebView 기반 공지사항 상세보기
                ActivityUtil.openWebView(getContext(), "https://www.notice-site.example/#/notice/970", "이용자 여러분 고맙습니다");
            }
        });
    }
}
