package fi.fenravo.kit.sanomakit_advertisement;

/**
 * An enum containing the different types of advertisement the SDK
 * is able to show.
 */
public enum AdvertisementType {
    BANNER,
    /**
     * INTERSTITIAL makes SKAppNexusAdListener show the ad as soon as it loads.
     */
    INTERSTITIAL,
    NATIVE
}
