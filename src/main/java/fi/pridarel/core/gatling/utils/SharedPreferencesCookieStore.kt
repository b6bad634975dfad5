package fi.pridarel.core.gatling.utils

import java.net.CookieManager
import java.net.CookieStore

/**
 * The cookie store of the Gatling requests. It is made without a Context, so the cookies live as
 * long as the process, in the platform's in-memory store.
 */
class SharedPreferencesCookieStore : CookieStore by CookieManager().cookieStore
