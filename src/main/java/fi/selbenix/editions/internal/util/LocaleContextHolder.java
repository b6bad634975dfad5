/*
 * One-time holder for a LocaleContext: configure must be called exactly once, before any get; a
 * second configure, or a get before configure, throws IllegalStateException.
 */
package fi.selbenix.editions.internal.util;

import android.content.Context;

import java.util.Locale;

public enum LocaleContextHolder {
  INSTANCE;

  private LocaleContext mLocaleContext;

  public LocaleContext getLocaleContext() {
    LocaleContext localeContext = mLocaleContext;
    if (localeContext == null) {
      throw new IllegalStateException("Instance has not been configured.");
    }
    return localeContext;
  }

  public void configure(Context context, Locale locale) {
    if (mLocaleContext != null) {
      throw new IllegalStateException("This class has already been configured");
    }

    mLocaleContext = new LocaleContext(context, locale);
  }
}
