/*
 * Supplies the fragments, titles and page count that FragmentSwitcher uses.
 */
package unnamed;

import android.support.v4.app.Fragment;

public interface FragmentProvider {
    Fragment getFragment(int position);

    String getPageTitle(int position);

    int getCount();
}
