package pl.evdatia.quizframework.services;

/**
 * Game services of the platform (store page, leaderboards, toasts), handed in by the launcher.
 */
public interface PlayServices {

    void rateGame();

    void showScore();

    /**
     * Shows the given text as a brief platform message.
     */
    void showToast(String text);

    void openDeveloperPage();
}
