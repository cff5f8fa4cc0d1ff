package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK and its servers: install activation (counted), game requests to
 * the player's friends, and a share dialog that posts to an in-memory feed.
 */
public class Facebook {
    public static int activations;
    public static final String[] FRIENDS = { "fb_1001", "fb_1002", "fb_1003" };
    public static final List<String> requests = new ArrayList<String>();
    public static final List<String> feed = new ArrayList<String>();

    public static void activateApp(Context context) {
        // This only counts the call; the real activateApp reports an activation event to Facebook.
        activations++;
    }

    /** Sends a game request to the given friends and returns its new id. */
    public static String gameRequest(String message, String[] to) {
        // Unlike the real SDK, no request dialog is shown to the player, and the request is only
        // stored.
        requests.add(message + " -> " + TextUtils.join(",", to));
        return "req_" + requests.size();
    }

    /**
     * The share dialog, started for result with the extras name, description, picture and link.
     * Its button posts: RESULT_OK with post_id, or with error for an empty link. Back cancels.
     */
    public static class ShareActivity extends Activity implements View.OnClickListener {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Button post = new Button(this);
            post.setText("Chia sẻ");
            post.setOnClickListener(this);
            setContentView(post);
        }

        @Override
        public void onClick(View view) {
            Intent in = getIntent();
            Intent out = new Intent();
            if (TextUtils.isEmpty(in.getStringExtra("link"))) {
                out.putExtra("error", "Chưa có liên kết");
            } else {
                feed.add(String.valueOf(in.getExtras()));
                out.putExtra("post_id", "post_" + feed.size());
            }
            setResult(RESULT_OK, out);
            finish();
        }
    }
}
