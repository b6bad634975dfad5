package com.zallavex.spns.client.android;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.concurrent.Callable;

/**
 * Delivery statistics API calls.
 **/
public class SPNSDeliveryStatisticsApiCall extends SPNSApiCall<Void> {
  // Method parameters
  
  // The request identifier of the received message.
  public final Long requestId;
  
  // The delivery statistics event to be sent.
  public final SPNSDeliveryStatisticsEvent event;

  public SPNSDeliveryStatisticsApiCall(Context context, SPNSGlobalPreferences preferences,
                                       Long requestId, SPNSDeliveryStatisticsEvent event)
    throws SPNSConfigurationException {
    super(context, preferences);
    this.requestId = requestId;
    this.event = event;
  }

  /**
   * Static helper method which schedules an asynchronous API call for sending delivery
   * statistics.
   *
   * @param context      Application or service context.
   * @param preferences  Global SPNS preferences.
   * @param requestId    The request identifier of a received message.
   * @param event        Delivery statistics event to be sent.
   */
  public static void sendStatistics(final Context context,
                                    final SPNSGlobalPreferences preferences,
                                    final Long requestId,
                                    final SPNSDeliveryStatisticsEvent event) {
    // The call is built inside the task, so a configuration error is logged there and never
    // reaches the caller. The task is conditioned on the stored configuration-version preference
    // key.
    SPNSExecutor.getInstance().executeTaskConditionallyAfterConfigUpdate(context, preferences, new Callable<Object>() {
      @Override
      public Object call() {
        try {
          new SPNSDeliveryStatisticsApiCall(context, preferences, requestId, event).callAsync(context, preferences);
        } catch (SPNSConfigurationException e) {
          if (SPNSLog.LOG_ENABLED) {
            String.format("Failed to allocate the Delivery statistics API call (%s).", e.getMessage());
          }
        }
        // The task's result is not used.
        return null;
      }
    }, new SPNSConditionalExectionIntegerExpression(preferences.preferenceKey(SPNSApiCall.CONFIGURATION_VERSION_USED_KEY)), null);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void buildUri(Uri.Builder builder) throws SPNSException {
    // Path order is secret, then request id, then event name. A null requestId becomes the segment
    // "null".
    String secret = getDeviceSecret();
    // Throws before any path segment is appended, so a missing or empty secret never produces a
    // partial URI.
    if (TextUtils.isEmpty(secret)) {
      throw new SPNSException("Device secret is not available in Delivery statistics API call.");
    }
    builder.appendPath(secret);
    builder.appendPath(String.valueOf(requestId));
    builder.appendPath(event.getName());
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public Uri getBaseUri() {
    // The helper builds the ping URL, with "delivery/" as the suffix.
    return Uri.parse(SPNSApiHelper.getInstance(getPreferences()).getPingUrl("delivery/"));
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean isResponseCodeAcceptable(int responseCode) {
    // 200 response code indicates successful call.
    return responseCode == 200;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean shouldClearDirtyDataFlagOnSuccess() {
    // No modification in local data requires no flag marking.
    return false;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public boolean shouldSetDirtyDataFlag() {
    // Delivery statistics does not locally modify local data.
    return false;
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public String getName() {
    // The name includes the event's toString, so log lines tell events apart.
    return String.format("Delivery statistics: %s", event);
  }
  
}
