// App class absent from the first commit: reads the distribution channel id the build was packaged with.
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class ChannelInfoProvider {

    /**
     * Key of the application meta-data entry that holds the channel id.
     */
    public static final String KEY_CHANNEL = "CHANNEL";

    private ChannelInfoProvider() {
    }

    /**
     * Returns null when the manifest names no channel.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null || metaData.get(KEY_CHANNEL) == null) {
                return null;
            }
            return String.valueOf(metaData.get(KEY_CHANNEL));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
