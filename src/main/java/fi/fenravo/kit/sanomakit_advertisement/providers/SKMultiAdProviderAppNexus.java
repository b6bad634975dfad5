/*
 * Wraps the AppNexus/Xandr SDK to build banner and interstitial ad views, group them into one
 * shared ANMultiAdRequest, and load them together. Construction starts SDK initialization
 * asynchronously, and only a successful init applies the advertising-id settings and subscribes to
 * consent changes. createAdView lazily creates the shared multi-request and adds each configured
 * view to it. loadAd then fills that request with age, gender, user id, location, keyword and
 * consent data from globalConfiguration before loading. Keywords from Garleren tags, global key
 * values and Leiki data are expanded by the targeting mode into plain and/or "kw_"-prefixed pairs.
 * Lifecycle events go to the live ad views, and multi-request outcomes go to an optional listener.
 */
package fi.fenravo.kit.sanomakit_advertisement.providers;

import static fi.fenravo.kit.sanomakit_advertisement.AdvertisementType.BANNER;
import static fi.fenravo.kit.sanomakit_advertisement.AdvertisementType.INTERSTITIAL;
import static fi.fenravo.kit.sanomakit_advertisement.AdvertisementType.NATIVE;
import static fi.fenravo.kit.sanomakit_advertisement.providers.SKAdProviderAppNexus.TargetingMode.BOTH;
import static fi.fenravo.kit.sanomakit_advertisement.providers.SKAdProviderAppNexus.TargetingMode.KEY_VALUE_TARGETING;
import static fi.fenravo.kit.sanomakit_advertisement.providers.SKAdProviderAppNexus.TargetingMode.SEGMENT_TARGETING;
import static fi.fenravo.kit.sanomakit_base.SKLogger.LogType.DEBUG;
import static fi.fenravo.kit.sanomakit_base.SKLogger.LogType.ERROR;
import static fi.fenravo.kit.sanomakit_base.SKLogger.LogType.WARNING;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.appnexus.opensdk.ANClickThroughAction;
import com.appnexus.opensdk.ANGDPRSettings;
import com.appnexus.opensdk.ANMultiAdRequest;
import com.appnexus.opensdk.ANVideoPlayerSettings;
import com.appnexus.opensdk.Ad;
import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdSize;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.AppEventListener;
import com.appnexus.opensdk.BannerAdView;
import com.appnexus.opensdk.InitListener;
import com.appnexus.opensdk.InterstitialAdView;
import com.appnexus.opensdk.NativeAdRequest;
import com.appnexus.opensdk.ResultCode;
import com.appnexus.opensdk.SDKSettings;
import com.appnexus.opensdk.XandrAd;
import com.appnexus.opensdk.mar.MultiAdRequestListener;
import com.appnexus.opensdk.utils.Settings;

import fi.fenravo.kit.sanomakit_advertisement.SKAdException;
import fi.fenravo.kit.sanomakit_advertisement.SKAppNexusAdListener;
import fi.fenravo.kit.sanomakit_advertisement.model.SKAppNexusConfiguration;
import fi.fenravo.kit.sanomakit_advertisement.model.SKAppNexusGlobalConfiguration;
import fi.fenravo.kit.sanomakit_analytics_base.Engine;
import fi.fenravo.kit.sanomakit_base.InitializationException;
import fi.fenravo.kit.sanomakit_base.OnConsentChangedListener;
import fi.fenravo.kit.sanomakit_base.SKLogger;
import fi.fenravo.kit.sanomakit_base.FenravoKit;
import fi.fenravo.kit.sanomakit_base.util.LocationCollector;
import fi.fenravo.kit.sanomakit_garleren.GarlerenManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own MultiAdRequestListener, so every multi-request it creates reports back here
 * before anything is forwarded. Lifecycle callbacks only arrive once an instance is registered as
 * an observer on a Lifecycle.
 */
public class SKMultiAdProviderAppNexus implements OnConsentChangedListener, MultiAdRequestListener, LifecycleObserver {
    public Context context;
    public int memberID;

