/*
 * Hosts the main menu. It owns one 720 by 1280 FitViewport and its camera, draws the background
 * each frame, and shows one BaseMenuStage at a time. Stages move between each other by calling
 * changeStage, which disposes the outgoing stage and registers input for the new one. They start
 * play through play or playABCDText, which replace this screen with a GameScreen. Back and Escape
 * keys go through a separate processor that forwards them to whichever stage is current.
 */
package pl.evdatia.quizframework.menu.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;

import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.game.data.TextABCDSurvivalGameModeData;
import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.menu.stage.BaseMenuStage;
import pl.evdatia.quizframework.menu.stage.MainMenuStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class MainMenuScreen implements Screen {

	private final QuizGame game;

	private OrthographicCamera camera;
	private FitViewport viewport;

	private Image logoImage;

	private BaseMenuStage stage;
	private Color clearColor;
	private InputProcessor backProcessor;

	private ResourceManager.FontDescriptor creditsFontDescriptor;



	public MainMenuScreen(QuizGame game) {
		this.game = game;
		this.camera = new OrthographicCamera();
		this.viewport = new FitViewport(720f, 1280f, camera);
		this.viewport.apply();

		// This must run before the MainMenuStage is built on the next line, because that stage's
		// constructor reads the logo through getLogoImage.
		this.logoImage = new Image(ResourceManager.INSTANCE.getTexture("logo.png"));

		this.stage = new MainMenuStage(this, viewport);
		this.clearColor = Color.BLACK;

		// The listener reads the stage field at each key press, so after changeStage it reaches
		// the new stage without being rebuilt.
		backProcessor = new InputAdapter() {
			@Override
			public boolean keyDown(int keycode) {
				// escape / back key codes
				if (keycode == Input.Keys.ESCAPE || keycode == Input.Keys.BACK) {
					ResourceManager.INSTANCE.playSound("clickSound");
					stage.handleBackKeyPress();
				}
				// Returning false leaves the key unconsumed. The multiplexer asks the stage first,
				// so a stage that consumes the key itself keeps it from ever reaching this
				// processor.
				return false;
			}
		};

		InputMultiplexer multiplexer = new InputMultiplexer(stage, backProcessor);
		Gdx.input.setInputProcessor(multiplexer);

		this.creditsFontDescriptor = new ResourceManager.FontDescriptor(QuizConfig.DEFAULT_FONT, 44);

		setDefaultBackground();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(clearColor.r, clearColor.g, clearColor.b, clearColor.a);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		camera.update();
		// The camera belongs to the same viewport the stage uses, so the background and the menu
		// share the same 720 by 1280 world units.
		game.batch.setProjectionMatrix(camera.combined);

		game.batch.begin();
		ResourceManager.INSTANCE.getBackground().draw(game.batch, 0, 0, 720f, 1280f);
		game.batch.end();

		stage.act(Gdx.graphics.getDeltaTime());
		stage.draw();
	}

	public void play(int level) {
		game.setScreen(new GameScreen(game, level));
	}

	public void playABCDText(TextABCDGameModeManager.GameMode gameMode, String option) {	//option: category id for Arcade, difficulty level for Survival

		Gdx.app.log("quiz_tag", "Starting ABCD: " + option);

		// Any mode other than ARCADE or SURVIVAL falls through both branches and leaves the
		// current screen in place.
		if (gameMode.equals(TextABCDGameModeManager.GameMode.ARCADE)) {
			String categoryId = option;
			// This records the id of the parent category, not the id that was picked.
			GameDataManager.INSTANCE.setLastCategoryPlayed(ResourceManager.INSTANCE.getParentCategory(categoryId).getId());
			GameScreen gameScreen = new GameScreen(game, 0);
			gameScreen.startGameMode(gameMode, categoryId);
			game.setScreen(gameScreen);
		}
		else if (gameMode.equals(TextABCDGameModeManager.GameMode.SURVIVAL)) {
			String difficultyLevel = option;
			GameDataManager.INSTANCE.setLastCategoryPlayed("Survival");
			TextABCDSurvivalGameModeData.Difficulty difficulty;
			if (difficultyLevel.equals("0")) {
				difficulty = TextABCDSurvivalGameModeData.Difficulty.NORMAL;
			}
			else if (difficultyLevel.equals("1")) {
				difficulty = TextABCDSurvivalGameModeData.Difficulty.HARD;
			}
			else {
				difficulty = TextABCDSurvivalGameModeData.Difficulty.EXTREME;
			}
			GameScreen gameScreen = new GameScreen(game, 0);
			gameScreen.startGameMode(gameMode, difficulty);
			game.setScreen(gameScreen);
		}

	}

	/**
	 * The old stage is disposed before the swap, so callers must not touch it afterwards. A new
	 * multiplexer is needed because the registered one still holds the disposed stage.
	 */
	public void changeStage(BaseMenuStage newStage) {
		stage.dispose();
		stage = newStage;

		InputMultiplexer multiplexer = new InputMultiplexer(stage, backProcessor);
		Gdx.input.setInputProcessor(multiplexer);
	}

	public void setClearColor(Color clearColor) {
		this.clearColor = clearColor;
	}

	/**
	 * This disposes the current stage before handing off to the game's own exit routine.
	 */
	public void exitGame() {
		dispose();
		game.exitGame();
	}

	public Image getLogoImage() {
		return logoImage;
	}

	public FitViewport getViewport() {
		return viewport;
	}

	public void setDefaultBackground() {
	}

	@Override
	public void show() {
	}

	@Override
	public void resize(int width, int height) {
		// Passing true recentres the camera, so the 720 by 1280 area stays centred in the
		// letterboxed window.
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		System.out.println("MainMenuScreen dispose()");
		stage.dispose();
	}

	public QuizGame getGame () {
		return game;
	}
}
