package pl.evdatia.quizframework.config;

/**
 * Build-wide settings of the quiz.
 */
public class QuizConfig {

    /**
     * When true, the tables of the menu stages draw their debug outlines.
     */
    public static final boolean DEBUG = false;

    /** Font file under assets that every style and label is drawn with. */
    public static final String DEFAULT_FONT = "fonts/DejaVuSans.ttf";

    public static final QuizType TYPE = QuizType.TEXT_ABCD_QUESTION_QUIZ;

    /** Shop item ids: each has an image store/<id>.png and shop.<id>.* texts in the bundle. */
    public static final String[] SHOP_ITEMS = {"item1", "item2", "item3", "noads"};
}
