/*
 * Process-wide holder for the current product access data, which keeps the raw JSON in shared
 * preferences and caches the parsed form in memory. configure must run before any getter or
 * setter, since they all read mPreferences. Both setters store to preferences first, then replace
 * or clear the cache under the instance lock, then post one notification to the listener on the
 * main thread.
 */
package fi.selbenix.editions.internal.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import fi.selbenix.common.utils.AndroidVersionUtils;

public enum ProductAccessInformationProvider {
  INSTANCE;

  public interface UpdateListener {
    void onProductAccessUpdated();
  }

  private static final String KEY_PREFIX = "fi.selbenix.editions.internal.model.ProductAccessInformationProvider.";
  private static final String KEY_PRODUCT_ACCESS = KEY_PREFIX + "PRODUCT_ACCESS";

  private SharedPreferences mPreferences;
  private UpdateListener mUpdateListener;
  private ProductAccessInformation mProductAccessInformation;

  /**
   * Only the first call's context is used; later calls do nothing.
   */
  public void configure(Context context) {
    if (mPreferences == null) {
      mPreferences = AndroidVersionUtils.legacyPreferences(context);
    }
  }

  public ProductAccessInformation getProductAccessInformation() {
    synchronized (this) {
      // A null cache means never loaded or cleared by the string setter; stored JSON that fails
      // parsing or validation throws here each call and leaves the cache null.
      if (mProductAccessInformation == null) {
        String productAccessInformationJSON = mPreferences.getString(KEY_PRODUCT_ACCESS, null);
        if (productAccessInformationJSON == null) {
          return null;
        }
        mProductAccessInformation = new ProductAccessInformation(productAccessInformationJSON);
      }
      return mProductAccessInformation;
    }
  }

  /**
   * Null removes the key; the cache is cleared instead of parsed, so bad JSON only surfaces at the
   * next get.
   */
  public void setProductAccessInformation(String productAccessInformationJSON) {
    if (productAccessInformationJSON != null) {
      mPreferences.edit().putString(KEY_PRODUCT_ACCESS, productAccessInformationJSON).apply();
    } else {
      mPreferences.edit().remove(KEY_PRODUCT_ACCESS).apply();
    }

    synchronized (this) {
      mProductAccessInformation = null;
    }

    postUpdate();
  }

  /**
   * The object was validated when built, so it is cached directly and not re-parsed.
   */
  public void setProductAccessInformation(ProductAccessInformation productAccessInformation) {
    String json = productAccessInformation.getJsonRepresentation();
    mPreferences.edit().putString(KEY_PRODUCT_ACCESS, json).apply();

    synchronized (this) {
      mProductAccessInformation = productAccessInformation;
    }

    postUpdate();
  }

  /**
   * The listener is read when the runnable runs, not when it is posted, so whichever listener is
   * set at that moment receives the call.
   */
  private void postUpdate() {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        if (mUpdateListener != null) {
          mUpdateListener.onProductAccessUpdated();
        }
      }
    });
  }

  public void setUpdateListener(UpdateListener updateListener) {
    mUpdateListener = updateListener;
  }
}
