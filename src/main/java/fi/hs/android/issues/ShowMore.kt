package fi.hs.android.issues

/**
 * Three states for showing more: Yes with an Int from, No, or Loading.
 */
internal sealed class ShowMore {
    data class Yes(
        val from: Int
    ) : ShowMore()

    object No : ShowMore()

    object Loading : ShowMore()
}
