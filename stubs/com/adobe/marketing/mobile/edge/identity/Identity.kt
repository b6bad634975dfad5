// Stand-in for Adobe Experience Platform Edge Identity, which no registry serves: the members
// CDPProvider calls. It holds the identity map in memory and one random Experience Cloud id per
// process; there is no identity server.
package com.adobe.marketing.mobile.edge.identity

import com.adobe.marketing.mobile.AdobeCallback
import com.adobe.marketing.mobile.AdobeCallbackWithError
import com.adobe.marketing.mobile.Extension
import java.util.UUID

enum class AuthenticatedState { AMBIGUOUS, AUTHENTICATED, LOGGED_OUT }

data class IdentityItem(val id: String, val authenticatedState: AuthenticatedState, val isPrimary: Boolean)

class IdentityMap {
    private val items = linkedMapOf<String, MutableList<IdentityItem>>()

    fun addItem(item: IdentityItem, namespace: String) {
        val list = items.getOrPut(namespace) { mutableListOf() }
        list.removeAll { it.id == item.id }
        list.add(item)
    }

    fun removeItem(item: IdentityItem, namespace: String) {
        items[namespace]?.removeAll { it.id == item.id }
    }

    fun getIdentityItemsForNamespace(namespace: String): List<IdentityItem> = items[namespace]?.toList() ?: emptyList()

    internal fun namespaces(): Set<String> = items.keys
}

object Identity : Extension {
    @JvmField val EXTENSION: Class<out Extension> = Identity::class.java

    private val ecid: String by lazy { UUID.randomUUID().toString().replace("-", "") }
    private val identities = IdentityMap()

    @JvmStatic fun getExperienceCloudId(callback: AdobeCallback<String>) = callback.call(ecid)

    @JvmStatic fun updateIdentities(map: IdentityMap) = synchronized(identities) {
        map.namespaces().forEach { ns -> map.getIdentityItemsForNamespace(ns).forEach { identities.addItem(it, ns) } }
    }

    @JvmStatic fun removeIdentity(item: IdentityItem, namespace: String) = synchronized(identities) {
        identities.removeItem(item, namespace)
    }

    @JvmStatic fun getIdentities(callback: AdobeCallbackWithError<IdentityMap?>) {
        val copy = synchronized(identities) {
            IdentityMap().also { c ->
                identities.namespaces().forEach { ns -> identities.getIdentityItemsForNamespace(ns).forEach { c.addItem(it, ns) } }
            }
        }
        callback.call(copy)
    }
}
