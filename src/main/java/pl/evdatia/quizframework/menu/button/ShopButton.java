/*
 * Shop list row with an item image, a name with an optional description, and a price, laid out in
 * one 720-wide table on the shop item style. The button's own text is left empty.
 */
package pl.evdatia.quizframework.menu.button;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import pl.evdatia.quizframework.utilities.ResourceManager;

public class ShopButton extends ImageTextButton {

	public ShopButton(Image image, String name, String desc, String price) {
		super("", (ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("shopItemButtonStyle"));
		
		Color priceTextColor = Color.BLACK;
		// Any price text beginning with "0", such as "0", is shown in the same green as the
		// description; all other prices are black.
		if (price.startsWith("0"))
			priceTextColor = Color.valueOf("278a2f");
		
		Table layoutTable = new Table();
		
		Label itemName = new Label(name, ResourceManager.INSTANCE.getLabelStyle("dust38LabelStyle"));
		itemName.setColor(Color.BLACK);
		Label itemDesc = new Label(desc, ResourceManager.INSTANCE.getLabelStyle("dust30LabelStyle"));
		itemDesc.setColor(Color.valueOf("278a2f"));
		Label itemPrice = new Label(price, ResourceManager.INSTANCE.getLabelStyle("dust38LabelStyle"));
		itemPrice.setColor(priceTextColor);
		
		layoutTable.left();
		layoutTable.add(image).setActorX(0);
		
		Table textTable = new Table();
		textTable.center();
		textTable.add(itemName);
		// An empty desc adds no second row, so the name alone is centred in the 340-wide text
		// column.
		if (!itemDesc.getText().toString().isEmpty()) {
			textTable.row();
			textTable.add(itemDesc);
		}
		
		layoutTable.add(textTable).width(340);
		layoutTable.add(itemPrice).expandX();
		
		add(layoutTable).width(720);
		setWidth(720);
	}

}
