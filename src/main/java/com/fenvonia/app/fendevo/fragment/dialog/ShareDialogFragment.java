/*
 * A share dialog with four buttons. Each of the first three logs analytics events for the content
 * kind and hands the shared object to the registered listener, and the address button copies a
 * share URL to the clipboard. The content kind and id come from the newInstance arguments read in
 * onCreate. The URL is built in onViewCreated from those arguments, or in setShareObject from the
 * object itself. setOnShareListener has to be called before the dialog resumes, because onResume
 * dismisses it when no listener is set.
 */
package com.fenvonia.app.fendevo.fragment.dialog;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonia.api.api.Text;
import com.fenvonia.api.api.model.CubeEnums.Stuff;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.listener.share.OnShareListener;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker.TrackAction;
import com.fenvonia.app.fendevo.util.GoogleAnalyticsFendevoTracker.TrackCategory;
import com.fenvonia.app.fendevo.util.ShareResolver;

import java.io.Serializable;

import net.fendevo.library.model.ModelInterface;
import net.fendevo.library.util.StringUtil;

/**
 * The bound lets the shared object be passed through getId for analytics and through ShareResolver
 * for the URL.
 */
public class ShareDialogFragment<T extends Serializable & ModelInterface> extends DialogFragment implements View.OnClickListener {

    private TextView fendevoShareButton;
    private TextView facebookShareButton;
    private TextView kakaoShareButton;
    private TextView addressShareButton;

    private GoogleAnalyticsFendevoTracker analyticsTracker;

    private T shareObject;
    private Stuff stuff;
    /**
     * Stays 0 when the "id" argument is missing.
     */
    private int targetId;
    private OnShareListener<T> shareListener;
    /**
     * onViewCreated overwrites this every time. setShareObject writes it only for a non-null
     * object with a non-zero id, so whichever of the two runs later decides the copied URL.
     */
    private String shareUrl;

    public ShareDialogFragment() {
        super();
    }


