/*
 * Sorts the screen into one of three types by its smallest width in dp.
 */
package unnamed;

import android.content.Context;

public class DeviceUtils {

    /** "phone" below 600dp smallest width, "tablet10" from 720dp, else "tablet7". */
    public static String getDeviceType(Context context) {
        int smallestWidth = context.getResources().getConfiguration().smallestScreenWidthDp;
        // Example: 800 gives tablet10, 600 gives tablet7 and 599 gives phone.
        if (smallestWidth >= 720) {
            return "tablet10";
        }
        return smallestWidth >= 600 ? "tablet7" : "phone";
    }
}
