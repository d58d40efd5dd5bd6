/*
 * Loads and caches the quiz's interface and content resources in one enum singleton. load() reads
 * the text bundle and the category tree from internal files, and flattens every question into a
 * list and an id map. It then creates the two click sounds and builds named label and button
 * styles, whose fonts and textures come from the lazy getBitmapFont and getTexture caches. Getters
 * hand out these shared objects by name, so callers can compare styles by identity. dispose()
 * releases the cached fonts, textures and sounds and empties those caches, after which load() can
 * rebuild them.
 */
package pl.evdatia.quizframework.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.ObjectMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pl.evdatia.quizframework.config.QuizConfig;
import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.domain.TextABCDQuestion;

/**
 * Serves texts, fonts, styles, images, sounds, categories and questions. load() must run once the
 * application has started.
 */
public enum ResourceManager {
    INSTANCE;

    /** A font file at a size; the key under which its generated font is kept. */
    public static class FontDescriptor {
        /**
         * Internal path of the font file, which getBitmapFont opens; it must not be null, because
         * equals calls its equals.
         */
        private final String font;
        /**
         * Pixel size handed to the FreeType generator.
         */
        private final int size;

        public FontDescriptor(String font, int size) {
            this.font = font;
            this.size = size;
        }

        @Override
        public boolean equals(Object other) {
            // Equal path and size mean the same cache entry, so new FontDescriptor(DEFAULT_FONT,
            // 30) built in two places finds one font.
            return other instanceof FontDescriptor && font.equals(((FontDescriptor) other).font) && size == ((FontDescriptor) other).size;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, which ObjectMap needs to find an
            // equal key.
            return Objects.hash(font, size);
        }
    }

    /**
     * Set by load(); it stays null until then.
     */
    private I18NBundle i18NBundle;
    /**
     * Generated fonts per descriptor; getBitmapFont fills it lazily and dispose() empties it.
     */
    private final ObjectMap<FontDescriptor, BitmapFont> fonts = new ObjectMap<FontDescriptor, BitmapFont>();
    /**
     * Textures per internal path; background.png and every image read through getRegion end up
     * here.
     */
    private final ObjectMap<String, Texture> textures = new ObjectMap<String, Texture>();
    /**
     * Holds only the two sounds that load() creates; playSound looks names up here.
     */
    private final ObjectMap<String, Sound> sounds = new ObjectMap<String, Sound>();
    private final ObjectMap<String, Label.LabelStyle> labelStyles = new ObjectMap<String, Label.LabelStyle>();
    /**
     * Text, image and image-text button styles share this one map under their common supertype.
     */
    private final ObjectMap<String, Button.ButtonStyle> buttonStyles = new ObjectMap<String, Button.ButtonStyle>();
    private Drawable background;
    /**
     * Starts true; only toggleSounds changes it.
     */
    private boolean soundsOn = true;

    /**
     * Top-level categories as read from data/categories.json; subcategories sit inside each
     * Category.
     */
    private List<Category> categories;
    private final List<TextABCDQuestion> questions = new ArrayList<TextABCDQuestion>();
    /**
     * The same questions keyed by id; if two share an id, the later one in traversal order wins
     * here, while the list keeps both.
     */
    private final IntMap<TextABCDQuestion> questionsById = new IntMap<TextABCDQuestion>();

