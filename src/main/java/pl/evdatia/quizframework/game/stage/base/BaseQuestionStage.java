/*
 * Base stage for question screens, holding a full-screen table and five context buttons, each
 * wired to a handler. The constructor only builds the buttons and adds none of them to the table
 * or the stage. Every handler plays the click sound before acting, and the credit and shop buttons
 * both lead to the shop. customDraw, showQuestion, useHint and onClickBackButton do nothing here,
 * so a stage that needs them must override them.
 */
package pl.evdatia.quizframework.game.stage.base;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.domain.base.BaseQuestion;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.widget.CreditButton;
import pl.evdatia.quizframework.game.widget.HintButton;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class BaseQuestionStage extends Stage {

    public GameScreen gameScreen;
    protected Table table;
    protected CreditButton creditButton;
    protected ImageButton soundsContextButton;
    protected ImageButton rateContextButton;
    protected ImageButton noAdsContextButton;
    protected ImageButton shopContextButton;

    public BaseQuestionStage(final GameScreen gameScreen, Viewport viewport) {
        super(viewport);

        this.gameScreen = gameScreen;

        table = new Table();
        // Filling the parent makes the table track the stage size, so alignment is relative to the
        // whole viewport.
        table.setFillParent(true);

        //Setup menu buttons
        creditButton = new CreditButton(new Image(ResourceManager.INSTANCE.getTexture("store/item2.png")));
        creditButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                openShop();
            }
        });

        soundsContextButton = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("soundsContextButtonStyle"));
        soundsContextButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                toggleSounds();
            }
        });

        rateContextButton = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("rateContextButtonStyle"));
        rateContextButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                onClickRate();
            }
        });

        noAdsContextButton = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("noAdsContextButtonStyle"));
        noAdsContextButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                onClickNoAds();
            }
        });

        shopContextButton = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("shopContextButtonStyle"));
        shopContextButton.addListener(new ClickListener() {
            @Override
            public void clicked (InputEvent event, float x, float y) {
                openShop();
            }
        });
    }

    public void customDraw() {

    }

    public void showQuestion(int number){

    }

    /**
     * The default always reports hints as unavailable, whatever question or count is passed.
     */
    public HintButton.STATUS useHint(BaseQuestion question, int hintsUsed){
        return HintButton.STATUS.UNAVAILABLE;
    }

    public void enable() {
        table.setTouchable(Touchable.enabled);
    }

    /**
     * A disabled table ignores input for itself and all its children.
     */
    public void disable() {
        table.setTouchable(Touchable.disabled);
    }

    /**
     * The table's colour tints everything drawn inside it, so zero alpha makes it invisible;
     * touchability is left unchanged, so call disable as well to block input.
     */
    public void hide() {
        table.setColor(0,0,0,0);
    }

    public boolean isEnabled() {
        // Any state other than disabled, childrenOnly included, counts as enabled.
        return !table.getTouchable().equals(Touchable.disabled);
    }

    public void onClickBackButton() {

    }

    private void toggleSounds() {
        ResourceManager.INSTANCE.playSound("clickSound");
        ResourceManager.INSTANCE.toggleSounds();
    }

    private void onClickRate() {
        ResourceManager.INSTANCE.playSound("clickSound");
        gameScreen.getGame().playServices.rateGame();
    }

    private void onClickNoAds() {
        ResourceManager.INSTANCE.playSound("clickSound");
        gameScreen.getGame().inAppBilling.purchaseItem("noads");
    }

    private void openShop() {
        ResourceManager.INSTANCE.playSound("clickSound");
        // The event is logged before leaving, since exitGameIntoShop switches away from this
        // stage.
        gameScreen.getGame().firebase.logEvent("open_shop");
        gameScreen.exitGameIntoShop();
    }
}
