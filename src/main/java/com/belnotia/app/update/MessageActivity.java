/*
 * Shows a full-screen startup message with an image, an install button and a close button. It is
 * launched through start, which keeps the StartupMessage in a static field and also passes it as
 * an Intent extra. onCreate reads the message back from the Intent before bindViews loads the
 * message image. Close finishes the screen, while the image and the install button open the Play
 * Store page of the message's package and then finish; the back key does nothing.
 */
package com.belnotia.app.update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnotia.app.R;
import com.belnotia.app.custom.CustomActivity;
import com.belnotia.app.utils.AppNavigator;
import com.belnotia.app.utils.ImageLoader;
import com.belnotia.app.serversync.StartupMessage;

public class MessageActivity extends CustomActivity implements View.OnClickListener {

    /**
     * The message is set here by start and travels in the Intent too, so onCreate has it again when
     * the system recreates the screen.
     */
    private static StartupMessage startupMessage;

    /**
     * The "message" extra key written here must match the key onCreate reads back.
     */
    public static void start(Context context, StartupMessage startupMessage) {
        MessageActivity.startupMessage = startupMessage;
        Intent starter = new Intent(context, MessageActivity.class);
        starter.putExtra("message", startupMessage);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startupMessage = (StartupMessage) getIntent().getSerializableExtra("message");
        // requestWindowFeature has to run before setContentView, or Android throws; the fullscreen
        // flags are set in the same window before the layout is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_startup_message);
        bindViews();
    }

    protected ImageView imageView, closeButton;
    protected TextView installButton;

    private void bindViews() {
        imageView = findViewById(R.id.imageView);
        installButton = findViewById(R.id.buttonInstall);
        closeButton = findViewById(R.id.buttonClose);
        imageView.setOnClickListener(this);
        installButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Reads the startupMessage that onCreate took from the Intent.
        ImageLoader.loadImage(startupMessage.image, imageView);
    }

    @Override
    public void onBackPressed() {
        // Back is disabled; the message is dismissed only through its buttons.
    }

    @Override
    public void onClick(View view) {
        // Only the close button skips the store; the image and the install button share the else
        // branch, so both open the package's store page before the screen closes.
        if (view.getId() == R.id.buttonClose) {
            finish();
        } else {
            AppNavigator.openPlayStore(this, startupMessage.packageName);
            finish();
        }
    }
}
