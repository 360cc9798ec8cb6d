/*
 * Holds server settings read from raw resources: the constructor parses a JSON map from
 * environment name to host pair, plus the bundled resource versions. getServerUrl takes the
 * environment from a string resource, picks the China or US host by the stored country (China by
 * default) and returns the scheme plus host as a URL. The class also compares and saves the legal
 * document version and reads the distribution channel.
 */
package com.ef.newlead;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.config.ResourceVersion;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.data.model.network.HostPair;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Map;

import unnamed.PreferenceStore;
import unnamed.ChannelInfoProvider;
import unnamed.AppUtils;
import unnamed.Logger;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.compress.utils.IOUtils;

public class ServerConfig {

    private final Context context;
    private final PreferenceStore preferences;
    private final Gson gson;
    private final Map<String, HostPair> hostMap;
    private ResourceVersion resourceVersion;
    /**
     * Only set by getServerUrl, and isChinaCountry reads it, so isChinaCountry works only after
     * getServerUrl has run.
     */
    private String countryCode;

    public ServerConfig(Context context, PreferenceStore preferences) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(preferences);
        // Keeps the application context so a passed-in activity is not held for the life of this
        // object.
        this.context = context.getApplicationContext();
        this.preferences = preferences;
        final Resources resources = context.getResources();
        this.gson = new Gson();
        InputStream is = resources.openRawResource(R.raw.hosts);
        InputStreamReader reader = new InputStreamReader(is);
        // getServerUrl looks keys up with the lower-cased environment, so the JSON keys must be
        // lower case.
        this.hostMap = gson.fromJson(reader, new TypeToken<Map<String, HostPair>>() {
        }.getType());
        IOUtils.closeQuietly(reader);
        is = resources.openRawResource(R.raw.res_version);
        reader = new InputStreamReader(is);
        this.resourceVersion = gson.fromJson(reader, ResourceVersion.class);
        IOUtils.closeQuietly(reader);
    }

    public String getChannelId() {
        String channelId = ChannelInfoProvider.getChannel(this.context);
        if (channelId == null) {
            Logger.warn(">>> UnConfigured channel id detected.");
            channelId = "";
        }
        return channelId;
    }

    public boolean needsLegalUpdate(String oldVersion) {
        boolean updated = false;
        // A null or empty stored version counts as never saved and always needs an update;
        // otherwise an update is needed only when the bundled version compares greater.
        if (TextUtils.isEmpty(oldVersion)) {
            Logger.debug(">>> oldVersion is empty, updating legal now...");
            updated = true;
        } else {
            final String newVer = resourceVersion.getLegalVersion();
            updated = AppUtils.compareVersions(newVer, oldVersion) > 0;
            Logger.debug(">>> legal updating from %s to %s", oldVersion, newVer);
        }
        return updated;
    }

    public void saveLegalVersion() {
        preferences.putString("version_legal", resourceVersion.getLegalVersion());
    }

    private boolean isChinaCountry() {
        return countryCode.equalsIgnoreCase(CountryCode.CN.getValue());
    }

    public String getServerUrl() {
        // Re-read on every call so a change of stored country applies to the next URL; with
        // nothing stored, China is used.
        countryCode = preferences.getString("country_info", CountryCode.CN.getValue());
        String env = getEnvironment();
        // An environment missing from the map gives a null pair and a NullPointerException on the
        // host lookup below.
        HostPair hostPair = hostMap.get(env.toLowerCase(Locale.ENGLISH));
        String host;
        if (isChinaCountry()) {
            host = hostPair.getCn();
        } else {
            host = hostPair.getUs();
        }

        try {
            // Build URI instance to represent server URL.
            return new URI(context.getString(R.string.scheme), host,
                    null, null).toString();
        } catch (URISyntaxException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }

    public String getEnvironment() {
        return context.getString(R.string.environment);
    }

    /**
     * With returnScheme false the input is only checked for syntax and returned unchanged; with
     * true it is cut down to scheme and host, dropping port, path and query. Malformed input
     * throws RuntimeException.
     */
    public String normalizeUrl(String url, boolean returnScheme){
        try {
            URI uri =new URI(url);

            if(returnScheme) {
                String scheme = uri.getScheme();
                url = new URI(scheme, uri.getHost(), null, null).toString();
            }
            return url;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage());
        }
    }
}
