package com.pollfish.classes;

/**
 * Stand-in for the survey SDK's class of the same name, which is not in this tree. It appears only
 * in PollfishCallbacks' method types; nothing calls a member of it.
 */
public class SurveyState {
}
