/*
 * Static JSON helpers built on Gson. newGson builds a fresh Gson with the shared type adapters on
 * every call. parseFromJSON logs any exception and returns null, so a null result covers both
 * parse failure and JSON that is null or empty.
 */
package fi.selbenix.editions.internal.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import fi.selbenix.common.Log;
import fi.selbenix.common.appconfig.n3k.GsonSetupKt;

import java.io.IOException;

public class ParseUtils {
  private ParseUtils() {
    // to prevent instantiation
  }

  public static Gson newGson() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    GsonSetupKt.registerTypeAdapters(gsonBuilder);
    return gsonBuilder.create();
  }

  public static <T> T parseFromJSON(String json, Class<T> objectType) {
    try {
      return newGson().fromJson(json, objectType);
    } catch (Exception ex) {
      Log.error(ex);
      return null;
    }
  }

  /**
   * Consumes a JSON null and returns fallback; otherwise nextString, which also accepts numbers
   * but throws on objects, arrays and booleans.
   */
  public static String optString(JsonReader jsonReader, String fallback) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return fallback;
    } else {
      return jsonReader.nextString();
    }
  }

  /**
   * nextInt throws NumberFormatException for non-integral or out-of-range values such as 1.5.
   */
  public static int optInt(JsonReader jsonReader, int fallback) throws IOException {
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return fallback;
    } else {
      return jsonReader.nextInt();
    }
  }
}
