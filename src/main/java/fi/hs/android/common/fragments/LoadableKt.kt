package fi.hs.android.common.fragments

/**
 * Wraps a lambda as a Loadable, passing force through unchanged.
 */
fun loadable(load: (Boolean) -> Unit): Loadable {
    return object : Loadable {
        override fun load(force: Boolean) {
            // Explicit invoke: a plain call would resolve to this member function
            load.invoke(force)
        }
    }
}
