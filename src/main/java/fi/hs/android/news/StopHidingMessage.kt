package fi.hs.android.news

/**
 * Constant log text marking the end of hiding recycler items.
 */
object StopHidingMessage : Function0<String> {

    override fun invoke() = "stopHidingRecyclerViewItems"
}
