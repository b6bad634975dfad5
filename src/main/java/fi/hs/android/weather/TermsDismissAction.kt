/*
 * A dialog action that does nothing and has the same signature as TermsConfirmAction, so
 * dismissing leaves settings and permissions untouched.
 */
package fi.hs.android.weather

import android.content.Context
import android.content.DialogInterface
import com.fenravo.android.pass

internal object TermsDismissAction : (Context, DialogInterface) -> Unit {
    override fun invoke(context: Context, dialog: DialogInterface) {
        pass
    }
}
