/*
 * Derives edition directories by appending "editions", then the edition id value, to the app files
 * directory with the imported plus operator.
 */
@file:JvmName("EditionPathUtilsKt")

package fi.hs.android.common.utils

import android.content.Context
import com.fenravo.android.extensions.plus
import fi.hs.android.common.api.EditionId
import java.io.File

fun Context.getEditionsBaseDir() = filesDir + "editions"

fun Context.editionDir(editionId: EditionId): File =
    getEditionsBaseDir() + editionId.value