    /**
     * Created on the first createAdView call and then reused, so every ad view from this provider
     * is loaded by one request. It stays null until then, which makes loadAd return false.
     */
    public ANMultiAdRequest multiAdRequest;
    public SKAppNexusGlobalConfiguration globalConfiguration;

    /**
     * Set only by the init callback, so it is false until the SDK answers. loadAd checks
     * XandrAd.isInitialised() directly rather than this flag.
     */
    public boolean initialized = false;

    /**
     * Optional downstream listener. When it is null, multi-request results are only logged.
     */
    public MultiAdRequestListener multiAdRequestListener;

    /**
     * Read by addGarlerenTagsIfRequired on every load. updateGarlerenTags turns it back off when
     * the Garleren class cannot be loaded.
     */
    public boolean useGarleren = false;

    public SKMultiAdProviderAppNexus(Context context, int memberID, SKAppNexusGlobalConfiguration globalConfiguration) {
        this.context = context;
        this.memberID = memberID;
        this.globalConfiguration = globalConfiguration;

        // Init is asynchronous, so the SDK may not be ready right after construction. An early
        // loadAd then starts init again and returns false.
        init();
    }

    /**
     * Called from the constructor and from loadAd whenever the SDK reports it is not initialised.
     * Opt-in settings and consent registration happen only inside the success branch, so a failed
     * init leaves both unapplied.
     */
    public final void init() {
        XandrAd.init(memberID, context, false, new InitListener() {
            @Override
            public void onInitFinished(boolean isSuccess) {
                if (isSuccess) {
                    SKLogger.log(DEBUG, "xandr/appnexus initialized successfully");
                    initialized = true;
                    ensureOptInSettings();
                    registerConsentListener();
                } else {
                    SKLogger.log(DEBUG, "xandr/appnexus failed to initialize");
                    initialized = false;
                }
            }
        });
    }

    /**
     * Runs after a successful init and again before each view is built, so the advertising-id
     * choice follows the SDK's current limit-tracking value. Any exception, including FenravoKit
     * not being ready, is logged and leaves the previous SDK setting in place.
     */
    public final void ensureOptInSettings() {
        try {
            boolean isLimitTrackingEnabled = Settings.getSettings().limitTrackingEnabled;

            // When limit tracking is on, a single space is passed instead of the advertising id,
            // together with the flag. Otherwise the id comes from FenravoKit.
            SDKSettings.setAAID(isLimitTrackingEnabled ? " " : FenravoKit.getInstance().getAdvertisingId(), isLimitTrackingEnabled);
        } catch (Exception exception) {
            SKLogger.log(ERROR, "Failed to set AAID for AppNexus.", exception);
        }
    }

    /**
     * Registers this provider for consent changes, which then reach onConsentUseChanged and
     * onConsentStringChanged. If FenravoKit is not initialised, the failure is logged and no
     * consent updates will arrive.
     */
    public final void registerConsentListener() {
        try {
            FenravoKit.getInstance().registerConsentChangedListener(this);
        } catch (InitializationException initializationException) {
            SKLogger.log(ERROR, "Failed to register AdProvider in FenravoKit to receiver consent change", initializationException);
        }
    }

    /**
     * Passes the Boolean straight to the GDPR settings, null included. Returns this so calls can
     * be chained.
     */
    public SKMultiAdProviderAppNexus setConsentRequired(Boolean isConsentRequired) {
        ANGDPRSettings.setConsentRequired(context, isConsentRequired);

        return this;
    }

    /**
     * A null or empty string changes nothing. A non-empty string first marks consent as required
     * and then stores the string, so a provided string always goes with the required flag.
     */
    public SKMultiAdProviderAppNexus setConsentString(String consentString) {
        if (!TextUtils.isEmpty(consentString)) {
            setConsentRequired(Boolean.TRUE);

            ANGDPRSettings.setConsentString(context, consentString);
        }

        return this;
    }

    /**
     * Tags are read only at the moment this is called with true. Later tag changes in
     * GarlerenManager are not picked up until it is called again.
     */
    public SKMultiAdProviderAppNexus setUseGarleren(boolean useGarleren) {
        this.useGarleren = useGarleren;

        if (useGarleren) {
            updateGarlerenTags();
        }

        return this;
    }

