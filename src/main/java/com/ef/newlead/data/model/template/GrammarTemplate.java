/*
 * Template whose content is a list of MarkdownElement blocks held in body, set and read through
 * fluent accessors.
 */
package com.ef.newlead.data.model.template;

import java.util.List;

public class GrammarTemplate extends BaseTemplate {
    private List<MarkdownElement> body;

    public GrammarTemplate setBody(List<MarkdownElement> body) {
        this.body = body;
        return this;
    }

    public List<MarkdownElement> getBody() {
        return body;
    }
}
