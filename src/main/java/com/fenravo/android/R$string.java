/*
 * Holds the integer resource id for the application locale string.
 */
package com.fenravo.android;

public final class R$string {
    public static int android_application_locale = 2132017204;
}
