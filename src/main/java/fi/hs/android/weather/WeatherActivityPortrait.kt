/*
 * Adds nothing; createIntent picks it for phones that don't allow rotation.
 */
package fi.hs.android.weather

class WeatherActivityPortrait : WeatherActivity()
