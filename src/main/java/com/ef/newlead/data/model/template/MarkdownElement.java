/*
 * One block of grammar content with a type, header, text and optional colored groups, each
 * readable in English or simplified Chinese. isLanguageCN asks LocaleManager on every call and the
 * getters switch between the zh-cn field and the base field.
 */
package com.ef.newlead.data.model.template;

import com.ef.newlead.NewLeadApplication;

import java.util.List;

import unnamed.LocaleManager;
import com.google.gson.annotations.SerializedName;

public class MarkdownElement {
    private String type;
    private String header;
    private String text;
    private List<GroupItem> groups;
    @SerializedName("header-zh-cn")
    private String headerCN;
    @SerializedName("text-zh-cn")
    private String textCN;

    public String getType() {
        return type;
    }

    /**
     * True unless LocaleManager reports the app is not in simplified Chinese; package-private
     * static so GroupItem shares it.
     */
    static boolean isLanguageCN() {
        return !LocaleManager.getInstance().isNotSimplifiedChinese(NewLeadApplication.getInstance());
    }

    public String getHeader() {
        // In simplified Chinese the zh-cn value is returned as is, with no fallback to header.
        return isLanguageCN() ? headerCN : header;
    }

    public String getRawText() {
        return text;
    }

    public String getText() {
        return isLanguageCN() ? textCN : text;
    }

    public List<GroupItem> getGroups() {
        return groups;
    }

    public static class GroupItem {
        private String original;
        private String color;
        @SerializedName("desc-zh-cn")
        private String translationDescription;
        @SerializedName("desc")
        private String description;

        public String getOriginal() {
            return original;
        }

        public String getDescription() {
            return isLanguageCN() ? translationDescription : description;
        }

        public String getColor() {
            return color;
        }
    }
}