    /**
     * Stores the unhashed Garleren tag map in globalConfiguration, where addGarlerenTagsIfRequired
     * reads it at load time. The map is fetched twice, once for the debug log and once for
     * storage.
     */
    public final void updateGarlerenTags() {
        try {
            // If the Garleren class cannot be loaded, useGarleren is switched back off, so later
            // requests add no Garleren tags.
            Class.forName(GarlerenManager.class.getName());

            SKLogger.log(DEBUG, "Garleren tags: " + GarlerenManager.getUnhashed(GarlerenManager.getInstance().getMapOfTags()));

            globalConfiguration.setGarlerenTags(GarlerenManager.getUnhashed(GarlerenManager.getInstance().getMapOfTags()));
        } catch (ClassNotFoundException classNotFoundException) {
            SKLogger.log(ERROR, "Garleren cannot be found on path.", classNotFoundException);

            useGarleren = false;
        }
    }

    /**
     * Builds a view and adds it to the shared multi-request. It must be called for every ad before
     * loadAd. Native configurations are rejected, but only after the multi-request has been
     * created. A view that the multi-request refuses is reported as SKAdException and is not
     * returned.
     */
    public View createAdView(SKAppNexusConfiguration configuration, AdListener adListener, AppEventListener appEventListener, ANClickThroughAction clickThroughAction) throws SKAdException {
        if (multiAdRequest == null) {
            multiAdRequest = createMultiAdRequest(this);
        }

        if (configuration.getAdvertisementType() == NATIVE) {
            throw new SKAdException("Native ad request won't create AdView.");
        }

        AdView adView = getView(configuration, appEventListener, adListener, clickThroughAction);

        if (!multiAdRequest.addAdUnit(adView)) {
            throw new SKAdException("Failed to add AdView to Multi ad request, check AppNexus logs for details.");
        }

        return adView;
    }

    /**
     * Returns false without loading in two cases: when the SDK is not yet initialised, where init
     * is retried and the caller must call again, and when no view has been added yet. Otherwise it
     * applies the shared data and returns the result of the multi-request's load().
     */
    public boolean loadAd() {
        if (!XandrAd.isInitialised()) {
            init();

            return false;
        }

        if (multiAdRequest != null) {
            addAdditionalDataToRequest(multiAdRequest);

            return multiAdRequest.load();
        } else {
            return false;
        }
    }

    /**
     * Wires the given listener, which in this class is always this provider, into a new
     * multi-request for memberID.
     */
    public final ANMultiAdRequest createMultiAdRequest(MultiAdRequestListener multiAdRequestListenerWithFallback) {
        return new ANMultiAdRequest(context, memberID, 0, multiAdRequestListenerWithFallback);
    }

    /**
     * Builds an interstitial view for INTERSTITIAL and a banner view for anything else. It then
     * applies the placement, settings, alignment, listeners and per-configuration keywords in that
     * order. initializeAdView can throw here when neither a placement ID nor an inventory code is
     * configured.
     */
    public final AdView getView(SKAppNexusConfiguration configuration, AppEventListener appEventListener, AdListener adListener, ANClickThroughAction clickThroughAction) throws SKAdException {
        ensureOptInSettings();

        AdView view;

        if (configuration.getAdvertisementType() == INTERSTITIAL) {
            view = new InterstitialAdView(context);
        } else { //banner and native
            view = new BannerAdView(context);
        }

        initializeAdView(view, configuration);
        applyAdViewSettings(view, configuration, clickThroughAction);
        applyBannerAlignment(view, configuration);

        // Wraps the caller's listener so the wrapper knows the ad type and the interstitial
        // auto-close delay.
        view.setAdListener(new SKAppNexusAdListener(configuration.getAdvertisementType(), adListener, configuration.getInterstitialAutoCloseDelay()));
        view.setAppEventListener(appEventListener);

        // Set through a static accessor rather than on the view, so this applies to interstitials
        // as well as banners.
        ANVideoPlayerSettings.getVideoPlayerSettings().shouldShowClickThroughControl(configuration.isShowClickThroughControl());

        // These keywords come from the per-ad configuration and go onto this view only. The global
        // key values are added to the multi-request at load time instead.
        addCustomKeywordsToRequest(view, configuration.getCustomKeyValues());

        return view;
    }

