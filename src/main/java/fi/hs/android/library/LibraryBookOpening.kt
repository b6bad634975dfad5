/*
 * Decides, through the book library's opening hooks, whether a book may open and reacts to
 * denials. onWillOpenBook first denies any non-free book to a user who is neither logged in nor
 * anonymous. It then maps the library's current policy: NO_ENTITLEMENTS and NETWORK_ERROR become
 * ALLOW, while NO_TOKEN, DENIED_BY_HOST and NO_ACCESS are passed on after a dialog or an analytics
 * event. onDidOpenBook records the download start. The loginDialogIsShown flag, set by
 * openLoginDialog and cleared by the dialog's lambda, stops the early logged-out check from
 * opening a second login dialog.
 */
package fi.hs.android.library

import com.fenravo.android.pass
import com.fenravo.android.readOnlyProperty
import fi.hs.android.common.api.analytics.Analytics
import fi.hs.android.common.api.auth.Safe
import fi.hs.android.common.api.auth.SafeDialogs
import fi.hs.android.common.state.UserEntitlements
import fi.selbenix.booklibraryui.BookOpening
import fi.selbenix.booklibraryui.BookOpeningPolicy
import fi.selbenix.booklibraryui.BookOpeningPolicy.ALLOW
import fi.selbenix.booklibraryui.BookOpeningPolicy.DenialReason.DENIED_BY_HOST
import fi.selbenix.booklibraryui.BookOpeningPolicy.DenialReason.NETWORK_ERROR
import fi.selbenix.booklibraryui.BookOpeningPolicy.DenialReason.NO_ACCESS
import fi.selbenix.booklibraryui.BookOpeningPolicy.DenialReason.NO_ENTITLEMENTS
import fi.selbenix.booklibraryui.BookOpeningPolicy.DenialReason.NO_TOKEN
import fi.selbenix.booklibraryui.BookType
import fi.selbenix.booklibraryui.library.Book
import mu.KotlinLogging
import org.koin.core.scope.Scope

private val logger = KotlinLogging.logger {}

class LibraryBookOpening(scope: Scope) : BookOpening {
    private val analytics by scope.inject<Analytics>()
    private val safe by scope.inject<Safe>()
    private val safeDialogs by scope.inject<SafeDialogs>()
    private val userEntitlements by scope.inject<UserEntitlements>()

    private val canAccessLibrary by readOnlyProperty(userEntitlements::canAccessLibrary)

    /**
     * True from openLoginDialog until the dialog's lambda runs; only the early logged-out check
     * reads it.
     */
    private var loginDialogIsShown = false

    override fun onWillOpenBook(
        book: Book,
        currentPolicy: BookOpeningPolicy,
        callback: (BookOpeningPolicy) -> Unit
    ) {
        logger.info { "onWillOpenBook $book $currentPolicy $canAccessLibrary" }

        // Checked before the policy itself, so a non-free book is denied with NO_TOKEN even when
        // the library passed ALLOW; free books skip this check.
        if (!safe.isLoggedInOrIsAnonymousUser && !book.isFree) {
            // While a login dialog is already up, the failure event and the dialog are skipped,
            // but the callback still receives the denial.
            if (!loginDialogIsShown) {
                logger.debug { "User is not logged in -> DENY" }
                analyticsDownloadFailed(book, "not-entitled")
                openLoginDialog()
            }
            callback(BookOpeningPolicy.deny(BookOpeningPolicy.DenialReason.NO_TOKEN))
            return
        }

        when (currentPolicy) {
            ALLOW -> callback(currentPolicy)

            BookOpeningPolicy.DENY -> {
                // Each named branch invokes the callback once, with either the incoming policy or
                // ALLOW.
                when (currentPolicy.denialReason) {
                    NO_TOKEN -> {
                        logger.debug { "User is not logged in -> DENY" }
                        analyticsDownloadFailed(book, "not-entitled")
                        openLoginDialog()
                        callback(currentPolicy)
                    }
                    // Overrides the denial so the book opens anyway, as it also does for a network
                    // failure below.
                    NO_ENTITLEMENTS -> {
                        logger.debug { "Logged in user is denied access to book. This should not happen with podcasts -> ALLOW" }
                        callback(ALLOW)
                    }
                    NETWORK_ERROR -> {
                        logger.debug { "Access check couldn't be performed due to network error -> ALLOW" }
                        callback(ALLOW)
                    }
                    DENIED_BY_HOST -> {
                        analytics.sendEvent("internals", "library-book-opening-denied-by-host")
                        callback(currentPolicy)
                    }
                    // Shows the generic error dialog rather than the login one and keeps the
                    // denial.
                    NO_ACCESS -> {
                        logger.debug { "Invalid token -> DENY" }
                        analytics.sendEvent("internals", "library-book-opening-no-access")
                        safeDialogs.showErrorDialog()
                        callback(currentPolicy)
                    }
                    else -> pass
                }
            }
        }
    }

    override fun onDidOpenBook(book: Book, mediaType: BookType) {
        analyticsDownloadStarted(book)
    }

    /**
     * Sent only from onDidOpenBook, after the library has opened the book.
     */
    private fun analyticsDownloadStarted(book: Book) =
        analytics.sendEvent("hskirjasto", "äänikirja-lataus-aloitettu", book.title)

    private fun analyticsDownloadFailed(book: Book, label: String) =
        analytics.sendEvent("hskirjasto", "kirja-lataus-epäonnistui", label, book.title)

    /**
     * The flag is set before the dialog is shown, so a hook call arriving meanwhile sees it; the
     * lambda given to the dialog clears it when invoked.
     */
    private fun openLoginDialog() {
        loginDialogIsShown = true
        safeDialogs.showLoginRequiredForLibraryDialog {
            loginDialogIsShown = false
        }
    }
}
