/*
 * Opens a fragment in the current book library tab by launching a coroutine in Scopes.main; the
 * returned Job tracks it.
 */
@file:JvmName("BookLibraryControllerKt")

package fi.selbenix.booklibraryui

import androidx.fragment.app.Fragment

import fi.selbenix.common.Scopes
import fi.selbenix.common.rx.valueResult

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun openFragmentInCurrentBookLibraryTab(fragment: Fragment): Job = Scopes.main.launch {
    // If getting the controller fails, getOrNull yields null and no fragment is opened.
    Provider.bookLibraryController.single.valueResult().getOrNull()?.openFragmentInCurrentTab(fragment)
}
