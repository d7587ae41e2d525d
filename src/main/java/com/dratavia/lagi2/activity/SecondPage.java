/*
 * Shows a cover image and, each time the activity resumes, an alert dialog with a gray custom
 * title and the second-page text; the dialog's submit button opens MainActivity. The dialog field
 * is shared by infoDialog and onDestroy, so this activity keeps at most one of its dialogs open
 * and closes it when the activity is destroyed.
 */
package com.dratavia.lagi2.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavia.lagi2.R;

public class SecondPage extends Activity {

    ImageView cover;
    Activity activity = this;
    /**
     * Null until the first infoDialog call, which is why both uses check for null first.
     */
    private AlertDialog dialog;

    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.cover);

        cover = (ImageView) findViewById(R.id.cover);
        cover.setImageResource(R.drawable.homepage);
    }

    /**
     * Any message posted to this handler rebuilds the dialog through infoDialog on the main
     * thread, where the handler was created along with the activity.
     */
    private Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            infoDialog();
        }
    };

    private Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {

        }
    };

    public void infoDialog() {
        String message = getResources().getString(R.string.second_page_text);

        if (dialog != null) dialog.dismiss();
        dialog = new AlertDialog.Builder(this).create();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.x = 3;
        params.y = 150;
        // A plain TextView serves as the title so that its centering, 24 dip size and
        // white-on-gray colors can be set directly.
        TextView tv = new TextView(this);
        tv.setText(getResources().getString(R.string.second_page_tittle));
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        tv.setBackgroundColor(Color.GRAY);
        tv.setTextColor(Color.WHITE);
        dialog.setCustomTitle(tv);
        dialog.setMessage(message);

        // This setButton overload sets the positive button. MainActivity is started without
        // finishing this activity, so going back returns here and onResume shows the dialog again.
        dialog.setButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();

                intent.setClass(SecondPage.this, MainActivity.class);
                SecondPage.this.startActivity(intent);
            }
        });
        dialog.show();
        // The message view exists only after show() has built the dialog's content, so this lookup
        // must stay after show() or it returns null.
        TextView tv1 = (TextView) dialog.findViewById(android.R.id.message);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
    }


    private void page() {
        CountDownTimer myCountDownTimer = new CountDownTimer(1000, 1000) {
            @Override
            public void onFinish() {
                Intent intent = new Intent();

                intent.setClass(SecondPage.this, MainActivity.class);
                SecondPage.this.startActivity(intent);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }

        }.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so coming back to this activity shows the dialog again, in place
        // of the one still open.
        infoDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open dialog from outliving the activity's window, which Android
        // reports as a leaked window.
        if (dialog != null) dialog.dismiss();
    }

    private void stimer() {
        int max = 10000000;
        int min = 0;
        for (int i = 0; i < max; i++) {
            for (int j = 0; j < min; j++) {
            }
        }
    }

    private void timer() {
        int max = 1000000000;
        int min = 0;
        for (int i = 0; i < max; i++) {
            for (int j = min; j < min; j++) {
            }
        }
    }

}
