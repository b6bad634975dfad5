/*
 * Gson target for the downloaded consent JSON. Each field is filled from the JSON key named in its
 * SerializedName. ConsentManager reads the consent string, the GDPR subject and the CMP flag
 * through the getters.
 */
package fi.fenravo.kit.sanomakit_base.consent;

import com.google.gson.annotations.SerializedName;

/**
 * This class is a data model which corresponds to consent JSON object
 */
public class ConsentInfo {

    @SerializedName("CMPPresent")
    private boolean cmpPresent;

    @SerializedName("ConsentString")
    private String consentString;

    @SerializedName("SubjectToGDPR")
    private String subjectToGDPR;

    @SerializedName("ParsedPurposeConsents")
    private String parsedPurposeConsents;

    @SerializedName("ParsedVendorConsents")
    private String parsedVendorConsents;

    public String getConsentString() {
        return consentString;
    }

    public String getSubjectToGDPR() {
        return subjectToGDPR;
    }

    public boolean isCmpPresent() {
        return cmpPresent;
    }
}
