/*
 * Combines a loading flag and an error flag into one pair, with loading first.
 */
package fi.hs.android.weather

object BooleanPairCreator : (Boolean, Boolean) -> Pair<Boolean, Boolean> {
    override fun invoke(
            loading: Boolean,
            error: Boolean
    ): Pair<Boolean, Boolean> {
        return Pair(loading, error)
    }
}
