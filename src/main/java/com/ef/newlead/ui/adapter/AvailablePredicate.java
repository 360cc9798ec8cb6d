package com.ef.newlead.ui.adapter;

import unnamed.ItemPredicate;
import unnamed.CardState;

/**
 * A stateless shared predicate. Every tested item must be a CardState, or the cast throws.
 */
final class AvailablePredicate implements ItemPredicate {
    private static final AvailablePredicate instance = new AvailablePredicate();

    private AvailablePredicate() { }

    @Override
    public boolean test(Object o) {
        return ((CardState)o).isActive();
    }

    public static ItemPredicate getInstance() {
        return instance;
    }
}
