/*
 * Game entry shared by every launcher: the launcher hands in the three platform services, create()
 * makes the one SpriteBatch and loads the ResourceManager before the first screen needs them, and
 * dispose() frees both after the current screen.
 */
package pl.evdatia.quizframework;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.services.Firebase;
import pl.evdatia.quizframework.services.InAppBilling;
import pl.evdatia.quizframework.services.PlayServices;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * The game: holds the shared batch and the platform services, and starts on the main menu.
 */
public class QuizGame extends Game {

	public SpriteBatch batch;
	public final PlayServices playServices;
	public final InAppBilling inAppBilling;
	public final Firebase firebase;

	public QuizGame(PlayServices playServices, InAppBilling inAppBilling, Firebase firebase) {
		this.playServices = playServices;
		this.inAppBilling = inAppBilling;
		this.firebase = firebase;
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		// Loaded before the main menu is built, since screens read their styles and textures from
		// it.
		ResourceManager.INSTANCE.load();
		setScreen(new MainMenuScreen(this));
	}

	public void exitGame() {
		Gdx.app.exit();
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		ResourceManager.INSTANCE.dispose();
	}
}
