/*
 * Looks up AdManager's declared getAppdataNetworking method by reflection, invokes it on the given
 * manager and casts the result to IAppdataNetworking.
 */
package fi.selbenix.audiobooks

import fi.selbenix.ads.AdManager
import fi.selbenix.ads.interfaces.IAppdataNetworking

import java.lang.reflect.Method

/**
 * Use reflection to access non-public members of the Ads SDK.
 */
object AdsPrivateApi {

    fun appdataNetworking(adManager: AdManager): IAppdataNetworking {
        return try {
            val method = getAppdataNetworkingMethod()
            method.isAccessible = true
            method.invoke(adManager) as IAppdataNetworking
        } catch (e: Exception) {
            // Any failure, whether a missing method, an access error, an exception from the target
            // or a wrong result type, surfaces as IllegalStateException with the cause attached.
            throw IllegalStateException(e)
        }
    }

    @Throws(NoSuchMethodException::class)
    fun getAppdataNetworkingMethod(): Method {
        return AdManager::class.java.getDeclaredMethod("getAppdataNetworking")
    }
}
