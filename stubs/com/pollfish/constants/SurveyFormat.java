package com.pollfish.constants;

/**
 * Stand-in for the survey SDK's SurveyFormat, which is not in this tree: a survey format and the
 * number PollFish passes on to SdkCore for it.
 */
public class SurveyFormat {

    private final int value;

    public SurveyFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
