package fi.hs.android.common.api

/**
 * ID to differentiate ads. Value is always defined, index is an optional additional value that can be also used
 * as identifier when value alone is not unique.
 */
class AdId(override val value: String, private val index: Int? = null) : Id(),
    SlotAdFlightPagerAdapterAd {
    /**
     * The ad's value doubles as its slot name; the index plays no part here.
     */
    override fun getSlotName(): String = value

    /**
     * Two ads are equal only when both value and index match, so a shared value with different
     * indexes stays distinct.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdId) return false

        if (value != other.value) return false
        if (index != other.index) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        // A null index adds 0, keeping hashCode consistent with equals.
        result = 31 * result + (index?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "AdId(value=$value, index=$index)"
}
