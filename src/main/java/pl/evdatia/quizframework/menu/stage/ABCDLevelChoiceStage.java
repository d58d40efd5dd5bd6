/*
 * Lists quiz categories as a scrollable grid of rotated progress buttons and lets the player walk
 * down the category tree. It opens inside the category with id "category.gen". Choosing an
 * unlocked category that has children rebuilds the grid from those children; choosing one without
 * children asks MainMenuScreen to start an Arcade game for it. setupLayout builds the heading and
 * scroll pane once, and setupCategories refills the inner table and the buttons list that the
 * click listeners index into. The back key returns straight to the main menu at any depth.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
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
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.menu.button.LevelProgressButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class ABCDLevelChoiceStage extends BaseMenuStage {

    private Label headingLabel;
    private Table innerTable;
    /**
     * When this is null, setupCategories shows the top-level categories instead of a category's
     * children.
     */
    private Category currentCategory = null;
    /**
     * This list is rebuilt together with the inner table, and each listener looks up its button
     * here by index.
     */
    private List<Button> buttons = new ArrayList<Button>();
    MainMenuScreen mainMenuScreen;

    public ABCDLevelChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        setupLayout();
        currentCategory = ResourceManager.INSTANCE.getCategory("category.gen");
        setupCategories();
    }

    private void setupLayout() {
        clear();
        table.center();

        table.row().padTop(60f).padBottom(40f);

        Pixmap labelColor = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        labelColor.setColor(0f, 0f, 0f, 0.5f);
        labelColor.fill();
        labelColor.dispose();

        headingLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.category.choose"), ResourceManager.INSTANCE.getLabelStyle("headingLabelStyle"));
        headingLabel.setAlignment(Align.center);
        table.add(headingLabel).width(720f).height(80f);

        innerTable = new Table();
        innerTable.setDebug(QuizConfig.DEBUG);
        innerTable.center();
        innerTable.padTop(150f);

        ScrollPane scrollPane = new ScrollPane(innerTable);
        // Horizontal scrolling is off and vertical scrolling is on, so the grid only moves up and
        // down.
        scrollPane.setScrollingDisabled(true, false);

        table.row();
        table.add(scrollPane).width(720f).padBottom(100f);

        addActor(table);
    }

    private void setupCategories() {
        // Both are cleared together, so a listener's index always matches the button it was built
        // for.
        buttons.clear();
        innerTable.clear();

        List<Category> categories;
        if (currentCategory == null) {
            categories = ResourceManager.INSTANCE.getCategories();
        }
        else {
            categories = currentCategory.getCategories();
        }

        // a category is unlocked when the previous one is nearly completed; one available soon
        // stays locked
        int categoryProgress = 10;
        for (int i=0; i<categories.size(); i++) {
            boolean isCategoryUnlocked;
            if (categories.get(i).isAvailableSoon() || (categoryProgress < 9 && !GameDataManager.INSTANCE.isCategoryUnlocked(categories.get(i).getId()))) {
                isCategoryUnlocked = false;
            }
            else {
                isCategoryUnlocked = true;
            }
            // This is read after the unlock test, so the test for the next category sees this
            // category's progress.
            categoryProgress = GameDataManager.INSTANCE.getCategoryProgress(categories.get(i).getId());
            Button categoryButton = new LevelProgressButton(categories.get(i).getName(), categoryProgress, 10);
            categoryButton.setTransform(true);
            categoryButton.setOrigin(categoryButton.getWidth()/2, categoryButton.getHeight()/2);
            // Putting the origin at the centre makes both the 45 degree rotation and the press
            // scaling pivot around the middle of the button.
            categoryButton.setRotation(45f);
            buttons.add(categoryButton);

            float padTop;
            // Buttons go two per row. The first of each pair gets a top pad of -230 and the second
            // gets 80, which staggers them. For i = 0 the pad is -230; for i = 1 it is 80, and a
            // new row follows.
            if ((i+1) % 2 == 0) {
                padTop = 80f;
            }
            else {
                padTop = -230f;
            }
            innerTable.add(categoryButton).pad(20f).padTop(padTop);
            if ((i+1) % 2 == 0) {
                innerTable.row();
            }

            setupBasicCategoryButtonBehaviour(categoryButton, i, categories.get(i).getId(), isCategoryUnlocked);
            if (!isCategoryUnlocked) {
                // Locked buttons are drawn at 70 percent opacity. They still get a listener, so a
                // press can play the disabled sound.
                categoryButton.setColor(1, 1, 1, 0.7f);
            }
        }
        addActor(table);
    }

    private void setupBasicCategoryButtonBehaviour(final Button button, final int buttonIndex, final String categoryId, final boolean enabled) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClickCategoryItem(categoryId, enabled);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Locked buttons grow on press as well, but only unlocked ones are darkened.
                buttons.get(buttonIndex).setScale(1.15f, 1.15f);
                if (enabled) {
                    buttons.get(buttonIndex).setColor(0.6f, 0.6f, 0.6f, 1);
                }
                // Returning true claims the touch, so touchUp is delivered to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1f);
                if (enabled) {
                    buttons.get(buttonIndex).setColor(Color.WHITE);
                }
                // This override does not call the superclass touchUp, so the click is raised here,
                // and only when the touch ends over the button.
                if (isOver(event.getListenerActor(), x, y)) {
                    clicked(event, x, y);
                }
            }
        });
    }

    private void onClickCategoryItem(String categoryId, boolean enabled) {

        Category category = ResourceManager.INSTANCE.getCategory(categoryId);

        if (!enabled) {
            ResourceManager.INSTANCE.playSound("clickDisabledSound");
            // Only categories marked available soon show a toast; other locked ones just play the
            // sound.
            if (category.isAvailableSoon()) {
                mainMenuScreen.getGame().playServices.showToast(ResourceManager.INSTANCE.getI18NBundle().get("toast.availableSoon"));
            }
        }
        else {
            ResourceManager.INSTANCE.playSound("clickSound");
            headingLabel.setText(category.getName());
            currentCategory = category;

            // A category whose child list is null or empty counts as a leaf and starts the game
            // instead.
            if (currentCategory.getCategories() != null && !currentCategory.getCategories().isEmpty()) {
                setupCategories();
            }
            else {
                mainMenuScreen.playABCDText(TextABCDGameModeManager.GameMode.ARCADE, categoryId);
            }
        }
    }

    public void showCategory(String categoryId) {
        headingLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.category.choose"));
        // This shows the level that holds the given category, by switching to its parent and
        // rebuilding the grid.
        currentCategory = ResourceManager.INSTANCE.getParentCategory(categoryId);
        setupCategories();
    }

    @Override
    public void handleBackKeyPress() {
            mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }

    @Override
    public void dispose() {
        // The screen's background reset runs before the base stage releases its resources.
        mainMenuScreen.setDefaultBackground();
        super.dispose();
    }
}
