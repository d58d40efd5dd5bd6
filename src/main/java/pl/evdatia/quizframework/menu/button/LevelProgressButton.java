/*
 * Square 200 by 200 tile showing a category name above a "score/maxScore" line, such as "7/20",
 * with the whole text block rotated 45 degrees clockwise.
 */
package pl.evdatia.quizframework.menu.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class LevelProgressButton extends Button {

	public LevelProgressButton(String categoryName, int score, int maxScore) {
		setStyle(ResourceManager.INSTANCE.getButtonStyle("dimmedButtonStyle"));
		
		Table layoutTable = new Table();
		layoutTable.setDebug(QuizConfig.DEBUG);
		layoutTable.row();
		
		Label categoryNameLabel = new Label(categoryName, ResourceManager.INSTANCE.getLabelStyle("dust54LabelStyle"));
		layoutTable.add(categoryNameLabel);
		layoutTable.row();
		
		Label scoreLabel = new Label(String.valueOf(score) + "/" + maxScore , ResourceManager.INSTANCE.getLabelStyle("dust30LabelStyle"));
		layoutTable.add(scoreLabel);
		
		float height = 200;
		layoutTable.setSize(200, height);
		// Rotation only renders on a transformed group. The origin must be set after setSize so
		// that it lands on the centre (100, 100) and the block turns in place.
		layoutTable.setTransform(true);
		layoutTable.setOrigin(layoutTable.getWidth() / 2, layoutTable.getHeight() / 2);
		layoutTable.setRotation(-45);
		
		setSize(200, height);
		add(layoutTable).width(200).height(height);
	}
}
