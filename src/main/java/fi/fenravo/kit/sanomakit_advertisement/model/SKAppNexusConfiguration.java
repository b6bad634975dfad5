package fi.fenravo.kit.sanomakit_advertisement.model;

import android.util.Pair;

import com.appnexus.opensdk.AdSize;
import com.appnexus.opensdk.BannerAdView;
import com.appnexus.opensdk.transitionanimation.TransitionDirection;
import com.appnexus.opensdk.transitionanimation.TransitionType;

import fi.fenravo.kit.sanomakit_advertisement.AdvertisementType;
import fi.fenravo.kit.sanomakit_advertisement.SKAdViewAlignment;

import java.util.List;

/**
 * These are per-ad-unit settings. The public fields and the accessors read the same state, so a
 * value assigned to a field is what the getter returns.
 */
public class SKAppNexusConfiguration {


    /**
     * The placement id. Note: Should not be used if inventory code have been set.
     */
    public String placementID = null;

    /**
     * The inventory code.
     */
    public String inventoryCode = null;

    /**
     * An optional value indicating if the ad size should be dynamically resized to fit
     * the container, if the container is smaller than the size requested.
     * This is useful when you would like to create a "WRAP_CONTENT" type of ad container that fits
     * content of different sizes.
     */
    public boolean resizeToFitContainer = false;


    /**
     * an optional property indicating if the ad should try to extend
     * to fill the device width if the ad is smaller than the parent's
     * width.  The parent container is determined via the platform; any
     * parents set to MATCH_PARENT or FILL_PARENT will trigger the ad
     * to expand to fill the screen.
     */
    public boolean expandToFitScreenWidth = false;

    /**
     * An optional property indicating that the landing page should load in the background.  Enabling this may provide
     * a slightly better user experience within your app.  Use of this property depends on the specific behavior of your app.
     */
    public boolean landingPageLoadsInBackground = true;

    /**
     * Whether to serve public service ads.
     */
    public boolean shouldServePSAs = false;

    /**
     * Whether to enable custom macro.
     */
    public boolean enableCustomMacro = false;

    /**
     * Whether or not the SDK should load an icon, if present, from a native creative.
     */
    public boolean shouldLoadIcon = false;

    /**
     * Whether or not the SDK should load a main image, if present, from a native creative.
     */
    public boolean shouldLoadImage = false;

    /**
     * Whether to allow native creatives to be served by this AdView.
     */
    public boolean allowNativeDemand;
    /**
     * Whether to show a loading indicator or not when retrieving the ad.
     */
    public boolean showLoadingIndicator = true;
    /**
     * Whether to render native assets to the UI.
     */
    public boolean enableNativeRendering;
    /**
     * A set of identifiers used by native assets to render to the UI.
     * Developer can set the identifiers required to render their assets.
     */
    public int nativeDemandRendererId;
    /**
     * Whether to allow video creatives to be served by this AdView.
     */
    public boolean allowVideoDemand;
    /**
     * Whether to show video in portrait or landscape aspect ratio in an interstitial.
     * Note that this is not a way to control screen orientation, but only to control how
     * the video is scaled should the current screen orientation match the specified video
     * aspect ratio.
     */

    public AdSize portraitBannerVideoPlayerSize;

    /**
     * This is null until set. None of the three banner video player sizes has a default.
     */
    public AdSize landscapeBannerVideoPlayerSize;
    /**
     * Whether to show video in portrait or landscape aspect ratio in a Banner.
     * Note that this is not a way to control screen orientation, but only to control how
     * the video is scaled should the current screen orientation match the specified video
     * aspect ratio.
     */

    public AdSize squareBannerVideoPlayerSize;

    /**
     * The default is 1000, and it is paired with transitionType and transitionDirection. With the
     * default NONE type there is no transition for it to time.
     */
    public long transitionDuration = 1000;
    /**
     * The External InventoryCode if any for server side targeting
     */
    public String externalInventoryCode;

