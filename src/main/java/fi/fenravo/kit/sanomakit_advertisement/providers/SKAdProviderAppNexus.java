package fi.fenravo.kit.sanomakit_advertisement.providers;

/**
 * AppNexus ad provider settings shared by the kit's AppNexus providers.
 */
public class SKAdProviderAppNexus {

    /**
     * How custom key values are put on a request: as plain keys (segments), as "kw_"-prefixed
     * keys, or both.
     */
    public enum TargetingMode {
        SEGMENT_TARGETING,
        KEY_VALUE_TARGETING,
        BOTH
    }
}
