/*
 * Static helpers that turn playback state into analytics log values. They build a reference string
 * for recommended videos and a two-letter plus two-digit ad type code. They also derive watched
 * seconds, segment counts and the clip length to report. Each helper depends only on its arguments
 * and the current clock.
 */
package fi.pridarel.player2.analytics.helpers;

import fi.pridarel.core.gatling.data.MediaConfiguration;
import fi.pridarel.core.gatling.data.Recommendations;
import fi.pridarel.core.ovpauth.OVPAuthToken;
import fi.pridarel.player2.data.Ad;

public class LogVariableBuilder {

  public static String buildVidRef(Recommendations.RecommendationType recommendationType, String video) {
    // Only recommendation and next_in_sequence get a "refType:video" value. Any other type,
    // including null, gives an empty string.
    if (recommendationType == Recommendations.RecommendationType.recommendation ||
            recommendationType == Recommendations.RecommendationType.next_in_sequence) {
      return recommendationType.getRefType() + ":" + video;
    }
    return "";
  }

  public static String buildNsStCt(String adStCt, boolean isSponsoredContent, Ad.AdType adType, boolean isAudioOnly) {
    // With no ad type, the caller's code is passed through unchanged.
    if (adType == null) {
      return adStCt;
    }

    String prefix = isAudioOnly ? "aa" : "va";

    // Sponsored content gives code 21 whatever the ad type.
    if (isSponsoredContent) {
      return prefix + "21";
    }

    // For example, an audio-only midroll gives "aa12", and a video ad with an unlisted type gives
    // "va00".
    switch (adType) {
      case preroll:
        return prefix + "11";
      case midroll:
        return prefix + "12";
      case postroll:
        return prefix + "13";
      default:
        return prefix + "00";
    }
  }

  public static Long buildAccumulatedPlayingTimeNowInSeconds(long accumulatedPlayingTimeInMillis, boolean isContentPlaying, long timestampOfPlayingStart) {
    // Long.MIN_VALUE marks an invalidated total, which is reported as null.
    if (accumulatedPlayingTimeInMillis == Long.MIN_VALUE) {
      return null;
    }
    if (isContentPlaying) {
      // Adds the running interval while playing. For example, 3000 ms stored with playing started
      // 2500 ms ago gives 5500 / 1000 = 5, because integer division truncates.
      return (accumulatedPlayingTimeInMillis + System.currentTimeMillis() - timestampOfPlayingStart) / 1000;
    } else {
      return accumulatedPlayingTimeInMillis / 1000;
    }
  }

  public static int buildTotalSegments(MediaConfiguration media, OVPAuthToken authToken) {
    int midrollCount = media.getMidrollTimings().size();
    int totalSegments = midrollCount;
    // Midrolls are dropped for no-ads users only when the token is non-empty. For example, 3
    // midrolls give 1 segment with a non-empty no-ads token and 4 segments with an empty token.
    if (authToken.showUserNoAds()) {
      totalSegments = 0;
    }
    //add 1 for preroller, which might not exist
    return authToken.isNotEmpty() ? (totalSegments + 1) : (midrollCount + 1);
  }

  public static long buildClipLengthMs(boolean isVideoContent, boolean isAdLog, long clipLengthMs) {
    // Ad logs for non-video content report a length of 0.
    return !isVideoContent && isAdLog ? 0 : clipLengthMs;
  }
}
