/*
 * Shows a draggable overlay window that holds a question image, a message and two buttons, and
 * keeps it alive with a started service. onCreate inflates and attaches the view. Each start
 * command stores its intent, shows the "message" extra and resolves the "url" extra. A URL that
 * already names a question goes straight to loadQuestion; any other URL is first expanded through
 * a URL-shortener lookup. loadQuestion then fetches the question, sizes the image view and
 * downloads the first image off the main thread. Failures on this path call stopSelf, and the
 * buttons and onDestroy detach the overlay, nulling popupView so it is removed only once.
 */
package com.fenvonia.app.fendevo.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.danielpark.httpconnection.AsyncHttpConnection;
import com.danielpark.httpconnection.handler.JsonHttpResponseHandler;
import com.danielpark.httpconnection.request.HttpRequest;
import com.danielpark.httpconnection.type.RequestType;
import com.fenvonia.api.api.model.v2.question.QuestionResult;
import com.fenvonia.api.api.net.FendevoCubeApi2;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.ShareNewActivity;
import com.fenvonia.app.fendevo.util.BitmapSamplingUtil;
import com.fenvonia.app.fendevo.util.ConvertUtil;
import com.fenvonia.app.fendevo.util.DeviceUtil;
import com.fenvonia.app.fendevo.util.ImageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import net.fendevo.library.util.StringUtil;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

import server.ServerSetting;

public class FloatingPopupService extends Service {

    private WindowManager windowManager;

    View popupView;
    TextView exitButton;
    TextView enterButton;

    TextView messageView;
    ImageView popupImage;
    ProgressBar progressBar;

    /**
     * Holds the most recent start intent that carried extras; the enter button forwards its extras
     * and data to ShareNewActivity.
     */
    Intent lastIntent;

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // TYPE_PHONE draws the popup above other apps, and FLAG_NOT_FOCUSABLE keeps key input
        // going to the window behind, so the overlay does not take key focus.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // With top, horizontally centred gravity, x and y are offsets from that anchor. The popup
        // starts 110dp below the top edge and spans the screen width less 80dp, which leaves 40dp
        // on each side.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.width = DeviceUtil.getResolutionWidth(getApplicationContext()) - ConvertUtil.convertDpToPixel(80);
        params.y = ConvertUtil.convertDpToPixel(110);

