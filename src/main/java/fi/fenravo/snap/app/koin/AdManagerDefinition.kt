/*
 * Builds the AdManager for Koin by taking the Application from the scope and the app id string
 * resource from the Android context, then passing both to AdManager.create.
 */
package fi.fenravo.snap.app.koin

import android.app.Application

import fi.selbenix.ads.AdManager
import fi.fenravo.snap.app.R

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AdManagerDefinition : (Scope, ParametersHolder) -> AdManager {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AdManager = with(scope) {
        AdManager.create(
            get<Application>(),
            androidContext().getString(R.string.richie_app_id)
        )
    }
}