    /**
     * A null map is skipped. Every value in each key's list becomes its own keyword, expanded by
     * the targeting mode, and Leiki keys keep their names as given.
     */
    public final void addLeikiInformationIfAvailable(List<Pair<String, String>> customKeywords, Map<String, List<String>> leikiData) {
        if (leikiData != null) {
            for (Map.Entry<String, List<String>> leikiKeyValuePair : leikiData.entrySet()) {
                addCustomKeywordsToKeywordList(customKeywords, leikiKeyValuePair.getKey(), leikiKeyValuePair.getValue());
            }
        }
    }

    /**
     * Runs on every load, so changes to globalConfiguration take effect on the next loadAd. Age
     * and external user id are applied only when non-empty, while gender is always passed through.
     * The publisher user id, location and decimal-digit settings are global to the SDK, not tied
     * to this request.
     */
    public final void addAdditionalDataToRequest(ANMultiAdRequest multiAdRequest) {
        if (!TextUtils.isEmpty(globalConfiguration.getAge())) {
            multiAdRequest.setAge(globalConfiguration.getAge());
        }

        multiAdRequest.setGender(globalConfiguration.getGender());

        if (!TextUtils.isEmpty(globalConfiguration.getExternalUid())) {
            SDKSettings.setPublisherUserId(globalConfiguration.getExternalUid());
        }

        setLocationIfAvailable();

        SDKSettings.setLocationDecimalDigits(globalConfiguration.getLocationDecimalDigitsNumber());

        // Clearing first keeps repeated loads from piling the same keywords onto the
        // multi-request.
        clearCustomKeywords(multiAdRequest);

        List<Pair<String, String>> customKeywords = new ArrayList<>();

        addGarlerenTagsIfRequired(customKeywords);
        addCustomKeyValues(customKeywords);

        addLeikiInformationIfAvailable(customKeywords, globalConfiguration.getLeiki());

        // Keywords are collected in a fixed order (Garleren tags, then global key values, then Leiki
        // data), so later sources are the ones pushed past the 500 cap. For example, 620 pairs put
        // 500 on the request and add the other 120 to every live ad unit. In BOTH targeting mode
        // each source value counts twice toward the cap.
        for (int i = 0; i < customKeywords.size(); i++) {
            Pair<String, String> customParam = customKeywords.get(i);

            // the first 500 keywords go to the request, the rest to each ad unit
            if (i < 500) {
                multiAdRequest.addCustomKeywords(customParam.first, customParam.second);
            } else {
                // Each overflow pair is added to every ad unit whose weak reference is still live.
                // Only units that addParameterToAd accepts actually receive it.
                addCustomKeywordToAdUnits(multiAdRequest.getAdUnitList(), customParam);
            }
        }

        // Consent is refreshed last on each load. An empty latest string leaves the GDPR settings
        // as they were.
        try {
            setConsentString(FenravoKit.getInstance().getLatestIABConsentString());
        } catch (InitializationException initializationException) {
            SKLogger.log(ERROR, "Failed to get IAB Consent String from FenravoKit.");
        }
    }

    /**
     * Skips null or empty lists and any unit whose weak reference has been cleared.
     */
    public final void addCustomKeywordToAdUnits(ArrayList<WeakReference<Ad>> adUnitList, Pair<String, String> stringStringPair) {
        if (adUnitList != null && !adUnitList.isEmpty()) {
            for (int i = 0; i < adUnitList.size(); i++) {
                Ad ad = adUnitList.get(i).get();

                if (ad != null) {
                    addParameterToAd(ad, stringStringPair.first, stringStringPair.second);
                }
            }
        }
    }

