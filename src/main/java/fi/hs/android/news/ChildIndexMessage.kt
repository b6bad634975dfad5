/*
 * Builds log text naming a recycler child's index, formatted only when invoked.
 */
package fi.hs.android.news

class ChildIndexMessage(
    private val index: Int
) : () -> String {

    override fun invoke() = "recyclerView at index $index"
}