    /**
     * Only stuff and targetId go into arguments, so only they survive a recreation by the system.
     * The object and listener given through the setters are lost, and onResume then dismisses the
     * recreated dialog.
     */
    public static ShareDialogFragment newInstance(Stuff stuff, int targetId) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("stuff", stuff);
        args.putInt("id", targetId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (bundle != null) {
            {
                // Each key is checked on its own. A missing "stuff" leaves stuff null, which
                // matches neither content kind in onClick, so no events are sent.
                if (bundle.containsKey("stuff"))    stuff = (Stuff) bundle.getSerializable("stuff");
                if (bundle.containsKey("id"))    targetId = bundle.getInt("id");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_share, container, false);

        fendevoShareButton = (TextView) view.findViewById(R.id.textViewShareFendevo);
        facebookShareButton = (TextView) view.findViewById(R.id.textViewShareFacebook);
        kakaoShareButton = (TextView) view.findViewById(R.id.textViewShareKakaotalk);
        addressShareButton = (TextView) view.findViewById(R.id.textViewShareAddress);

        // All four buttons share the single onClick below, which tells them apart by view id.
        fendevoShareButton.setOnClickListener(this);
        facebookShareButton.setOnClickListener(this);
        kakaoShareButton.setOnClickListener(this);
        addressShareButton.setOnClickListener(this);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The tracker is created only once per instance, even if the view is created again.
        if (analyticsTracker == null){
            analyticsTracker = new GoogleAnalyticsFendevoTracker();
        }


        // Long-click is disabled on the address button only for API levels HONEYCOMB through
        // HONEYCOMB_MR2.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            addressShareButton.setLongClickable(false);
        }

        try {

            // An empty result or a thrown exception leaves the address button with its layout
            // text. The onClick check for that button then ignores taps.
            shareUrl = ShareResolver.toUrl(stuff, targetId);

            if(!StringUtil.isNullorEmpty(shareUrl)) {
                addressShareButton.setText(getResources().getString(R.string.share_title_urlCopy));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // getCompoundDrawables always returns four slots (left, top, right, bottom), so indices 0
        // to 3 below are valid. Only non-null drawables are resized.
        Drawable[] drawables = fendevoShareButton.getCompoundDrawables();
        for( Drawable drawable : drawables) {
            {
                if (drawable != null) {
                    Rect bounds = drawable.getBounds();
                    // Only right and bottom move. With bounds starting at 0,0, each icon becomes
                    // 34dp by 34dp.
                    bounds.right = ConvertUtil.convertDpToPixel(34);
                    bounds.bottom = ConvertUtil.convertDpToPixel(34);
                    drawable.setBounds(bounds);
                }
            }
        }

        // setCompoundDrawables keeps the bounds set above, whereas the intrinsic-bounds variant
        // would reset them.
        fendevoShareButton.setCompoundDrawables(drawables[0],drawables[1],drawables[2],drawables[3]);


    }

    @Override
    public void onStart() {
        super.onStart();
        if(getDialog() != null) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            // The width is fixed at 264dp in pixels, whatever the screen size.
            params.width = ConvertUtil.convertDpToPixel(264);
            getDialog().getWindow().setAttributes(params);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a listener the three share buttons would have nowhere to deliver the object, so
        // the dialog closes instead.
        if(shareListener == null) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.textViewShareFendevo:

                    // This pattern repeats for each share button. Question and BoardPost each send
                    // a button-specific label event and an event with the object's id, and any
                    // other stuff value sends nothing. The listener is then called, and the dialog
                    // always closes.
                    if(stuff == Stuff.Question) {
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.질문공유, "\ubc14\ud480\uce5c\uad6c");
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.질문글, ((ModelInterface) shareObject).getId());
                    } else if (stuff == Stuff.BoardPost) {
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.게시판글공유, "\ubc14\ud480\uce5c\uad6c");
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.게시판글, ((ModelInterface) shareObject).getId());
                    }

                    if(shareListener != null) {
                        shareListener.onShareRequest(v, shareObject);
                    }
                    dismiss();

                    break;
                case R.id.textViewShareFacebook:

                    if(stuff == Stuff.Question) {
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.질문공유, "\ud398\uc774\uc2a4\ubd81");
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.질문글, ((ModelInterface) shareObject).getId());
                    } else if (stuff == Stuff.BoardPost) {
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.게시판글공유, "\ud398\uc774\uc2a4\ubd81");
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.게시판글, ((ModelInterface) shareObject).getId());
                    }

                    if(shareListener != null) {
                        shareListener.onShareRequest(v, shareObject);
                    }
                    dismiss();
                    break;
                case R.id.textViewShareKakaotalk:

                    if(stuff == Stuff.Question) {
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.질문공유, "\uce74\uce74\uc624\ud1a1");
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.질문글, ((ModelInterface) shareObject).getId());
                    } else if (stuff == Stuff.BoardPost) {
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.게시판글공유, "\uce74\uce74\uc624\ud1a1");
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.게시판글, ((ModelInterface) shareObject).getId());
                    }

                    if(shareListener != null) {
                        shareListener.onShareRequest(v, shareObject);
                    }
                    dismiss();

                    break;
                case R.id.textViewShareAddress:

                    // When the label still reads notExist or no URL was resolved, the tap is
                    // ignored and the dialog stays open.
                    if(addressShareButton.getText().toString().equals(getString(R.string.notExist)) || Text.isEmpty(shareUrl)) {
                        break;

                    }

                    addressShareButton.requestFocus();

                    if(stuff == Stuff.Question) {
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.질문공유, "URL \ubcf5\uc0ac");
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.질문글, ((ModelInterface) shareObject).getId());
                    } else if (stuff == Stuff.BoardPost) {
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.게시판글공유, "URL \ubcf5\uc0ac");
                        analyticsTracker.sendEvent(TrackCategory.공유, TrackAction.게시판글, ((ModelInterface) shareObject).getId());
                    }

                    // The URL is copied with the Uri clipboard type, then a toast confirms the
                    // copy before the dialog closes.
                    Text.copyToClipboard(getContext(), Text.ClipboardType.Uri, shareUrl);
                    Toast.makeText(getContext(), getString(R.string.share_toast_urlCopied) , Toast.LENGTH_SHORT).show();

                    dismiss();
                    break;
                default:
                    break;

            }
        }
    }

    public void setShareObject(T shareObject) {
        this.shareObject = shareObject;

        try {
            // An id of 0 counts as no object, and any earlier shareUrl is kept.
            if(this.shareObject != null && ((ModelInterface) this.shareObject).getId() != 0) {
                shareUrl = ShareResolver.toUrl(this.shareObject);
            }

            // The label is updated only while the fragment is attached. Otherwise it is left to
            // onViewCreated, which recomputes shareUrl from stuff and targetId.
            if(isAdded()) {
                if(!StringUtil.isNullorEmpty(shareUrl)) {
                    addressShareButton.setText(getResources().getString(R.string.share_title_urlCopy));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This has to be called before onResume runs, or the dialog dismisses itself.
     */
    public void setOnShareListener(OnShareListener<T> onShareListener) {
        this.shareListener = onShareListener;
    }
}
