/*
 * Runs run when an internet connection is available; otherwise it shows a long toast with the
 * given message and runs runElse. With a null context there is no check and no toast, and run is
 * called.
 */
package fi.selbenix.common.ui

import android.content.Context
import android.widget.Toast
import fi.selbenix.common.R
import fi.selbenix.common.networking.NetworkStateProvider

fun runIfInternet(
    context: Context?,
    fallBackMessageId: Int = R.string.ui_richie_no_internet_connection,
    run: () -> Unit,
    runElse: () -> Unit
) {
    if (context == null) {
        // Without a context, run without checking the connection
        run()
        return
    }
    if (NetworkStateProvider.isInternetConnectionAvailable(context)) {
        run()
    } else {
        Toast.makeText(context, fallBackMessageId, Toast.LENGTH_LONG).show()
        runElse()
    }
}
