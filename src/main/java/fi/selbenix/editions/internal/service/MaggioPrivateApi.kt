/*
 * Reaches non-public members of Maggio through reflection: each getter looks up a declared method
 * by name and parameter types, and each internal wrapper makes it accessible and invokes it. The
 * wrappers catch any exception and only log it, so a lookup or invocation failure leaves the
 * reader unchanged instead of reaching the caller. invalidateInstance invokes with a null
 * receiver, while the inject functions call setters on the Maggio they are given.
 */
@file:JvmName("MaggioPrivateApi")

package fi.selbenix.editions.internal.service

import fi.selbenix.common.Log
import fi.selbenix.maggio.reader.Maggio
import fi.selbenix.maggio.reader.bookmarks.BookmarksGateway
import java.lang.reflect.Method

// Non-public Maggio methods are reached through reflection.
@Throws(NoSuchMethodException::class)
fun getInvalidateInstanceMethod(): Method {
  val maggioClass = Maggio::class.java
  return maggioClass.getDeclaredMethod("invalidateInstance")
}

internal fun invalidateInstance() {
  try {
    val method = getInvalidateInstanceMethod()
    method.isAccessible = true
    // A null receiver only works for a static method; if the target were an instance method,
    // invoke would throw, and the exception would be logged below.
    method.invoke(null)
  } catch (e: Exception) {
    Log.error(e)
  }
}

@Throws(NoSuchMethodException::class)
fun getSetBookmarksGatewayMethod(): Method {
  val maggioClass = Maggio::class.java
  return maggioClass.getDeclaredMethod(
      "setBookmarksGateway", BookmarksGateway::class.java)
}

@Throws(NoSuchMethodException::class)
fun getSetDisablePreplacedAds(): Method {
  val maggioClass = Maggio::class.java
  return maggioClass.getDeclaredMethod(
      "setDisablePreplacedAds", Boolean::class.javaPrimitiveType)
}

@Throws(NoSuchMethodException::class)
fun getSetEnableCrosswords(): Method {
  val maggioClass = Maggio::class.java
  return maggioClass.getDeclaredMethod(
      "setEnableCrosswords", Boolean::class.javaPrimitiveType)
}

internal fun injectBookmarksGateway(
    maggio: Maggio,
    bookmarksGateway: BookmarksGateway?
) {
  try {
    val method = getSetBookmarksGatewayMethod()
    method.isAccessible = true
    // A null gateway is passed through to the setter unchanged.
    method.invoke(maggio, bookmarksGateway)
  } catch (e: Exception) {
    Log.error(e)
  }
}

internal fun injectPreplacedAdsMode(maggio: Maggio, disablePreplacedAds: Boolean) {
  try {
    val method = getSetDisablePreplacedAds()
    method.isAccessible = true
    method.invoke(maggio, disablePreplacedAds)
  } catch (e: Exception) {
    Log.error(e)
  }
}

internal fun injectEnableCrosswords(maggio: Maggio, enableCrosswords: Boolean) {
  try {
    val method = getSetEnableCrosswords()
    method.isAccessible = true
    method.invoke(maggio, enableCrosswords)
  } catch (e: Exception) {
    Log.error(e)
  }
}
