/*
 * Teacher feedback for an appointment, mapped from JSON. Teacher, topic, level and the free-text
 * remarks pass through unchanged. The five score fields (vocabulary, pronunciation, grammar,
 * fluency and confidence) are read through filterNullValue, so a missing or low score comes back
 * as "3". Their matching description fields are returned exactly as stored.
 */
package com.ef.newlead.data.model.databean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ApptInfoFeedBack {
    public String getTeacherAvatarUrl() {
        return teacherAvatarUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClassTopic() {
        return classTopic;
    }

    public String getStudentLevel() {
        return studentLevel;
    }

    public String getComment() {
        return comment;
    }

    public String getStrength() {
        return strength;
    }

    public String getWeakness() {
        return weakness;
    }

    /**
     * Score getters share one floor: a stored "1" returns "3", while "4" returns "4".
     */
    public String getVocabulary() {
        return filterNullValue(vocabulary);
    }

    public String getVocabularyDesc() {
        return vocabularyDesc;
    }

    public String getPronunciation() {
        return filterNullValue(pronunciation);
    }

    public String getPronunciationDesc() {
        return pronunciationDesc;
    }

    public String getGrammar() {
        return filterNullValue(grammar);
    }

    public String getGrammarDesc() {
        return grammarDesc;
    }

    public String getFluency() {
        return filterNullValue(fluency);
    }

    public String getFluencyDesc() {
        return fluencyDesc;
    }

    public String getConfidenceDesc() {
        return confidenceDesc;
    }

    public String getConfidence() {
        return filterNullValue(confidence);
    }

    /**
     * Gson fills these fields; those without an annotation use the field name itself as the JSON
     * key.
     */
    @SerializedName(value = "teacher_avatar_url")
    String teacherAvatarUrl;
    @SerializedName(value = "teacher_name")
    String teacherName;
    @SerializedName(value = "class_topic")
    String classTopic;
    @SerializedName(value = "student_level")
    String studentLevel;
    String comment;
    String strength;
    String weakness;
    String vocabulary;
    @SerializedName(value = "vocabulary_desc")
    String vocabularyDesc;
    String pronunciation;
    @SerializedName(value = "pronunciation_desc")
    String pronunciationDesc;
    String grammar;
    @SerializedName(value = "grammar_desc")
    String grammarDesc;
    String fluency;
    @SerializedName(value = "fluency_desc")
    String fluencyDesc;
    String confidence;
    @SerializedName(value = "confidence_desc")
    String confidenceDesc;

    // 空值或小于3的值统一返回"3"
    private String filterNullValue(String value) {
        // Integer.valueOf parses the score, so text that is not an integer throws
        // NumberFormatException, and negative numbers also fall below 3.
        if (TextUtils.isEmpty(value)
                || (value != null && Integer.valueOf(value) < 3)) {
            return "3";
        }
        return value;
    }
}
