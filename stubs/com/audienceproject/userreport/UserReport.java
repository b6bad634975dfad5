// Stand-in for the AudienceProject UserReport SDK, which no registry serves: the members the app calls.
// It records what it is told and sends nothing anywhere.
package com.audienceproject.userreport;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class UserReport {
    final String publisherId;
    final String mediaId;
    boolean anonymousTracking;
    final List<String> screenViews = new ArrayList<>();

    private UserReport(String publisherId, String mediaId, Boolean anonymousTracking) {
        this.publisherId = publisherId;
        this.mediaId = mediaId;
        this.anonymousTracking = anonymousTracking != null && anonymousTracking;
    }

    public static UserReport configure(Application application, String publisherId, String mediaId, Boolean anonymousTracking) {
        return new UserReport(publisherId, mediaId, anonymousTracking);
    }

    public void setAnonymousTracking(Boolean anonymous) {
        anonymousTracking = anonymous != null && anonymous;
    }

    public void trackScreenView() {
        screenViews.add("");
    }

    public void trackSectionScreenView(String sectionId) {
        screenViews.add(sectionId);
    }
}
