/*
 * Shows the text of a raw resource named about in a monospaced TextView. If loading throws, it
 * shows a generic error string instead.
 */
package com.fenvonia.app.fendevo.page.misc;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoFragment;
import com.fenvonia.app.fendevo.R;

import java.io.InputStream;

public class AboutFragment extends FendevoFragment {

    private TextView textView;

    /**
     * Required empty constructor
     */
    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        textView = (TextView) rootView.findViewById(R.id.textViewAboutText);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The resource is looked up by name at runtime. When none exists the id is 0,
        // openRawResource throws, and control reaches the error branch.
        int resourceId = getResources().getIdentifier("about", "raw", getActivity().getPackageName());
        try {
            InputStream instream = getResources().openRawResource(resourceId);
            // The buffer size comes from available(), and the buffer is filled with one read. The
            // bytes are then decoded with the platform default charset.
            int size = instream.available();
            byte[] buffer = new byte[size];
            instream.read(buffer);
            textView.setText(new String(buffer));
        } catch (Exception ex) {
            textView.setText(getString(R.string.errorDataLoadingAndTryLater));
        }

        textView.setTypeface(Typeface.MONOSPACE);
    }

    /**
     * There is nothing to refresh, because the text is loaded once when the view is created.
     */
    @Override
    public void onRefresh() {

    }

}
