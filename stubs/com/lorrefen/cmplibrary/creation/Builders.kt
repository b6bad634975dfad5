// Stand-in for the consent-management (CMP) SDK com.lorrefen.cmplibrary, which no registry serves: the members the
// in-tree cmplibrary files and fi.hs.android.consent call. It shows no consent message and asks no server.
package com.lorrefen.cmplibrary.creation

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lorrefen.cmplibrary.SpClient
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.MessageLanguage
import com.lorrefen.cmplibrary.model.PMTab
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import com.lorrefen.cmplibrary.model.exposed.SpConfig

class SpConfigDataBuilder {
    private var accountId = 0
    private var propertyName = ""
    private var messageLanguage = MessageLanguage.FINNISH
    private val campaigns = mutableListOf<CampaignType>()

    fun addAccountId(accountId: Int) = apply { this.accountId = accountId }
    fun addPropertyName(propertyName: String) = apply { this.propertyName = propertyName }
    fun addMessageLanguage(language: MessageLanguage) = apply { messageLanguage = language }
    fun addCampaign(campaignType: CampaignType) = apply { campaigns += campaignType }
    fun build() = SpConfig(accountId, propertyName, messageLanguage, campaigns.toList())
}

class Builder {
    private var activity: Activity? = null
    private var spConfig: SpConfig? = null
    private var spClient: SpClient? = null

    fun setContext(activity: Activity) = apply { this.activity = activity }
    fun setSpConfig(spConfig: SpConfig) = apply { this.spConfig = spConfig }
    fun setSpClient(spClient: SpClient) = apply { this.spClient = spClient }

    fun build(): SpConsentLib = StandInConsentLib(
        checkNotNull(spConfig) { "SpConfig is not set" },
        checkNotNull(spClient) { "SpClient is not set" },
    )
}

/**
 * Records the requests. With no consent service there is no message: loading one ends the flow at
 * once with no consents; the privacy manager cannot open, which is reported as an error.
 */
internal class StandInConsentLib(val spConfig: SpConfig, private var spClient: SpClient?) : SpConsentLib {
    val requests = mutableListOf<String>()
    private val main = Handler(Looper.getMainLooper())

    override fun loadMessage() {
        requests += "message"
        main.post { spClient?.onSpFinished(SPConsents()) }
    }

    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) {
        requests += "privacyManager $pmId $pmTab $campaignType"
        main.post { spClient?.onError(IllegalStateException("No consent service: privacy manager $pmId unavailable")) }
    }

    override fun showView(view: View) {
        requests += "show"
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun dispose() {
        spClient = null
    }
}
