/*
 * Holds lists of Leiki classification values for an event, grouped as location, company, industry,
 * IAB, smart segments and content, each exposed through a getter and setter pair. An Event carries
 * one through setLeikiInformation, and any list may stay null when unset.
 */
package fi.fenravo.kit.sanomakit_analytics_base.events;

import java.io.Serializable;
import java.util.List;

public class SKLeikiInformation implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each list is stored and returned as the same object, not a copy, so outside changes to a
     * list show here too.
     */
    public List<String> leikiLocation;
    public List<String> leikiCompany;
    public List<String> leikiIndustry;
    public List<String> leikiIAB;
    public List<String> leikiSmartSegments;
    public List<String> leikiContent;

    public List<String> getLeikiCompany() {
        return leikiCompany;
    }

    public List<String> getLeikiContent() {
        return leikiContent;
    }

    public List<String> getLeikiIAB() {
        return leikiIAB;
    }

    public List<String> getLeikiIndustry() {
        return leikiIndustry;
    }

    public List<String> getLeikiLocation() {
        return leikiLocation;
    }

    public List<String> getLeikiSmartSegments() {
        return leikiSmartSegments;
    }

    public void setLeikiCompany(List<String> leikiCompany) {
        this.leikiCompany = leikiCompany;
    }

    public void setLeikiContent(List<String> leikiContent) {
        this.leikiContent = leikiContent;
    }

    public void setLeikiIAB(List<String> leikiIAB) {
        this.leikiIAB = leikiIAB;
    }

    public void setLeikiIndustry(List<String> leikiIndustry) {
        this.leikiIndustry = leikiIndustry;
    }

    public void setLeikiLocation(List<String> leikiLocation) {
        this.leikiLocation = leikiLocation;
    }

    public void setLeikiSmartSegments(List<String> leikiSmartSegments) {
        this.leikiSmartSegments = leikiSmartSegments;
    }
}
