package com.zallavex.spns.client.android;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Base class for customized {@link FirebaseMessagingService} service.
 *
 * <p>The application must extend this class with its own which can be easily done in the
 * following way:</p>
 *
 * <ol>
 * <li>Create a new class extending {@code SPNSNotificationProcessingService}.</li>
 * <li>Register it in the application {@code Manifest} file within the {@code service} tag.</li>
 * <li>Inside the extended class it is possible to overwrite
 * {@link FirebaseMessagingService#onMessageReceived} and {@link FirebaseMessagingService#onNewToken}
 * methods.</li>
 * </ol>
 */
public abstract class SPNSNotificationProcessingService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage message) {
    // Order matters. Delivery statistics are sent before the quiet-time check, so receipt is
    // reported even when nothing is shown.
    final Bundle bundle = message.toIntent().getExtras();
    final String from = bundle.getString("from");
    // Collect the string payload entries that are not reserved by the messaging service.
    final Map<String, String> data;
    {
      ArrayMap<String, String> payload = new ArrayMap<>();
      for (String key : bundle.keySet()) {
        Object value = bundle.get(key);
        if (value instanceof String) {
          String stringValue = (String) value;
          // Only String values are kept. Keys with a google. or gcm. prefix are dropped, as are
          // from, message_type and collapse_key.
          if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
            && !key.equals("message_type") && !key.equals("collapse_key")) {
            payload.put(key, stringValue);
          }
        }
      }
      data = payload;
    }
    if (SPNSLog.LOG_ENABLED) {
      String.format("Received push message from %s: %s", from, data);
    }
    final Context context = getApplicationContext();

    String originalPriorityString = bundle.getString("google.original_priority");
    // With no original priority, google.priority is used instead.
    int originalPriority = getMessagePriority(originalPriorityString == null
      ? bundle.getString("google.priority") : originalPriorityString);
    int priority;
    String priorityString = bundle.getString("google.delivered_priority");
    // Delivered priority wins. Without it, a google.priority_reduced of "1" forces 2, otherwise
    // google.priority is used.
    if (priorityString == null) {
      if ("1".equals(bundle.getString("google.priority_reduced"))) {
        priority = 2;
      } else {
        priorityString = bundle.getString("google.priority");
        priority = getMessagePriority(priorityString);
      }
    } else {
      priority = getMessagePriority(priorityString);
    }

    // The value may arrive as a Long or a String. If it is absent or unparsable it stays 0, and
    // only a non-empty bad value is logged.
    long sentTime = 0;
    Object obj = bundle.get("google.sent_time");
    if (obj instanceof Long) {
      sentTime = ((Long) obj).longValue();
    } else if (obj instanceof String) {
      try {
        sentTime = Long.parseLong((String) obj);
      } catch (NumberFormatException e) {
        if (SPNSLog.LOG_ENABLED && !(String.valueOf(obj).length() == 0)) {
          String.format("Invalid sent time: " + obj);
        }
      }
    }
    // Same rules as sent time: Integer or String, default 0.
    int timeToLive = 0;
    obj = bundle.get("google.ttl");
    if (obj instanceof Integer) {
      timeToLive = ((Integer) obj).intValue();
    } else if (obj instanceof String) {
      try {
        timeToLive = Integer.parseInt((String) obj);
      } catch (NumberFormatException e) {
        if (SPNSLog.LOG_ENABLED && !(String.valueOf(obj).length() == 0)) {
          String.format("Invalid TTL: " + obj);
        }
      }
    }
    if (SPNSLog.LOG_ENABLED) {
      String.format("Additional information of message:%nOriginal priority: %d%nPriority: %d%nSent time: %d %nTimeToLive: %d", originalPriority, priority, sentTime, timeToLive);
    }

    final SPNSMessageData preparedMessage;
    try {
      // A message that fails parsing is dropped before statistics are sent or work is queued.
      preparedMessage = SPNSMessageParser.INSTANCE.parseMessage(context, data, originalPriority, priority, sentTime, timeToLive);
    } catch (SPNSException e) {
      return;
    }

    final SPNSPreferences preferences = SPNSPreferences.getInstance(context);
    // Notify the server that the message has been received.
    if (preparedMessage.getRequestId() != null) {
      sendDeliveryStatistics(context, preferences, preparedMessage);
    }

    // Check if quiet time is still active. If it's active no worker should be started.
    SPNSQuietTime quietTime = preferences.getQuietTime();
    if (quietTime != null) {
      Calendar now = Calendar.getInstance();
      int hour = now.get(Calendar.HOUR_OF_DAY);
      int minute = now.get(Calendar.MINUTE);
      if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60) {
        throw new IllegalArgumentException("The hours must be between 0 and 23, and the minutes must be between 0 and 59");
      }
      // Minutes since midnight, for example 13:45 gives 825. The maximum is 1439, which fits in a
      // short.
      short currentMinutes = (short) (hour * 60 + minute);
      int start = quietTime.getStart().getTotalMinutes();
      int end = quietTime.getEnd().getTotalMinutes();
      // The quiet time interval may wrap around midnight.
      boolean active = start <= end
        ? start <= currentMinutes && currentMinutes <= end
        : start <= currentMinutes || currentMinutes <= end;
      if (active) {
        return;
      }
    }

    // Notification messages, including those given only in the bundle, are left to the default
    // Firebase processing.
    if (message.getNotification() != null) {
      // forward to default notification processing for minimal changes
      super.onMessageReceived(message);
      // update last received
      preferences.setLastReceiveDate();
      // Notification messages never reach the worker.
      return;
    }

    // Launch a new instance of the worker.
    final Data inputData = createInputDataFromSPNSMessage(preparedMessage);
    final OneTimeWorkRequest workRequest =
      new OneTimeWorkRequest.Builder(SPNSNotificationProcessingWorker.class)
        .setInputData(inputData).build();
    // Data messages are processed by a one-time worker that takes its input from the parsed
    // message.
    WorkManagerImpl.getInstance(context).enqueue(workRequest);
  }

  @Override
  public void onNewToken(String token) {
    final Context context = getApplicationContext();
    final SPNSPreferences preferences = SPNSPreferences.getInstance(context);
    // A new token triggers a synchronization or ping task on the executor.
    SPNSExecutor.getInstance().executeTask(
      new SPNSSynchronizationOrPingTask(context, preferences), null);
  }

  /**
   * Create a {@link Data} object which wraps a {@link SPNSMessage}.
   *
   * @param message Message to be wrapped.
   * @return A {@link Data} object which wraps the message into a map with extra data.
   */
  private Data createInputDataFromSPNSMessage(final SPNSMessage message) {
    // Extra data is added after the fixed keys, so an extra key with the same name replaces a
    // fixed entry. The request id is added only when present, as a decimal string.
    final Map<String, Object> data = new HashMap<>();
    data.put("SPNS-Message-Title",
      getEncodedValue(message.getTitle()));
    data.put("SPNS-Message-Subtitle",
      getEncodedValue(message.getSubtitle()));
    data.put("SPNS-Message-Text",
      getEncodedValue(message.getText()));
    data.put("SPNS-Image-URL",
      getEncodedValue(message.getImageUrl()));
    data.put("SPNS-Original-Priority",
      message.getOriginalPriority());
    data.put("SPNS-Priority", message.getPriority());
    data.put("SPNS-Sent-Time",
      message.getSentTime());
    data.put("SPNS-Time-To-Live", message.getTtl());
    if (message.getRequestId() != null) {
      data.put("SPNS-Request-Id",
        Long.toString(message.getRequestId()));
    }
    if (!message.getExtraData().isEmpty()) {
      for (Map.Entry<String, String> entry : message.getExtraData().entrySet()) {
        data.put(entry.getKey(), getEncodedValue(entry.getValue()));
      }
    }
    final Data inputData = new Data(data);
    // Serialize once so that oversized data is rejected here.
    Data.toByteArrayInternal(inputData);
    return inputData;
  }

  /**
   * Get encoded version of provided string.
   *
   * @param value Value to encode.
   * @return Encoded value.
   */
  private String getEncodedValue(String value) {
    // Null and empty both map to "".
    if (TextUtils.isEmpty(value)) {
      return "";
    }
    try {
      return URLEncoder.encode(value, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      return "";
    }
  }

  /**
   * Send a delivery statistics data.
   *
   * @param context        Context of Android application or service.
   * @param preferences    {@link SPNSPreferences} object with current preference values.
   * @param message The message object.
   */
  private void sendDeliveryStatistics(final Context context,
                                      final SPNSPreferences preferences,
                                      final SPNSMessage message) {
    // Without a request id there is nothing to report.
    if (message.getRequestId() == null) {
      return;
    }
    SPNSDeliveryStatisticsManager.INSTANCE.sendDeliveryStatistics(context, preferences, message.getRequestId(),
      SPNSDeliveryStatisticsEvent.RECEIVED);
  }

  /**
   * The priority of a message from its string form: "high" is 1, "normal" is 2, anything else 0.
   */
  private static int getMessagePriority(String priority) {
    if ("high".equals(priority)) {
      return RemoteMessage.PRIORITY_HIGH;
    }
    return "normal".equals(priority) ? RemoteMessage.PRIORITY_NORMAL : RemoteMessage.PRIORITY_UNKNOWN;
  }
}
