/*
 * Runs a block on a fresh SharedPreferences editor, then saves either asynchronously through apply
 * or synchronously through commit.
 */
package fi.selbenix.common.extensions

import android.annotation.SuppressLint
import android.content.SharedPreferences

fun SharedPreferences.editAndApply(editBlock: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editBlock(editor)
    editor.apply()
}

/**
 * Commits changes synchronously, use [editAndApply] if that's not necessary.
 */
@SuppressLint("ApplySharedPref")
fun SharedPreferences.editAndCommit(editBlock: SharedPreferences.Editor.() -> Unit) {
    val editor = edit()
    editBlock(editor)
    // The boolean result of commit is discarded.
    editor.commit()
}
