/*
 * Wraps a single active flag and compares it by value.
 */
package fi.hs.android.safe.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SubscribedFeatureModel(
    val active: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscribedFeatureModel) return false
        if (active != other.active) return false
        return true
    }

    /**
     * On the JVM, Boolean hashes to 1231 for true and 1237 for false.
     */
    override fun hashCode(): Int {
        return active.hashCode()
    }

    override fun toString(): String {
        return "SubscribedFeatureModel(active=$active)"
    }
}
