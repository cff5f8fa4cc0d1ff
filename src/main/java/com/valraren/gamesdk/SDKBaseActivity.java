/*
 * Base for the SDK's activities. It makes the window non-modal for outside touches, sizes it by
 * device type and orientation, and inflates activity_base, whose container the subclasses fill
 * with fragments after calling super.onCreate. Phones are forced to portrait with PhoneTheme and
 * keep the layout's own size. "tablet10" gets half by a third in portrait, for example 1200x1920
 * becomes 600x640, and a third by two thirds in landscape. Other devices get two thirds by two
 * thirds in portrait, and two fifths of the width by the full height less 50 px in landscape.
 */
package com.valraren.gamesdk;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import unnamed.DeviceUtils;

public class SDKBaseActivity extends FragmentActivity {

    private String deviceType;
    private DisplayMetrics displaymetrics;
    private int screenHeight;
    private int screenWidth;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        deviceType = DeviceUtils.getDeviceType(this);
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        // Must come before setContentView, which every branch below calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (TextUtils.equals(deviceType, "phone")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.setTheme(R.style.PhoneTheme);
            setContentView(R.layout.activity_base);
        } else if (TextUtils.equals(deviceType, "tablet10")) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(R.layout.activity_base);
                getWindow().setLayout(screenWidth / 2, screenHeight / 3);
            } else {
                setContentView(R.layout.activity_base);
                getWindow().setLayout(screenWidth / 3, screenHeight * 2 / 3);
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(R.layout.activity_base);
                getWindow().setLayout(screenWidth * 2 / 3, screenHeight * 2 / 3);
            } else {
                setContentView(R.layout.activity_base);
                getWindow().setLayout(screenWidth * 2 / 5, screenHeight - 50);
            }
        }
    }

    /**
     * Unlike FloatActivity, this only resizes the window and never inflates the layout again, so
     * the subclasses' fragments stay in place across rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        deviceType = DeviceUtils.getDeviceType(this);
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        // On phones the portrait lock is set again, and the window size is left as it is.
        if (TextUtils.equals(deviceType, "phone")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (TextUtils.equals(deviceType, "tablet10")) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().setLayout(screenWidth / 2, screenHeight / 3);
            } else {
                getWindow().setLayout(screenWidth / 3, screenHeight * 2 / 3);
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                getWindow().setLayout(screenWidth * 2 / 3, screenHeight * 2 / 3);
            } else {
                getWindow().setLayout(screenWidth * 2 / 5, screenHeight - 50);
            }
        }
    }
}
