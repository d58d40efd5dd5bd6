/*
 * Holds the chosen difficulty, fixed for the run, and a score that only changes through addScore;
 * the game mode manager reads the difficulty's seconds both to restart the timer and to score each
 * right answer.
 */
package pl.evdatia.quizframework.game.data;

/**
 * State of one Survival run: its difficulty, which sets the seconds a question, and the score.
 */
public class TextABCDSurvivalGameModeData {

    public enum Difficulty {
        NORMAL(30),
        HARD(20),
        EXTREME(10);

        /**
         * Both the time limit per question and the base that the score of a right answer is taken
         * from.
         */
        private final int secondsPerQuestion;

        Difficulty(int secondsPerQuestion) {
            this.secondsPerQuestion = secondsPerQuestion;
        }

        public int getSecondsPerQuestion() {
            return secondsPerQuestion;
        }
    }

    private final Difficulty difficulty;
    private int score;

    public TextABCDSurvivalGameModeData(Difficulty difficulty) {
        this.difficulty = difficulty;
    }

    public Difficulty getDifficulty() {
        return difficulty;
    }

    public int getScore() {
        return score;
    }

    public void addScore(int points) {
        score += points;
    }
}
