package pl.evdatia.quizframework.domain;

import java.util.List;

import pl.evdatia.quizframework.domain.base.BaseQuestion;

/**
 * A text question with four answers, read from the data file; correct is the index of the right
 * answer.
 */
public class TextABCDQuestion extends BaseQuestion {

    private String question;
    private List<String> answers;
    /**
     * Index into answers, 0 to 3, compared with the index of the button clicked.
     */
    private int correct;

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }

    public int getCorrect() {
        return correct;
    }
}
