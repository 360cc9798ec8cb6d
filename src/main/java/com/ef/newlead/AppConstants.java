/*
 * Shared constants: a relative path to the system text resources, the coarse and fine location
 * permissions requested together, and the four template type names.
 */
package com.ef.newlead;

import android.Manifest;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("unused")
public final class AppConstants {

    public static final String SYSTEM_TEXT_PATH = "resource" + File.separator + "system_text";

    public static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final class TemplateTypes {

        public static final String SENTENCE_BUILDER = "SENTENCE_BUILDER";
        public static final String AUDIO_GUIDE = "AUDIO_GUIDE";
        public static final String TASK_BUILDER = "TASK_BUILDER";
        public static final String DEPENDENCIES = "DEPENDENCIES";

        /**
         * Arrays.asList gives a fixed-size list, so callers that add or remove entries get
         * UnsupportedOperationException; a new template type has to be added to this call too.
         */
        public static List<String> getTemplateTypes() {
            return Arrays.asList(SENTENCE_BUILDER, AUDIO_GUIDE, TASK_BUILDER, DEPENDENCIES);
        }
    }
}
