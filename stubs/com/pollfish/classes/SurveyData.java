package com.pollfish.classes;

/**
 * Stand-in for the survey SDK's SurveyData, which is not in this tree: the survey a panel holds.
 * PollFish only asks whether it is completed.
 */
public class SurveyData {

    private boolean completed;

    public boolean isCompleted() {
        return completed;
    }
}
