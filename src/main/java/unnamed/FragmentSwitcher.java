/*
 * Switches one container between pages supplied by a FragmentProvider, keeping page fragments
 * attached and showing only the selected one. Each fragment is added with its page title as tag,
 * and later calls find it again by that tag, so titles must be unique and stay the same for each
 * position. selectPage builds a single transaction that shows or adds the chosen page, or replaces
 * it when recreate is set, and hides every other page, then commits it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentSwitcher {

    private FragmentManager fragmentManager;
    private FragmentProvider provider;
    private int containerId;
    private int currentIndex = 0;

    public FragmentSwitcher(FragmentManager fragmentManager, FragmentProvider provider, int containerId) {
        this.fragmentManager = fragmentManager;
        this.provider = provider;
        this.containerId = containerId;
    }

    public void selectPage(int index) {
        selectPage(index, false);
    }

    /**
     * recreate removes any existing fragment for the page and adds a new one from the provider in
     * the same transaction.
     */
    public void selectPage(int index, boolean recreate) {
        selectPage(index, recreate, false);
    }

    /**
     * withStateLoss selects commitAllowingStateLoss; a plain commit throws if the host has already
     * saved its state.
     */
    public void selectPage(int index, boolean recreate, boolean withStateLoss) {
        currentIndex = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        int count = provider.getCount();
        // With 3 pages and index 1: page 0 is hidden, page 1 is shown or added, page 2 is hidden.
        // Pages never added have no tagged fragment and are skipped. An index outside 0 to count-1
        // hides every page.
        for (int i = 0; i < count; i++) {
            if (index == i) {
                if (recreate) {
                    removePage(index, transaction);
                    addPage(index, transaction);
                } else {
                    showOrAddPage(i, transaction);
                }
            } else {
                hidePage(i, transaction);
            }
        }

        if (withStateLoss) transaction.commitAllowingStateLoss();
        else transaction.commit();
    }

    private void showOrAddPage(int i, FragmentTransaction transaction) {
        String title = provider.getPageTitle(i);
        Fragment f = fragmentManager.findFragmentByTag(title);
        if (f == null) addPage(i, transaction);
        else transaction.show(f);
    }

    private void hidePage(int i, FragmentTransaction transaction) {
        String title = provider.getPageTitle(i);
        Fragment f = fragmentManager.findFragmentByTag(title);
        if (f != null) transaction.hide(f);
    }

    private void addPage(int i, FragmentTransaction transaction) {
        Fragment fragment = provider.getFragment(i);
        String title = provider.getPageTitle(i);
        transaction.add(containerId, fragment, title);
    }

    private void removePage(int i, FragmentTransaction transaction) {
        String title = provider.getPageTitle(i);
        Fragment f = fragmentManager.findFragmentByTag(title);
        if (f != null) transaction.remove(f);
    }

    public FragmentProvider getProvider() {
        return provider;
    }

}
