/*
 * Holds a sentence id with optional recording, input and option values; the one-argument
 * constructor leaves the two strings null and option 0.
 */
package com.ef.newlead.data.model.databean;

public class SentenceItem {

    private String id;
    private String recording;
    private String input;
    private int option;

    public SentenceItem(String id) {
        this.id = id;
    }

    public SentenceItem(String id, String recording, String input, int option) {
        this.id = id;
        this.recording = recording;
        this.input = input;
        this.option = option;
    }
}
