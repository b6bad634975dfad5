/*
 * Account state as current values paired with yaol observables for the ad id, profile, login and
 * premium status. Mini-subscriber status is available only as an observable. The anonymous-user
 * and no-entitlement checks are snapshot values only.
 */
package fi.hs.android.common.api.auth

import info.ljungqvist.yaol.Observable

interface Safe {
    val fenravoAdIdObservable: Observable<String?>
    val fenravoAdId: String?
    val userProfileObservable: Observable<UserProfile?>
    val userProfile: UserProfile?
    val isLoggedInObservable: Observable<Boolean>
    val isLoggedIn: Boolean
    val isPremiumSubscriberObservable: Observable<Boolean>
    val isPremiumSubscriber: Boolean
    val isMiniSubscriberObservable: Observable<Boolean>
    val isLoggedInOrIsAnonymousUser: Boolean
    val hasNoEntitlements: Boolean
}
