package fi.hs.android.issues.archive

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.fenravo.android.KeyValueDelegateProvider
import com.fenravo.android.MandatoryIntentExtraMissing
import com.fenravo.android.intentStringOpt
import fi.hs.android.common.api.providers.IssuesArchiveTab
import fi.hs.android.common.databinding.SnapBindActivity
import fi.hs.android.issues.R
import fi.hs.android.issues.databinding.IssuesArchiveActivityBinding
import fi.hs.android.issues.koin.papersArchiveViewModel

class IssuesArchiveActivity : SnapBindActivity<IssuesArchiveActivityBinding>() {

    /**
     * The tab and anchor come from the launching intent, so they must be present as extras on it.
     */
    val viewModel by papersArchiveViewModel(
        initialTab = { intent.initialTab },
        anchor = { intent.anchor },
    )

    override val inflater: (LayoutInflater, ViewGroup?, Boolean) -> IssuesArchiveActivityBinding =
        IssuesArchiveActivityBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        useToolbarAsBack(R.string.issues_archive_title)
    }

    /**
     * The view model (with the tab and anchor of the intent) is made once the activity's saved
     * state is restored and before the layout's archive fragment asks for it.
     */
    override fun onCreateLayout() {
        viewModel // make sure view model is initialized
        super.onCreateLayout()
    }

    companion object {

        // Stored as the enum ordinal; a missing or negative value is treated as a missing mandatory extra
        var Intent.initialTab: IssuesArchiveTab by KeyValueDelegateProvider(
            getter = { key ->
                getIntExtra(key, -1)
                    .takeIf { it >= 0 }
                    ?.let { IssuesArchiveTab.values()[it] } ?: throw MandatoryIntentExtraMissing(key)
            },
            setter = { key, value ->
                putExtra(key, value.ordinal)
            },
            key = "initialTab",
        )

        var Intent.anchor: String? by intentStringOpt("anchor")

        /**
         * Preferred way to launch the activity, because it sets the mandatory initialTab extra;
         * anchor stays optional.
         */
        fun createIntent(
            context: Context,
            initialTab: IssuesArchiveTab = IssuesArchiveTab.ALL,
            anchor: String? = null,
        ): Intent = Intent(context, IssuesArchiveActivity::class.java).also {
            // Always writing the tab ordinal, even for the default ALL, keeps intents built here
            // from ever hitting MandatoryIntentExtraMissing when initialTab is read.
            it.initialTab = initialTab
            it.anchor = anchor
        }
    }
}
