/*
 * Builds the end-of-run screen for survival mode on top of BaseWinStage: a dark overlay with a
 * highscore notice, a headline, the score, and retry, highscores and back buttons. The constructor
 * lays everything out with the given score. setAppearanceType then chooses the headline, shows or
 * hides the notice, and for the new-highscore and complete types starts a star particle effect.
 * act advances that effect, and customDraw draws it with the game's batch. All three buttons share
 * one listener scheme that maps the array index to an action.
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

public class SurvivalCompleteStage extends BaseWinStage {
	
	/**
	 * Null until startStarsEffect runs.
	 */
	private ParticleEffect starsEffect;
	
	private Label scoreTitleLabel;
	private Label scoreLabel;
	private TextButton[] buttons;
	private Label congratulationsLabel;
	private Label unlockLabel;
	private Image infoIconImage;
	
	/**
	 * Read only when the layout is built, to fill the score label; later changes would not reach
	 * the text.
	 */
	private int score;

	public enum StageType {
		SURVIVAL_NEW_HIGHSCORE,
		SURVIVAL_NORMAL,
		SURVIVAL_GREAT_SCORE,
		SURVIVAL_COMPLETE,
		SURVIVAL_FAIL,
	};
	
	public SurvivalCompleteStage(GameScreen gameScreen, Viewport viewport, int score) {
		
		super(gameScreen, viewport);
		this.score = score;
		
		// layout
		setupLayout();
	}
	
	private void setupLayout() {
		
		// The table is inherited from BaseWinStage.
		table.center().top();
		
		// background
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(0, 0, 0, 0.8f);
		pixmap.fill();
		table.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(pixmap))));

		// images
		table.row().padTop(30);
		infoIconImage = new Image(ResourceManager.INSTANCE.getRegion("icon-info"));
		// The first row has two columns, icon on the right of column 0 and label on the left of
		// column 1; later rows use colspan(2) to span both.
		table.add(infoIconImage).right();
		
		// The same style object is passed to all four labels, and its font is replaced before each
		// new label.
		Label.LabelStyle bitmapStyle = new Label.LabelStyle();
		bitmapStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor(QuizConfig.DEFAULT_FONT, 28));
		bitmapStyle.fontColor = Color.WHITE;		
		// Visible by default; every type except SURVIVAL_NEW_HIGHSCORE sets it to alpha 0, which
		// keeps its space in the layout.
		unlockLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.survival.newHighscore"), bitmapStyle);
		table.add(unlockLabel)
			.left()
			.padLeft(20);
		
		// labels
		table.row().padTop(200f);
		bitmapStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor(QuizConfig.DEFAULT_FONT, 88));
		// Placeholder headline; setAppearanceType always replaces it.
		congratulationsLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.nice"), bitmapStyle);
		table.add(congratulationsLabel).colspan(2);
		
		table.row().padTop(30f);
		bitmapStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor(QuizConfig.DEFAULT_FONT, 44));
		scoreTitleLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.survival.yourScore"), bitmapStyle);
		table.add(scoreTitleLabel).colspan(2);
		
		table.row().padTop(10);
		bitmapStyle.font = ResourceManager.INSTANCE.getBitmapFont(new ResourceManager.FontDescriptor(QuizConfig.DEFAULT_FONT, 64));
		// The score is inserted as a string argument into the localized "points" pattern.
		scoreLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().format("ui.survival.points", String.valueOf(score)), bitmapStyle);
		scoreLabel.setColor(Color.CYAN);
		table.add(scoreLabel).colspan(2);
		
		// retry button
		table.row().padTop(60);
		// Array order is significant: onClickButton maps index 0 to retry, 1 to highscores and 2
		// to back.
		buttons = new TextButton[3];
		buttons[0] = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.retry"), (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("highButtonStyle"));
		table.add(buttons[0]).colspan(2);

		// highscores button
		table.row().padTop(15);
		buttons[1] = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.highscores"), (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("lowButtonStyle"));
		table.add(buttons[1]).colspan(2);
		
		// back button
		table.row().padTop(15);
		buttons[2] = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.button.back"), (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("lowButtonStyle"));
		table.add(buttons[2]).colspan(2);
		
		// Must run after the buttons exist. The scale origin is taken from each button's size at
		// this call.
		setupBasicButtonsBehaviour();
		
		addActor(table);		
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// The effect stays null until startStarsEffect runs, so this check is needed for every
		// type without stars.
		if (starsEffect != null) {
			starsEffect.update(delta);
		}
	}
	
	@Override
	public void customDraw() {
		if (starsEffect != null) {
			starsEffect.draw(gameScreen.getGame().batch);
		}
	}	
	
	public void setupBasicButtonsBehaviour() {
		
		for (int i = 0; i < buttons.length; i++) {
			
			final int index = i;
			// Transform is needed for the press scaling in touchDown to show.
			buttons[i].setTransform(true);
			buttons[i].setOrigin(buttons[i].getWidth()/2, buttons[i].getHeight()/2);
			buttons[i].addListener(new ClickListener() {
				
				@Override
				public void clicked(InputEvent event, float x, float y) {
					onClickButton(index);
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// animate button
					buttons[index].setScale(1.05f, 1.15f);
					return true;
				}
				
				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					// stop animation
					buttons[index].setScale(1f);
					// when touched inside the button - generate click
					if (isOver(event.getListenerActor(), x, y)) {
						clicked(event, x, y);
					}
				}
			});
		}
	}
	
	private void onClickButton(int index) {
		// play sound
		ResourceManager.INSTANCE.playSound("clickSound");
		
		// An index outside 0 to 2 plays the sound and does nothing else.
		if (index == 0) {
			onClickRetry();
		} else if (index == 1) {
			onClickHighscores();
		} else if (index == 2) {
			onClickExit();
		}
	}
	
	private void onClickRetry() {
		// go back to new, fresh survival game
		gameScreen.exitGameIntoSurvival();
	}
	
	private void onClickHighscores() {		
    	// google play games services
		gameScreen.getGame().playServices.showScore();
	}
	
	private void onClickExit() {
		// go back to main menu
		gameScreen.exitGame();
	}
	
	public void startStarsEffect() {
		starsEffect = new ParticleEffect();
		// The second handle is the folder where the effect's particle images are looked up.
		starsEffect.load(Gdx.files.internal("effects/win-stars.effect"), Gdx.files.internal("effects"));
		// Fixed world position, not derived from the viewport.
		starsEffect.setPosition(360f, 640f);
	}
	
	public void setAppearanceType(StageType type) {
		
		// Unlike the other types, only this one reveals the icon and notice label by setting them
		// to full alpha.
		if (type.equals(StageType.SURVIVAL_NEW_HIGHSCORE)) {
			
			infoIconImage.setColor(1,1,1,1);
			unlockLabel.setColor(1,1,1,1);
			congratulationsLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.congratulations"));
			startStarsEffect();
			
		} else {
			
			// Releases an effect left over from an earlier call before this type is applied.
			if (starsEffect!=null) {
				starsEffect.dispose();
			}
			
			infoIconImage.setColor(1,1,1,0);
			unlockLabel.setColor(1,1,1,0);
			
			if (type.equals(StageType.SURVIVAL_FAIL)) {
				congratulationsLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.whoops"));
			} else if (type.equals(StageType.SURVIVAL_NORMAL)) {
				congratulationsLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.nice"));
			} else if (type.equals(StageType.SURVIVAL_GREAT_SCORE)) {
				congratulationsLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.awesome"));
			} else if (type.equals(StageType.SURVIVAL_COMPLETE)) {
				congratulationsLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.wow"));
				// A completed run also replaces the score title and starts the stars, but it keeps
				// the highscore notice hidden.
				scoreTitleLabel.setText(ResourceManager.INSTANCE.getI18NBundle().get("ui.survival.allBeaten"));
				startStarsEffect();
			}					
		}		
	}	
}
