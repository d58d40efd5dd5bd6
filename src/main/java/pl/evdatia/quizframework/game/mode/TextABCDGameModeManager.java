/*
 * Drives one ABCD game for its GameScreen. startArcade or startSurvival fills the question list
 * and shows the first question. The question stage then calls correct() or wrong() on each answer;
 * these update the screen's bar and move on until the list runs out or a Survival answer misses.
 * finish() then saves progress or the best score to GameDataManager and puts a result stage in
 * front. The screen must have built its question stage before either start call, since every step
 * reaches the stage through it.
 */
package pl.evdatia.quizframework.game.mode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.data.TextABCDSurvivalGameModeData;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.abcd.SurvivalCompleteStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDQuestionStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDSubCategoryCompleteStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Runs the questions of one ABCD game for its screen. Arcade plays a subcategory's questions in
 * order and scores its progress; Survival plays every question, shuffled and timed, until a miss.
 */
public class TextABCDGameModeManager {

    public enum GameMode { ARCADE, SURVIVAL }

    /**
     * Arcade progress needed for success: with progress = right answers / 2, 18 or 19 right
     * answers give 9 and pass, while 17 give 8 and fail.
     */
    private static final int SUCCESS_PROGRESS = 9;

    private final GameScreen gameScreen;
    private final GameMode gameMode;

    /**
     * position indexes questions; rightAnswers counts correct() calls, so in Survival it equals
     * the list size only if every question was answered right.
     */
    private List<TextABCDQuestion> questions;
    private int position;
    private int rightAnswers;

    private String categoryId;
    private TextABCDSurvivalGameModeData survivalData;

    public TextABCDGameModeManager(GameScreen gameScreen, GameMode gameMode) {
        this.gameScreen = gameScreen;
        this.gameMode = gameMode;
    }

    public void startArcade(String categoryId) {
        this.categoryId = categoryId;
        // Played in stored order and only read here, never reordered.
        questions = ResourceManager.INSTANCE.getCategory(categoryId).getQuestions();
        showQuestion();
    }

    public void startSurvival(TextABCDSurvivalGameModeData.Difficulty difficulty) {
        survivalData = new TextABCDSurvivalGameModeData(difficulty);
        // Copied before the shuffle so the order held by the ResourceManager stays as it is.
        questions = new ArrayList<TextABCDQuestion>(ResourceManager.INSTANCE.getQuestions());
        Collections.shuffle(questions);
        showQuestion();
    }

    private TextABCDQuestionStage stage() {
        return gameScreen.getQuestionStage();
    }

    private void showQuestion() {
        // Running off the end finishes both modes; in Survival it can only happen after every
        // question was answered right.
        if (position >= questions.size()) {
            finish();
            return;
        }
        stage().showQuestion(questions.get(position).getId());
        if (gameMode == GameMode.SURVIVAL) {
            // Each question gets the full time again, e.g. 20 seconds on HARD.
            stage().getSurvivalTopBar().restartTimer(survivalData.getDifficulty().getSecondsPerQuestion());
        }
    }

    public void correct() {
        GameDataManager.INSTANCE.raiseDiscoveredAmount();
        rightAnswers++;
        if (gameMode == GameMode.ARCADE) {
            stage().getProgressBar().setCorrect(position);
        }
        else {
            // Points are the seconds left: on HARD (20 s), an answer given after 7 s adds 13.
            survivalData.addScore(survivalData.getDifficulty().getSecondsPerQuestion() - stage().getSurvivalTopBar().getElapsedTime());
            stage().getSurvivalTopBar().setScore(survivalData.getScore());
        }
        // The arcade bar is marked at the current position, so the step comes after it.
        position++;
        showQuestion();
    }

    /**
     * A wrong answer: the id of the question and the index of the answer chosen, or -1, -1 when
     * the time ran out. It ends a Survival run; the survival bar stops calling once paused.
     */
    public void wrong(int questionId, int answer) {
        if (gameMode == GameMode.ARCADE) {
            stage().getProgressBar().setWrong(position);
            position++;
            showQuestion();
        }
        else {
            finish();
        }
    }