        popupView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_question_gift_service, null);
        popupImage = (ImageView) popupView.findViewById(R.id.question_popup_image);
        messageView = (TextView) popupView.findViewById(R.id.question_popup_message);
        exitButton = (TextView) popupView.findViewById(R.id.question_popup_exit);
        enterButton = (TextView) popupView.findViewById(R.id.question_popup_enter);
        progressBar = (ProgressBar) popupView.findViewById(R.id.progressBarLoadingUpRing);

        // The view is attached before the listeners are set, so the overlay is already visible
        // even if the listener setup below throws.
        windowManager.addView(popupView, params);

        try {
            popupView.setOnTouchListener(new View.OnTouchListener() {
                // This is the same params object that was passed to addView, so changing it and
                // calling updateViewLayout moves the live window.
                WindowManager.LayoutParams layoutParams = params;
                private float touchStartX, touchStartY;
                private int startX, startY;
                private long pressTime = 0;

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {

                        // Remember where the window and the finger were when the press began;
                        // every move is measured from these, not from the previous event.
                        case MotionEvent.ACTION_DOWN:
                            pressTime = System.currentTimeMillis();
                            startX = layoutParams.x;
                            startY = layoutParams.y;
                            touchStartX = event.getRawX();
                            touchStartY = event.getRawY();
                            break;

                        case MotionEvent.ACTION_MOVE:

                            // Raw screen coordinates are used because the view itself moves under
                            // the finger. For example, a window at (0, 330) and a drag from raw
                            // (500, 400) to (560, 380) puts the window at (60, 310).
                            layoutParams.x = startX + (int) (event.getRawX() - touchStartX);
                            layoutParams.y = startY + (int) (event.getRawY() - touchStartY);

                            windowManager.updateViewLayout(v, layoutParams);

                            break;

                        default:
                            break;
                    }

                    // Returning false leaves the event unconsumed by this listener.
                    return false;
                }

            });

            exitButton.setOnClickListener(this::onCloseClick);
            enterButton.setOnClickListener(this::onEnterClick);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the overlay and stops the service. popupView is nulled so that onDestroy, which
     * follows stopSelf, does not remove it a second time; removeView throws for a view that is no
     * longer attached.
     */
    public void onCloseClick(View view) {
        if (windowManager != null && popupView != null) {
            windowManager.removeView(popupView);
            popupView = null;
        }
        stopSelf();
    }

    /**
     * Opens the share screen only when a start intent with extras has been seen; the overlay is
     * closed and the service stopped either way.
     */
    public void onEnterClick(View view) {
        if (lastIntent != null && lastIntent.getExtras() != null) {
            // NEW_TASK is required to start an activity from a service context. CLEAR_TOP with
            // SINGLE_TOP clears any activities above an existing ShareNewActivity and hands it the
            // intent through onNewIntent instead of creating another instance.
            Intent qIntent = new Intent(getApplicationContext(), ShareNewActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Copies all extras of the last start intent, so message and url reach the activity
            // unchanged.
            qIntent.putExtras(lastIntent);
            if (lastIntent.getData() != null) {
                qIntent.setData(lastIntent.getData());
            }
            startActivity(qIntent);
        }

        if (windowManager != null && popupView != null) {
            windowManager.removeView(popupView);
            popupView = null;
        }

        stopSelf();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Intents without extras are ignored and leave lastIntent as it was. A later start replaces
     * the message and can load a new question into the same overlay.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent != null && intent.getExtras() != null) {
                lastIntent = intent;
                if (intent.hasExtra("message")) {
                    showMessage(intent.getStringExtra("message"));
                }
                if (intent.hasExtra("url")) {
                    handleUrl(intent.getStringExtra("url"));
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void showMessage(String message) {
        if (messageView != null) messageView.setText(message);
    }

    /**
     * Tries the URL as a direct question link first; only when that yields no id is it treated as
     * a short link and expanded.
     */
    private void handleUrl(String url) {

        try {
            int questionId = parseQuestionId(url);
            // Zero means the URL is not a question link, because parseQuestionId returns 0 on any
            // mismatch, so the expansion path below runs.
            if (questionId != 0) {
                loadQuestion(url);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            HttpRequest request = new HttpRequest();
            // The API key and the short URL are sent as query parameters; the longUrl field of the
            // JSON reply is then parsed the same way as a direct link.
            request.setURL("https://www.googleapis.com/urlshortener/v1/url?key=" + getString(R.string.google_api_key) + "&shortUrl=" + url);
            request.setMethod(HttpRequest.Method.GET);
            request.setRequestType(RequestType.Type.STRING);

            AsyncHttpConnection asyncHttpConnection = AsyncHttpConnection.getInstance();
            asyncHttpConnection.start(request, new JsonHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    super.onSuccess(statusCode, headers, response);
                    // A null reply ends the service, and so does a missing longUrl, because
                    // getString throws JSONException when the field is absent.
                    if (response == null) {
                        stopSelf();
                    } else {
                        try {
                            loadQuestion(response.getString("longUrl"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            stopSelf();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String response) {
                    super.onFailure(statusCode, headers, response);
                    Log.e("MORGAN", "Failed to convert shorten url [" + statusCode + "] : " + response);
                    stopSelf();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    /**
     * Parses the id again because callers pass either the original URL or the expanded one; an id
     * of 0 ends the service without sending a request.
     */
    private void loadQuestion(String url) {
        int questionId = parseQuestionId(url);
        if (questionId == 0) {
            stopSelf();
            return;
        }
        FendevoCubeApi2.getInstance().GetQuestionItem(getApplicationContext(), questionId, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    QuestionResult question = QuestionResult.FromJson(response);
                    // The popup exists to show an image, so a question that parses to null or has
                    // no image ends the service.
                    if (question == null || !question.hasImage()) {
                        stopSelf();
                    } else {
                        // The width is the screen width less 112dp. The height follows the first
                        // image's size ratio and then shrinks in 30% steps until it is no more
                        // than 90% of the width. For example, width 744 and ratio 1.5 give 1116,
                        // then 781.2, then 546.84, the first value not above 669.6.
                        double targetWidth = DeviceUtil.getResolutionWidth(getApplicationContext()) - ConvertUtil.convertDpToPixel(112);
                        double targetHeight = question.getQuestionImages().get(0).getSizeRatio() * targetWidth;
                        while (targetHeight > targetWidth * 0.9) {
                            targetHeight = targetHeight * 0.7;
                        }

                        // The view keeps its layout size unless both values are positive; the
                        // download starts either way.
                        if (targetWidth > 0 && targetHeight > 0) {
                            ImageUtil.resizeImageView(popupImage, (int) targetWidth, (int) targetHeight);
                        }
                        loadImage(targetWidth, targetHeight, question.getQuestionImages().get(0).getFilename());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    stopSelf();
                }
            }

            @Override
            public void onFailure(int statusCode, Headers headers, String response) {
                super.onFailure(statusCode, headers, response);
                Log.e("MORGAN", "질문 선물 가져오기 실패! : " + statusCode);
                stopSelf();
            }
        });
    }

    /**
     * Removes the overlay only if neither button has already done so, then lets Service finish its
     * own teardown.
     */
    @Override
    public void onDestroy() {
        Log.i("OKAY", "FloatingPopupService is destroyed");
        if (windowManager != null && popupView != null) {
            windowManager.removeView(popupView);
            popupView = null;
        }
        super.onDestroy();
    }

    /**
     * Downloads and decodes the image on the AsyncTask background thread, then sets the bitmap on
     * the main thread.
     */
    private void loadImage(double width, double height, String url) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                return loadBitmap(params);
            }

            @Override
            protected void onPostExecute(Bitmap image) {
                showBitmap(image);
            }

            // Returns null when opening, reading or decoding fails; the exception is only printed.
            protected Bitmap loadBitmap(Void... params) {
                // Initialize
                HttpURLConnection connection = null;
                InputStream is = null;
                Bitmap bm = null;

                try {
                    // The image URL is passed through ServerSetting.rewrite before the connection
                    // is opened.
                    connection = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
                    connection.setDoInput(true);
                    connection.connect();

                    // Get the input stream
                    is = connection.getInputStream();

                    // Setup up the bitmap options
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Below API 21 allow purgeable bitmaps; from API 21 these options are ignored
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                    }

                    // Decode it!
                    bm = BitmapSamplingUtil.getBitmap(is, options);

                } catch (Exception e) {
                    // Print out the "exception"
                    e.printStackTrace();

                } finally {
                    // Clean up if left open.
                    if (is != null) {
                        // The stream is closed before the connection is disconnected. Errors in
                        // either step are swallowed, so the decoded bitmap, or null, is still
                        // returned.
                        try {
                            is.close();
                        } catch (IOException ioe) {
                            // Do Nothing.
                        }
                    }

                    if (connection != null) {
                        try {
                            connection.disconnect();
                        } catch (Exception e) {
                            // Ignore
                        }
                    }
                }

                return bm;
            }

            // Runs on the main thread from onPostExecute. The spinner is hidden even when the
            // bitmap is null, and the image is then left empty.
            protected void showBitmap(Bitmap image) {
                super.onPostExecute(image);
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (popupImage != null) {
                    popupImage.setImageBitmap(image);
                }

            }
        }.execute();
    }

    /**
     * Returns the numeric id from a path of the form /go/q/<id> on a host whose upper-cased name
     * contains the expected site name, and returns 0 in every other case.
     */
    private int parseQuestionId(String url) {
        int id = 0;
        try {
            Uri qUri = Uri.parse(url);
            if (qUri != null && !StringUtil.isNullorEmpty(qUri.toString()) && qUri.getHost() != null && qUri.getHost().toUpperCase().contains("QUIZHUB.EXAMPLE")) {
                List<String> segments = qUri.getPathSegments();
                // The first "go" segment anchors the match, and two more segments must follow it.
                // For example, segments [go, Q, 123] give index 0, category "q" after lowercasing,
                // and id 123; [go, a, 5] and [go, q] both give 0.
                int index = segments.indexOf("go");
                if (index >= 0 && index + 2 < segments.size()) {
                    String categoryType = segments.get(index + 1).toLowerCase();
                    String qId = segments.get(index + 2);
                    if (!StringUtil.isNullorEmpty(qId)) {
                        if (categoryType.equals("q")) {
                            id = Integer.parseInt(qId);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A non-numeric or out-of-range id makes parseInt throw, and that lands here and
            // yields 0, as does any other parse error.
            id = 0;
            // ignore this case
        }
        return id;
    }
}
