package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.menu.screen.MainMenuScreen;

/**
 * Level list of the image quiz type. QuizConfig does not select that type and its game is not part
 * of this project, so the stage holds no levels; back returns to the main menu.
 */
public class LevelChoiceStage extends BaseMenuStage {

    MainMenuScreen mainMenuScreen;

    public LevelChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        // The table is added empty, so the stage shows nothing.
        addActor(table);
    }

    @Override
    public void handleBackKeyPress() {
        // A new main menu stage is built each time; none is kept.
        mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }
}
