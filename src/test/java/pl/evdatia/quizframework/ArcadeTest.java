/*
 * Plays arcade rounds through the real game on QuizTestBase's headless setup, picking answers by
 * clicking buttons. It then checks the result stage, the rate prompt, the stored progress and the
 * hint's credit costs. Each run is 20 questions: play() answers the first wrongAnswers of them
 * wrong and the rest right, and stored state is read back through GameDataManager.
 */
package pl.evdatia.quizframework;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.stream.Collectors;

import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.game.stage.RateStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDSubCategoryCompleteStage;
import pl.evdatia.quizframework.game.widget.HintButton;
import pl.evdatia.quizframework.menu.button.LevelProgressButton;
import pl.evdatia.quizframework.menu.stage.ABCDLevelChoiceStage;
import pl.evdatia.quizframework.menu.stage.MainMenuStage;
import pl.evdatia.quizframework.menu.stage.ShopStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

class ArcadeTest extends QuizTestBase {

    private static final GameDataManager DATA = GameDataManager.INSTANCE;

    /**
     * For example, play(id, 2) misses questions 0 and 1 and gets 18 right; play(id, 20) misses
     * every question.
     */
    private void play(String categoryId, int wrongAnswers) {
        menu().playABCDText(TextABCDGameModeManager.GameMode.ARCADE, categoryId);
        for (int i = 0; i < 20; i++) {
            answer(i >= wrongAnswers);
        }
    }

    /**
     * Answer buttons are picked out because they share the one dimmedQuestionStageButtonStyle
     * object, compared by identity.
     */
    private List<TextButton> answerButtons() {
        return find(front(), TextButton.class).stream()
                .filter(button -> button.getStyle() == ResourceManager.INSTANCE.getButtonStyle("dimmedQuestionStageButtonStyle"))
                .collect(Collectors.toList());
    }

    @Test
    void successfulRunStoresProgressUnlocksTheNextAndAsksForARating() {
        menu().playABCDText(TextABCDGameModeManager.GameMode.ARCADE, "category.geo.capitals");
        // Kept before the loop, because the front stage changes once the run ends.
        Stage questionStage = front();
        for (int i = 0; i < 20; i++) {
            answer(i >= 2);
        }

        // Progress markers share one style object; marker 1 belongs to the second question, which
        // was missed, and marker 2 to the third, the first right answer.
        List<Button> markers = find(questionStage, Button.class).stream()
                .filter(button -> button.getStyle() == ResourceManager.INSTANCE.getButtonStyle("textABCDProgressButtonStyle"))
                .collect(Collectors.toList());
        assertEquals(new Color(1, 0, 0, 0.8f), markers.get(1).getColor());
        assertEquals(new Color(0, 1, 0, 0.8f), markers.get(2).getColor());

        // The result stage sits behind the rate prompt, which front() now returns.
        Stage result = gameScreen().getFrontStage();
        assertInstanceOf(TextABCDSubCategoryCompleteStage.class, result);
        assertTrue(hasLabel(result, text("ui.awesome")));
        assertSame(gameScreen().getRateStage(), front());

        // 18 right answers are stored as progress 9 for the subcategory; the following lines check
        // the parents, the unlocked sibling, game progress and the discovered count.
        assertEquals(9, DATA.getCategoryProgress("category.geo.capitals"));
        assertEquals(4, DATA.getCategoryProgress("category.geo"));
        assertEquals(1, DATA.getCategoryProgress("category.gen"));
        assertTrue(DATA.isCategoryUnlocked("category.geo.world"));
        assertEquals(1, DATA.getGameProgress());
        assertEquals(18, DATA.getDiscoveredAmount());
        // The parent is remembered, not the subcategory that was played.
        assertEquals("category.geo", DATA.getLastCategoryPlayed());
    }

    @Test
    void weakerRunKeepsTheBestProgressAndFails() {
        // A perfect first run stores 10; the second run, with 16 right, must not lower that.
        play("category.geo.capitals", 0);
        gameScreen().exitGame();
        play("category.geo.capitals", 4);

        Stage result = gameScreen().getFrontStage();
        assertTrue(hasLabel(result, text("ui.nice")));
        assertTrue(find(result, TextButton.class).stream().anyMatch(button -> button.getText().toString().equals(text("ui.subcategory.button.tryAgain"))));
        // No rate prompt after a failure.
        assertSame(result, front());
        assertEquals(10, DATA.getCategoryProgress("category.geo.capitals"));
        assertEquals(1, DATA.getGameProgress());
    }

    @Test
    void resultButtonsContinueRateAndLeave() {
        // Twenty misses give a failed result that offers rate, try again and back.
        play("category.science", 20);
        Stage result = front();
        click(textButton(result, text("ui.rate")));
        verify(playServices).rateGame();
        click(textButton(result, text("ui.subcategory.button.tryAgain")));
        // Try again returns to the category choice, which shows four tiles.
        assertInstanceOf(ABCDLevelChoiceStage.class, front());
        assertEquals(4, find(front(), LevelProgressButton.class).size());

        // A second failed run is needed because try again has left the result stage.
        play("category.science", 20);
        click(textButton(front(), text("ui.button.back")));
        assertInstanceOf(MainMenuStage.class, front());
    }

