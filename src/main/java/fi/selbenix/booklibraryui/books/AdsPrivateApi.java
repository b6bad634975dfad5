/*
 * Calls two non-public methods of AdManager, getAppdataNetworking and getApplicationIdentifier, on
 * a given instance through reflection. Each method lookup has its own method so tests can check
 * it, and any reflection failure is rethrown as IllegalStateException.
 */
package fi.selbenix.booklibraryui.books;

import androidx.annotation.VisibleForTesting;

import fi.selbenix.ads.AdManager;
import fi.selbenix.ads.interfaces.AppdataNetworking;

import java.lang.reflect.Method;

class AdsPrivateApi {

    public AdsPrivateApi() {
    }

    public static AppdataNetworking getAppdataNetworking(AdManager adManager) {
        try {
            Method method = getGetAppdataNetworkingMethod();
            // getDeclaredMethod also returns non-public methods, and invoke would throw
            // IllegalAccessException on them without this.
            method.setAccessible(true);
            return (AppdataNetworking) method.invoke(adManager);
        } catch (Exception e) {
            // A missing method, refused access, an exception inside the target or a wrong return
            // type (ClassCastException) all reach the caller as one unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    @VisibleForTesting
    public static Method getGetAppdataNetworkingMethod() throws Exception {
        // Looks only at methods declared on AdManager itself with no parameters, not inherited
        // ones.
        return AdManager.class.getDeclaredMethod("getAppdataNetworking");
    }

    public static String getApplicationIdentifier(AdManager adManager) {
        try {
            Method method = getGetApplicationIdentifierMethod();
            method.setAccessible(true);
            return (String) method.invoke(adManager);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @VisibleForTesting
    public static Method getGetApplicationIdentifierMethod() throws Exception {
        return AdManager.class.getDeclaredMethod("getApplicationIdentifier");
    }
}
