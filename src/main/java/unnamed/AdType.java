/*
 * Four request kinds, crossing rewarded or not with played at once or async.
 */
package unnamed;

/**
 * Kind of a video ad request: rewarded or not, played at once or handed to the caller (async).
 */
public enum AdType {
    VIDEO_AD,
    VIDEO_REWARDED_AD,
    VIDEO_AD_ASYNC,
    VIDEO_REWARDED_AD_ASYNC
}
