// Stand-in for PersistentCookieJar's SetCookieCache (not served): cookies in memory, one per
// name, domain and path.
package com.franmontiel.persistentcookiejar.cache

import okhttp3.Cookie

class SetCookieCache : Iterable<Cookie> {
    private val cookies = LinkedHashMap<String, Cookie>()

    private fun Cookie.key() = "$name|$domain|$path|$secure|$hostOnly"

    fun addAll(newCookies: Collection<Cookie>) {
        newCookies.forEach { cookies[it.key()] = it }
    }

    fun removeAll(old: Collection<Cookie>) {
        old.forEach { cookies.remove(it.key()) }
    }

    override fun iterator(): Iterator<Cookie> = cookies.values.toList().iterator()
}
