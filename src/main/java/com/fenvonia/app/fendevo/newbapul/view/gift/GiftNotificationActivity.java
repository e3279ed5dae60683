/*
 * Shows a pop-up above the lock screen that turns the display on and keeps it on, fills its text
 * from the intent's "message" extra, and on a tap either forwards that intent's extras and data to
 * ShareNewActivity or simply closes. onCreate sets the window flags, then initViews binds the
 * views and afterViews wires the clicks and shows the first message. When a new intent reaches
 * this running instance, onNewIntent stores it, so a later enter tap forwards the newest push
 * rather than the first.
 */
package com.fenvonia.app.fendevo.newbapul.view.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvonia.app.fendevo.FendevoActivity;
import com.fenvonia.app.fendevo.R;
import com.fenvonia.app.fendevo.ShareNewActivity;

/**
 * The question gift push while the screen is off (PushUtil): shown over the lock screen with the
 * push's message; "enter" opens what the push points to (ShareNewActivity with the push's extras
 * and data), "exit" closes it. A later gift push replaces the message (onNewIntent).
 */
public class GiftNotificationActivity extends FendevoActivity implements View.OnClickListener {

    private TextView messageView;
    private TextView exitButton;
    private TextView enterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are added before setContentView so the window appears above the keyguard and
        // wakes the screen as soon as it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.item_question_gift_service);
        initViews();
        afterViews();
    }

    @Override
    protected void initViews() {
        messageView = (TextView) findViewById(R.id.question_popup_message);
        exitButton = (TextView) findViewById(R.id.question_popup_exit);
        enterButton = (TextView) findViewById(R.id.question_popup_enter);
    }

    @Override
    protected void afterViews() {
        exitButton.setOnClickListener(this);
        enterButton.setOnClickListener(this);
        showMessage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onClick reads getIntent(), so without setIntent the enter button would still open the
        // first push's target.
        setIntent(intent);
        showMessage(intent);
    }

    private void showMessage(Intent intent) {
        // Without a "message" extra the text keeps whatever the layout or the previous push put
        // there.
        if (intent != null && intent.hasExtra("message")) {
            messageView.setText(intent.getStringExtra("message"));
        }
    }

    @Override
    public void onClick(View v) {
        // Enter forwards only when the intent carries extras; a bare intent, or a tap on exit,
        // falls through to finish().
        if (v == enterButton && getIntent() != null && getIntent().getExtras() != null) {
            Intent intent = new Intent(this, ShareNewActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(getIntent());
            if (getIntent().getData() != null) {
                intent.setData(getIntent().getData());
            }
            startActivity(intent);
        }
        // Runs for both buttons, so the pop-up never stays open after a tap.
        finish();
    }
}
