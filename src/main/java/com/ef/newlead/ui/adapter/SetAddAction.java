/*
 * Rx subscriber that adds every string of an emitted list into a target set; idsOf uses it to
 * collect lesson ids synchronously.
 */
package com.ef.newlead.ui.adapter;

import java.util.List;
import java.util.Set;

import rx.functions.Action1;

final class SetAddAction implements Action1 {

    private final Set target;

    private SetAddAction(Set target) {
        this.target = target;
    }

    public static Action1 of(Set set) {
        return new SetAddAction(set);
    }

    @Override
    public void call(Object list) {
        List<String> items = (List<String>) list;
        target.addAll(items);
    }
}
