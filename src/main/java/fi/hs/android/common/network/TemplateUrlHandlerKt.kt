/*
 * Shared helpers: a non-greedy regex removes each unfilled template, and form-style UTF-8 encoding
 * turns spaces into "+".
 */
@file:JvmName("TemplateUrlHandlerKt")

package fi.hs.android.common.network

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

import mu.KLogger
import mu.KotlinLogging

val REMOVE_UNSET_TEMPLATE_PARAMS = "\\{.*?\\}".toRegex()

fun urlEncode(value: String) = URLEncoder.encode(value, StandardCharsets.UTF_8.name())

private val logger: KLogger = KotlinLogging.logger { }