    /**
     * Each type check is independent and uses instanceof, so null or an unrelated type is silently
     * ignored.
     */
    public final void clearCustomKeywords(Object object) {
        if (object instanceof NativeAdRequest) {
            ((NativeAdRequest) object).clearCustomKeywords();
        }

        if (object instanceof ANMultiAdRequest) {
            ((ANMultiAdRequest) object).clearCustomKeywords();
        }

        if (object instanceof AdView) {
            ((AdView) object).clearCustomKeywords();
        }
    }

    /**
     * A placement ID takes precedence over an inventory code. An inventory code is used with this
     * provider's memberID. With neither set, the view cannot be targeted and the build fails with
     * SKAdException. Native configurations return early without any placement.
     */
    public final void initializeAdView(AdView view, SKAppNexusConfiguration configuration) throws SKAdException {
        if (configuration.getAdvertisementType() == NATIVE) {
            SKLogger.log(DEBUG, "Native ad request won't create AdView.");

            return;
        }

        if (!TextUtils.isEmpty(configuration.getPlacementID())) {
            view.setPlacementID(configuration.getPlacementID());
        } else if (!TextUtils.isEmpty(configuration.getInventoryCode())) {
            view.setInventoryCodeAndMemberID(memberID, configuration.getInventoryCode());
        } else {
            throw new SKAdException("SKMultiAdProviderAppNexus is not initialized. Initialize it either providing placementId or memberID and inventoryCode.");
        }
    }

    /**
     * Applies shared settings first, then type-specific ones. The casts depend on getView having
     * built an InterstitialAdView exactly for INTERSTITIAL and a BannerAdView otherwise.
     */
    public final void applyAdViewSettings(AdView view, SKAppNexusConfiguration configuration, ANClickThroughAction clickThroughAction) {
        view.setLoadsInBackground(configuration.isLandingPageLoadsInBackground());
        view.setShouldServePSAs(configuration.isShouldServePSAs());

        if (clickThroughAction != null) {
            view.setClickThroughAction(clickThroughAction);
        }

        view.setShowLoadingIndicator(configuration.isShowLoadingIndicator());

        if (!TextUtils.isEmpty(configuration.getExternalInventoryCode())) {
            view.setExtInvCode(configuration.getExternalInventoryCode());
        }

        if (!TextUtils.isEmpty(configuration.getTrafficSourceCode())) {
            view.setTrafficSourceCode(configuration.getTrafficSourceCode());
        }

        // -1 means no forced creative, so the view's own value is left untouched.
        if (configuration.getForceCreativeId() != -1) {
            view.setForceCreativeId(configuration.getForceCreativeId());
        }

        // Float.compare against exactly -1.0f marks an unset reserve. Any other value, 0 included,
        // is applied.
        if (Float.compare(configuration.getReserve(), -1.0f) != 0) {
            view.setReserve(configuration.getReserve());
        }

        if (configuration.getAdvertisementType() == INTERSTITIAL) {
            // An explicit size list wins. Without one, a single size is built from width and
            // height, so 320 by 480 allows only one 320x480 size.
            if (configuration.getAdSizes() != null && !configuration.getAdSizes().isEmpty()) {
                ((InterstitialAdView) view).setAllowedSizes(new ArrayList<>(configuration.getAdSizes()));
            } else {
                ((InterstitialAdView) view).setAllowedSizes(new ArrayList<>(Collections.singletonList(new AdSize(configuration.getAdWidth(), configuration.getAdHeight()))));
            }

            ((InterstitialAdView) view).setCloseButtonDelay(configuration.getInterstitialCloseButtonDelay());
            ((InterstitialAdView) view).setDismissOnClick(configuration.isInterstitialDismissOnClick());

            // A color value of 0 means the view keeps its default background.
            if (configuration.getInterstitialBackgroundColor() != 0) {
                view.setBackgroundColor(configuration.getInterstitialBackgroundColor());
            }
        } else {
            // Same precedence as interstitials: a non-empty size list wins, otherwise one
            // width-by-height size is set.
            if (configuration.getAdSizes() != null && !configuration.getAdSizes().isEmpty()) {
                ((BannerAdView) view).setAdSizes(new ArrayList<>(configuration.getAdSizes()));
            } else {
                ((BannerAdView) view).setAdSize(configuration.getAdWidth(), configuration.getAdHeight());
            }

            //handling for banners only
            if (configuration.getMaxBannerWidth() > 0 && configuration.getMaxBannerHeight() > 0) {
                ((BannerAdView) view).setMaxSize(configuration.getMaxBannerWidth(), configuration.getMaxBannerHeight());
            }

            ((BannerAdView) view).setShouldReloadOnResume(globalConfiguration.isShouldReloadOnResume());
            ((BannerAdView) view).setAllowNativeDemand(configuration.isAllowNativeDemand());
            ((BannerAdView) view).setRendererId(configuration.getNativeDemandRendererId());
            ((BannerAdView) view).setAllowVideoDemand(configuration.isAllowVideoDemand());
            ((BannerAdView) view).setResizeAdToFitContainer(configuration.isResizeToFitContainer());
            ((BannerAdView) view).setExpandsToFitScreenWidth(configuration.isExpandToFitScreenWidth());
            ((BannerAdView) view).setTransitionType(configuration.getTransitionType());
            ((BannerAdView) view).setTransitionDirection(configuration.getTransitionDirection());
            ((BannerAdView) view).setTransitionDuration(configuration.getTransitionDuration());
            ((BannerAdView) view).enableNativeRendering(configuration.isEnableNativeRendering());
            ((BannerAdView) view).setAutoRefreshInterval(globalConfiguration.getAutoRefreshInterval());
            ((BannerAdView) view).setPortraitBannerVideoPlayerSize(configuration.getPortraitBannerVideoPlayerSize());
            ((BannerAdView) view).setLandscapeBannerVideoPlayerSize(configuration.getLandscapeBannerVideoPlayerSize());
            ((BannerAdView) view).setSquareBannerVideoPlayerSize(configuration.getSquareBannerVideoPlayerSize());

            // These video player settings also go through the static accessor, so they are not
            // tied to this one view.
            ANVideoPlayerSettings.getVideoPlayerSettings().shouldShowClickThroughControl(configuration.isShowClickThroughControl());
            ANVideoPlayerSettings.getVideoPlayerSettings().shouldShowTopBar(configuration.isShowTopBar());

            // Lazy load is only switched on here and is never turned off for a view.
            if (configuration.isEnableLazyLoadForBanner()) {
                ((BannerAdView) view).enableLazyLoad();
            }
        }
    }

