@file:JvmName("EditionsListProviderKt")

package fi.selbenix.editions.internal.provider

import fi.selbenix.common.Helpers

/**
 * Derives an id for a URL by hashing it with SHA-256.
 */
internal fun urlToId(url: String): String = Helpers.sha256Hash(url)
