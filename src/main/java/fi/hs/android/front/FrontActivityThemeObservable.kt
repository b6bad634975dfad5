/*
 * Maps a possibly null ThemeHolder to its theme observable, yielding null when the holder is null.
 */
package fi.hs.android.front

import fi.hs.android.common.fragments.ThemeHolder
import info.ljungqvist.yaol.Observable

object FrontActivityThemeObservable : Function1<ThemeHolder?, Observable<Int?>?> {
    override fun invoke(holder: ThemeHolder?): Observable<Int?>? = holder?.themeObservable
}