    private void finish() {
        if (gameMode == GameMode.ARCADE) {
            finishArcade();
        }
        else {
            finishSurvival();
        }
    }

    private void finishArcade() {
        // Two right answers a point: 20 questions give 0 to 10.
        int progress = rightAnswers / 2;
        // Stored progress only rises: a weaker replay keeps the best earlier result.
        if (progress > GameDataManager.INSTANCE.getCategoryProgress(categoryId)) {
            GameDataManager.INSTANCE.setCategoryProgress(categoryId, progress);
        }
        Category parentCategory = ResourceManager.INSTANCE.getParentCategory(categoryId);
        // Each category above gets the mean progress of its children.
        for (Category parent = parentCategory; parent != null;
                parent = ResourceManager.INSTANCE.getParentCategory(parent.getId())) {
            int sum = 0;
            for (Category child : parent.getCategories()) {
                sum += GameDataManager.INSTANCE.getCategoryProgress(child.getId());
            }
            // Integer mean: children at 10, 9 and 0 give 19 / 3 = 6; the walk goes up until
            // getParentCategory gives null.
            GameDataManager.INSTANCE.setCategoryProgress(parent.getId(), sum / parent.getCategories().size());
        }

        boolean success = progress >= SUCCESS_PROGRESS;
        if (success) {
            GameDataManager.INSTANCE.setCategoryCompleted(categoryId);
            // Unlocks the next sibling in the parent's list; the last sibling unlocks nothing.
            List<Category> siblings = parentCategory.getCategories();
            int index = siblings.indexOf(ResourceManager.INSTANCE.getCategory(categoryId));
            if (index + 1 < siblings.size()) {
                GameDataManager.INSTANCE.unlockCategory(siblings.get(index + 1).getId());
            }
        }

        TextABCDSubCategoryCompleteStage winStage = new TextABCDSubCategoryCompleteStage(gameScreen, gameScreen.getViewport(), categoryId);
        winStage.setAppearanceType(success ? TextABCDSubCategoryCompleteStage.StageType.STANDARD_SUCCESS
                : TextABCDSubCategoryCompleteStage.StageType.STANDARD_FAILURE);
        // Shown before the stars effect and the rate prompt, which follow only a success.
        gameScreen.showWinStage(winStage);
        if (success) {
            winStage.startStarsEffect();
            gameScreen.getRateStage().show();
        }
    }

    private void finishSurvival() {
        stage().getSurvivalTopBar().pause();
        int score = survivalData.getScore();
        int best = GameDataManager.INSTANCE.getSurvivalBestScore(survivalData.getDifficulty());
        SurvivalCompleteStage.StageType type;
        // The order of the checks matters: a full clear comes before everything else, a zero score
        // is a fail even against a best of 0, and only after that is the score compared with the
        // stored best.
        if (rightAnswers == questions.size()) {
            type = SurvivalCompleteStage.StageType.SURVIVAL_COMPLETE;
        }
        else if (score == 0) {
            type = SurvivalCompleteStage.StageType.SURVIVAL_FAIL;
        }
        else if (score > best) {
            type = SurvivalCompleteStage.StageType.SURVIVAL_NEW_HIGHSCORE;
        }
        else if (2 * score >= best) {
            type = SurvivalCompleteStage.StageType.SURVIVAL_GREAT_SCORE;
        }
        else {
            type = SurvivalCompleteStage.StageType.SURVIVAL_NORMAL;
        }
        // The best is saved only when beaten, and only after the type has been chosen from the old
        // best.
        if (score > best) {
            GameDataManager.INSTANCE.setSurvivalBestScore(survivalData.getDifficulty(), score);
        }

        SurvivalCompleteStage winStage = new SurvivalCompleteStage(gameScreen, gameScreen.getViewport(), score);
        winStage.setAppearanceType(type);
        gameScreen.showWinStage(winStage);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public TextABCDSurvivalGameModeData getSurvivalData() {
        return survivalData;
    }
}
