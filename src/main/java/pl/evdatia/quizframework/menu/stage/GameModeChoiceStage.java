/*
 * Shows a heading and a vertical list of two mode buttons, Arcade and Survival. Pressing a button
 * enlarges it. Releasing over a button switches MainMenuScreen to the category choice stage for
 * Arcade, or to the difficulty choice stage for Survival. setupLayout builds the heading and
 * scroll pane once, and setupOptions refills the inner table and the buttons list the listeners
 * use. showCategory and the back key share currentCategory: while it is set, back clears it and
 * rebuilds in place; while it is null, back returns to the main menu.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.menu.button.DescriptionButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class GameModeChoiceStage extends BaseMenuStage {

    private Label headingLabel;
    private Table innerTable;
    /**
     * Only showCategory sets this, and it decides whether the back key stays on this stage or
     * leaves it.
     */
    private Category currentCategory = null;
    private List<Button> buttons = new ArrayList<Button>();
    MainMenuScreen mainMenuScreen;

    public GameModeChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        setupLayout();
        setupOptions();
    }

    private void setupLayout() {
        clear();
        table.center();

        table.row().padTop(60f).padBottom(40f);

        headingLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.gameMode.choose"), ResourceManager.INSTANCE.getLabelStyle("headingLabelStyle"));
        headingLabel.setAlignment(Align.center);
        table.add(headingLabel).width(720f).height(80f);

        innerTable = new Table();
        innerTable.setDebug(QuizConfig.DEBUG);
        innerTable.center();

        ScrollPane scrollPane = new ScrollPane(innerTable);
        // Only vertical scrolling is allowed.
        scrollPane.setScrollingDisabled(true, false);

        table.row();
        table.add(scrollPane).width(720f).padBottom(100f);

        addActor(table);
    }

    private void setupOptions() {
        // This is cleared together with the inner table, so each listener's index matches the list
        // position of its button.
        buttons.clear();
        innerTable.clear();

        List<String> gameModes = new ArrayList<String>();

        gameModes.add("Arcade");
        gameModes.add("Survival");

        // Button order sets the index passed to onClickGameModeItem: 0 is Arcade and anything else
        // is Survival.
        for (int i=0; i<gameModes.size(); i++) {

            DescriptionButton descriptionButton = new DescriptionButton(gameModes.get(i));
            descriptionButton.setTransform(true);
            // The centred origin makes the press scaling grow from the middle of the button.
            descriptionButton.setOrigin(descriptionButton.getWidth()/2, descriptionButton.getHeight()/2);
            buttons.add(descriptionButton);
            innerTable.add(descriptionButton).padTop(15f).padBottom(15f);
            innerTable.row();

            setupBasicGameModeButtonBehaviour(descriptionButton, i);
        }
        addActor(table);
    }

    private void setupBasicGameModeButtonBehaviour(final DescriptionButton button, final int buttonIndex) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClickGameModeItem(buttonIndex);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The button stretches more vertically than horizontally, 1.05 by 1.15.
                buttons.get(buttonIndex).setScale(1.05f, 1.15f);
                // Returning true claims the touch, so touchUp is delivered here.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1f);
                // The superclass touchUp is not called, so the click is raised here only when the
                // touch ends over the button.
                if (isOver(event.getListenerActor(), x, y)) {
                    clicked(event, x, y);
                }
            }
        });
    }

    private void onClickGameModeItem(int index) {
        ResourceManager.INSTANCE.playSound("clickSound");
        if (index == 0) {
            mainMenuScreen.changeStage(new ABCDLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
        }
        else {
            mainMenuScreen.changeStage(new SurvivalDifficultyChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
        }
    }

    public void showCategory(String categoryId) {
        // The heading shows the parent category's name in upper case; the same parent is stored as
        // currentCategory below.
        headingLabel.setText(ResourceManager.INSTANCE.getParentCategory(categoryId).getName().toUpperCase());

        currentCategory = ResourceManager.INSTANCE.getParentCategory(categoryId);
        setupOptions();
    }

    @Override
    public void handleBackKeyPress() {
        if (currentCategory == null) {
            mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
        }
        else {
            // This restores the default heading and the mode list without leaving the stage.
            headingLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.gameMode.choose"));
            currentCategory = null;
            setupOptions();
        }
    }

    @Override
    public void dispose() {
        mainMenuScreen.setDefaultBackground();
        super.dispose();
    }
}
