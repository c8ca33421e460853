package com.pollfish.constants;

/**
 * Stand-in for the survey SDK's Position, which is not in this tree: where the indicator sits on
 * the screen. PollFish names only its default.
 */
public enum Position {
    BOTTOM_RIGHT
}