    @SuppressWarnings("unchecked")
    public void load() {
        i18NBundle = I18NBundle.createBundle(Gdx.files.internal("i18n/bundle"));

        // Json fills a list of Category objects; passing ArrayList.class loses the element type,
        // hence the suppressed unchecked warning.
        categories = new Json().fromJson(ArrayList.class, Category.class, Gdx.files.internal("data/categories.json"));
        // Clearing first keeps a repeated load() from listing each question twice.
        questions.clear();
        questionsById.clear();
        addQuestions(categories);

        // These keys are the names playSound expects, e.g. playSound("clickSound").
        sounds.put("clickSound", Gdx.audio.newSound(Gdx.files.internal("sounds/clickSound.wav")));
        sounds.put("clickDisabledSound", Gdx.audio.newSound(Gdx.files.internal("sounds/clickDisabledSound.wav")));

        // Goes through getTexture, so the texture is cached and released by dispose().
        background = new TextureRegionDrawable(new TextureRegion(getTexture("background.png")));

        // The number in a label style's name is its font size.
        for (int size : new int[] {26, 30}) {
            // Both name families use QuizConfig.DEFAULT_FONT, so riffic30LabelStyle and
            // dust30LabelStyle share one cached BitmapFont; only the style name differs.
            addLabelStyle("riffic" + size + "LabelStyle", size);
        }
        for (int size : new int[] {30, 38, 54, 60}) {
            addLabelStyle("dust" + size + "LabelStyle", size);
        }
        // Reuses the size-60 font already generated for dust60LabelStyle.
        addLabelStyle("headingLabelStyle", 60);
        addLabelStyle("congratulationsLabelStyle", 88);
        addLabelStyle("answerLabel1Style", 44);
        // Shares the size-44 font that answerLabel1Style has just created.
        addLabelStyle("questionLabelStyle", 44);

        // A minimum of 0 by 0 lets the button's text set its size; highButtonStyle's 500 by 120
        // sets a floor instead.
        addTextButtonStyle("dimmedButtonStyle", colour("00000080", 0, 0), 38, Color.WHITE);
        addTextButtonStyle("dimmedQuestionStageButtonStyle", colour("000000a0", 0, 0), 38, Color.WHITE);
        addTextButtonStyle("highButtonStyle", colour("ffcb05ff", 500, 120), 54, Color.BLACK);
        addTextButtonStyle("lowButtonStyle", colour("ffffff40", 400, 80), 38, Color.WHITE);
        addTextButtonStyle("brightenedButtonStyle", colour("ffffff40", 0, 0), 44, Color.WHITE);

        addImageButtonStyle("soundsButtonStyle", colour("4caf50ff", 110, 110));
        addImageButtonStyle("rateButtonStyle", colour("ffcb05ff", 110, 110));
        addImageButtonStyle("noAdsButtonStyle", colour("e53935ff", 110, 110));
        addImageButtonStyle("shopButtonStyle", colour("1e88e5ff", 110, 110));
        addImageButtonStyle("soundsContextButtonStyle", colour("4caf50ff", 80, 80));
        addImageButtonStyle("rateContextButtonStyle", colour("ffcb05ff", 80, 80));
        addImageButtonStyle("noAdsContextButtonStyle", colour("e53935ff", 80, 80));
        addImageButtonStyle("shopContextButtonStyle", colour("1e88e5ff", 80, 80));
        addImageButtonStyle("hintButtonStyle", colour("8e24aaff", 110, 110));
        addImageButtonStyle("textABCDProgressButtonStyle", colour("ffffffff", 25, 25));
        addImageButtonStyle("mainButtonStyle", colour("00000080", 600, 320));

        // ImageTextButtonStyle needs a font, so it cannot go through addImageButtonStyle; only up
        // and font are set.
        ImageTextButton.ImageTextButtonStyle shopItemButtonStyle = new ImageTextButton.ImageTextButtonStyle();
        shopItemButtonStyle.up = colour("ffffffe0", 720, 140);
        shopItemButtonStyle.font = getBitmapFont(new FontDescriptor(QuizConfig.DEFAULT_FONT, 38));
        buttonStyles.put("shopItemButtonStyle", shopItemButtonStyle);
        ImageTextButton.ImageTextButtonStyle smallButtonStyle = new ImageTextButton.ImageTextButtonStyle();
        smallButtonStyle.up = colour("00000080", 400, 90);
        smallButtonStyle.font = getBitmapFont(new FontDescriptor(QuizConfig.DEFAULT_FONT, 44));
        buttonStyles.put("smallButtonStyle", smallButtonStyle);

        // Has no drawables, so a button with this style draws nothing of its own.
        buttonStyles.put("emptyButtonStyle", new Button.ButtonStyle());
    }

    private void addQuestions(List<Category> categories) {
        // Depth first: a category's own questions come before those of its subcategories, which
        // fixes the order getQuestions returns. getQuestions() and getCategories() must not return
        // null, since both are iterated.
        for (Category category : categories) {
            for (TextABCDQuestion question : category.getQuestions()) {
                questions.add(question);
                questionsById.put(question.getId(), question);
            }
            addQuestions(category.getCategories());
        }
    }

    /** A plain drawable of one colour (hex RRGGBBAA) with the given minimum size. */
    private Drawable colour(String hex, float minWidth, float minHeight) {
        // A single pixel of the colour; the drawable stretches it to whatever size the widget
        // gets.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.valueOf(hex));
        pixmap.fill();
        TextureRegionDrawable drawable = new TextureRegionDrawable(new TextureRegion(new Texture(pixmap)));
        // Once the Texture is built, the pixmap is no longer needed.
        pixmap.dispose();
        drawable.setMinWidth(minWidth);
        drawable.setMinHeight(minHeight);
        return drawable;
    }

