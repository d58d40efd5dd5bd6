/*
 * Menu card showing a localised heading and a wrapped description for a game mode or a survival
 * difficulty. The constructor maps the given English key to a pair of I18N bundle entries. It then
 * stacks the two labels in a fixed 600 by 170 table on a dimmed button background.
 */
package pl.evdatia.quizframework.menu.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class DescriptionButton extends Button {

	public DescriptionButton(String title) {
		setStyle(ResourceManager.INSTANCE.getButtonStyle("dimmedButtonStyle"));
		
		Table layoutTable = new Table();
		layoutTable.setDebug(QuizConfig.DEBUG);
		layoutTable.top();
		layoutTable.row().expandX();
		
		// These defaults cover any title outside the five handled ones, so the card shows two
		// empty labels instead of failing. Matching is exact and case-sensitive, so "arcade" also
		// falls through here.
		String buttonTitle = "";
        String buttonDesc = "";
        if (title.equals("Arcade")) {
        	buttonTitle = ResourceManager.INSTANCE.getI18NBundle().get("ui.gameMode.arcade");
        	buttonDesc = ResourceManager.INSTANCE.getI18NBundle().get("ui.gameMode.arcade.desc");
        } else if (title.equals("Survival")) {
        	buttonTitle = ResourceManager.INSTANCE.getI18NBundle().get("ui.gameMode.survival");
        	buttonDesc = ResourceManager.INSTANCE.getI18NBundle().get("ui.gameMode.survival.desc");
        }
        else if (title.equals("Normal")) {
        	buttonTitle = ResourceManager.INSTANCE.getI18NBundle().get("ui.survival.difficulty.normal");
        	buttonDesc = ResourceManager.INSTANCE.getI18NBundle().get("ui.survival.difficulty.normal.desc");
        } else if (title.equals("Hard")) {
        	buttonTitle = ResourceManager.INSTANCE.getI18NBundle().get("ui.survival.difficulty.hard");
        	buttonDesc = ResourceManager.INSTANCE.getI18NBundle().get("ui.survival.difficulty.hard.desc");
        } else if (title.equals("Extreme")) {
        	buttonTitle = ResourceManager.INSTANCE.getI18NBundle().get("ui.survival.difficulty.extreme");
        	buttonDesc = ResourceManager.INSTANCE.getI18NBundle().get("ui.survival.difficulty.extreme.desc");
        }
		
		Label gameModeLabel = new Label(buttonTitle, ResourceManager.INSTANCE.getLabelStyle("dust60LabelStyle"));
		layoutTable.add(gameModeLabel).center();
		layoutTable.row();
		
		Label descLabel = new Label(buttonDesc, ResourceManager.INSTANCE.getLabelStyle("riffic26LabelStyle"));
		// The 560 width leaves 40 px of the 600-wide card free around the description. Wrapping
		// needs this fixed width because a wrapped label has no preferred width of its own.
		layoutTable.add(descLabel).center().width(560);
		descLabel.setWrap(true);
		
		setSize(600, 170);
		add(layoutTable).width(600).height(170);
	}
}
