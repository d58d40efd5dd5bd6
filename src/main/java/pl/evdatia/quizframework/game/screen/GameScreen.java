package pl.evdatia.quizframework.game.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.FitViewport;

import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.game.data.TextABCDSurvivalGameModeData;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.game.stage.RateStage;
import pl.evdatia.quizframework.game.stage.abcd.TextABCDQuestionStage;
import pl.evdatia.quizframework.game.stage.base.BaseQuestionStage;
import pl.evdatia.quizframework.game.stage.base.BaseWinStage;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.menu.stage.ABCDLevelChoiceStage;
import pl.evdatia.quizframework.menu.stage.ShopStage;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Screen of one game: the question stage, a win stage in front of it once the game ends, and the
 * rate prompt on top of both.
 */
public class GameScreen extends ScreenAdapter {

	private final QuizGame game;

	private final OrthographicCamera camera;
	private final FitViewport viewport;

	private TextABCDGameModeManager gameModeManager;
	private TextABCDQuestionStage questionStage;
	private BaseWinStage winStage;
	private final RateStage rateStage;
	private final InputProcessor backProcessor;

	/**
	 * The level is that of the image quiz type; the text quiz starts through startGameMode.
	 */
	public GameScreen(QuizGame game, int level) {
		this.game = game;
		this.camera = new OrthographicCamera();
		// Same 720x1280 virtual resolution as the menu.
		this.viewport = new FitViewport(720f, 1280f, camera);
		this.viewport.apply();

		this.rateStage = new RateStage(this, viewport);

		// This comes after the front stage in the multiplexer, so the stage sees every key first.
		backProcessor = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				// escape / back key codes
				if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
					ResourceManager.INSTANCE.playSound("clickSound");
					// The back key goes to the win stage once it is shown, and otherwise to the
					// question stage.
					getFrontStage().onClickBackButton();
				}
				return false;
			}
		};
	}

	/**
	 * render() and dispose() use questionStage, so one of the startGameMode methods must run
	 * before the screen is shown.
	 */
	public void startGameMode(TextABCDGameModeManager.GameMode gameMode, String categoryId) {
		startQuestionStage(gameMode);
		gameModeManager.startArcade(categoryId);
	}

	public void startGameMode(TextABCDGameModeManager.GameMode gameMode, TextABCDSurvivalGameModeData.Difficulty difficulty) {
		startQuestionStage(gameMode);
		gameModeManager.startSurvival(difficulty);
	}

	private void startQuestionStage(TextABCDGameModeManager.GameMode gameMode) {
		gameModeManager = new TextABCDGameModeManager(this, gameMode);
		questionStage = new TextABCDQuestionStage(this, viewport, gameModeManager);
		setDefaultInputMultiplexer();
	}

	/** Puts the result of the game in front of the question stage. */
	public void showWinStage(BaseWinStage winStage) {
		this.winStage = winStage;
		// The question stage stops taking answers while the result is in front of it.
		questionStage.disable();
		// Rebuilt so that input now reaches the win stage, which getFrontStage returns from here
		// on.
		setDefaultInputMultiplexer();
	}

	public BaseQuestionStage getFrontStage() {
		return winStage != null ? winStage : questionStage;
	}

	public TextABCDQuestionStage getQuestionStage() {
		return questionStage;
	}

	public RateStage getRateStage() {
		return rateStage;
	}

	public FitViewport getViewport() {
		return viewport;
	}

	public void setDefaultInputMultiplexer() {
		Gdx.input.setInputProcessor(new InputMultiplexer(getFrontStage(), backProcessor));
	}

	public void setRateStageInputMultiplexer() {
		// While the prompt is up only the rate stage gets input, so the back key is ignored.
		Gdx.input.setInputProcessor(rateStage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		// Fills the whole 720x1280 virtual screen, behind every stage.
		ResourceManager.INSTANCE.getBackground().draw(game.batch, 0, 0, 720f, 1280f);
		game.batch.end();

		questionStage.act(delta);
		questionStage.draw();

		if (winStage != null) {
			winStage.act(delta);
			winStage.draw();
			// game.batch still holds the camera's matrix set above; the stages draw with their own.
			game.batch.begin();
			winStage.customDraw();
			game.batch.end();
		}

		// Drawn last, so the rate prompt sits above both the question stage and the win stage.
		rateStage.act(delta);
		rateStage.draw();
	}

	public QuizGame getGame() {
		return game;
	}

	/** Leaves the game for a new main menu. */
	public void exitGame() {
		// Disposed here because Game.setScreen only hides the old screen.
		dispose();
		game.setScreen(new MainMenuScreen(game));
	}

	/** Leaves the game for the category choice, open on the level that holds the category. */
	public void exitGame(String categoryId) {
		dispose();
		MainMenuScreen mainMenuScreen = new MainMenuScreen(game);
		ABCDLevelChoiceStage levelChoiceStage = new ABCDLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport());
		mainMenuScreen.changeStage(levelChoiceStage);
		levelChoiceStage.showCategory(categoryId);
		game.setScreen(mainMenuScreen);
	}

	public void exitGameIntoShop() {
		dispose();
		MainMenuScreen mainMenuScreen = new MainMenuScreen(game);
		mainMenuScreen.changeStage(new ShopStage(mainMenuScreen, mainMenuScreen.getViewport()));
		game.setScreen(mainMenuScreen);
	}

	/** Starts a new Survival run at the difficulty of this one. */
	public void exitGameIntoSurvival() {
		dispose();
		// The level is not used by the text quiz.
		GameScreen gameScreen = new GameScreen(game, 0);
		// The difficulty comes from this run's manager, which dispose() leaves untouched.
		gameScreen.startGameMode(TextABCDGameModeManager.GameMode.SURVIVAL, gameModeManager.getSurvivalData().getDifficulty());
		game.setScreen(gameScreen);
	}

	@Override
	public void resize(int width, int height) {
		// true centres the camera on the 720x1280 world after each resize.
		viewport.update(width, height, true);
	}

	@Override
	public void dispose() {
		questionStage.dispose();
		if (winStage != null) {
			winStage.dispose();
		}
		rateStage.dispose();
	}
}
