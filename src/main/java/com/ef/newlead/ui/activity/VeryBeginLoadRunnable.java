/*
 * Prepares the welcome background image before the app continues. An empty "dynamic" preference
 * deletes any saved welcome file in the "images" files directory and calls callback.hide.
 */
package com.ef.newlead.ui.activity;

import android.text.TextUtils;

import java.io.File;

import unnamed.AppFileUtils;
import unnamed.ImageDownloader;
import com.google.gson.Gson;
import unnamed.ProgressIndicator;

import com.ef.newlead.data.model.databean.BackgroundImages;

final class VeryBeginLoadRunnable implements Runnable {
  private final VeryBeginActivity activity;

  /**
   * Notified directly on the empty-config path and on errors, and handed to the downloader
   * otherwise.
   */
  private final ProgressIndicator callback;

  private VeryBeginLoadRunnable(VeryBeginActivity activity, ProgressIndicator callback) {
    this.activity = activity;
    this.callback = callback;
  }

  public static Runnable create(VeryBeginActivity activity, ProgressIndicator callback) {
    return new VeryBeginLoadRunnable(activity, callback);
  }

  @Override
  public void run() {
    final String configString = activity.app.getPreferences().getString("dynamic");
    if (TextUtils.isEmpty(configString)) {
      final File dir = AppFileUtils.getFilesSubdirectory(activity.getApplication(), "images");
      final File imageFile = new File(dir, "welcome");
      if (imageFile.exists()) {
        // The stale image is removed so no old background remains when no config exists.
        imageFile.delete();
      }
      // For updateListener this call proceeds into the app.
      callback.hide();
    } else {
      try {
        final Gson parser = new Gson();
        final BackgroundImages images = parser.fromJson(configString, BackgroundImages.class);

        final String temp = images.getWelcomeImage();
        final File dir = AppFileUtils.getFilesSubdirectory(activity.app, "images");
        // The download target is the same welcome file that the empty-config branch deletes.
        final String imagePath = new File(dir, "welcome").getAbsolutePath();
        ImageDownloader.with(activity.getApplication())
            .enableCache(true)
            .download(temp, imagePath, 10000, callback);
      } catch (Exception e) {
        e.printStackTrace();
        // Parse errors, a null parse result or a failure starting the download land here;
        // e.getMessage may be null, and updateListener ignores it and proceeds anyway.
        callback.showMessage(e.getMessage());
      }
    }
  }
}
