/*
 * Header strip with a PROGRESS caption and twenty indicator buttons, one per question position,
 * tinted green or red as answers come in. It is hidden until setup builds the strip. setCorrect
 * and setWrong depend on the array that setup creates, so they must not be called before it.
 */
package pl.evdatia.quizframework.game.widget;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import pl.evdatia.quizframework.game.mode.TextABCDGameModeManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class TextABCDQuestionsProgressBar extends TopBar {
	
	ImageButton[] progressButtons;
	
	TextABCDGameModeManager gameModeManager;
	
	public TextABCDQuestionsProgressBar() {
		setVisible(false);
	}
	
	public void setup(TextABCDGameModeManager gameModeManager) {
		this.gameModeManager = gameModeManager;
		
		setVisible(true);
		
		Pixmap dimmedPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		dimmedPixmap.setColor(0, 0, 0, 0.5f);
		dimmedPixmap.fill();
		
		setSize(720, 100);
		setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(dimmedPixmap))));
		dimmedPixmap.dispose();
		
		left();
		add(new Label("PROGRESS", ResourceManager.INSTANCE.getLabelStyle("dust38LabelStyle"))).padLeft(40).padRight(40);
		Table buttonsTable = new Table();
		progressButtons = new ImageButton[20];
		for (int i = 0; i < 20; i++) {
			progressButtons[i] = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("textABCDProgressButtonStyle"));
			progressButtons[i].setColor(1, 1, 1, 0.8f);
			progressButtons[i].setTransform(true);
			progressButtons[i].setHeight(25);
			buttonsTable.add(progressButtons[i]).padLeft(10).height(25);
			// Breaking after index 9 lays the twenty buttons out as two rows of ten.
			if (i == 9)
				buttonsTable.row().padTop(10);
		}
		add(buttonsTable);
	}
	
	/**
	 * Position is a zero-based index from 0 to 19; any other value throws
	 * ArrayIndexOutOfBoundsException. The 0.8 alpha matches the tint of untouched buttons.
	 */
	public void setCorrect(int position) {
		progressButtons[position].setColor(0, 1, 0, 0.8f);
	}
	
	/**
	 * Red tint for a wrong answer; the same index range applies.
	 */
	public void setWrong(int position) {
		progressButtons[position].setColor(1, 0, 0, 0.8f);
	}
}
