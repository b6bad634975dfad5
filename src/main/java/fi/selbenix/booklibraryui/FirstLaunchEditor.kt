/*
 * Puts true under the "First launch" key; the caller must still apply or commit the editor.
 */
package fi.selbenix.booklibraryui

import android.content.SharedPreferences

internal object FirstLaunchEditor : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putBoolean("First launch", true)
    }
}
