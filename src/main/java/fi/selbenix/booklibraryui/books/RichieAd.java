/*
 * Holds an advertisement identifier together with its URL in two final fields. Equality, hashing
 * and the string form all use both fields, so two instances with the same identifier and URL
 * behave as the same key in maps and sets.
 */
package fi.selbenix.booklibraryui.books;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.URL;

public class RichieAd
{
    public final String identifier;
    public final URL url;

    public RichieAd(String identifier, URL url) {
        this.identifier = identifier;
        this.url = url;
    }

    @Override
    public boolean equals(@Nullable Object o)
    {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RichieAd richieAd = (RichieAd) o;

        // Both fields must be non-null, because equals and hashCode call methods on them directly.
        if (!identifier.equals(richieAd.identifier)) {
            return false;
        }
        return url.equals(richieAd.url);
    }

    @Override
    public int hashCode()
    {
        int result = identifier.hashCode();
        result = 31 * result + url.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString()
    {
        return "RichieAd{" + "identifier='" + identifier + '\'' + ", URL=" + url + '}';
    }
}
