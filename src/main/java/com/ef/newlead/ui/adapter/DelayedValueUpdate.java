/*
 * Applies one text colour to two views of a holder when run. ChatDialogueAdapter posts it with a
 * delay to switch a sentence and its translation to the highlight colour, and cancels it if the
 * row is rebound first.
 */
package com.ef.newlead.ui.adapter;

import unnamed.RecyclerViewHolder;

final class DelayedValueUpdate implements Runnable {
    private final RecyclerViewHolder holder;
    private final int firstId;
    private final int secondId;
    private final int value;

    private DelayedValueUpdate(RecyclerViewHolder holder, int firstId, int value, int secondId) {
        this.holder = holder;
        this.firstId = firstId;
        this.value = value;
        this.secondId = secondId;
    }

    @Override
    public void run() {
        holder.setTextColor(firstId, value);
        holder.setTextColor(secondId, value);
    }

    /**
     * The factory takes the colour between the two ids, and the constructor keeps that same order.
     */
    public static Runnable create(final RecyclerViewHolder holder, final int firstId, final int value, final int secondId) {
        return new DelayedValueUpdate(holder, firstId, value, secondId);
    }
}
