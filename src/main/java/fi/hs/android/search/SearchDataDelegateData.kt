/*
 * One row of the history or topic list: its text, the shared view model and the click callback;
 * the HashCode delegate is built from text alone.
 */
package fi.hs.android.search

import fi.hs.android.recyclerviewsegment.HashCode
import fi.hs.android.recyclerviewsegment.hashCodeOf

data class SearchDataDelegateData(
        val viewModel: SearchFragment.ViewModel,
        val listener: (String) -> Unit,
        val text: String
) : HashCode by hashCodeOf(text)
