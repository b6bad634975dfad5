package fi.hs.android.common.fragments

import info.ljungqvist.yaol.Observable

/**
 * Interface exposing a single observable nullable Int for observers to follow.
 */
interface ThemeHolder {

    val themeObservable: Observable<Int?>
}
