/*
 * Shows the overlay at the end of a text quiz subcategory: a dimmed two-column table with a title,
 * an unlock notice, a completion line and three buttons. The constructor builds the layout once,
 * and setAppearanceType later restyles the same widgets for a success or a failure. Button presses
 * go through one shared listener set-up that scales the button while held and routes the click by
 * array index. The optional star particle effect is created by startStarsEffect, advanced in act
 * and drawn in customDraw; dispose releases it along with the background texture.
 */
package pl.evdatia.quizframework.game.stage.abcd;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.game.stage.base.BaseWinStage;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class TextABCDSubCategoryCompleteStage extends BaseWinStage {

    /**
     * Chooses which texts and which unlock-notice visibility setAppearanceType applies.
     */
    public enum StageType {
        STANDARD_SUCCESS,
        STANDARD_FAILURE
    }

    private Label titleLabel;
    private Label answerLabel;
    private Image infoIconImage;
    private Label unlockLabel;
    private TextButton[] buttons;

    /**
     * Null until startStarsEffect is first called, so every use checks for null.
     */
    private ParticleEffect starsEffect;
    /**
     * Owned by this stage and released in dispose.
     */
    private Texture backgroundTexture;

    /**
     * Passed to exitGame on continue and used to look up the category name shown in the completion
     * line.
     */
    private String categoryId;

    public TextABCDSubCategoryCompleteStage(GameScreen gameScreen, Viewport viewport, String categoryId) {
        super(gameScreen, viewport);
        this.categoryId = categoryId;

        setupLayout();
    }

    /**
     * The table has two columns: the icon and the unlock label share one row, and every other
     * widget spans both with colspan(2).
     */
    private void setupLayout() {
        table.bottom();
        table.padBottom(200F);

        //Table background
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        // A single 80%-opaque black pixel, stretched over the whole table, dims whatever is behind
        // it.
        pixmap.setColor(0, 0, 0, 0.80F);
        pixmap.fill();
        backgroundTexture = new Texture(pixmap);
        // The texture holds its own copy of the pixels after upload, so the pixmap can be freed at
        // once.
        pixmap.dispose();
        table.setBackground(new TextureRegionDrawable(new TextureRegion(backgroundTexture)));

        table.center();

        //Title
        titleLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.awesome"),
                ResourceManager.INSTANCE.getLabelStyle("congratulationsLabelStyle"));
        table.add(titleLabel).colspan(2);
        // row().padTop sets the gap above the next row, here 30 units above the unlock row.
        table.row().padTop(30);

        //Unlock component
        infoIconImage = new Image(ResourceManager.INSTANCE.getRegion("icon-info"));
        table.add(infoIconImage).right();

        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor(QuizConfig.DEFAULT_FONT, 28));
        labelStyle.fontColor = Color.WHITE;

        unlockLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.subcategory.unlocked"), labelStyle);
        table.add(unlockLabel).left().padLeft(20);
        table.row().padTop(10);

        //Answer
        answerLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.subcategory.completed") + ResourceManager.INSTANCE.getCategory(categoryId).getName(),
                ResourceManager.INSTANCE.getLabelStyle("answerLabel1Style"));
        table.add(answerLabel).colspan(2);
        table.row().padTop(60);

        //Buttons
        buttons = new TextButton[3];
        // The order in this array fixes the indices that onClickButton maps: 0 continue, 1 rate, 2
        // back.
        buttons[0] = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.continue"),
                (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("brightenedButtonStyle"));
        // setSize is needed before setupBasicButtonsBehaviour, which reads these sizes to put the
        // scale origin at the centre, e.g. 250,60 for this 500 by 120 button.
        buttons[0].setSize(500, 120);
        table.add(buttons[0]).width(500).height(120).colspan(2);
        table.row().padTop(40);

        buttons[1] = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.rate"),
                (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("brightenedButtonStyle"));
        buttons[1].setSize(400, 80);
        table.add(buttons[1]).width(400).height(80).colspan(2);
        table.row().padTop(15);

        buttons[2] = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.back"),
                (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("brightenedButtonStyle"));
        buttons[2].setSize(400, 80);
        table.add(buttons[2]).width(400).height(80).colspan(2);

        setupBasicButtonsBehaviour();
        addActor(table);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Null until startStarsEffect runs.
        if(starsEffect != null) {
            starsEffect.update(delta);
        }
    }

    @Override
    public void customDraw() {
        if(starsEffect != null) {
            starsEffect.draw(gameScreen.getGame().batch);
        }
    }

    /**
     * Relies on setupLayout having filled buttons; it is called from there.
     */
    public void setupBasicButtonsBehaviour() {
        //Behaviours
        for(int i = 0; i < buttons.length; i++) {
            final int index = i;

            // Transform must be on for setScale to affect how a button in a table is drawn.
            buttons[i].setTransform(true);
            buttons[i].setOrigin(buttons[i].getWidth() / 2, buttons[i].getHeight() / 2);
            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickButton(index);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    buttons[index].setScale(1.05F, 1.15F);
                    // Returning true claims the touch, which is what makes scene2d deliver the
                    // matching touchUp to this listener.
                    return true; //Important
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    buttons[index].setScale(1F);
                    // Because touchDown and touchUp are overridden, the click is fired by hand,
                    // and only when the pointer is still over the button on release, so dragging
                    // off cancels it.
                    if(isOver(event.getListenerActor(), x, y)) {
                        clicked(event, x, y);
                    }
                }
            });
        }
    }

    /**
     * Plays the click sound first, then dispatches; indices outside 0 to 2 only play the sound.
     */
    private void onClickButton(int index) {
        ResourceManager.INSTANCE.playSound("clickSound");

        if (index == 0) { //CONTINUE
            onClickContinue();
        } else if (index == 1) { //RATE
            onClickRate();
        } else if (index == 2) { // BACK TO MENU
            onClickExit();
        }
    }

    private void onClickContinue() {
        gameScreen.exitGame(categoryId);
    }

    private void onClickRate() {
        gameScreen.getGame().playServices.rateGame();
    }

    private void onClickExit() {
        gameScreen.exitGame();
    }

    /**
     * Safe to call more than once: any earlier effect is disposed before being replaced, so its
     * resources are not leaked.
     */
    public void startStarsEffect() {
        if (starsEffect != null) {
            starsEffect.dispose();
        }
        starsEffect = new ParticleEffect();
        // The second argument is the folder in which the effect's particle images are looked up.
        starsEffect.load(Gdx.files.internal("effects/win-stars.effect"), Gdx.files.internal("effects"));
        starsEffect.setPosition(360, 640);
    }

    /**
     * A null type throws on type.equals.
     */
    public void setAppearanceType(StageType type) {

        TextButton continueButton = buttons[0];

        if (type.equals(StageType.STANDARD_SUCCESS)) {
            infoIconImage.setColor(1F, 1F, 1F, 1F);
            unlockLabel.setColor(1F, 1F, 1F, 1F);
            titleLabel.setStyle(ResourceManager.INSTANCE.getLabelStyle("congratulationsLabelStyle"));
            titleLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.awesome"));
            answerLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.subcategory.completed") +
                    " " + ResourceManager.INSTANCE.getCategory(categoryId).getName());
            continueButton.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.subcategory.button.continue"));
        } else if (type.equals(StageType.STANDARD_FAILURE)) {
            // Alpha 0 hides the icon and unlock label but keeps their row in the layout, so the
            // rest of the table does not move.
            infoIconImage.setColor(1F, 1F, 1F, 0F);
            unlockLabel.setColor(1F, 1F, 1F, 0F);
            titleLabel.setStyle(ResourceManager.INSTANCE.getLabelStyle("congratulationsLabelStyle"));
            titleLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.nice"));
            answerLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.subcategory.completed") + " " +
                    ResourceManager.INSTANCE.getCategory(categoryId).getName());
            continueButton.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.subcategory.button.tryAgain"));
        }
    }

    @Override
    public void dispose() {
        backgroundTexture.dispose();
        if (starsEffect != null) {
            starsEffect.dispose();
        }
        super.dispose();
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Does not refresh the labels; call setAppearanceType afterwards to show the new category
     * name.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
