/*
 * A single method through which the bridge hands UI work to its host; JsCommunicator ignores the
 * returned boolean.
 */
package unnamed;

/**
 * The web view a JsCommunicator serves. Its calls come on a background thread, and the host runs
 * their work on the UI thread.
 */
public interface JsCommunicatorHost {
    boolean post(Runnable action);
}
