/*
 * Turns active-article notifications into delayed survey invitation prompts. onArticleActive feeds
 * articles into a subject only while consents.spad is true. A pipeline on the given scheduler
 * skips repeats and clears the current prompt. For an article with a survey URL whose survey is
 * not yet marked displayed, it fetches and parses the JSON and emits the invitation after its
 * delay. The one subscription writes each result into the prompt observable, and
 * setSurveyDisplayed stores survey ids persistently so later articles with that id are skipped.
 */
package fi.hs.android.dialogs.survey

import com.fenravo.android.extensions.isNotNullOrBlank
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import fi.hs.android.common.api.model.Article
import fi.hs.android.common.api.providers.Consents

import info.ljungqvist.yaol.MutableObservable
import info.ljungqvist.yaol.Observable
import info.ljungqvist.yaol.mutableObservable

import java.util.concurrent.TimeUnit

import rx.Scheduler
import rx.Subscription
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject

class SurveyManagerImpl(
    private val consents: Consents,
    private val persistentSet: StringSetStorage,
    private val httpGetter: HttpGetter = HttpGetterImpl(),
    rxScheduler: Scheduler = Schedulers.io(),
) : SurveyManager {

    private val moshi by lazy {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    private val prompts: MutableObservable<SurveyInvitation?> = mutableObservable(null)
    override val surveyInvitationPrompts: Observable<SurveyInvitation?> = prompts

    private val requests = BehaviorSubject.create<Article>()

    private val surveyData = requests
        .observeOn(rxScheduler)
        .distinctUntilChanged()
        .switchMap { article ->
            prompts.value = null
            rx.Observable.just(article)
                .filter { it.surveyUrl.isNotNullOrBlank() }
                .filter { !getSurveyDisplayed(it) }
                .flatMap { it.surveyUrl?.let { getSurveyData(it) } ?: rx.Observable.empty() }
                .filter { it != null }
                .map { SurveyInvitation(article, it!!) }
                .flatMap { rx.Observable.just(it).delay(it.invitationData.delay, TimeUnit.SECONDS, rxScheduler) }
                .onErrorResumeNext(rx.Observable.empty())
        }
        .share()

    private val sub: Subscription = surveyData.subscribe {
        prompts.value = it
    }

    /**
     * Every access goes to persistentSet, so += reads the stored set, adds the id and writes the
     * whole set back.
     */
    private var displayedSurveys: Set<String>
        get() = persistentSet.get()
        set(value) = persistentSet.set(value)

    override fun setSurveyDisplayed(article: Article) {
        val id = article.surveyId
        if (id != null) {
            displayedSurveys += id
        }
    }

    override fun getSurveyDisplayed(article: Article): Boolean {
        return article.surveyId in displayedSurveys
    }

    /**
     * Call when an article becomes active.
     */
    override fun onArticleActive(article: Article) {
        if (consents.spad){
            requests.onNext(article)
        }
    }

    fun getSurveyData(url: String): rx.Observable<SurveyInvitationData> =
        httpGetter.get(url)
            .filter { it.isNotNullOrBlank() && it != "{}" }
            .map { parseInvitationData(it!!) }

    /**
     * A null parse result is removed by the filter in surveyData, and a thrown parse error is
     * absorbed by onErrorResumeNext.
     */
    fun parseInvitationData(json: String): SurveyInvitationData? =
            moshi.adapter(SurveyInvitationData::class.java).fromJson(json)

}
