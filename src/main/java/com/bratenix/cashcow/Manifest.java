/*
 * Holds the name of the app's C2D_MESSAGE permission as a compile-time string constant.
 */
package com.bratenix.cashcow;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.bratenix.cashcow.permission.C2D_MESSAGE";
    }
}
