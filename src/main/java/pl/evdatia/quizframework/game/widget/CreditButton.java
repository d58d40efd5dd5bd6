/*
 * Shows the player's remaining credits next to an icon inside an unstyled button, reading the
 * count from GameDataManager. The label is filled once at construction. After that, act refreshes
 * it only when the stored count differs from the live one, so it follows credit changes made
 * anywhere without rebuilding the widget.
 */
package pl.evdatia.quizframework.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class CreditButton extends Button {

	/**
	 * Last count written to the label by act. It starts at 0, so the first act call with a
	 * non-zero balance rewrites the label once with the same value.
	 */
	private int currentCredits;
	private Label creditLabel;
	
	public CreditButton(Image icon) {
		super(ResourceManager.INSTANCE.getButtonStyle("emptyButtonStyle"));
		
		Table layoutTable = new Table();
		
		Label.LabelStyle creditLabelStyle = new Label.LabelStyle();
		creditLabelStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor(QuizConfig.DEFAULT_FONT, 32));
		creditLabelStyle.fontColor = Color.WHITE;
		
		creditLabel = new Label(String.valueOf(GameDataManager.INSTANCE.getCreditsLeft()), creditLabelStyle);
		creditLabel.setColor(Color.valueOf("fdd701"));
		
		layoutTable.left();
		layoutTable.add(icon).width(108f).height(108f).setActorX(0f);
		layoutTable.add(creditLabel).padRight(10f);
		
		add(layoutTable);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (currentCredits != GameDataManager.INSTANCE.getCreditsLeft()) {
			creditLabel.setText(String.valueOf(GameDataManager.INSTANCE.getCreditsLeft()));
			this.currentCredits = GameDataManager.INSTANCE.getCreditsLeft();
		}
	}
}