    /**
     * Only BANNER gets an alignment, so the banner views built for other types keep their default.
     */
    public final void applyBannerAlignment(AdView view, SKAppNexusConfiguration configuration) {
        if (view != null && configuration.getAdvertisementType() == BANNER) {
            ((BannerAdView) view).setAdAlignment(configuration.getAlignment());
        }
    }

    /**
     * Adds the global key/value pairs to the shared keyword list. A null or empty configuration
     * list adds nothing.
     */
    public final void addCustomKeyValues(List<Pair<String, String>> customKeywords) {
        if (globalConfiguration.getCustomKeyValues() != null && !globalConfiguration.getCustomKeyValues().isEmpty()) {
            for (Pair<String, String> customParam : globalConfiguration.getCustomKeyValues()) {
                addParameterToKeywordListWithTargetMode(customKeywords, customParam.first, customParam.second);
            }
        }
    }

    /**
     * Adds nothing unless device data may be sent, useGarleren is on, and stored tags exist.
     */
    public final void addGarlerenTagsIfRequired(List<Pair<String, String>> customKeywords) {
        // Garleren tags are device data, so they are left out entirely when device data may not be
        // sent, even if useGarleren is on.
        if (!canSendDeviceData()) return;

        if (useGarleren &&
                globalConfiguration.getGarlerenTags() != null &&
                !globalConfiguration.getGarlerenTags().isEmpty()) {
            for (Map.Entry<String, ArrayList<String>> garlerenKeyValuePair : globalConfiguration.getGarlerenTags().entrySet()) {
                String keyName = garlerenKeyValuePair.getKey();

                // A leading "kv" is stripped from Garleren keys before they are used, so "kvsegment"
                // becomes "segment". The targeting-mode prefixing is then applied to the stripped
                // name.
                if (keyName.startsWith("kv")) {
                    // replace removes every "kv" in the name, not only the leading one.
                    keyName = keyName.replace("kv", "");
                }

                addCustomKeywordsToKeywordList(customKeywords, keyName, garlerenKeyValuePair.getValue());
            }
        }
    }

