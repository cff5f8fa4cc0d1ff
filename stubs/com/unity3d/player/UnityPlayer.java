package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Unity's player: the game engine is not here. It keeps the current activity and
 * prints every message sent to the game, keeping each as "method text" for the example and tests.
 */
public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<String>();

    public static void UnitySendMessage(String object, String method, String text) {
        // Unity would call the method on the named GameObject; this only logs it.
        System.out.println("UnitySendMessage " + object + "." + method + " " + text);
        messages.add(method + " " + text);
    }
}
