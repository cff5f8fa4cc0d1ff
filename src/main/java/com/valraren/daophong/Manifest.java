/*
 * Holds the app's C2D_MESSAGE permission name as a constant.
 */
package com.valraren.daophong;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.valraren.daophong.permission.C2D_MESSAGE";
    }
}
