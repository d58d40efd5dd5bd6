package pl.evdatia.quizframework.game.stage.base;

import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.game.screen.GameScreen;

/**
 * Base of the result stages that come in front of the question stage when a game ends; the screen
 * calls customDraw() inside its batch so they can draw effects.
 */
public class BaseWinStage extends BaseQuestionStage {

    /**
     * Made by the game mode manager when a game ends and put in front through
     * GameScreen.showWinStage.
     */
    public BaseWinStage(GameScreen gameScreen, Viewport viewport) {
        super(gameScreen, viewport);
    }
}
