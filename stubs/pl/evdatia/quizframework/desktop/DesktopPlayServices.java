/*
 * Desktop stand-in for Google Play Games services, which can't be had off Android: every request
 * is only written to the log.
 */
package pl.evdatia.quizframework.desktop;

import com.badlogic.gdx.Gdx;

import pl.evdatia.quizframework.services.PlayServices;

public class DesktopPlayServices implements PlayServices {

	@Override
	public void rateGame() {
		Gdx.app.log("PlayServices", "rate game");
	}

	@Override
	public void showScore() {
		Gdx.app.log("PlayServices", "show score");
	}

	@Override
	public void showToast(String text) {
		Gdx.app.log("PlayServices", "toast: " + text);
	}

	@Override
	public void openDeveloperPage() {
		Gdx.app.log("PlayServices", "open developer page");
	}
}
