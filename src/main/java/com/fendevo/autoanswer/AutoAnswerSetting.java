/*
 * Read-only set of auto-answer request options, created only through the nested Builder. The
 * Builder collects values through chained setters, and build() checks them before the private
 * constructor copies each one into the setting. Because the values are copied, changing the
 * Builder later does not affect a setting that was already built. The search target cannot be set
 * at all.
 */
package com.fendevo.autoanswer;

import com.fendevo.autoanswer.enums.AutoAnswerType;
import com.fendevo.autoanswer.enums.SearchType;
import com.fendevo.autoanswer.util.StringUtil;

/**
 * Auto Answer 사용을 위한 setting
 */

public class AutoAnswerSetting {


    /**
     * Fixed to the FendevoSearch name; no builder method can change it.
     */
    private final String target = SearchType.FendevoSearch.name();
    private AutoAnswerType autoAnswerType;
    /**
     * May be null, because build() does not check it.
     */
    private String originalImageUrl;
    private int userId;
    private int count;
    private String grade;
    private String category;
    /**
     * Optional; AutoAnswerProcessor sends a null or blank source to Processor and any other source
     * to Processor2.
     */
    private String source;

    private AutoAnswerSetting(Builder builder) {
        this.autoAnswerType = builder.autoAnswerType;
        this.originalImageUrl = builder.originalImageUrl;
        this.userId = builder.userId;
        this.count = builder.count;
        this.grade = builder.grade;
        this.category = builder.category;
        this.source = builder.source;
    }

    public AutoAnswerType getAutoAnswerType() {
        return this.autoAnswerType;
    }

    public String getOriginalImageUrl() {
        return this.originalImageUrl;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getCount() {
        return this.count;
    }

    public String getGrade() {
        return this.grade;
    }

    public String getCategory() {
        return this.category;
    }

    public String getTarget() {
        return this.target;
    }

    public String getSource() {
        return this.source;
    }

    /**
     * Mutable and not synchronized; each setter returns the same Builder so calls can be chained.
     */
    public static class Builder {
        private AutoAnswerType autoAnswerType;
        private String originalImageUrl;
        private int userId;
        private int count;
        private String grade;
        private String category;
        private String source;

        public Builder() {
        }

        public Builder setAutoAnswerType(AutoAnswerType autoAnswerType) {
            this.autoAnswerType = autoAnswerType;
            return this;
        }

        public Builder setOriginalImageUrl(String originalImageUrl) {
            this.originalImageUrl = originalImageUrl;
            return this;
        }

        public Builder setUserId(int userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setGrade(String grade) {
            this.grade = grade;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        /**
         * Rules: the type must be non-null, the user ID must be nonzero (a negative ID passes),
         * and grade and category must be non-blank and not the word null. A count below 1, such as
         * 0 or -5, becomes 10. The image URL and source are not checked.
         */
        public AutoAnswerSetting build() {
            if (this.autoAnswerType == null) {
                throw new IllegalArgumentException("AutoAnswerType must be set!");
            }

            if (this.userId == 0) {
                throw new IllegalArgumentException("Where is User ID?");
            }

            if (this.count < 1) {
                // This writes back into the Builder, so a reused Builder keeps the count of 10 for
                // later builds.
                this.count = 10;
            }

            if (StringUtil.isNullorEmpty(this.grade)) {
                throw new IllegalArgumentException("Where is Grade?");
            }

            if (StringUtil.isNullorEmpty(this.category)) {
                throw new IllegalArgumentException("Where is Category?");
            }

            return new AutoAnswerSetting(this);
        }
    }
}
