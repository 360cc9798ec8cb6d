/*
 * Adds the stored user's city, country, test group, user id and study level to a URI's query
 * string. Each value read from the preference store is skipped when empty, quoted for use in a
 * query, and joined to any existing query with '&'. The scheme, authority and path are rebuilt,
 * and the raw fragment is put back at the end.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;

public final class CommonParamsAppender implements ContentProvider {

  private final PreferenceStore preferences;

  public CommonParamsAppender(PreferenceStore preferences) {
    this.preferences = preferences;
  }

  public String appendCommonParams(String uri) throws URISyntaxException {
    String city = preferences.getString("userCity");
    String country = preferences.getString("country_info");
    String group = preferences.getString("userGroup");
    String uid = preferences.getString("userId");
    String level = preferences.getString("userLevel2");


    URI url = new URI(uri);
    String query = url.getRawQuery();
    StringBuilder newQuery;

    // Set once the builder holds anything, so the next parameter is preceded by '&'.
    boolean append = false;
    if (TextUtils.isEmpty(query)) {
      newQuery = new StringBuilder();
    } else {
      newQuery = new StringBuilder(query);
      append = true;
    }

    if (!TextUtils.isEmpty(city)) {
      if (append) newQuery.append("&");
      newQuery.append("city").append("=").append(quoteQueryValue(city));
      append = true;
    }

    if (!TextUtils.isEmpty(country)) {
      if (append) newQuery.append("&");
      // Country is the only value lowercased before quoting.
      newQuery.append("country").append("=").append(quoteQueryValue(country.toLowerCase()));
      append = true;
    }

    if (!TextUtils.isEmpty(group)) {
      if (append) newQuery.append("&");
      newQuery.append("abtestgroup").append("=").append(quoteQueryValue(group));
      append = true;
    }

    if (!TextUtils.isEmpty(uid)) {
      if (append) newQuery.append("&");
      newQuery.append("userid").append("=").append(quoteQueryValue(uid));
      append = true;
    }

    if (!TextUtils.isEmpty(level)) {
      if (append) newQuery.append("&");
      // No append flag is set here because study level is the last parameter.
      newQuery.append("studylevel").append("=").append(quoteQueryValue(level));
    }

    // The multi-argument URI constructor quotes illegal characters and throws URISyntaxException
    // on malformed parts. The existing query and fragment keep their raw, already encoded form.
    String base = new URI(url.getScheme(), url.getAuthority(), url.getPath(), null, null).toString();
    String fragment = url.getRawFragment() == null ? "" : "#" + url.getRawFragment();
    // If every value is empty and the URI had no query, the result ends in a bare '?' before any
    // fragment.
    return new URI(base + "?" + newQuery + fragment).toString();
  }

  private static String quoteQueryValue(String value) throws URISyntaxException {
    // Passing the value as the query part of an otherwise empty URI makes the URI class quote
    // illegal characters, e.g. "New York" becomes "New%20York"; a null raw query falls back to the
    // empty string.
    String raw = new URI(null, null, null, value, null).getRawQuery();
    return raw == null ? "" : raw;
  }

}
