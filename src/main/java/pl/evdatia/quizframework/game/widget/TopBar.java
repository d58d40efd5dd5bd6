package pl.evdatia.quizframework.game.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The bar at the top of a question stage; each game mode has its own kind.
 */
public class TopBar extends Table {
}
