/*
 * Reports how many children the recycler view currently has, printing null when no recycler view
 * is held.
 */
package fi.hs.android.news

import androidx.recyclerview.widget.RecyclerView

class RecyclerChildCountMessage(
    private val recyclerView: RecyclerView?
) : () -> String {

    override fun invoke() = "recyclerView child count  ${recyclerView?.childCount}"
}
