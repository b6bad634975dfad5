/*
 * Registers Koin singletons for a remote config client bound to its own named Firebase app, the
 * remote config component and the AppRandom implementation built on it.
 */
package fi.hs.android.remoteconfig.koin

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.fenravo.android.koin.snapModule
import fi.hs.android.common.api.AppRandom
import fi.hs.android.remoteconfig.AppRandomImpl
import fi.hs.android.remoteconfig.R
import fi.hs.android.remoteconfig.remoteConfigComponent
import org.koin.android.ext.koin.androidContext

val remoteConfigModule = snapModule {
    single {
        val projectId = androidContext().getString(R.string.remote_config_project_id)
        val applicationId = androidContext().getString(R.string.remote_config_application_id)
        val apiKey = androidContext().getString(R.string.remote_config_api_key)
        val options = with(androidContext()) {
            FirebaseOptions.Builder()
                .setProjectId(projectId)
                .setApplicationId(applicationId)
                .setApiKey(apiKey)
                .build()
        }
        // The name makes this a secondary FirebaseApp separate from the default one; initializing
        // the same name twice throws, so it must run only once per process.
        FirebaseRemoteConfig.getInstance(FirebaseApp.initializeApp(androidContext(), options, "remote_config"))
    }
    single {
        // Each get() is resolved by its inferred parameter type, so every parameter needs a
        // matching definition.
        remoteConfigComponent(get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
    single<AppRandom> {
        AppRandomImpl(get())
    }
}