    private void addLabelStyle(String name, int size) {
        labelStyles.put(name, new Label.LabelStyle(getBitmapFont(new FontDescriptor(QuizConfig.DEFAULT_FONT, size)), Color.WHITE));
    }

    private void addTextButtonStyle(String name, Drawable up, int fontSize, Color fontColor) {
        // The same drawable serves as up, down and checked, so a press shows only as the font
        // turning light grey.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(up, up, up, getBitmapFont(new FontDescriptor(QuizConfig.DEFAULT_FONT, fontSize)));
        style.fontColor = fontColor;
        style.downFontColor = Color.LIGHT_GRAY;
        buttonStyles.put(name, style);
    }

    private void addImageButtonStyle(String name, Drawable image) {
        ImageButton.ImageButtonStyle style = new ImageButton.ImageButtonStyle();
        // The colour fills the button's background; no image drawable is set.
        style.up = image;
        buttonStyles.put(name, style);
    }

    public I18NBundle getI18NBundle() {
        return i18NBundle;
    }

    public Label.LabelStyle getLabelStyle(String name) {
        return labelStyles.get(name);
    }

    public Button.ButtonStyle getButtonStyle(String name) {
        return buttonStyles.get(name);
    }

    /** Generates the font once per descriptor and keeps it. */
    public BitmapFont getBitmapFont(FontDescriptor descriptor) {
        // Built on first request and then kept, so each font file is rendered only once per size;
        // for example, all five size-38 styles share one font.
        BitmapFont font = fonts.get(descriptor);
        if (font == null) {
            FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(descriptor.font));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
            parameter.size = descriptor.size;
            font = generator.generateFont(parameter);
            // The generator is only needed for rendering; the generated font stays usable after
            // the generator is freed.
            generator.dispose();
            fonts.put(descriptor, font);
        }
        return font;
    }

    public Texture getTexture(String path) {
        // Keyed by the exact path string, so two spellings of one file give two textures.
        Texture texture = textures.get(path);
        if (texture == null) {
            texture = new Texture(Gdx.files.internal(path));
            textures.put(path, texture);
        }
        return texture;
    }

    public TextureRegion getRegion(String name) {
        // Appends .png, so getRegion("x") reads x.png; each call makes a new region over the one
        // cached texture.
        return new TextureRegion(getTexture(name + ".png"));
    }

    public Drawable getBackground() {
        return background;
    }

    public void playSound(String name) {
        // When sounds are off, nothing is looked up; when they are on, the name must be one that
        // load() put in sounds, or get returns null.
        if (soundsOn) {
            sounds.get(name).play();
        }
    }

    public void toggleSounds() {
        soundsOn = !soundsOn;
    }

    /** The top-level categories. */
    public List<Category> getCategories() {
        return categories;
    }

    /** The category of that id at any depth, or null. */
    public Category getCategory(String id) {
        // Returns the first category with a matching id in depth-first order.
        return findCategory(null, categories, id, false);
    }

    /** The category that holds the one of that id; null for a top-level or unknown id. */
    public Category getParentCategory(String id) {
        return findCategory(null, categories, id, true);
    }

    /**
     * parent carries the category whose list is being scanned, null at top level, so a match can
     * return either itself or that parent. For "category.geo.world", the scan passes category.geo
     * into its child list and returns it on the match.
     */
    private Category findCategory(Category parent, List<Category> categories, String id, boolean wantParent) {
        for (Category category : categories) {
            if (category.getId().equals(id)) {
                return wantParent ? parent : category;
            }
            // Searches a category's subtree before moving to its next sibling; a null result means
            // no match there, so the loop goes on.
            Category found = findCategory(category, category.getCategories(), id, wantParent);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public TextABCDQuestion getQuestion(int id) {
        // Null for an id that no question has.
        return questionsById.get(id);
    }

    /** Every question of the data file, in its order. */
    public List<TextABCDQuestion> getQuestions() {
        // Returns the list itself, so changes made through it show up for every later caller.
        return questions;
    }

    public void dispose() {
        // Only these three caches hold Disposable objects; styles and the background keep
        // references to what gets freed, so load() must run again before they are used.
        for (ObjectMap<?, ? extends Disposable> resources : List.of(fonts, textures, sounds)) {
            for (Disposable resource : resources.values()) {
                resource.dispose();
            }
            // Clearing lets getBitmapFont and getTexture rebuild entries instead of returning
            // freed objects.
            resources.clear();
        }
    }
}