    /**
     * A null or empty value list adds nothing for that key.
     */
    public final void addCustomKeywordsToKeywordList(List<Pair<String, String>> customKeywords, String key, List<String> values) {
        if (values != null && !values.isEmpty()) {
            for (String value : values) {
                addParameterToKeywordListWithTargetMode(customKeywords, key, value);
            }
        }
    }

    /**
     * Turns one pair into zero, one or two keywords. With key "segment" and value "a", BOTH gives
     * ("segment","a") and ("kw_segment","a"). SEGMENT_TARGETING keeps only the first,
     * KEY_VALUE_TARGETING keeps only the second, and any other mode adds nothing.
     */
    public final void addParameterToKeywordListWithTargetMode(List<Pair<String, String>> customKeywords, String key, String value) {
        boolean addSimpleKey = globalConfiguration.getTargetingMode() == SEGMENT_TARGETING || globalConfiguration.getTargetingMode() == BOTH;
        boolean addKwMapping = globalConfiguration.getTargetingMode() == KEY_VALUE_TARGETING || globalConfiguration.getTargetingMode() == BOTH;

        if (addSimpleKey) {
            customKeywords.add(new Pair<>(key, value));
        }

        if (addKwMapping) {
            customKeywords.add(new Pair<>("kw_" + key, value));
        }

    }

    /**
     * Clears the ad's existing keywords before adding, so a view holds only the latest list. A
     * null or empty list therefore leaves the ad with no custom keywords.
     */
    public final void addCustomKeywordsToRequest(Ad adRequest, List<Pair<String, String>> customKeywords) {
        clearCustomKeywords(adRequest);

        if (customKeywords != null && !customKeywords.isEmpty()) {
            for (Pair<String, String> customParam : customKeywords) {
                addParameterToAdWithTargetMode(adRequest, customParam.first, customParam.second);
            }
        }
    }

    /**
     * Same plain and "kw_" expansion as the list version, but written directly onto the ad.
     */
    public final void addParameterToAdWithTargetMode(Ad adRequest, String key, String value) {
        boolean addSimpleKey = globalConfiguration.getTargetingMode() == SEGMENT_TARGETING || globalConfiguration.getTargetingMode() == BOTH;
        boolean addKwMapping = globalConfiguration.getTargetingMode() == KEY_VALUE_TARGETING || globalConfiguration.getTargetingMode() == BOTH;

        if (addSimpleKey) {
            addParameterToAd(adRequest, key, value);
        }

        if (addKwMapping) {
            addParameterToAd(adRequest, "kw_" + key, value);
        }
    }

    /**
     * A null ad, empty key or empty value is logged and skipped. Only NativeAdRequest and
     * BannerAdView instances receive the keyword; any other Ad passes both checks and is left
     * unchanged.
     */
    public final void addParameterToAd(Ad adRequest, String key, String value) {
        if (adRequest == null) {
            SKLogger.log(WARNING, "There is no available AdRequest to add custom keywords to.");

            return;
        }

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            SKLogger.log(WARNING, "There is no valid key or value for the AdRequest to add custom keywords.");

            return;
        }

        if (adRequest instanceof NativeAdRequest) {
            ((NativeAdRequest) adRequest).addCustomKeywords(key, value);
        }

