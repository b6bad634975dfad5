/*
 * Each getter looks up a no-argument method declared on AdManager by name, makes it accessible,
 * invokes it on the given instance and casts the result. The two lookup methods are public as well
 * and return the Method without invoking it.
 */
package fi.selbenix.books;

import fi.selbenix.ads.AdManager;
import fi.selbenix.ads.interfaces.IAppdataNetworking;

import java.lang.reflect.Method;

/**
 * Exposes private APIs from AdManager through reflection.
 */
public class AdsPrivateApi {
    public static IAppdataNetworking getAppdataNetworking(AdManager adManager) {
        try {
            Method method = getGetAppdataNetworkingMethod();
            // getDeclaredMethod also finds non-public methods, but calling one needs this step.
            // Any lookup, access or cast failure surfaces as IllegalStateException.
            method.setAccessible(true);

            return (IAppdataNetworking) method.invoke(adManager);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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

    public static Method getGetAppdataNetworkingMethod() throws Exception {
        return AdManager.class.getDeclaredMethod("getAppdataNetworking");
    }

    public static Method getGetApplicationIdentifierMethod() throws Exception {
        return AdManager.class.getDeclaredMethod("getApplicationIdentifier");
    }
}
