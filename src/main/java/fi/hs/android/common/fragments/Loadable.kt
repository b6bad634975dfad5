package fi.hs.android.common.fragments

/**
 * Something that loads its content on request; [load] with force loads again even if loaded.
 */
interface Loadable {
    fun load(force: Boolean)
}
