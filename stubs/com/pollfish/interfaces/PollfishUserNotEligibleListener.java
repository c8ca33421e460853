package com.pollfish.interfaces;

/**
 * Stand-in for the survey SDK's listener type of the same name, which is not in this tree. PollFish
 * only stores and hands it to SdkCore, so it declares no methods.
 */
public interface PollfishUserNotEligibleListener {
}
