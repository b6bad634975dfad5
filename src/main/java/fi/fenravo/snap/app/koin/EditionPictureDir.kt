/*
 * Resolves the picture directory of whichever edition the observable holds, reading its current
 * value on each call.
 */
package fi.fenravo.snap.app.koin

import android.content.Context
import fi.hs.android.common.api.network.PictureBaseDir
import fi.hs.android.database.boa.Edition
import info.ljungqvist.yaol.Observable

class EditionPictureDir(private val edition: Observable<Edition?>) : (Context) -> PictureBaseDir? {
    override fun invoke(context: Context): PictureBaseDir? {
        // This returns null while the observable holds no edition.
        return edition.value?.pictureDir(context)
    }
}
