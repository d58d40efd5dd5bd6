/*
 * Button that spends credits on a hint for the current question. setQuestionId must be called
 * before any click, since it loads the question's hint count and decides whether the button is
 * enabled. A click plays a sound and asks the stage to apply the hint. If a hint was applied, it
 * records it, charges the cost and reloads state through setQuestionId.
 */
package pl.evdatia.quizframework.game.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.stage.base.BaseQuestionStage;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.ResourceManager;

public class HintButton extends ImageButton {

	public enum STATUS { USED, USED_LAST, UNAVAILABLE };
	
	private static int REMOVE_LETTERS_COST = 10;
	private static int COMPLETE_HALF_COST = 10;
	private static int COMPLETE_ALL_COST = 15;
	private static int REMOVE_ABCD_ANSWER_COST = 15;
	
	private final BaseQuestionStage stage;
	private int hintsUsed;
	private int questionId;
	/**
	 * Own flag checked by useHint instead of the scene2d disabled state, so clicks still arrive
	 * and play the sound while the button is greyed out.
	 */
	private boolean enabled;
	
	public HintButton(BaseQuestionStage stage, ImageButtonStyle style) {
		super(style);
		
		this.stage = stage;
		
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				useHint();
			}
		});
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
		
		TextABCDQuestion question = ResourceManager.INSTANCE.getQuestion(questionId);
		hintsUsed = GameDataManager.INSTANCE.getHintsUsed(String.valueOf(question.getId()));
		int creditsLeft = GameDataManager.INSTANCE.getCreditsLeft();
		
		// Reset to white first so that a new question re-enables a button greyed out on the
		// previous one.
		setColor(Color.WHITE);
		enabled = true;
		// The button is enabled only when the balance covers REMOVE_ABCD_ANSWER_COST (15). With 20
		// credits it stays white, and once one hint leaves 5, the reload here greys it out.
		if (creditsLeft < REMOVE_ABCD_ANSWER_COST) {
			enabled = false;
			setColor(0.5f, 0.5f, 0.5f, 0.5f);
		}
	}

	public void useHint() {
		ResourceManager.INSTANCE.playSound("clickSound");

		if (enabled) {
			stage.gameScreen.getGame().firebase.logEvent("use_hint");
			
			TextABCDQuestion question = ResourceManager.INSTANCE.getQuestion(questionId);
			
			STATUS status = stage.useHint(question, hintsUsed);
			// The hint is recorded and credits are taken only when a hint was actually applied.
			// Calling setQuestionId again reloads hintsUsed and rechecks whether the player can
			// still pay.
			if (!status.equals(STATUS.UNAVAILABLE)) {
				GameDataManager.INSTANCE.useHint(String.valueOf(question.getId()));
				GameDataManager.INSTANCE.addCredits(-REMOVE_ABCD_ANSWER_COST);
				setQuestionId(questionId);
			}
			
			// Both USED_LAST and UNAVAILABLE grey and disable the button until the next question.
			if (!status.equals(STATUS.USED)) {
				enabled = false;
				setColor(0.5f, 0.5f, 0.5f, 0.5f);
			}
		}
	}
}
