// Stand-in for youth Banner 1.4: told which page of a banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
