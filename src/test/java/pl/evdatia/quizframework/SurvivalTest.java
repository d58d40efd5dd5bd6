/*
 * Drives survival mode of the text ABCD quiz from the main menu and checks its clock, scoring,
 * result stage, saved best scores and result buttons. The helpers start a run and answer through
 * QuizTestBase. The game screen's front stage is taken as the result once a run ends. Bests live
 * in the shared GameDataManager singleton and carry over between runs in one test, so tests preset
 * them to pick the result label.
 */
package pl.evdatia.quizframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.jupiter.api.Test;

import pl.evdatia.quizframework.game.data.TextABCDSurvivalGameModeData.Difficulty;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.game.stage.abcd.SurvivalCompleteStage;
import pl.evdatia.quizframework.game.widget.SurvivalTopBar;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.menu.stage.MainMenuStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

class SurvivalTest extends QuizTestBase {

    private static final GameDataManager DATA = GameDataManager.INSTANCE;

    /** Starts a run from a new menu; option "0", "1" or "2" is the difficulty. */
    private void start(String option) {
        new MainMenuScreen(game).playABCDText(TextABCDGameModeManager.GameMode.SURVIVAL, option);
    }

    /** Answers right the given number of times, then wrong while questions are left; returns the result. */
    private Stage run(String option, int rightAnswers) {
        start(option);
        for (int i = 0; i < rightAnswers; i++) {
            answer(true);
        }
        // When every question was answered right the run has already ended, so there is nothing
        // left to answer wrong.
        if (rightAnswers < ResourceManager.INSTANCE.getQuestions().size()) {
            answer(false);
        }
        return gameScreen().getFrontStage();
    }

    @Test
    void rightAnswersScoreTheSecondsLeftAndATimeOutEndsTheRunOnce() throws InterruptedException {
        // Option "1" is HARD, checked below; answering at once scores all 20 seconds left on its
        // clock.
        start("1");
        Stage questionStage = front();
        SurvivalTopBar bar = find(questionStage, SurvivalTopBar.class).get(0);
        assertTrue(hasLabel(questionStage, "Time left: 20"));
        answer(true);
        assertTrue(hasLabel(questionStage, "Score: 20"));

        // A one-second question, run out.
        bar.restartTimer(1);
        // The sleep outlasts the one-second clock, and act is given zero delta, so the run ends
        // from the real time slept rather than from the delta.
        Thread.sleep(1100);
        questionStage.act(0f);
        Stage result = front();
        assertInstanceOf(SurvivalCompleteStage.class, result);
        // A second expiry must not put up another result stage.
        Thread.sleep(1100);
        questionStage.act(0f);
        assertSame(result, front());

        assertTrue(hasLabel(result, text("ui.congratulations")));
        assertEquals(20, DATA.getSurvivalBestScore(Difficulty.HARD));
        // The run was on HARD, so the NORMAL best stays untouched.
        assertEquals(0, DATA.getSurvivalBestScore(Difficulty.NORMAL));
    }

    @Test
    void resultTypeFollowsTheScoreAndTheBestOfTheDifficulty() throws InterruptedException {
        assertTrue(hasLabel(run("0", 0), text("ui.whoops")));

        // Against a best of 100 a one-answer score earns "nice"; against 60 the same score earns
        // "awesome", and the best stays 60, so that score is below it.
        DATA.setSurvivalBestScore(Difficulty.NORMAL, 100);
        assertTrue(hasLabel(run("0", 1), text("ui.nice")));
        DATA.setSurvivalBestScore(Difficulty.NORMAL, 60);
        assertTrue(hasLabel(run("0", 1), text("ui.awesome")));
        assertEquals(60, DATA.getSurvivalBestScore(Difficulty.NORMAL));
        // Three right answers beat the best of 60, and their 90 is saved as the new best.
        assertTrue(hasLabel(run("0", 3), text("ui.congratulations")));
        assertEquals(90, DATA.getSurvivalBestScore(Difficulty.NORMAL));

        // The last question's clock, run out after a run answered to the end, ends it no second time.
        start("2");
        // Starting at 1 answers every question but the last.
        for (int i = 1; i < ResourceManager.INSTANCE.getQuestions().size(); i++) {
            answer(true);
        }
        Stage questionStage = front();
        // The last question gets a one-second clock before it is answered, so the clock runs out
        // only after the run has ended.
        find(questionStage, SurvivalTopBar.class).get(0).restartTimer(1);
        answer(true);
        Stage complete = front();
        Thread.sleep(1100);
        questionStage.act(0f);
        assertSame(complete, front());
        assertTrue(hasLabel(complete, text("ui.wow")));
        assertTrue(hasLabel(complete, text("ui.survival.allBeaten")));
        assertEquals(600, DATA.getSurvivalBestScore(Difficulty.EXTREME));
    }

    @Test
    void resultButtonsRetryAtTheSameDifficultyShowScoresAndLeave() {
        Stage result = run("2", 0);
        click(textButton(result, text("ui.button.highscores")));
        verify(playServices).showScore();
        click(textButton(result, text("ui.button.retry")));
        // Retry starts EXTREME again, whose clock begins at 10.
        assertTrue(hasLabel(front(), "Time left: 10"));

        // A fresh run is needed because retry left the first result stage.
        click(textButton(run("2", 0), text("ui.button.back")));
        assertInstanceOf(MainMenuStage.class, front());
    }
}
