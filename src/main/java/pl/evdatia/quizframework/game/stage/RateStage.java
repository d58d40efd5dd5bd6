/*
 * Shows a rating prompt as an overlay made of three white panels: a "do you like" question, a
 * sorry panel reached by answering No, and a rate panel reached by Yes with rate, later and never
 * choices. Only the like panel goes into the root table at construction, and each click swaps what
 * the root table holds. The root table starts at scale 0, so nothing shows until show() grows it.
 * show() does this only while GameDataManager's show-rate flag is set, and it routes input through
 * the screen's rate multiplexer. hide() restores the default input and shrinks the table back to
 * zero.
 */
package pl.evdatia.quizframework.game.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class RateStage extends Stage {

	/**
	 * Used to switch the screen's input multiplexer and to reach the game's playServices.
	 */
	public GameScreen gameScreen;

	private Table table;
	private Table likeTable;
	private Table rateTable;
	private Table sorryTable;	
	
	public RateStage(GameScreen gameScreen, Viewport viewport) {
		
		super(viewport);
		
		this.gameScreen = gameScreen;
		
		// Root container that fills the stage; the panels are swapped in and out of it rather than
		// added side by side.
		table = new Table();
		table.setFillParent(true);
		table.center();
		
		// setup tables
		setupLikeTable();
		// The sorry and rate panels are built here but stay detached until a click adds them;
		// setupLikeTable needs the root table to exist already because it adds its panel at once.
		setupSorryTable();
		setupRateTable();
		
		// add main table
		addActor(table);
		
		// Without transform a scene2d Group ignores its scale, so the scale actions in show() and
		// hide() would have no visible effect.
		table.setTransform(true);
		table.setScale(0);
		// Scale pivot in the table's local coordinates; it is a fixed point, not derived from the
		// panel's 600 px width.
		table.setOrigin(200, 300);
	}
		
	private void setupLikeTable() {
		
		likeTable = new Table();
		likeTable.setDebug(QuizConfig.DEBUG);

		// background
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		// A 1x1 white pixel at 0.9 alpha, stretched by the drawable to cover the whole panel; each
		// panel creates its own texture.
		pixmap.setColor(1, 1, 1, 0.9f);
		pixmap.fill();
		likeTable.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(pixmap))));
		likeTable.top();
		
		// info label "do you like quiz"
		Label infoLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.rate.doYouLike"), ResourceManager.INSTANCE.getLabelStyle("riffic30LabelStyle"));
		infoLabel.setColor(Color.BLACK);
		// colspan(2) lets the label span the two button columns of the row below.
		likeTable.add(infoLabel).padTop(60).colspan(2);
		
		// Padding set on row() applies to the cells of the row that follows.
		likeTable.row().padTop(50);
				
		// No button
		TextButton noButton = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.rate.no"), (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("dimmedButtonStyle"));
		noButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClickLikeNo();
			}
		});
		// Two 160 px buttons plus 10 px of inner padding each give a 340 px wide pair, centered
		// inside the 600 px panel.
		likeTable.add(noButton).width(160).height(80).padRight(10).padBottom(60);
		
		// Yes button
		TextButton yesButton = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.rate.yes"), (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("dimmedButtonStyle"));
		yesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClickLikeYes();
			}
		});
		likeTable.add(yesButton).width(160).height(80).padLeft(10).padBottom(60);
		
		// add to main table
		table.add(likeTable).width(600);	
	}
	
	private void setupSorryTable() {
		
		sorryTable = new Table();
		sorryTable.setDebug(QuizConfig.DEBUG);

		// background
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(1, 1, 1, 0.9f);
		pixmap.fill();
		sorryTable.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(pixmap))));
		sorryTable.top();
		
		// info label "we are sorry"
		Label infoLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.rate.sorry"), ResourceManager.INSTANCE.getLabelStyle("riffic30LabelStyle"));
		infoLabel.setColor(Color.BLACK);
		// The colspan of 2 is kept although the row below holds a single button.
		sorryTable.add(infoLabel).padTop(60).colspan(2);
		
		sorryTable.row().padTop(50);
		
		// Close button
		TextButton closeButton = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.rate.close"), (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("dimmedButtonStyle"));
		closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClickSorryClose();
			}
		});
		// Ends the panel with 60 px of bottom padding, matching the like panel's bottom margin.
		sorryTable.add(closeButton).width(500).height(90).padBottom(60);
	}
	
	private void setupRateTable() {
		
		rateTable = new Table();
		rateTable.setDebug(QuizConfig.DEBUG);

		// background
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(1, 1, 1, 0.9f);
		pixmap.fill();
		rateTable.setBackground(new TextureRegionDrawable(new TextureRegion(new Texture(pixmap))));
		rateTable.top();
		
		// info label "would you like to rate"
		Label infoLabel = new Label(ResourceManager.INSTANCE.getI18NBundle().get("ui.rate.wouldYou"), ResourceManager.INSTANCE.getLabelStyle("riffic30LabelStyle"));
		infoLabel.setColor(Color.BLACK);
		rateTable.add(infoLabel).padTop(60).colspan(2);
		
		rateTable.row().padTop(50);
				
		// Rate button
		TextButton rateButton = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.rate.rate"), (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("dimmedButtonStyle"));
		rateButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClickRateRate();
			}
		});
		rateTable.add(rateButton).width(500).height(90);

		rateTable.row().padTop(30);
		
		// Later button
		TextButton laterButton = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.rate.later"), (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("dimmedQuestionStageButtonStyle"));
		laterButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClickRateLater();
			}
		});
		rateTable.add(laterButton).width(500).height(80);
		
		rateTable.row().padTop(30);
	
		// Never button
		TextButton neverButton = new TextButton(ResourceManager.INSTANCE.getI18NBundle().get("ui.rate.never"), (TextButton.TextButtonStyle) ResourceManager.INSTANCE.getButtonStyle("dimmedQuestionStageButtonStyle"));
		neverButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onClickRateNever();
			}
		});
		rateTable.add(neverButton).width(500).height(80).padBottom(60);
	}
	
	public void show() {
		// When the flag is false, show() leaves both the input and the zero scale unchanged, so
		// the prompt stays invisible and gets no touches.
		if (GameDataManager.INSTANCE.getShowRateBox()) {
			gameScreen.setRateStageInputMultiplexer();
			// Overshoots to 1.1 in 0.3 s, then settles to 1 in 0.1 s, a 0.4 s pop-in.
			table.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.3f), Actions.scaleTo(1f, 1f, 0.1f)));
		}
	}

	public void hide() {
		// Input is restored at once, before the 0.3 s shrink (to 1.1 in 0.1 s, then to 0 in 0.2 s)
		// has finished.
		gameScreen.setDefaultInputMultiplexer();
		table.addAction(Actions.sequence(Actions.scaleTo(1.1f, 1.1f, 0.1f), Actions.scaleTo(0f, 0f, 0.2f)));
	}
	
	private void onClickLikeYes() {
		// play sound
		ResourceManager.INSTANCE.playSound("clickSound");
		// show rate table
		table.clear();
		table.add(rateTable).width(600);
	}
	
	private void onClickLikeNo() {
		// play sound
		ResourceManager.INSTANCE.playSound("clickSound");
		// show sorry table
		table.clear();
		// The sorry panel gets the same 600 px width as the like panel.
		table.add(sorryTable).width(600);
	}
	
	private void onClickSorryClose() {
		// play sound
		ResourceManager.INSTANCE.playSound("clickSound");
		// remember not to show rate box any more
		GameDataManager.INSTANCE.setShowRateBox(false);
		// hide the rate box
		hide();
	}
	
	private void onClickRateRate() {
		// play sound
		ResourceManager.INSTANCE.playSound("clickSound");
		// open rate activity
		gameScreen.getGame().playServices.rateGame();
		// remember not to show rate box any more
		GameDataManager.INSTANCE.setShowRateBox(false);
		// hide the rate box
		hide();
	}
	
	/**
	 * The flag stays set, and the root table still holds the rate panel, so a later show() reopens
	 * on the rate panel, not the like question.
	 */
	private void onClickRateLater() {
		// play sound
		ResourceManager.INSTANCE.playSound("clickSound");
		// hide the rate box
		hide();
	}
	
	private void onClickRateNever() {
		// play sound
		ResourceManager.INSTANCE.playSound("clickSound");
		// remember not to show rate box any more
		GameDataManager.INSTANCE.setShowRateBox(false);
		// hide the rate box
		hide();
	}
}
