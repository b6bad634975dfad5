/*
 * Reaches non-public members of AdManager through reflection: each get...Method function looks up
 * a declared member by name and parameter types, and each wrapper makes it accessible and invokes
 * it. Failures are handled in two ways: invalidate logs and swallows any exception, while
 * createAdManager, getUserToken, getMraidFile and appdataNetworking wrap it in
 * IllegalStateException, so their callers see a failed lookup or call as a thrown error.
 * createAdManager invokes with a null receiver, so it needs create to be static.
 */
package fi.selbenix.editions.internal.util

import android.app.Application
import fi.selbenix.ads.AdManager
import fi.selbenix.ads.interfaces.AppdataNetworking
import fi.selbenix.ads.interfaces.IAnalyticsUserTokenDownloader
import fi.selbenix.common.Log
import fi.selbenix.common.StorageOption
import java.io.File
import java.lang.reflect.Method

internal object AdsPrivateApi {
  @Throws(NoSuchMethodException::class)
  fun getAdManagerFactory(): Method =
    AdManager::class.java.getDeclaredMethod(
      "create",
      Application::class.java,
      String::class.java,
      StorageOption::class.java,
      AppdataNetworking::class.java,
      Boolean::class.javaPrimitiveType,
    )

  @Throws(NoSuchMethodException::class)
  fun getInvalidateMethod(): Method = AdManager::class.java.getDeclaredMethod("invalidate")

  @Throws(NoSuchMethodException::class)
  fun getGetUserTokenMethod(): Method = AdManager::class.java
    .getDeclaredMethod("getUserToken", IAnalyticsUserTokenDownloader.TokenListener::class.java)

  @Throws(NoSuchMethodException::class)
  fun getGetMraidFileMethod(): Method = AdManager::class.java.getDeclaredMethod("getMraidFile")

  @Throws(NoSuchMethodException::class)
  fun getAppdataNetworkingMethod(): Method =
    AdManager::class.java.getDeclaredMethod("getAppdataNetworking")

  fun invalidate(adManager: AdManager) {
    try {
      val invalidate = getInvalidateMethod()
      invalidate.isAccessible = true
      invalidate.invoke(adManager)
    } catch (e: Exception) {
      Log.error(e)
    }
  }

  fun createAdManager(
    application: Application,
    applicationIdentifier: String,
    dataDirLocation: StorageOption,
    appdataNetworking: AppdataNetworking,
    isAdInventoryAnalyticsEnabled: Boolean,
  ): AdManager =
    try {
      val adManagerFactory = getAdManagerFactory()
      adManagerFactory.isAccessible = true
      adManagerFactory.invoke(
        null,
        application,
        applicationIdentifier,
        dataDirLocation,
        appdataNetworking,
        isAdInventoryAnalyticsEnabled,
      ) as AdManager
    } catch (e: Exception) {
      throw IllegalStateException(e)
    }

  fun getUserToken(adManager: AdManager, tokenListener: IAnalyticsUserTokenDownloader.TokenListener) {
    try {
      val getUserToken = getGetUserTokenMethod()
      getUserToken.isAccessible = true
      getUserToken.invoke(adManager, tokenListener)
    } catch (e: Exception) {
      throw IllegalStateException(e)
    }
  }

  fun getMraidFile(adManager: AdManager?): File? {
    // A null manager yields null without any reflection; if a non-null manager's method returns
    // null, the cast fails and surfaces as IllegalStateException.
    return if (adManager == null) {
      null
    } else try {
      val appdataNetworking = getGetMraidFileMethod()
      appdataNetworking.isAccessible = true
      appdataNetworking.invoke(adManager) as File
    } catch (e: Exception) {
      throw IllegalStateException(e)
    }
  }

  fun appdataNetworking(adManager: AdManager): AppdataNetworking =
    try {
      val getAppdataNetworking = getAppdataNetworkingMethod()
      getAppdataNetworking.isAccessible = true
      getAppdataNetworking.invoke(adManager) as AppdataNetworking
    } catch (e: Exception) {
      throw IllegalStateException(e)
    }
}
