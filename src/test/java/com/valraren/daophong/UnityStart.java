/*
 * Boots MainActivity under Robolectric, then replays the calls property one entry at a time:
 * reflection finds and invokes the matching static method, GameTest.idle runs, and each activity
 * started since then is drained from the shadow and printed.
 */
package com.valraren.daophong;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** The start: the real MainActivity, and Unity's part: the VTC* calls in -Dcalls ("VTCName|arg;VTCName"). */
@RunWith(RobolectricTestRunner.class)
public class UnityStart {

    @Test
    public void run() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("MainActivity started");
        for (String call : System.getProperty("calls", "VTCGetGameRating").split(";")) {
            String[] args = call.trim().split("\\|");
            for (Method m : MainActivity.class.getMethods()) {
                // Matches on name and argument count only, so every overload with that many
                // parameters runs, and an unknown name is skipped silently.
                if (m.getName().equals(args[0]) && m.getParameterTypes().length == args.length - 1) {
                    System.out.println("Unity calls " + call.trim());
                    // The receiver is null, so targets must be static; "VTCName|arg" passes the
                    // one String "arg".
                    m.invoke(null, (Object[]) java.util.Arrays.copyOfRange(args, 1, args.length));
                }
            }
            GameTest.idle();
            for (Intent screen; (screen = shadowOf(main).getNextStartedActivity()) != null; ) {
                System.out.println("SDK opens " + screen.getComponent().getClassName() + " " + screen.getExtras());
            }
        }
    }
}
