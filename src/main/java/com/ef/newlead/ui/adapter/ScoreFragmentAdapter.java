/*
 * Pages a single score fragment, audio or video, built from one bundle, and tracks the live
 * fragment by position. instantiateItem records whatever fragment FragmentPagerAdapter returns,
 * including one the fragment manager restored instead of one getItem built. destroyItem forgets
 * it, so getFragment returns null whenever the page is not instantiated.
 */
package com.ef.newlead.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.ef.newlead.data.model.databundle.BaseScoreBundle;
import com.ef.newlead.ui.fragment.score.AudioScoreFragment;
import com.ef.newlead.ui.fragment.score.VideoScoreFragment;

/**
 * Adapter holding the score fragment for an audio or video lesson.
 */
public class ScoreFragmentAdapter extends FragmentPagerAdapter {
  private SparseArray<Fragment> fragments = new SparseArray<>();
  private BaseScoreBundle bundle;
  private int mediaType;

  public ScoreFragmentAdapter(FragmentManager fm, BaseScoreBundle bundle, int mediaType) {
    super(fm);
    this.bundle = bundle;
    this.mediaType = mediaType;
  }

  @Override
  public int getCount() {
    // There is always exactly one page, at position 0.
    return 1;
  }

  @Override
  public Fragment getItem(int position) {
    switch (position) {
      case 0:
        // Media type 0 is audio, anything else is video.
        return mediaType == 0 ? AudioScoreFragment.newInstance(bundle) : VideoScoreFragment.newInstance(bundle);
      default:
        // This is never reached while getCount returns 1.
        return null;
    }
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Fragment item = (Fragment) super.instantiateItem(container, position);
    fragments.put(position, item);
    return item;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // The entry is removed before the superclass detaches the fragment.
    fragments.remove(position);
    super.destroyItem(container, position, object);
  }

  public Fragment getFragment(int position) {
    return fragments.get(position);
  }
}
