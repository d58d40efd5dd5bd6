/*
 * Large main-menu button whose overlay shows the last played category and a play or continue
 * prompt, both read from GameDataManager once at construction. normalColors and invertedColors
 * swap the three label tints, and normalColors restores the exact colours set in the constructor.
 */
package pl.evdatia.quizframework.menu.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.I18NBundle;

import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class MainButton extends ImageButton {

	private Label currentCategoryLabel;
	private Label currentCategoryValueLabel;
	private Label playLabel;
	
	public MainButton() {
		super((ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("mainButtonStyle"));
		
		I18NBundle i18NBundle = ResourceManager.INSTANCE.getI18NBundle();
		
		Table layoutTable = new Table();
		// The table fills the button and is added with addActor further down, so it overlays the
		// style's image. Its content is pinned to the top with 50 px padding.
		layoutTable.setFillParent(true);
		layoutTable.center().top().padTop(50);
		
		currentCategoryLabel = new Label(i18NBundle.get("ui.main.lastPlayed"), ResourceManager.INSTANCE.getLabelStyle("dust30LabelStyle"));
		currentCategoryLabel.setColor(Color.WHITE);
		layoutTable.add(currentCategoryLabel);
		layoutTable.row();

		String lastCategoryPlayed = GameDataManager.INSTANCE.getLastCategoryPlayed();
		// Three cases apply. Nothing played yet shows the localised "none" text, a known category
		// id is replaced by its name, and an id that ResourceManager cannot find is shown as is.
		if (lastCategoryPlayed.isEmpty()) {
			lastCategoryPlayed = i18NBundle.get("ui.main.none");
		} else if (ResourceManager.INSTANCE.getCategory(lastCategoryPlayed) != null) {
			lastCategoryPlayed = ResourceManager.INSTANCE.getCategory(lastCategoryPlayed).getName();
		}
		currentCategoryValueLabel = new Label(lastCategoryPlayed, ResourceManager.INSTANCE.getLabelStyle("dust60LabelStyle"));
		currentCategoryValueLabel.setColor(Color.valueOf("ffcb05"));
		layoutTable.add(currentCategoryValueLabel);
		layoutTable.row();
		
		String playText = i18NBundle.get("ui.main.play");
		// Continue replaces Play once the player has discovered anything or made any progress.
		if (GameDataManager.INSTANCE.getDiscoveredAmount() > 0 || GameDataManager.INSTANCE.getGameProgress() > 0) {
			playText = i18NBundle.get("ui.main.continue");
		}
		playLabel = new Label(playText, ResourceManager.INSTANCE.getLabelStyle("dust54LabelStyle"));
		playLabel.setColor(Color.WHITE);
		layoutTable.add(playLabel).padTop(25);
		
		addActor(layoutTable);
	}

	public void normalColors() {
		currentCategoryLabel.setColor(Color.WHITE);
		currentCategoryValueLabel.setColor(Color.valueOf("ffcb05"));
		playLabel.setColor(Color.WHITE);
	}
	
	public void invertedColors() {
		currentCategoryLabel.setColor(Color.BLACK);
		currentCategoryValueLabel.setColor(Color.BLACK);
		playLabel.setColor(Color.BLACK);
	}
	
}
