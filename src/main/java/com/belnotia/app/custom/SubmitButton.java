/*
 * Keeps four states in an int field. Each state is set through show together with its text and
 * background colour, so the text and the state always change together. The XML constructor calls
 * reset, so a new button reads Connect. isSucceeded and isIdle let callers branch on the state,
 * for example when a button that is already connected is tapped.
 */
package com.belnotia.app.custom;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The connect button: idle, submitting, succeeded or failed, each with its own word and colour.
 */
public class SubmitButton extends AppCompatButton {

    private static final int IDLE = 0;
    private static final int SUBMITTING = 1;
    private static final int SUCCEEDED = 2;
    private static final int FAILED = 3;

    private int state;

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        reset();
    }

    public void reset() {
        show(IDLE, "Connect", 0xFF1565C0);
    }

    public void startSubmit() {
        show(SUBMITTING, "Connecting...", 0xFF6A1B9A);
    }

    public void showResult(boolean succeeded) {
        if (succeeded) {
            show(SUCCEEDED, "Connected", 0xFF2E7D32);
        } else {
            // Any false result shows Failed; only reset, which the constructor also calls, returns
            // the button to IDLE.
            show(FAILED, "Failed", 0xFFC62828);
        }
    }

    public boolean isSucceeded() {
        return state == SUCCEEDED;
    }

    public boolean isIdle() {
        return state == IDLE;
    }

    /**
     * The colours are opaque ARGB ints passed straight to setBackgroundColor, which replaces any
     * background drawable.
     */
    private void show(int state, String text, int color) {
        this.state = state;
        setText(text);
        setBackgroundColor(color);
    }
}
