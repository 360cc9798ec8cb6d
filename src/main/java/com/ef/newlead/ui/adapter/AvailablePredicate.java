package com.ef.newlead.ui.adapter;

import unnamed.ItemPredicate;
import unnamed.ProgressState;

/**
 * A stateless shared predicate. Every tested item must be a ProgressState, or the cast throws.
 */
final class AvailablePredicate implements ItemPredicate {
    private static final AvailablePredicate instance = new AvailablePredicate();

    private AvailablePredicate() { }

    @Override
    public boolean test(Object o) {
        return ((ProgressState)o).isAvailable();
    }

    public static ItemPredicate getInstance() {
        return instance;
    }
}
