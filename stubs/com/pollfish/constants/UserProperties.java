package com.pollfish.constants;

/**
 * Stand-in for the survey SDK's UserProperties, which is not in this tree. PollFish only passes it
 * on to SdkCore, so it has no members.
 */
public class UserProperties {
}
