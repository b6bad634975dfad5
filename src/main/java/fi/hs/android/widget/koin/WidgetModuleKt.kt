/*
 * Registers a module binding DataHandler to one shared DataHandlerImpl, whose six constructor
 * arguments are each resolved from the container by type.
 */
package fi.hs.android.widget.koin

import com.fenravo.android.koin.SnapModule
import com.fenravo.android.koin.snapModule
import fi.hs.android.widget.DataHandler
import fi.hs.android.widget.DataHandlerImpl

// Builds a new module on every access.
val widgetModule: SnapModule
    get() = snapModule {
        single<DataHandler> {
            DataHandlerImpl(get(), get(), get(), get(), get(), get())
        }
    }
