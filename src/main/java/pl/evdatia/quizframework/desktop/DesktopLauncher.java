package pl.evdatia.quizframework.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import pl.evdatia.quizframework.QuizGame;

/**
 * Desktop start: a portrait window running the game with the desktop stand-ins of the services.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Quiz Framework");
		// 450x800 keeps the 9:16 shape of the 720x1280 virtual screen, so the FitViewport fills
		// the window without bars.
		config.setWindowedMode(450, 800);
		new Lwjgl3Application(new QuizGame(new DesktopPlayServices(), new DesktopInAppBilling(), new DesktopFirebase()), config);
	}
}
