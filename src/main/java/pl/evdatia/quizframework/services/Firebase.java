package pl.evdatia.quizframework.services;

/**
 * Analytics of the platform, handed in by the launcher.
 */
public interface Firebase {

    /**
     * Takes only an event name, with no parameters.
     */
    void logEvent(String event);
}