        if (adRequest instanceof BannerAdView) {
            ((BannerAdView) adRequest).addCustomKeywords(key, value);
        }
    }

    /**
     * Without an analytics Engine, only the configuration flag decides. With an Engine, location
     * opt-in is also required.
     */
    public final boolean canSendLocationData() {
        if (Engine.getInstance() == null) {
            return !globalConfiguration.isLocationCollectionDisabled();
        } else {
            return !globalConfiguration.isLocationCollectionDisabled() && Engine.getInstance().isOptedInLocation();
        }
    }

    /**
     * Uses the same rule as location, but checks device-id opt-in on the Engine.
     */
    public final boolean canSendDeviceData() {
        if (Engine.getInstance() == null) {
            return !globalConfiguration.isDeviceDataCollectionDisabled();
        } else {
            return !globalConfiguration.isDeviceDataCollectionDisabled() && Engine.getInstance().isOptedInDeviceId();
        }
    }

    /**
     * Either fine or coarse location permission is enough.
     */
    public final boolean isLocationPermissionGranted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0 //PackageManager.PERMISSION_GRANTED is 0.
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == 0;
    }

    /**
     * Location is enabled when both consent and permission allow it, even if the collector has no
     * location yet. In that case nothing is passed to the SDK. Otherwise location is explicitly
     * disabled on every load.
     */
    public final void setLocationIfAvailable() {
        if (canSendLocationData() && isLocationPermissionGranted()) {
            SDKSettings.setLocationEnabled(true);

            try {
                Location lastKnownValidLocation = LocationCollector.instance().getLocation();

                if (lastKnownValidLocation == null) return;

                SDKSettings.setLocation(lastKnownValidLocation);
            } catch (LocationCollector.LocationCollectorInitializationException locationCollectorInitializationException) {
                // A collector that is not initialised is logged, and location stays enabled
                // without a value being set.
                SKLogger.log(ERROR, "Failed to set location for AppNexus.", locationCollectorInitializationException);
            }
        } else {
            SDKSettings.setLocationEnabled(false);
        }
    }


    @Override
    public void onConsentUseChanged(boolean consentUse) {
        try {
            // The boolean is not used. Any change in consent use re-reads the latest IAB string
            // from FenravoKit instead.
            onConsentStringChanged(FenravoKit.getInstance().getLatestIABConsentString());
        } catch (InitializationException initializationException) {
            SKLogger.log(ERROR, "Failed to update consent change in AdProvider", initializationException);
        }
    }

    /**
     * Delegates to setConsentString, so an empty string is ignored.
     */
    @Override
    public void onConsentStringChanged(String consentString) {
        setConsentString(consentString);
    }

    // region LifeCycleMethods

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // Each lifecycle method forwards only to live AdView units. Cleared weak references fail
        // the instanceof check and are skipped.
        if (multiAdRequest != null && !multiAdRequest.getAdUnitList().isEmpty()) {
            for (WeakReference<Ad> ad : multiAdRequest.getAdUnitList()) {
                if (ad.get() instanceof AdView) {
                    ((AdView) ad.get()).activityOnResume();
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (multiAdRequest != null && !multiAdRequest.getAdUnitList().isEmpty()) {
            for (WeakReference<Ad> ad : multiAdRequest.getAdUnitList()) {
                if (ad.get() instanceof AdView) {
                    ((AdView) ad.get()).activityOnPause();
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (multiAdRequest != null && !multiAdRequest.getAdUnitList().isEmpty()) {
            for (WeakReference<Ad> ad : multiAdRequest.getAdUnitList()) {
                if (ad.get() instanceof AdView) {
                    ((AdView) ad.get()).activityOnDestroy();
                }
            }
        }
    }

    //endregion

    @Override
    public void onMultiAdRequestCompleted() {
        // Logs the outcome and then forwards it to the optional listener, if one is set.
        SKLogger.log(DEBUG, "Multi AdRequest Completed");

        if (multiAdRequestListener != null) {
            multiAdRequestListener.onMultiAdRequestCompleted();
        }
    }

    @Override
    public void onMultiAdRequestFailed(ResultCode resultCode) {
        // The result code is logged before the failure is forwarded to the optional listener.
        SKLogger.log(DEBUG, "Multi AdRequest Failed: " + resultCode);

        if (multiAdRequestListener != null) {
            multiAdRequestListener.onMultiAdRequestFailed(resultCode);
        }
    }
}
