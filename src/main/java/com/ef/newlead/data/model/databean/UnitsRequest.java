/*
 * Request body with two feature lists, with lessonFeatures written by Gson under lesson_features.
 */
package com.ef.newlead.data.model.databean;

import java.util.LinkedList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class UnitsRequest {

    private List<String> features;
    @SerializedName("lesson_features")
    private List<String> lessonFeatures;

    /**
     * Both lists start empty rather than null.
     */
    public UnitsRequest() {
        features = new LinkedList<>();
        lessonFeatures = new LinkedList<>();
    }

    /**
     * Copies both arguments into new LinkedLists, so later changes to the caller's lists do not
     * reach this request, and a null argument makes addAll throw NullPointerException.
     */
    public UnitsRequest(List<String> features, List<String> lessonFeatures) {
        this.features = new LinkedList<>();
        this.lessonFeatures = new LinkedList<>();
        this.features.addAll(features);
        this.lessonFeatures.addAll(lessonFeatures);
    }
}
