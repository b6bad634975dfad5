/*
 * Lists the supported analytics backends, each paired with its default properties file name and
 * the fully qualified class name that BackendBase.initialize can load by reflection. ALL names no
 * backend class; Event uses it as the key for parameters shared by every backend and as the marker
 * that an event may go to every backend.
 */
package fi.fenravo.kit.sanomakit_analytics_base.backend;

public enum BackendType {
    ALL("", ""),
    ADFORM("adform.properties", "fi.fenravo.kit.sanomakit_analytics_adform.Adform"),
    COMSCORE("comScore.properties", "fi.fenravo.kit.sanomakit_analytics_comscore.ComScore"),
    CHARTBEAT("chartbeat.properties", "fi.fenravo.kit.sanomakit_analytics_chartbeat.Chartbeat"),
    GOOGLE_ANALYTICS("google-analytics.properties", "fi.fenravo.kit.sanomakit_analytics_google.GoogleAnalytics"),
    GTM("gtm-analytics.properties", "fi.fenravo.kit.sanomakit_analytics_google.GTM"),
    KRUX("krux.properties", "fi.fenravo.kit.sanomakit_analytics_krux.Krux"),
    SAC("SAC.properties", "fi.fenravo.kit.sanomakit_analytics_sac.SAC"),
    SPRING("spring.properties", "fi.fenravo.kit.sanomakit_analytics_spring.Spring"),
    SPRING_SDK("spring-sdk.properties", "fi.fenravo.kit.sanomakit_analytics_spring.SpringSDK"),
    ;

    /**
     * Read through getDefaultPropertyName.
     */
    private String defaultPropertyName;
    /**
     * Read through getClassName.
     */
    private String clazz;

    BackendType(String defaultPropertyName, String clazz) {
        this.defaultPropertyName = defaultPropertyName;
        this.clazz = clazz;
    }

    public String getDefaultPropertyName() {
        return defaultPropertyName;
    }

    public String getClassName() {
        return clazz;
    }
}
