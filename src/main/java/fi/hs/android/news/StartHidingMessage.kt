package fi.hs.android.news

/**
 * Constant log text marking the start of hiding recycler items.
 */
object StartHidingMessage : Function0<String> {

    override fun invoke() = "startHidingRecyclerViewItems"
}
