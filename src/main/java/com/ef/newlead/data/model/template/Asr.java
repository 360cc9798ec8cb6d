/*
 * Carries the Asr settings parsed from JSON: a dictionary word list, the string under JSON key
 * "keys" exposed as getCorrectPhones, and "max_duration", which stays 0 when absent.
 */
package com.ef.newlead.data.model.template;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Asr {
    private List<String> dictionary;
    @SerializedName("keys")
    private String correctPhones;
    @SerializedName("max_duration")
    private int maxDuration;

    public int getMaxDuration() {
        return maxDuration;
    }

    public List<String> getDictionary() {
        return dictionary;
    }

    public String getCorrectPhones() {
        return correctPhones;
    }
}