    @Test
    void backAndShopButtonsLeaveTheGame() {
        menu().playABCDText(TextABCDGameModeManager.GameMode.ARCADE, "category.science");
        // The shop icon inside the game leads to the shop.
        click(styledButton(front(), "shopContextButtonStyle"));
        assertInstanceOf(ShopStage.class, front());

        menu().playABCDText(TextABCDGameModeManager.GameMode.ARCADE, "category.science");
        back();
        assertInstanceOf(MainMenuStage.class, front());
    }

    @Test
    void hintHidesWrongAnswersForCreditsUntilOneWrongIsLeft() {
        // Each hint here costs 15 credits: 45 becomes 30, then 15.
        DATA.addCredits(45);
        menu().playABCDText(TextABCDGameModeManager.GameMode.ARCADE, "category.geo.capitals");
        HintButton hint = find(front(), HintButton.class).get(0);

        click(hint);
        assertEquals(30, DATA.getCreditsLeft());
        // One wrong answer of the four is hidden per hint.
        assertEquals(3, answerButtons().stream().filter(TextButton::isVisible).count());
        assertEquals(Color.WHITE, hint.getColor());

        click(hint);
        assertEquals(15, DATA.getCreditsLeft());
        // The hint is greyed at 15 credits, which would still pay for one, because only one wrong
        // answer is left to hide.
        assertEquals(0.5f, hint.getColor().a);

        // The third click neither charges nor hides; the right answer, Paris, stays among the two
        // visible buttons.
        click(hint);
        assertEquals(15, DATA.getCreditsLeft());
        List<TextButton> visible = answerButtons().stream().filter(TextButton::isVisible).collect(Collectors.toList());
        assertEquals(2, visible.size());
        assertTrue(visible.stream().anyMatch(button -> button.getText().toString().equals("Paris")));

        // The answers paid for stay hidden when the question comes again.
        gameScreen().exitGame();
        menu().playABCDText(TextABCDGameModeManager.GameMode.ARCADE, "category.geo.capitals");
        // Only the question's text is matched, so the same question shows its two remaining
        // answers.
        assertEquals(2, answerButtons().stream().filter(TextButton::isVisible).count());
    }

    @Test
    void hintIsGreyedAndDoesNothingWhenUnaffordable() {
        // One credit below what a hint costs.
        DATA.addCredits(14);
        menu().playABCDText(TextABCDGameModeManager.GameMode.ARCADE, "category.geo.capitals");
        HintButton hint = find(front(), HintButton.class).get(0);
        // Greyed from the start, before any click.
        assertEquals(0.5f, hint.getColor().a);
        click(hint);
        assertEquals(14, DATA.getCreditsLeft());
        assertEquals(4, answerButtons().stream().filter(TextButton::isVisible).count());
    }

    /** Shows the prompt and lets its pop-in animation finish, so its buttons can be hit. */
    private static void show(RateStage rate) {
        rate.show();
        rate.act(1f);
        rate.act(1f);
    }

    @Test
    void ratePromptButtonsSetTheStoredFlag() {
        menu().playABCDText(TextABCDGameModeManager.GameMode.ARCADE, "category.science");
        // The prompt belongs to the game screen and appears over the question stage.
        RateStage rate = gameScreen().getRateStage();
        Stage questionStage = front();

        show(rate);
        assertSame(rate, front());
        click(textButton(rate, text("ui.rate.yes")));
        // Yes only leads on to a second choice; later closes the prompt and leaves the flag set.
        click(textButton(rate, text("ui.rate.later")));
        assertTrue(DATA.getShowRateBox());
        assertSame(questionStage, front());

        show(rate);
        // Rating calls the service and turns the flag off.
        click(textButton(rate, text("ui.rate.rate")));
        verify(playServices).rateGame();
        assertFalse(DATA.getShowRateBox());
        // With the flag off, show() leaves the question stage in front.
        show(rate);
        assertSame(questionStage, front());

        DATA.setShowRateBox(true);
        show(rate);
        click(textButton(rate, text("ui.rate.never")));
        assertFalse(DATA.getShowRateBox());

        DATA.setShowRateBox(true);
        // A separate RateStage on the same screen and viewport goes through the no-then-close
        // path.
        RateStage another = new RateStage(gameScreen(), gameScreen().getViewport());
        show(another);
        click(textButton(another, text("ui.rate.no")));
        click(textButton(another, text("ui.rate.close")));
        assertFalse(DATA.getShowRateBox());
        // Closing hands input away from the prompt.
        assertNotSame(another, Gdx.input.getInputProcessor());
    }
}