    /**
     * The Traffic Source Code for the account being used for this ad unit.
     * The SDK uses this to help AppNexus reporting properly attribute source of traffic.
     */
    public String trafficSourceCode;

    /**
     * An optional property indicating the display duration for interstitials before the close button is shown.
     */
    public int interstitialCloseButtonDelay = 10000;

    /**
     * An optional property indicating the display duration for interstitials before auto-close happens.  In order to disable
     * auto-close, set this property to -1. (default behavior)
     */
    public int interstitialAutoCloseDelay = -1;

    /**
     * An optional property indicating if the top "X" bar should be shown during interstitial playback.
     * Enabling this property prevents OS native system buttons on Android devices from automatically showing/hiding.
     */
    public boolean showTopBar;

    /**
     * A optional property which allows or disallows "Click To Play" controls for Non-video interstitials.
     * When set to true, behavior is similar to single-tap-to-open for experiences that aren't possible
     * to be opened in another Activity. Meaning, a single tap on the creative in this mode will open up
     * the landing page or cause the creative to focus, but will not result in swipes opening the clickUrl.
     * When false, this property behaves like double-tap-to-open for all creatives. Meaning, a single
     * tap will simply cause the creative to focus, but swiping on it will open up the clickUrl.
     */
    public boolean showClickThroughControl;

    /**
     * A optional property which allows to set the interstitial background color
     */
    public int interstitialBackgroundColor;

    /**
     * An optional property indicating if the interstitial should be dismissed when its landing page opens up.
     */
    public boolean interstitialDismissOnClick;
    /**
     * The alignment for the banner creative
     */
    public SKAdViewAlignment alignment = SKAdViewAlignment.CENTER;
    /**
     * The advertisement type
     */
    public AdvertisementType advertisementType = AdvertisementType.BANNER;
    /**
     * The ad width to be used for banner advertisement
     */
    public int adWidth = 320;
    /**
     * The ad height to be used for banner advertisement
     */
    public int adHeight = 50;
    /**
     * The max ad width to be used for banner advertisement
     */
    public int maxBannerWidth;
    /**
     * The max ad height to be used for banner advertisement
     */
    public int maxBannerHeight;
    /**
     * The custom key values
     */
    public List<Pair<String, String>> customKeyValues;
    /**
     * The ad sizes
     */
    public List<AdSize> adSizes;
    /**
     * The TransitionType.
     */
    public TransitionType transitionType = TransitionType.NONE;
    /**
     * There is no setter for the transition type or direction, so both change only by assigning
     * the fields.
     */
    public TransitionDirection transitionDirection = TransitionDirection.UP;
    /**
     * Whether to enable lazy load of ad. This feature is available only for banner ads.
     * Adcall is initiated by AdView only when AdView is ready to be shown to the user.
     */
    public boolean enableLazyLoadForBanner = false;

    /**
     * A value to force creative id via the imp object.
     * This functionality should be used only when working with your AppNexus account manager as it requires various other conditions for it to work successfully.
     */
    public int forceCreativeId = -1;

    /**
     * The floor price
     */
    public float reserve = -1;

    /**
     * This may be null. There is no setPlacementID, so the value is set only through the field.
     */
    public String getPlacementID() {
        return placementID;
    }

    public String getInventoryCode() {
        return inventoryCode;
    }

    public boolean isResizeToFitContainer() {
        return resizeToFitContainer;
    }

    public boolean isExpandToFitScreenWidth() {
        return expandToFitScreenWidth;
    }

    /**
     * This defaults to true, unlike most other flags here, which default to false.
     */
    public boolean isLandingPageLoadsInBackground() {
        return landingPageLoadsInBackground;
    }

    public boolean isShouldServePSAs() {
        return shouldServePSAs;
    }

    public int getNativeDemandRendererId() {
        return nativeDemandRendererId;
    }

    public boolean isAllowVideoDemand() {
        return allowVideoDemand;
    }

