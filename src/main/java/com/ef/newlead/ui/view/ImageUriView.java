/*
 * Single callback that receives an image Uri.
 */
package com.ef.newlead.ui.view;

import android.net.Uri;

public interface ImageUriView {
    void setImageUri(Uri uri);
}
