/*
 * Shows the alert carried in a BooksConfig through AlertPresenter, using this object's class name
 * as the key and passing onComplete through.
 */
package fi.selbenix.booklibraryui

import android.annotation.SuppressLint
import android.content.Context
import fi.selbenix.common.appconfig.BooksConfig

@SuppressLint("StaticFieldLeak")
object AppconfigAlertPresenter {

    fun presentAlert(context: Context, appconfig: BooksConfig, onComplete: (() -> Unit)? = null) {
        AlertPresenter.presentAlert(context, AppconfigAlertPresenter::class.java.name, appconfig.alert, onComplete)
    }
}
