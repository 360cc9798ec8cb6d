/*
 * Gson-bound feedback question with an id, prompt text from the key text and selectable options
 * from the key select.
 */
package com.ef.newlead.data.model.databean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class FeedbackInfo {

    private String id;

    @SerializedName(value = "text")
    private String tips;

    @SerializedName(value = "select")
    private List<Option> options;

    public String getId() {
        return id;
    }

    public String getTips(){
        return tips;
    }

    public List<Option> getOptions(){
        return options;
    }

    public static class Option{
        private String id;
        private String text;

        public String getId(){
            return id;
        }

        public String getText(){
            return text;
        }

        public String getFullText() {
            // Joins id and text with one space, e.g. id "A" and text "Good" give "A Good"; a null
            // part prints as "null".
            return String.format("%s %s", id, text);
        }
    }
}
