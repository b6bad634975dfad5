// Stand-in for the consent-management (CMP) SDK com.lorrefen.cmplibrary, which no registry serves: the members the
// in-tree cmplibrary files and fi.hs.android.consent call. It asks no server: a user with no stored consent gets a
// plain first-layer message.
package com.lorrefen.cmplibrary.creation

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrefen.cmplibrary.SpClient
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.core.Either
import com.lorrefen.cmplibrary.data.local.DataStorageGdpr
import com.lorrefen.cmplibrary.data.local.create
import com.lorrefen.cmplibrary.data.local.getGDPRConsent
import com.lorrefen.cmplibrary.data.local.saveGdprConsent
import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.MessageLanguage
import com.lorrefen.cmplibrary.model.PMTab
import com.lorrefen.cmplibrary.model.exposed.ActionType
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import com.lorrefen.cmplibrary.model.exposed.SPGDPRConsent
import com.lorrefen.cmplibrary.model.exposed.SpConfig
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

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
        checkNotNull(activity) { "Context is not set" },
        checkNotNull(spConfig) { "SpConfig is not set" },
        checkNotNull(spClient) { "SpClient is not set" },
    )
}

/**
 * Keeps the user's GDPR consent on the device. Loading a message with a consent stored reports that
 * consent; with none stored, the first-layer message (accept all, reject all) is made for the app to show,
 * and the answer is stored as the consent, for every category of the property's vendor list or none.
 * One message shows at a time in an activity; a load meanwhile is answered once that message is. The
 * privacy manager shows the same choices with the stored answer marked; its answer replaces the consent.
 */
internal class StandInConsentLib(
    private val activity: Activity,
    val spConfig: SpConfig,
    private var spClient: SpClient?,
) : SpConsentLib {
    val requests = mutableListOf<String>()
    private val main = Handler(Looper.getMainLooper())

    override fun loadMessage() {
        requests += "message"
        main.post {
            val waiting = waiters[activity]
            when {
                waiting != null -> waiting += ::reportStored
                DataStorageGdpr.create(activity).getGDPRConsent() is Either.Right -> reportStored()
                else -> {
                    waiters[activity] = mutableListOf()
                    spClient?.onUIReady(message())
                }
            }
        }
    }

    private fun reportStored() {
        val stored = DataStorageGdpr.create(activity).getGDPRConsent() as? Either.Right ?: return
        val consents = SPConsents(SPGDPRConsent(stored.r))
        spClient?.onConsentReady(consents)
        spClient?.onSpFinished(consents)
    }

    /** The first-layer message in the message language: its text and a button for each answer, the [stored] one marked. */
    private fun message(stored: ActionType? = null): View = LinearLayout(activity).apply message@{
        orientation = LinearLayout.VERTICAL
        setBackgroundColor(Color.WHITE)
        setPadding(48, 48, 48, 48)
        isClickable = true
        val texts = MESSAGES.getValue(spConfig.messageLanguage)
        addView(TextView(activity).apply { text = texts[0] })
        listOf(ActionType.ACCEPT_ALL to texts[1], ActionType.REJECT_ALL to texts[2]).forEach { (type, label) ->
            addView(Button(activity).apply {
                text = label
                isSelected = type == stored
                setOnClickListener { answer(this@message, type) }
            })
        }
        if (stored != null) addView(TextView(activity).apply { text = texts[3].format(texts[if (stored == ActionType.ACCEPT_ALL) 1 else 2]) })
    }

    private fun answer(view: View, type: ActionType) {
        val action = spClient?.onAction(view, ConsentAction(type)) ?: return
        val accepted = if (action.actionType == ActionType.ACCEPT_ALL) PROPERTY_CATEGORIES else emptyList()
        val response = JSONObject()
            .put("categories", JSONArray(accepted))
            .put("grants", JSONObject().put(spConfig.propertyName, JSONObject()
                .put("vendorGrant", accepted.isNotEmpty())
                .put("purposeGrants", JSONObject(PROPERTY_CATEGORIES.associateWith { it in accepted }))))
        // The user's consent keeps its uuid when changed
        saveGdprConsent(activity, response.toString(), DataStorageGdpr.create(activity).gdprConsentUuid ?: UUID.randomUUID().toString())
        spClient?.onUIFinished(view)
        reportStored()
        waiters.remove(activity)?.forEach { it() }
    }

    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) {
        requests += "privacyManager $pmId $pmTab $campaignType"
        main.post {
            val stored = (DataStorageGdpr.create(activity).getGDPRConsent() as? Either.Right)?.r
            spClient?.onUIReady(message(stored?.let { if (it.acceptedCategories.isEmpty()) ActionType.REJECT_ALL else ActionType.ACCEPT_ALL }))
        }
    }

    /** Shows the message over the activity's content. */
    override fun showView(view: View) {
        requests += "show"
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun dispose() {
        spClient = null
    }

    private companion object {
        /** The consent categories of the property's vendor list, as the consent service's account configures them. */
        val PROPERTY_CATEGORIES = listOf(
            "5ece59917c6dbf71ac3b9107", "5ee2835e57a06520a710aa08", "5ee2835e57a06520a710aa12", "5ee2835e57a06520a710aa03",
            "62025d4f5e7ba206c37328bb", "5ee2835e57a06520a710aa0d", "5ee2835e57a06520a710aa17",
        )

        /** The message's text, accept and reject labels and the privacy manager's mark of the stored answer, by message language. */
        val MESSAGES = mapOf(
            MessageLanguage.FINNISH to listOf(
                "Käytämme evästeitä ja vastaavia tekniikoita sisällön ja mainosten kohdentamiseen ja mittaamiseen. Hyväksytkö niiden käytön?",
                "Hyväksy kaikki",
                "Hylkää kaikki",
                "Nykyinen valintasi: %s",
            ),
        )

        /** The loads waiting on the message showing in an activity. */
        val waiters = mutableMapOf<Activity, MutableList<() -> Unit>>()
    }
}
