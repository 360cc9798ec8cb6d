// App class absent from the first commit: ButterKnife binder base of the collect-info steps.
package com.ef.newlead.ui.fragment.collectinfo;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Base binder of the collect-info steps. The base fragment binds no views of its own; the step
 * binders extend Binding and add theirs.
 */
public class BaseCollectInfoFragment$$ViewBinder<T extends BaseCollectInfoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends BaseCollectInfoFragment> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;
    }

    @Override
    public void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      this.target = null;
    }
  }
}
