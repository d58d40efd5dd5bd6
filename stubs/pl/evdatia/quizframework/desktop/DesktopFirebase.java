/*
 * Desktop stand-in for Firebase Analytics: events are only written to the log.
 */
package pl.evdatia.quizframework.desktop;

import com.badlogic.gdx.Gdx;

import pl.evdatia.quizframework.services.Firebase;

public class DesktopFirebase implements Firebase {

	@Override
	public void logEvent(String event) {
		Gdx.app.log("Firebase", "event: " + event);
	}
}
