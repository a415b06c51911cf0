/*
 * Pairs one feedback message with its reply; each has a time, a sender code, text and a list of
 * images of unchecked type.
 */
package com.fenmera.cpc.model;

import java.util.List;

import lombok.Data;

@Data
public class FeedbackInfo {
    private feedback feedback;
    private reply reply;

    /**
     * This is a non-static inner class, so each instance needs an enclosing FeedbackInfo.
     */
    @Data
    public class feedback {
        private String time;
        private int sender;
        private String content;
        private List<?> image_content;
    }

    @Data
    public class reply {
        private String time;
        private int sender;
        private String content;
        private List<?> image_content;
    }
}
