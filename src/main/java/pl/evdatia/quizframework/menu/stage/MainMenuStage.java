/*
 * Builds the main menu: a row of four icon buttons, the shared logo, a play button and two smaller
 * text buttons. Each button sits in a fixed slot of a seven-element array. Each button gets one
 * click listener that passes its slot index to onClickMenuItem, which dispatches to the matching
 * action. Actions either switch MainMenuScreen to another stage or call the game's platform
 * services, analytics or billing hooks. The back key exits the game.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.config.QuizType;
import pl.evdatia.quizframework.menu.button.MainButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class MainMenuStage extends BaseMenuStage {

    /**
     * Slot meanings: 0 play, 1 rate, 2 more games, 3 sounds, 4 rate icon, 5 no ads, 6 shop.
     */
    private Button[] buttons;

    MainMenuScreen mainMenuScreen;
    private Image logo;

    public MainMenuStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);

        this.buttons = new Button[7];
        this.mainMenuScreen = mainMenuScreen;
        // The logo Image is owned by MainMenuScreen and reused, so every new main menu stage shows
        // the same actor.
        this.logo = mainMenuScreen.getLogoImage();
        setupLayout();
    }

    private void setupLayout() {
        table.top().padTop(40f);

        table.row();
        Table iconsTable = new Table();
        // The icon buttons take slots 3 to 6, leaving slots 0 to 2 for the main buttons added
        // further down.
        buttons[3] = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("soundsButtonStyle"));
        iconsTable.add(buttons[3]);
        buttons[4] = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("rateButtonStyle"));
        iconsTable.add(buttons[4]).padLeft(30f);
        buttons[5] = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("noAdsButtonStyle"));
        iconsTable.add(buttons[5]).padLeft(30f);
        buttons[6] = new ImageButton((ImageButton.ImageButtonStyle) ResourceManager.INSTANCE.getButtonStyle("shopButtonStyle"));
        iconsTable.add(buttons[6]).padLeft(30f);
        table.add(iconsTable).width(720f);

        table.row();
        table.add(logo).padTop(70f).padBottom(60f).colspan(4);
        table.row();

        I18NBundle i18NBundle = ResourceManager.INSTANCE.getI18NBundle();

        buttons[0] = new MainButton();
        table.add(buttons[0]).padBottom(40f).colspan(4);
        table.row().expandX();

        buttons[1] = new ImageTextButton(i18NBundle.get("ui.rate"), (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("smallButtonStyle"));
        table.add(buttons[1]).padBottom(30f).colspan(4);
        table.row();

        buttons[2] = new ImageTextButton(i18NBundle.get("ui.moreGames"), (ImageTextButton.ImageTextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("smallButtonStyle"));
        table.add(buttons[2]).padBottom(30f).colspan(4);

        // Every slot must be filled before this call, because it loops over the whole array.
        setupBasicButtonsBehaviour();
        addActor(table);
    }

    private void setupBasicButtonsBehaviour() {
        for (int i=0; i<buttons.length; i++) {
            final int index = i;
            buttons[i].setTransform(true);
            // The centred origin makes any scaling or rotation pivot around the middle of the
            // button.
            buttons[i].setOrigin(buttons[i].getWidth()/2, buttons[i].getHeight()/2);
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickMenuItem(index);
                }
            });
        }
    }

    /**
     * Slots 1 and 4 both lead to onClickRate, so the text button and the icon do the same thing.
     * Any index outside 0 to 6 only plays the sound.
     */
    private void onClickMenuItem(int index) {
        ResourceManager.INSTANCE.playSound("clickSound");
        if (index == 0) {
            onClickPlay();
        }
        else if (index == 1) {
            onClickRate();
        }
        else if (index == 2) {
            onClickMore();
        }
        else if (index == 3) {
            onClickSounds();
        }
        else if (index == 4) {
            onClickRate();
        }
        else if (index == 5) {
            onClickNoAds();
        }
        else if (index == 6) {
            onClickShop();
        }
    }

    private void onClickHighscores() {
        mainMenuScreen.getGame().firebase.logEvent("open_highscores");
        mainMenuScreen.getGame().playServices.showScore();
    }

    private void onClickPlay() {
        // Only the text ABCD and image quiz types open a stage; any other QuizConfig.TYPE leaves
        // the menu as it is.
        if (QuizConfig.TYPE.equals(QuizType.TEXT_ABCD_QUESTION_QUIZ)) {
            mainMenuScreen.changeStage(new GameModeChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
        }
        else if (QuizConfig.TYPE.equals(QuizType.IMAGE_QUESTION_QUIZ)) {
            mainMenuScreen.changeStage(new LevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport()));
        }

    }

    public void onClickShop() {
        mainMenuScreen.getGame().firebase.logEvent("open_shop");
        // This logs an analytics event, then replaces this stage with the shop through
        // changeStage, which disposes it.
        mainMenuScreen.changeStage(new ShopStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }

    public void onClickMore() {
        mainMenuScreen.getGame().firebase.logEvent("click_more_games");
        mainMenuScreen.getGame().playServices.openDeveloperPage();
    }

    public void onClickSounds() {
        // Sound state is held by ResourceManager, so the toggle applies everywhere it plays
        // sounds.
        ResourceManager.INSTANCE.toggleSounds();
    }

    private void onClickRate() {
        mainMenuScreen.getGame().playServices.rateGame();
    }

    private void onClickNoAds() {
        mainMenuScreen.getGame().inAppBilling.purchaseItem("noads");
    }

    @Override
    public void handleBackKeyPress() {
        // The main menu is the root stage, so back leaves the app through MainMenuScreen.exitGame,
        // which disposes this stage first.
        mainMenuScreen.exitGame();
    }
}
