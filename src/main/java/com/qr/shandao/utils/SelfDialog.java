/*
 * A yes/no dialog whose texts and listeners are stored by the setters and applied to the layout
 * views in onCreate. The setters must be called before the first show, which runs onCreate. After
 * that, new texts no longer reach the views. New listeners still take effect, because the click
 * handlers read the listener fields at click time.
 */
package com.qr.shandao.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.qr.shandao.R;

/**
 * A question with a title, a message, and yes and no buttons, each with its own text and
 * listener.
 */
public class SelfDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private String title;
    private String message;
    private String yesText;
    private String noText;
    private onYesOnclickListener yesListener;
    private onNoOnclickListener noListener;

    public SelfDialog(Context context) {
        super(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setYesOnclickListener(String text, onYesOnclickListener listener) {
        yesText = text;
        yesListener = listener;
    }

    public void setNoOnclickListener(String text, onNoOnclickListener listener) {
        noText = text;
        noListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before the content is set; dropping the window's title
        // bar leaves the layout's own title view as the only title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_self);
        // Touches outside do not dismiss the dialog, but back still cancels it because
        // setCancelable is left at its default.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.self_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.self_dialog_message)).setText(message);
        TextView yes = (TextView) findViewById(R.id.self_dialog_yes);
        TextView no = (TextView) findViewById(R.id.self_dialog_no);
        yes.setText(yesText);
        no.setText(noText);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A button with no listener does nothing and leaves the dialog open. Nothing here
                // dismisses the dialog, so a listener that should close it has to call dismiss
                // itself.
                if (yesListener != null) {
                    yesListener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noListener != null) {
                    noListener.onNoClick();
                }
            }
        });
    }
}
