/*
 * Declares one method, onBackPressed, whose Boolean result goes back to its caller.
 */
package com.fenravo.android.extensions

interface BackPressedHandler {

    fun onBackPressed(): Boolean
}
