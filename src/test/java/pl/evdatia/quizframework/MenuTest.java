/*
 * Walks the menus of a freshly created game by clicking buttons and pressing back. Each step
 * checks which stage ends up in front and which mocked service or sound it reaches. It also checks
 * how category tiles lock and unlock from stored progress and unlock flags. Finally it checks that
 * ResourceManager finds categories and their parents at any depth of the loaded tree.
 */
package pl.evdatia.quizframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import org.junit.jupiter.api.Test;

import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.menu.button.DescriptionButton;
import pl.evdatia.quizframework.menu.button.LevelProgressButton;
import pl.evdatia.quizframework.menu.button.MainButton;
import pl.evdatia.quizframework.menu.button.ShopButton;
import pl.evdatia.quizframework.menu.stage.ABCDLevelChoiceStage;
import pl.evdatia.quizframework.menu.stage.GameModeChoiceStage;
import pl.evdatia.quizframework.menu.stage.MainMenuStage;
import pl.evdatia.quizframework.menu.stage.ShopStage;
import pl.evdatia.quizframework.menu.stage.SurvivalDifficultyChoiceStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

class MenuTest extends QuizTestBase {

    @Test
    void mainMenuButtonsReachTheirStagesAndServices() {
        // The first main button opens the game mode choice.
        click(find(front(), MainButton.class).get(0));
        assertInstanceOf(GameModeChoiceStage.class, front());
        back();
        assertInstanceOf(MainMenuStage.class, front());

        // Icon buttons are found through their shared style object.
        click(styledButton(front(), "noAdsButtonStyle"));
        verify(inAppBilling).purchaseItem("noads");
        click(buttonWithLabel(front(), Button.class, text("ui.moreGames")));
        verify(playServices).openDeveloperPage();

        // The sounds icon turns sounds off after its own click sound, then on again.
        clearInvocations(sound("clickSound"));
        click(styledButton(front(), "soundsButtonStyle"));
        click(styledButton(front(), "rateButtonStyle"));
        click(styledButton(front(), "soundsButtonStyle"));
        click(styledButton(front(), "rateButtonStyle"));
        verify(playServices, times(2)).rateGame();
        // Clearing above drops click sounds played earlier in the test. The two plays are the
        // first sounds click, made while sounds were still on, and the second rate click; the
        // clicks in between are silent.
        verify(sound("clickSound"), times(2)).play();

        click(styledButton(front(), "shopButtonStyle"));
        assertInstanceOf(ShopStage.class, front());
    }

    @Test
    void backOnTheMainMenuQuits() {
        Application application = Gdx.app;
        // A mocked Application records exit() without stopping the headless one; the finally block
        // puts the real one back for later tests.
        Gdx.app = mock(Application.class);
        try {
            back();
            verify(Gdx.app).exit();
        } finally {
            Gdx.app = application;
        }
    }

    @Test
    void gameModeChoiceLeadsToCategoriesAndDifficultiesAndBackRoutes() {
        click(find(front(), MainButton.class).get(0));
        // Description button 0 opens the category list; back from there goes to the main menu, not
        // to the mode choice.
        click(find(front(), DescriptionButton.class).get(0));
        assertInstanceOf(ABCDLevelChoiceStage.class, front());
        back();
        assertInstanceOf(MainMenuStage.class, front());

        click(find(front(), MainButton.class).get(0));
        // Description button 1 opens the survival difficulties, whose back steps to the mode
        // choice first.
        click(find(front(), DescriptionButton.class).get(1));
        assertInstanceOf(SurvivalDifficultyChoiceStage.class, front());
        back();
        assertInstanceOf(GameModeChoiceStage.class, front());
        back();
        assertInstanceOf(MainMenuStage.class, front());
    }

    @Test
    void shopListsItemsAndAsksBillingForTheClickedOne() {
        // Opened directly rather than through the main menu; back still lands on the main menu.
        menu().changeStage(new ShopStage(menu(), menu().getViewport()));
        assertEquals(4, find(front(), ShopButton.class).size());
        click(buttonWithLabel(front(), ShopButton.class, text("shop.item3.name")));
        verify(inAppBilling).purchaseItem("item3");
        back();
        assertInstanceOf(MainMenuStage.class, front());
    }

    private LevelProgressButton tile(String categoryId) {
        return buttonWithLabel(front(), LevelProgressButton.class, text(categoryId));
    }

    private boolean locked(String categoryId) {
        // Locked tiles are drawn with alpha below 1.
        return tile(categoryId).getColor().a < 1f;
    }

    private void openCategories() {
        menu().changeStage(new ABCDLevelChoiceStage(menu(), menu().getViewport()));
    }

    @Test
    void parentOpensItsSubcategoriesAndLeafStartsArcade() {
        openCategories();
        click(tile("category.geo"));
        // category.geo holds two subcategories, so two tiles are shown.
        assertEquals(2, find(front(), LevelProgressButton.class).size());
        click(tile("category.geo.capitals"));
        // A leaf starts the game screen and stores its parent as the last category played.
        assertInstanceOf(GameScreen.class, game.getScreen());
        assertEquals("category.geo", GameDataManager.INSTANCE.getLastCategoryPlayed());
    }

    @Test
    void categoryIsLockedUntilThePreviousIsNearlyDoneOrItIsStoredUnlocked() {
        openCategories();
        // On cleared preferences only the first category is open.
        assertEquals(false, locked("category.geo"));
        assertEquals(true, locked("category.science"));
        assertEquals(true, locked("category.history"));

        click(tile("category.science"));
        // A locked tile plays the disabled click and shows no toast.
        verify(sound("clickDisabledSound")).play();
        verify(playServices, never()).showToast(anyString());
        click(tile("category.history"));
        // category.history answers with the available-soon toast instead, and the stage stays.
        verify(playServices).showToast(text("toast.availableSoon"));
        assertInstanceOf(ABCDLevelChoiceStage.class, front());

        // Stored unlocks open science, but not history.
        GameDataManager.INSTANCE.unlockCategory("category.science");
        GameDataManager.INSTANCE.unlockCategory("category.history");
        openCategories();
        assertEquals(false, locked("category.science"));
        assertEquals(true, locked("category.history"));

        GameDataManager.INSTANCE.setCategoryProgress("category.geo", 8);
        GameDataManager.INSTANCE.setCategoryProgress("category.science", 9);
        openCategories();
        // Available soon stays locked after a nearly completed category.
        assertEquals(true, locked("category.history"));
        click(tile("category.history"));
        // This is the second toast, counting the one from the earlier click.
        verify(playServices, times(2)).showToast(text("toast.availableSoon"));
        assertInstanceOf(ABCDLevelChoiceStage.class, front());
    }

    @Test
    void categoriesAreFoundAtAnyDepthWithTheirParents() {
        ResourceManager resources = ResourceManager.INSTANCE;
        assertEquals("category.geo.world", resources.getCategory("category.geo.world").getId());
        assertEquals("category.geo", resources.getParentCategory("category.geo.world").getId());
        // Science's parent is category.gen, so it is a subcategory, while category.gen itself is
        // top level and has a null parent.
        assertEquals("category.gen", resources.getParentCategory("category.science").getId());
        assertNull(resources.getParentCategory("category.gen"));
        assertNull(resources.getCategory("category.none"));
        // Counts only the questions held directly by that category.
        assertEquals(20, resources.getCategory("category.geo.world").getQuestions().size());
    }
}
