package fi.hs.android.issues.archive

import com.fenravo.android.extensions.context
import fi.hs.android.database.boa.AnalyticsMetadataModel
import fi.hs.android.issues.databinding.IssuesNoContentBinding
import fi.hs.android.issues.databinding.IssuesNoContentTitleBinding
import fi.hs.android.recyclerviewsegment.BindingDelegate
import info.ljungqvist.yaol.immutableObservable

private val LOADED_ANALYTICS_METADATA =
    AnalyticsMetadataModel(
        "section",
        "Ladatut lehdet",
        "ladatut-lehdet",
        "/lehdet/arkisto/ladatut-lehdet"
    )
/**
 * Wrapped once so observers get fixed metadata that never changes.
 */
internal val LOADED_ANALYTICS_METADATA_OBSERVABLE = immutableObservable(LOADED_ANALYTICS_METADATA)

private val FILTERED_ANALYTICS_METADATA =
    AnalyticsMetadataModel(
        "section",
        "Lehdet haku",
        "lehdet-haku",
        "/lehdet/arkisto/haku"
    )

internal val FILTEREDED_ANALYTICS_METADATA_OBSERVABLE =
    immutableObservable(FILTERED_ANALYTICS_METADATA)

/**
 * The bound value is a string resource id, resolved through the binding's own context.
 */
val noContentTitleDelegate =
    BindingDelegate.create(IssuesNoContentTitleBinding::inflate) { binding, value: Int ->
        binding.title = binding.context.getString(value)
    }
/**
 * Like the title delegate, expects a string resource id rather than text.
 */
val noContentDelegate =
    BindingDelegate.create(IssuesNoContentBinding::inflate) { binding, value: Int ->
        binding.message = binding.context.getString(value)
    }
