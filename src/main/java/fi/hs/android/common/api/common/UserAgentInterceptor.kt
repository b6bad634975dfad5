/*
 * Marker type for an OkHttp interceptor that adds no members of its own.
 */
package fi.hs.android.common.api.common

import okhttp3.Interceptor

interface UserAgentInterceptor : Interceptor
