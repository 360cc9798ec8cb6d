package com.ef.newlead.ui.adapter;

import unnamed.ItemPredicate;
import unnamed.CardState;

/**
 * One instance serves all callers because it holds no state. Non-CardState items throw on the
 * cast.
 */
final class CompletedPredicate implements ItemPredicate {
    private static final CompletedPredicate instance = new CompletedPredicate();

    private CompletedPredicate() {
    }

    @Override
    public boolean test(Object o) {
        return ((CardState)o).isFlipped();
    }

    public static ItemPredicate getInstance() {
        return instance;
    }
}
