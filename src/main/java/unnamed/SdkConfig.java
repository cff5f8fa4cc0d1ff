/*
 * Shared singleton over one SharedPreferences file that holds an int status.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved state. Status is 1 while the signed-in account is a quick-login one, else 0.
 */
public class SdkConfig {

    private static final SdkConfig instance = new SdkConfig();
    private SharedPreferences preferences;

    public static SdkConfig getInstance() {
        return instance;
    }

    /**
     * Rebinds to the given context's preferences on each call and returns itself for chaining;
     * getStatus and setStatus need it to run first.
     */
    public SdkConfig getConfig(Context context) {
        preferences = context.getSharedPreferences("com.valraren.gamesdk", Context.MODE_PRIVATE);
        return this;
    }

    public int getStatus() {
        // Returns 0 when nothing has been saved.
        return preferences.getInt("status", 0);
    }

    public void setStatus(int status) {
        // apply updates memory at once and writes to disk later.
        preferences.edit().putInt("status", status).apply();
    }
}
