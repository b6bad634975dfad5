@file:JvmName("SafeWebViewKt")

package fi.hs.android.safe.web

import mu.KotlinLogging

/**
 * Facebook read permissions: the public profile and the email address.
 */
private val FACEBOOK_READ_PERMISSIONS = listOf("public_profile", "email")

private val logger = KotlinLogging.logger {}
