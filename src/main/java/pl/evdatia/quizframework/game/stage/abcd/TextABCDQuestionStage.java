/*
 * Builds a fixed table: a top bar chosen by the game mode, the context buttons, a wrapped question
 * label, four answer buttons and a hint button. showQuestion loads a question by id, fills the
 * buttons and hides again the wrong answers that earlier hints removed. Clicks go to the manager
 * as correct or wrong by button index, and the hint button calls useHint to hide one more wrong
 * answer.
 */
package pl.evdatia.quizframework.game.stage.abcd;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.domain.base.BaseQuestion;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.base.BaseQuestionStage;
import pl.evdatia.quizframework.game.widget.HintButton;
import pl.evdatia.quizframework.game.widget.SurvivalTopBar;
import pl.evdatia.quizframework.game.widget.TextABCDQuestionsProgressBar;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Question stage of the ABCD text quiz: the mode's top bar, the context buttons, the question,
 * its four answers and the hint button. Answers go to the game mode manager.
 */
public class TextABCDQuestionStage extends BaseQuestionStage {

    /** Hints that can be used on a question: one wrong answer always stays. */
    private static final int MAX_HINTS = 2;

    private final TextABCDGameModeManager gameModeManager;
    /**
     * Both bars are built, but the constructor puts only the one for the game mode into the table;
     * the manager asks for the matching one.
     */
    private final TextABCDQuestionsProgressBar progressBar = new TextABCDQuestionsProgressBar();
    private final SurvivalTopBar survivalTopBar = new SurvivalTopBar();
    private final Label questionLabel;
    private final TextButton[] answerButtons = new TextButton[4];
    private final HintButton hintButton;

    private TextABCDQuestion question;

    public TextABCDQuestionStage(GameScreen gameScreen, Viewport viewport, TextABCDGameModeManager gameModeManager) {
        super(gameScreen, viewport);
        this.gameModeManager = gameModeManager;

        table.top();
        // The manager must exist and know its mode before this stage is built.
        if (gameModeManager.getGameMode() == TextABCDGameModeManager.GameMode.ARCADE) {
            progressBar.setup(gameModeManager);
            table.add(progressBar).width(720f).height(100f);
        }
        else {
            survivalTopBar.setup(gameModeManager);
            table.add(survivalTopBar).width(720f).height(200f);
        }

        table.row().padTop(20f);
        Table contextTable = new Table();
        contextTable.add(creditButton).padRight(20f);
        contextTable.add(soundsContextButton).padRight(20f);
        contextTable.add(rateContextButton).padRight(20f);
        contextTable.add(noAdsContextButton).padRight(20f);
        contextTable.add(shopContextButton);
        table.add(contextTable);

        table.row().padTop(40f);
        questionLabel = new Label("", ResourceManager.INSTANCE.getLabelStyle("questionLabelStyle"));
        questionLabel.setWrap(true);
        questionLabel.setAlignment(Align.center);
        table.add(questionLabel).width(640f).height(240f);

        for (int i = 0; i < answerButtons.length; i++) {
            // Copied to a final local so each listener keeps its own index, 0 to 3.
            final int answer = i;
            answerButtons[i] = new TextButton("", (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("dimmedQuestionStageButtonStyle"));
            answerButtons[i].getLabel().setWrap(true);
            answerButtons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickAnswer(answer);
                }
            });
            table.row().padTop(20f);
            table.add(answerButtons[i]).width(600f).height(110f);
        }

        table.row().padTop(30f);
        hintButton = new HintButton(this, (ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("hintButtonStyle"));
        table.add(hintButton);

        addActor(table);
    }

    private void onClickAnswer(int answer) {
        ResourceManager.INSTANCE.playSound("clickSound");
        // A hit needs nothing more; a miss passes the question id and the chosen index on to the
        // manager.
        if (answer == question.getCorrect()) {
            gameModeManager.correct();
        }
        else {
            gameModeManager.wrong(question.getId(), answer);
        }
    }

    /**
     * Shows the question of that id; wrong answers removed by hints paid for earlier stay hidden.
     */
    @Override
    public void showQuestion(int id) {
        question = ResourceManager.INSTANCE.getQuestion(id);
        questionLabel.setText(question.getQuestion());
        for (int i = 0; i < answerButtons.length; i++) {
            // Each question needs at least four answers; button i shows answer i.
            answerButtons[i].setText(question.getAnswers().get(i));
            // All four are shown again, since hints may have hidden some on the previous question.
            answerButtons[i].setVisible(true);
        }
        // The stored count is capped at MAX_HINTS, so at least one wrong answer stays visible.
        hideWrongAnswers(Math.min(GameDataManager.INSTANCE.getHintsUsed(String.valueOf(id)), MAX_HINTS));
        hintButton.setQuestionId(id);
    }

    /** Hides the first wrong answers, as many as given, always the same ones for a question. */
    private void hideWrongAnswers(int count) {
        // Index order keeps the choice fixed: with correct answer 1 and a count of 2, buttons 0
        // and 2 hide and 3 stays.
        for (int i = 0; i < answerButtons.length && count > 0; i++) {
            if (i != question.getCorrect()) {
                answerButtons[i].setVisible(false);
                count--;
            }
        }
    }

    @Override
    public HintButton.STATUS useHint(BaseQuestion question, int hintsUsed) {
        // The hintsUsed passed in is the count before this hint: 0 hides one wrong answer and
        // returns USED, 1 hides two and returns USED_LAST, and 2 or more changes nothing.
        if (hintsUsed >= MAX_HINTS) {
            return HintButton.STATUS.UNAVAILABLE;
        }
        // Hides all hintsUsed + 1 again from the start, which is the same set as before plus one
        // more.
        hideWrongAnswers(hintsUsed + 1);
        return hintsUsed + 1 < MAX_HINTS ? HintButton.STATUS.USED : HintButton.STATUS.USED_LAST;
    }

    @Override
    public void onClickBackButton() {
        gameScreen.exitGame();
    }

    public TextABCDQuestionsProgressBar getProgressBar() {
        return progressBar;
    }

    public SurvivalTopBar getSurvivalTopBar() {
        return survivalTopBar;
    }
}