    public boolean isEnableNativeRendering() {
        return enableNativeRendering;
    }

    public boolean isAllowNativeDemand() {
        return allowNativeDemand;
    }

    /**
     * This defaults to true.
     */
    public boolean isShowLoadingIndicator() {
        return showLoadingIndicator;
    }

    public TransitionDirection getTransitionDirection() {
        return transitionDirection;
    }

    public TransitionType getTransitionType() {
        return transitionType;
    }

    public long getTransitionDuration() {
        return transitionDuration;
    }

    public String getExternalInventoryCode() {
        return externalInventoryCode;
    }

    public String getTrafficSourceCode() {
        return trafficSourceCode;
    }

    /**
     * A null alignment throws NullPointerException, because switching on an enum dereferences it.
     * CENTER has no case of its own and uses the default branch, so any constant added to
     * SKAdViewAlignment without a case here also maps to CENTER.
     */
    public BannerAdView.AdAlignment getAlignment() {
        switch (alignment) {
            case TOP_LEFT:
                return BannerAdView.AdAlignment.TOP_LEFT;
            case TOP_CENTER:
                return BannerAdView.AdAlignment.TOP_CENTER;
            case TOP_RIGHT:
                return BannerAdView.AdAlignment.TOP_RIGHT;
            case CENTER_LEFT:
                return BannerAdView.AdAlignment.CENTER_LEFT;
            case CENTER_RIGHT:
                return BannerAdView.AdAlignment.CENTER_RIGHT;
            case BOTTOM_LEFT:
                return BannerAdView.AdAlignment.BOTTOM_LEFT;
            case BOTTOM_CENTER:
                return BannerAdView.AdAlignment.BOTTOM_CENTER;
            case BOTTOM_RIGHT:
                return BannerAdView.AdAlignment.BOTTOM_RIGHT;
            default:
                return BannerAdView.AdAlignment.CENTER;
        }
    }

    public AdvertisementType getAdvertisementType() {
        return advertisementType;
    }

