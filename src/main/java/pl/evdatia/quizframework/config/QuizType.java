package pl.evdatia.quizframework.config;

/**
 * The kinds of quiz the framework can be built as; QuizConfig.TYPE picks one.
 */
public enum QuizType {
    TEXT_ABCD_QUESTION_QUIZ,
    /**
     * Its level choice stage holds no levels and only leads back to the menu.
     */
    IMAGE_QUESTION_QUIZ
}
