/*
 * Survival-mode header showing a countdown and the score on a half-transparent black strip. It
 * stays hidden until setup builds the labels, and setup must run before restartTimer or setScore
 * touch them. The countdown follows the wall clock: restartTimer stores a start time, and act
 * derives the remaining seconds from it each frame. When the count reaches zero, act reports a
 * wrong answer to the game mode manager.
 */
package pl.evdatia.quizframework.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class SurvivalTopBar extends TopBar {

	private TextABCDGameModeManager gameModeManager;
	private boolean paused = true;
	private long startTime;
	
	private int score;
	private int baseTime;
	private int secondsLeft;
	
	private Label timeLeftLabel;
	private Label scoreLabel;
	
	public SurvivalTopBar() {
		setVisible(false);
	}
	
	public void setup(TextABCDGameModeManager gameModeManager) {
		this.gameModeManager = gameModeManager;
		
		baseTime = 30;
		secondsLeft = 0;
		score = 0;
		
		setVisible(true);
		
		Pixmap dimmedPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		dimmedPixmap.setColor(0, 0, 0, 0.5f);
		dimmedPixmap.fill();
		
		setSize(720, 200);
		// The one-pixel pixmap is stretched to fill the background. It can be disposed right
		// afterwards because the Texture holds its own uploaded copy of the pixels.
		setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(dimmedPixmap))));
		dimmedPixmap.dispose();
		
		left().center();
		timeLeftLabel = new Label("Time left: " + secondsLeft, ResourceManager.INSTANCE.getLabelStyle("dust54LabelStyle"));
		scoreLabel = new Label("Score: " + score, ResourceManager.INSTANCE.getLabelStyle("dust54LabelStyle"));
		scoreLabel.setColor(Color.valueOf("fdd701"));
		
		add(timeLeftLabel).padRight(20f);
		add(scoreLabel);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (!paused) {
			// Whole elapsed seconds are truncated. With baseTime 30 and 12.4 s gone, this gives 30
			// - 12 = 18, and the label is rewritten only when that number changes.
			int newSecondsLeft = baseTime - (int) ((System.currentTimeMillis() - startTime) / 1000);
			if (newSecondsLeft != secondsLeft) {
				secondsLeft = newSecondsLeft;
				if (secondsLeft <= 0) {
					// time is up, counts as a wrong answer
					gameModeManager.wrong(-1, -1);
				}
				else {
					timeLeftLabel.setText("Time left: " + secondsLeft);
				}
			}
		}
	}
	
	public void restartTimer(int baseTime) {
		this.baseTime = baseTime;
		paused = false;
		startTime = System.currentTimeMillis();
		secondsLeft = baseTime;
		timeLeftLabel.setText("Time left: " + secondsLeft);
	}
	
	public void pause() {
		paused = true;
	}
	
	public void setScore(int score) {
		this.score = score;
		scoreLabel.setText("Score: " + score);
	}
	
	/**
	 * Seconds used of the current limit; with 18 left of 30, this returns 12.
	 */
	public int getElapsedTime() {
		return baseTime - secondsLeft;
	}
}
