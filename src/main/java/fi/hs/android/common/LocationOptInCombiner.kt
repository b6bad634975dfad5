package fi.hs.android.common

/**
 * This just returns the new value as is
 * The opt-in side effect and permission check are in [LocationOptInGuard]
 */
object LocationOptInCombiner : (Boolean, Boolean) -> Boolean {
    /**
     * The old value is ignored; the new one is stored unchanged.
     */
    override fun invoke(old: Boolean, new: Boolean): Boolean = new
}
