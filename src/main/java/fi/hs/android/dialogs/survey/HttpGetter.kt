/*
 * Contract for fetching a URL's body text as an RxJava observable.
 */
package fi.hs.android.dialogs.survey

import rx.Observable

interface HttpGetter {
    operator fun get(url: String): Observable<String?>
}
