/*
 * Shows a two-page pager with tab indicator and a back button, in a window whose size depends on
 * the device type and orientation. Touches outside the window pass through to whatever is behind
 * it. onCreate and onConfigurationChanged run the same sizing, inflation and pager wiring, so the
 * whole view tree, including a new adapter, is rebuilt whenever the configuration changes. The
 * back button finishes the activity.
 */
package com.valraren.gamesdk;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.valraren.gamesdk.widgets.TabPageIndicator;

import unnamed.DeviceUtils;
import unnamed.FloatPagerAdapter;

public class FloatActivity extends FragmentActivity implements View.OnClickListener{


    /**
     * Tab titles, read as the notification and support pages.
     */
    public static final String[] CONTENT = new String[] { "THÔNG BÁO", "HỖ TRỢ" };

    private String deviceType;
    private DisplayMetrics displaymetrics;
    private int screenHeight;
    private int screenWidth;

    private FloatPagerAdapter adapter;
    private ViewPager pager;
    private TabPageIndicator indicator;

    private ImageButton btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it
        // instead of being consumed here.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        deviceType = DeviceUtils.getDeviceType(this);
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        // Android requires window features to be requested before setContentView, so this call
        // comes before any branch that inflates the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Phones are locked to portrait and given PhoneTheme, with no explicit size. "tablet10" in
        // portrait takes half the width and a third of the height, for example 1200x1920 becomes
        // 600x640. In landscape it takes a third of the width and two thirds of the height.
        if (TextUtils.equals(deviceType, "phone")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.setTheme(R.style.PhoneTheme);
            setContentView(R.layout.activity_float);
        } else if (TextUtils.equals(deviceType, "tablet10")) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(R.layout.activity_float);
                getWindow().setLayout(screenWidth / 2, screenHeight / 3);
            } else {
                setContentView(R.layout.activity_float);
                getWindow().setLayout(screenWidth / 3, screenHeight * 2 / 3);
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(R.layout.activity_float);
                getWindow().setLayout(screenWidth * 2 / 3, screenHeight * 2 / 3);
            } else {
                setContentView(R.layout.activity_float);
                getWindow().setLayout(screenWidth * 2 / 5, screenHeight - 50);
            }
        }

        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        adapter = new FloatPagerAdapter(this, getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        // A limit of 1 keeps one page on each side alive, so with two pages both stay in memory
        // while swiping.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);

        indicator = findViewById(R.id.indicator);
        if(pager != null){
            indicator.setViewPager(pager);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Screen metrics are measured again because the width and height swap on rotation, and the
        // fractions below depend on them.
        deviceType = DeviceUtils.getDeviceType(this);
        displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        if (TextUtils.equals(deviceType, "phone")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.setTheme(R.style.PhoneTheme);
            setContentView(R.layout.activity_float);
        } else if (TextUtils.equals(deviceType, "tablet10")) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(R.layout.activity_float);
                getWindow().setLayout(screenWidth / 2, screenHeight / 3);
            } else {
                setContentView(R.layout.activity_float);
                getWindow().setLayout(screenWidth / 3, screenHeight * 2 / 3);
            }
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setContentView(R.layout.activity_float);
                getWindow().setLayout(screenWidth * 2 / 3, screenHeight * 2 / 3);
            } else {
                setContentView(R.layout.activity_float);
                getWindow().setLayout(screenWidth * 2 / 5, screenHeight - 50);
            }
        }

        // The content view was replaced, so the back button needs its listener again
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        // A new adapter is created on the same fragment manager, because the pager it was set on
        // was replaced together with the content view.
        adapter = new FloatPagerAdapter(this, getSupportFragmentManager());

        pager = findViewById(R.id.pager);
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);

        indicator = findViewById(R.id.indicator);
        if(pager != null){
            indicator.setViewPager(pager);
        }
    }

    @Override
    public void onClick(View view) {
        // Finishes only for the back button id; clicks from any other view are ignored.
        if(view.getId()==R.id.btn_back){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
