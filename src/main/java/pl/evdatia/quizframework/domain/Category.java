package pl.evdatia.quizframework.domain;

import java.util.ArrayList;
import java.util.List;

import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * A category of the data file. Its id is also the bundle key of its name. A parent holds
 * categories, a leaf holds questions; one marked available soon holds neither.
 */
public class Category {

    private String id;
    /**
     * These start empty, and the data file fills whichever list the category uses.
     */
    private List<Category> categories = new ArrayList<Category>();
    private List<TextABCDQuestion> questions = new ArrayList<TextABCDQuestion>();
    private boolean availableSoon;

    public String getId() {
        return id;
    }

    public String getName() {
        // Looked up on each call, so the name comes from the bundle ResourceManager holds at that
        // time.
        return ResourceManager.INSTANCE.getI18NBundle().get(id);
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<TextABCDQuestion> getQuestions() {
        return questions;
    }

    public boolean isAvailableSoon() {
        return availableSoon;
    }
}
