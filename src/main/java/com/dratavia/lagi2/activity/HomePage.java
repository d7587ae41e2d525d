/*
 * A splash screen that shows the home page layout, starts RegistrationIntentService only when
 * Google Play services are available, and opens WelcomePage about one second later.
 * checkPlayServices decides only whether the service starts; run() is called in onCreate whatever
 * that check returns.
 */
package com.dratavia.lagi2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.dratavia.lagi2.R;
import com.dratavia.lagi2.service.RegistrationIntentService;

public class HomePage extends BaseKTActivity {
    ImageView homepage;
    /**
     * Request code passed to the Play services error dialog so a result for it can be told apart
     * from other requests.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        homepage = (ImageView) findViewById(R.id.homepage);

        // The registration service starts only on a SUCCESS result; on any other result the device
        // either gets a resolution dialog or the activity finishes.
        if (checkPlayServices()) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
        run();

    }  // END onCreate

    /**
     * Returns true only for ConnectionResult.SUCCESS. A user-recoverable code shows the Play
     * services error dialog; any other code logs and finishes the activity. Both non-success cases
     * return false.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this,
                        PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("TAG", "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Click handler that opens WelcomePage, the same target the timer in run() opens.
     */
    View.OnClickListener imgClick = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(HomePage.this, WelcomePage.class);
            startActivity(intent);
        }
    };

    public void run() {
        // Total 1000 ms with a 1000 ms tick interval, so onFinish fires once after about one
        // second and onTick does no work.
        new CountDownTimer(1000, 1000){
            @Override
            public void onFinish() {
                Intent intent = new Intent();
                intent.setClass(HomePage.this, WelcomePage.class);
                startActivity(intent);
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        }.start();

    }
    /**
     * The one-second timer that opens WelcomePage starts once, in onCreate, so a return to this
     * page does not open WelcomePage again.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}  // END HomePage
