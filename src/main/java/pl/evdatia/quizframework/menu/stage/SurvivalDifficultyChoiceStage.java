/*
 * Shows a heading and three buttons, Normal, Hard and Extreme. A click plays the click sound and
 * asks the main menu screen to start Survival, passing the button's index as a string from 0 to 2.
 * Back returns to the game mode choice.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.menu.button.DescriptionButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Menu stage for choosing the Survival difficulty; the option passed on is the button's index.
 */
public class SurvivalDifficultyChoiceStage extends BaseMenuStage {

    MainMenuScreen mainMenuScreen;

    public SurvivalDifficultyChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;

        table.center();
        table.row().padTop(60f).padBottom(40f);
        Label headingLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.survival.difficulty.choose"), ResourceManager.INSTANCE.getLabelStyle("headingLabelStyle"));
        headingLabel.setAlignment(Align.center);
        table.add(headingLabel).width(720f).height(80f);

        // Labels are fixed here rather than taken from the bundle, listed in the same order as the
        // Difficulty constants NORMAL, HARD and EXTREME.
        String[] difficulties = {"Normal", "Hard", "Extreme"};
        for (int i = 0; i < difficulties.length; i++) {
            // Captured per button as a final String, so Hard passes "1".
            final String option = String.valueOf(i);
            DescriptionButton descriptionButton = new DescriptionButton(difficulties[i]);
            descriptionButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ResourceManager.INSTANCE.playSound("clickSound");
                    mainMenuScreen.playABCDText(TextABCDGameModeManager.GameMode.SURVIVAL, option);
                }
            });
            table.row();
            table.add(descriptionButton).padTop(15f).padBottom(15f);
        }
        addActor(table);
    }

    @Override
    public void handleBackKeyPress() {
        // Back goes one step up to the game mode choice, not to the main menu.
        mainMenuScreen.changeStage(new GameModeChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }
}
