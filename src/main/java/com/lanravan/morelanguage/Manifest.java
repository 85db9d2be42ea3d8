/*
 * Holds one constant: the app's JPUSH_MESSAGE permission name, as a string.
 */
package com.lanravan.morelanguage;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lanravan.morelanguage.permission.JPUSH_MESSAGE";
    }
}
