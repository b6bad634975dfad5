/*
 * Gets a Firebase Cloud Messaging token for the sender ID stored in preferences, and checks Google
 * Play Services availability and the SPNS configuration. The sender ID is read once, at
 * construction. getRegistrationId looks up a named FirebaseApp, or builds one from the default
 * app's options with that sender ID. It falls back to the default FirebaseMessaging instance
 * whenever that path yields nothing. Each token call blocks the calling thread through
 * Tasks.await.
 */
package com.zallavex.spns.client.android

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.ExecutionException

/**
 * Class for interacting with Firebase Cloud Messaging.
 */
class SPNSGoogleCloudMessagingClient @Throws(SPNSCloudMessagingException::class)
internal constructor(context: Context, preferences: SPNSPreferences) : SPNSCloudMessagingClient(context, preferences, SPNSGoogleUniqueInstallationIdentifierProvider()) {

    /**
     * Read only at construction, so later preference changes are not seen by this instance.
     */
    private var senderId: String? = null

    init {
        senderId = preferences.fcmSender
    }

    @Throws(SPNSCloudMessagingException::class)
    override fun checkServices() {
        // If the Play Services classes are absent at runtime, the call fails with
        // NoClassDefFoundError, which is rethrown below as a logged messaging exception.
        try {
            val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

            if (resultCode == ConnectionResult.SUCCESS) {
                return
            }

            // Any result other than SUCCESS becomes an unavailable-service exception carrying the
            // library's readable error text.
            throw SPNSCloudServiceUnavailableException(GoogleApiAvailability.getInstance().getErrorString(resultCode))
        } catch (e: NoClassDefFoundError) {
            throw SPNSCloudMessagingClient.createAndLogException("The Google Play Services SDK is not linked with the application.", e)
        }

    }

    @Throws(SPNSException::class)
    override fun getRegistrationId(): String {
        try {
            if (SPNSLog.LOG_ENABLED) {
                "Query registration id (FCM token) for sender id: " + this.senderId
            }
            var token: String? = null
            // With a null sender ID the named app is skipped, and the default instance's token is
            // returned at the end.
            if (this.senderId != null) {
                val app = getFirebaseAppForPush(senderId!!)
                if (app != null) {
                    val firebaseMessaging = app.get(FirebaseMessaging::class.java)
                    if (firebaseMessaging != null) {
                        // A failed token task surfaces from Tasks.await as ExecutionException,
                        // which is wrapped below.
                        token = Tasks.await(firebaseMessaging.token)

                        if (token == null) {
                            token = Tasks.await(FirebaseMessaging.getInstance().token)
                        }
                    } else {
                        token = Tasks.await(FirebaseMessaging.getInstance().token)
                    }
                } else {
                    token = Tasks.await(FirebaseMessaging.getInstance().token)
                }
            }

            // A null token from any branch falls through to the default FirebaseMessaging
            // instance.
            return token ?: Tasks.await(FirebaseMessaging.getInstance().token)
        } catch (e: ExecutionException) {
            throw SPNSException("Failed to obtain Firebase Messaging Token.", e)
        } catch (e: InterruptedException) {
            throw SPNSException("Failed to obtain Firebase Messaging Token.", e)
        }

    }

    private fun getFirebaseAppForPush(senderId: String): FirebaseApp? {
        return try {
            // getInstance throws IllegalStateException when no app has this name yet, so the first
            // call creates it. Later calls reuse it even if the sender ID has changed.
            FirebaseApp.getInstance("SPNS-Push-Notification-Instance")
        } catch (e: IllegalStateException) {
            createFirebaseAppForPush(senderId)
        }

    }

    private fun createFirebaseAppForPush(senderId: String): FirebaseApp? {
        val options: FirebaseOptions?

        val app = FirebaseApp.initializeApp(context)
        // The default app is initialized only to copy its project settings. Only the sender ID is
        // replaced. A null default app skips the named instance entirely.
        val appOptions = app?.options

        // Try initializing FirebaseApp to fetch other default options of FirebaseApp
        options = if (appOptions != null) {
            FirebaseOptions.Builder().setApplicationId(appOptions.applicationId).setProjectId(appOptions.projectId)
                    .setApiKey(appOptions.apiKey).setDatabaseUrl(appOptions.databaseUrl).setGaTrackingId(appOptions.gaTrackingId)
                    .setStorageBucket(appOptions.storageBucket).setGcmSenderId(senderId).build()
        } else null

        if (options != null) {
            var firebaseApp = FirebaseApp.initializeApp(context, options, "SPNS-Push-Notification-Instance")
            if (firebaseApp != null) {
                return firebaseApp
            }
        }
        // If the options are missing or the named app is null, the default app is returned, so
        // token lookup uses the default settings.
        return FirebaseApp.initializeApp(context)
    }

    @Throws(SPNSConfigurationException::class)
    override fun validateConfiguration(spnsConfiguration: SPNSConfiguration) {
        val senderId = spnsConfiguration.fcmSender
        val spnsApplicationSecret = spnsConfiguration.spnsSecret

        // Both values must be non-null and non-empty; for example, a sender ID of "" fails even
        // with a valid secret.
        if (senderId == null || senderId.length == 0 || spnsApplicationSecret == null || spnsApplicationSecret.length == 0) {
            throw SPNSConfigurationException("Configuration must have GCM Sender ID and SPNS Secret.").also { SPNSLog.e(it) }
        }

        SPNSLog.d("Valid SPNS config (senderId = $senderId)")
    }

    override val pushServiceType: String
        get() = "android"
}
