package fi.hs.android.article.delegate

/**
 * Returns the top margin for the [data] object that is to be used as a spacing of between the
 * current block and the first visible block on top of that [data].
 *
 * @param spacers The list of [DynamicSpacingDelegate.Data]
 * @param data The [DynamicSpacingDelegate.Data] object
 * @return The top margin
 */
internal fun previousVisibleTopMargin(
    spacers: List<DynamicSpacingDelegate.Data>,
    data: DynamicSpacingDelegate.Data,
): DynamicSpacingDelegate.Data.Margin = when (data.topMargin.isVisible) {
    true -> data.topMargin
    // If data's own top margin is hidden, this searches the spacers before data, nearest first.
    // last() throws if none of them has a visible top margin.
    false -> spacers.takeWhile { it != data }.last { it.topMargin.isVisible }.topMargin
}

/**
 * Returns the bottom margin for the [data] object that is to be used as a spacing of between the
 * current block and the first visible block on bottom of that [data].
 *
 * @param spacers The list of [DynamicSpacingDelegate.Data]
 * @param data The [DynamicSpacingDelegate.Data] object
 * @return The bottom margin
 */
internal fun nextVisibleBottomMargin(
    spacers: List<DynamicSpacingDelegate.Data>,
    data: DynamicSpacingDelegate.Data,
): DynamicSpacingDelegate.Data.Margin = when (data.bottomMargin.isVisible) {
    true -> data.bottomMargin
    // Mirrors the top case: only spacers after data are searched, and first() takes the nearest
    // one with a visible bottom margin. It throws if there is none.
    false -> spacers.takeLastWhile { it != data }.first { it.bottomMargin.isVisible }.run {
        bottomMargin
    }
}

/**
 * Provides a way to measure a spacer size.
 *
 * @param spacers The list of delegate items
 * @param data The article delegate data
 * @return The measured spacing size or 0 in case there shouldn't be a spacer between two blocks
 */
internal fun measureDynamicSpacer(
    spacers: List<DynamicSpacingDelegate.Data>,
    data: DynamicSpacingDelegate.Data,
): Int = listOf(data.topMargin, data.bottomMargin).let { margins ->
    margins.map { it.isVisible }.let { visibilities ->
        when {
            // A single zero keeps the list non-empty, so maxOf below returns 0 instead of
            // throwing.
            visibilities == listOf(false, false) -> listOf(0) // No need to have a dynamic spacing
            // When only the bottom margin is visible the spacing is the largest of the halves
            // of the first visible margins' sizes, rounded up
            visibilities == listOf(false, true) -> margins.map {
                it.firstVisibleMargin(list = spacers, data = data).size.let {
                    // Example for 21dp total results 10dp and 11dp pieces
                    it / 2 + it % 2
                }
            }

            // When only the top margin is visible the spacing is the largest of the halves of
            // the first visible margins' sizes, rounded down
            visibilities == listOf(true, false) -> margins.map {
                // Example for 20dp total results 10dp and 10dp pieces
                it.firstVisibleMargin(list = spacers, data = data).size.div(other = 2)
            }

            // when both margins are visible, the spacing is the maximum of the 2 margins' sizes
            else -> margins.map { it.size }
        }.maxOf { it }
    }
}

/**
 * Returns whether this [DynamicSpacingDelegate.Data.Margin] is visible or not.
 */
internal val DynamicSpacingDelegate.Data.Margin.isVisible: Boolean
    get() = ownerVisibility.visibilityObservable.value
