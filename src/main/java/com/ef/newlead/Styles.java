// App class absent from the first commit: holder of the styleable arrays that the in-tree TagsViewGroup reads.
package com.ef.newlead;

import com.ef.english24_7.R;

public final class Styles {

    private Styles() {
    }

    public static final class Styleable {
        /**
         * Index 0 vertical spacing, 1 horizontal spacing, 2 minimum rows.
         */
        public static final int[] TagsViewGroup = R.styleable.TagsViewGroup;

        private Styleable() {
        }
    }
}
