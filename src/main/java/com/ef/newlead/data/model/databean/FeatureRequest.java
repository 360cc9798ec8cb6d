/*
 * Request body listing feature names under the JSON key features; the list is fixed at
 * construction.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

public class FeatureRequest {
    private final List<String> features;

    public FeatureRequest(List<String> features) {
        this.features = features;
    }
}
