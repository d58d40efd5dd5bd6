package pl.evdatia.quizframework.domain.base;

/**
 * A question of any quiz type, known by an id unique in the data file.
 */
public class BaseQuestion {

    /**
     * Also the key under which GameDataManager saves the hints used on the question.
     */
    protected int id;

    public int getId() {
        return id;
    }
}
