/*
 * Builds a heading and a vertically scrolling column with one ShopButton per id in
 * QuizConfig.SHOP_ITEMS, each made from the item's image and its name, description and price
 * texts. A click plays the click sound and hands the id to the game's InAppBilling; what the
 * purchase gives is left to that service.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.menu.button.ShopButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Menu stage listing the shop items of QuizConfig; a click asks in-app billing for the item.
 */
public class ShopStage extends BaseMenuStage {

    MainMenuScreen mainMenuScreen;

    public ShopStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;

        I18NBundle i18NBundle = ResourceManager.INSTANCE.getI18NBundle();
        table.center();
        table.row().padTop(60f).padBottom(40f);
        Label headingLabel = new Label(i18NBundle.get("ui.shop"), ResourceManager.INSTANCE.getLabelStyle("headingLabelStyle"));
        headingLabel.setAlignment(Align.center);
        table.add(headingLabel).width(720f).height(80f);

        Table innerTable = new Table();
        // The same id names the image store/<id>.png and the bundle keys shop.<id>.name, .desc and
        // .price.
        for (final String itemId : QuizConfig.SHOP_ITEMS) {
            ShopButton shopButton = new ShopButton(new Image(ResourceManager.INSTANCE.getTexture("store/" + itemId + ".png")),
                    i18NBundle.get("shop." + itemId + ".name"), i18NBundle.get("shop." + itemId + ".desc"), i18NBundle.get("shop." + itemId + ".price"));
            shopButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    ResourceManager.INSTANCE.playSound("clickSound");
                    // The id is final so the listener can capture it; billing receives it exactly
                    // as listed in the config.
                    mainMenuScreen.getGame().inAppBilling.purchaseItem(itemId);
                }
            });
            innerTable.add(shopButton).padBottom(20f);
            innerTable.row();
        }
        ScrollPane scrollPane = new ScrollPane(innerTable);
        // Horizontal scrolling is off and vertical scrolling is on, so a long item list scrolls
        // down.
        scrollPane.setScrollingDisabled(true, false);
        table.row();
        table.add(scrollPane).width(720f).padBottom(100f);
        addActor(table);
    }

    @Override
    public void handleBackKeyPress() {
        // Back returns to a fresh main menu stage.
        mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }
}
