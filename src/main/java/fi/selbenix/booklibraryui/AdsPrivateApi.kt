/*
 * Calls AdManager's getAppdataNetworking method through reflection, forcing it accessible before
 * invoking it. Any failure, including a failed cast, is rethrown as IllegalStateException wrapping
 * the cause.
 */
package fi.selbenix.booklibraryui

import fi.selbenix.ads.AdManager
import fi.selbenix.ads.interfaces.AppdataNetworking
import java.lang.reflect.Method

object AdsPrivateApi {
    fun appdataNetworking(adManager: AdManager): AppdataNetworking =
        try {
            val getAppdataNetworkingMethod = getAppdataNetworkingMethod()
            getAppdataNetworkingMethod.isAccessible = true
            getAppdataNetworkingMethod.invoke(adManager) as AppdataNetworking
        } catch (error: Exception) {
            throw IllegalStateException(error)
        }

    /**
     * getDeclaredMethod finds only methods declared on AdManager itself, not inherited ones.
     */
    fun getAppdataNetworkingMethod(): Method =
        AdManager::class
            .java
            .getDeclaredMethod("getAppdataNetworking")
}