    /**
     * The width and height default to 320 by 50.
     */
    public int getAdWidth() {
        return adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    /**
     * The max width and height are 0 unless assigned, because they have no initializer or setter.
     */
    public int getMaxBannerWidth() {
        return maxBannerWidth;
    }

    public int getMaxBannerHeight() {
        return maxBannerHeight;
    }

    /**
     * This may return null, since no list is created here. The global configuration, by contrast,
     * starts its customKeyValues as an empty list.
     */
    public List<Pair<String, String>> getCustomKeyValues() {
        return customKeyValues;
    }

    /**
     * This is null until setAdSizes is called or the field is assigned.
     */
    public List<AdSize> getAdSizes() {
        return adSizes;
    }

    public boolean isShowClickThroughControl() {
        return showClickThroughControl;
    }

    public boolean isShowTopBar() {
        return showTopBar;
    }

    /**
     * The default of -1 means no auto-close, per the field doc. SKAppNexusAdListener passes this
     * value to showWithAutoDismissDelay.
     */
    public int getInterstitialAutoCloseDelay() {
        return interstitialAutoCloseDelay;
    }

    /**
     * The default is 10000. It is the display time before the close button is shown.
     */
    public int getInterstitialCloseButtonDelay() {
        return interstitialCloseButtonDelay;
    }

    public AdSize getSquareBannerVideoPlayerSize() {
        return squareBannerVideoPlayerSize;
    }

    public AdSize getLandscapeBannerVideoPlayerSize() {
        return landscapeBannerVideoPlayerSize;
    }

    public AdSize getPortraitBannerVideoPlayerSize() {
        return portraitBannerVideoPlayerSize;
    }

    public boolean isEnableLazyLoadForBanner() {
        return enableLazyLoadForBanner;
    }

    /**
     * This returns -1 until setForceCreativeId is called or the field is assigned.
     */
    public int getForceCreativeId() {
        return forceCreativeId;
    }

    public boolean isInterstitialDismissOnClick() {
        return interstitialDismissOnClick;
    }

    /**
     * This defaults to 0. As an Android color int, 0 is fully transparent.
     */
    public int getInterstitialBackgroundColor() {
        return interstitialBackgroundColor;
    }

    /**
     * This returns -1 unless the field is assigned, because there is no setter.
     */
    public float getReserve() {
        return reserve;
    }

    /**
     * This does not clear placementID. The field note says placementID should not be used once an
     * inventory code is set.
     */
    public void setInventoryCode(String inventoryCode) {
        this.inventoryCode = inventoryCode;
    }

    public void setResizeToFitContainer(boolean resizeToFitContainer) {
        this.resizeToFitContainer = resizeToFitContainer;
    }

    public void setExpandToFitScreenWidth(boolean expandToFitScreenWidth) {
        this.expandToFitScreenWidth = expandToFitScreenWidth;
    }

    public void setLandingPageLoadsInBackground(boolean landingPageLoadsInBackground) {
        this.landingPageLoadsInBackground = landingPageLoadsInBackground;
    }

    public void setShouldServePSAs(boolean shouldServePSAs) {
        this.shouldServePSAs = shouldServePSAs;
    }

    /**
     * There is no matching getter, so the value is read from the public field.
     */
    public void setEnableCustomMacro(boolean enableCustomMacro) {
        this.enableCustomMacro = enableCustomMacro;
    }

    public void setAllowNativeDemand(boolean allowNativeDemand) {
        this.allowNativeDemand = allowNativeDemand;
    }

    public void setAllowVideoDemand(boolean allowVideoDemand) {
        this.allowVideoDemand = allowVideoDemand;
    }

    public void setEnableNativeRendering(boolean enableNativeRendering) {
        this.enableNativeRendering = enableNativeRendering;
    }

    public void setPortraitBannerVideoPlayerSize(AdSize portraitBannerVideoPlayerSize) {
        this.portraitBannerVideoPlayerSize = portraitBannerVideoPlayerSize;
    }

    public void setLandscapeBannerVideoPlayerSize(AdSize landscapeBannerVideoPlayerSize) {
        this.landscapeBannerVideoPlayerSize = landscapeBannerVideoPlayerSize;
    }

    public void setSquareBannerVideoPlayerSize(AdSize squareBannerVideoPlayerSize) {
        this.squareBannerVideoPlayerSize = squareBannerVideoPlayerSize;
    }

    public void setTransitionDuration(long transitionDuration) {
        this.transitionDuration = transitionDuration;
    }

    public void setAlignment(SKAdViewAlignment alignment) {
        this.alignment = alignment;
    }

    public void setAdvertisementType(AdvertisementType advertisementType) {
        this.advertisementType = advertisementType;
    }

    public void setAdSizes(List<AdSize> adSizes) {
        this.adSizes = adSizes;
    }

    public void setShowClickThroughControl(boolean showClickThroughControl) {
        this.showClickThroughControl = showClickThroughControl;
    }

    public void setShowTopBar(boolean showTopBar) {
        this.showTopBar = showTopBar;
    }

    /**
     * Any int is stored as given. Per the field doc, -1 turns auto-close off.
     */
    public void setInterstitialAutoCloseDelay(int interstitialAutoCloseDelay) {
        this.interstitialAutoCloseDelay = interstitialAutoCloseDelay;
    }

    public void setInterstitialCloseButtonDelay(int interstitialCloseButtonDelay) {
        this.interstitialCloseButtonDelay = interstitialCloseButtonDelay;
    }

    /**
     * Per the field doc, lazy loading applies only to banners. The flag is still stored for every
     * advertisement type.
     */
    public void setEnableLazyLoadForBanner(boolean enableLazyLoadForBanner) {
        this.enableLazyLoadForBanner = enableLazyLoadForBanner;
    }

    public void setForceCreativeId(int forceCreativeId) {
        this.forceCreativeId = forceCreativeId;
    }
}
