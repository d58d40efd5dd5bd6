package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.config.QuizConfig;

/**
 * A stage of the main menu screen: a table that fills it, and what the back key does there.
 */
public abstract class BaseMenuStage extends Stage {

    protected Table table;

    public BaseMenuStage(Viewport viewport) {
        super(viewport);
        table = new Table();
        // Fills the stage, so the layout follows the viewport's world size.
        table.setFillParent(true);
        // Debug outlines appear only while QuizConfig.DEBUG is set.
        table.setDebug(QuizConfig.DEBUG);
    }

    public abstract void handleBackKeyPress();
}
