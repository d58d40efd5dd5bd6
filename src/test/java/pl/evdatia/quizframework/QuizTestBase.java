/*
 * Shared setup for the game tests. Once per JVM it starts a headless libGDX application with a
 * mocked GL20, mocked sounds and a simple input holder. Before each test it clears the stored
 * preferences and builds a new QuizGame with mocked services. Helpers read the stage that holds
 * input, walk its actor tree to find widgets by type, text or style, and drive them with synthetic
 * clicks, back presses and answers, so tests act through the same listeners a user would.
 */
package pl.evdatia.quizframework;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.mockito.stubbing.Answer;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.game.screen.GameScreen;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.services.Firebase;
import pl.evdatia.quizframework.services.InAppBilling;
import pl.evdatia.quizframework.services.PlayServices;
import pl.evdatia.quizframework.utilities.ResourceManager;

/**
 * Starts a headless libGDX with a mocked GL20, mocked sounds and an input that keeps its
 * processor, then a new game on cleared preferences for each test.
 */
public abstract class QuizTestBase {

    /**
     * One mock per sound name, so a test and the game reach the same mock.
     */
    private static final Map<String, Sound> SOUNDS = new HashMap<String, Sound>();

    protected QuizGame game;
    /**
     * Fresh mocks for each test, so verify() sees only that test's calls.
     */
    protected PlayServices playServices;
    protected InAppBilling inAppBilling;

    @BeforeAll
    static void startGdx() {
        // Gdx statics outlive a test class, so a later class reuses the running application.
        if (Gdx.app != null) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Preferences go to a folder used only by these tests.
        config.preferencesDirectory = ".prefs/quizframework-tests/";
        new HeadlessApplication(new ApplicationAdapter() {}, config);

        GL20 gl = mock(GL20.class);
        // Nonzero handles for buffers, textures, shaders and programs, since 0 is GL's name for
        // none.
        when(gl.glGenBuffer()).thenReturn(1);
        when(gl.glGenTexture()).thenReturn(1);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Shaders compile and link; no attributes or uniforms are reported.
        Answer<Object> status = invocation -> {
            // Argument 1 is the queried parameter; 1 goes into slot 0 only for compile and link
            // status, and every other query reads 0.
            int name = invocation.getArgument(1);
            invocation.getArgument(2, IntBuffer.class).put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        };
        doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
        Gdx.gl = Gdx.gl20 = gl;

        Audio audio = mock(Audio.class);
        // sounds/clickSound.wav becomes the mock named clickSound, which tests reach through
        // sound("clickSound").
        when(audio.newSound(any())).thenAnswer(invocation -> sound(invocation.getArgument(0, FileHandle.class).nameWithoutExtension()));
        Gdx.audio = audio;

        // front() and back() read the processor that the game sets here.
        Gdx.input = new MockInput() {
            private InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }
        };
    }

    protected static Sound sound(String name) {
        return SOUNDS.computeIfAbsent(name, key -> mock(Sound.class));
    }

    @BeforeEach
    void newGame() {
        // Clearing and flushing these preferences starts each test with no stored state.
        Gdx.app.getPreferences("pl.evdatia.quizframework").clear();
        Gdx.app.getPreferences("pl.evdatia.quizframework").flush();
        // Mocks from an earlier test are dropped, so sound() hands out new ones from here on.
        SOUNDS.clear();
        playServices = mock(PlayServices.class);
        inAppBilling = mock(InAppBilling.class);
        game = new QuizGame(playServices, inAppBilling, mock(Firebase.class));
        game.create();
    }

    protected MainMenuScreen menu() {
        return (MainMenuScreen) game.getScreen();
    }

    protected GameScreen gameScreen() {
        return (GameScreen) game.getScreen();
    }

    /** The stage that takes input now. */
    protected Stage front() {
        InputProcessor processor = Gdx.input.getInputProcessor();
        // When a multiplexer holds input, its first processor is taken as the front stage; any
        // other processor must itself be a Stage.
        return (Stage) (processor instanceof InputMultiplexer ? ((InputMultiplexer) processor).getProcessors().first() : processor);
    }

    protected void back() {
        // Sends ESCAPE straight to the current input processor.
        Gdx.input.getInputProcessor().keyDown(Input.Keys.ESCAPE);
    }

    protected static String text(String key) {
        return ResourceManager.INSTANCE.getI18NBundle().get(key);
    }

    protected static <T extends Actor> List<T> find(Stage stage, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Pre-order walk from the root: a parent comes before its children, so get(0) is the first
        // match in that order.
        collect(stage.getRoot(), type, found);
        return found;
    }

    private static <T extends Actor> void collect(Actor actor, Class<T> type, List<T> found) {
        if (type.isInstance(actor)) {
            found.add(type.cast(actor));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, type, found);
            }
        }
    }

    protected static boolean hasLabel(Stage stage, String text) {
        return find(stage, Label.class).stream().anyMatch(label -> label.getText().toString().equals(text));
    }

    protected static TextButton textButton(Stage stage, String text) {
        // Throws NoSuchElementException when no button has that text, which fails the test.
        return find(stage, TextButton.class).stream().filter(button -> button.getText().toString().equals(text)).findFirst().get();
    }

    protected static Button styledButton(Stage stage, String style) {
        // Styles are matched by identity with the object ResourceManager holds.
        return find(stage, Button.class).stream().filter(button -> button.getStyle() == ResourceManager.INSTANCE.getButtonStyle(style)).findFirst().get();
    }

    /** The button that holds a label of this text, such as a category tile. */
    protected static <T extends Button> T buttonWithLabel(Stage stage, Class<T> type, String text) {
        return find(stage, type).stream().filter(button -> {
            List<Label> labels = new ArrayList<Label>();
            // Labels are searched at any depth inside the button.
            collect(button, Label.class, labels);
            return labels.stream().anyMatch(label -> label.getText().toString().equals(text));
        }).findFirst().get();
    }

    /** Presses and releases the pointer at the actor's centre, as the stage would deliver it. */
    protected static void click(Actor actor) {
        Stage stage = actor.getStage();
        // The centre in local coordinates, e.g. (100, 40) for a 200 by 80 actor, converted to
        // stage coordinates.
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        // Events are fired at the actor itself rather than hit-tested by the stage, so the actor
        // gets them wherever it lies.
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            if (type == InputEvent.Type.touchUp) {
                // The stage drops the touch focus that touchDown took before it delivers touchUp.
                for (EventListener listener : actor.getListeners()) {
                    stage.removeTouchFocus(listener, actor, actor, 0, 0);
                }
            }
            InputEvent event = new InputEvent();
            event.setType(type);
            event.setStage(stage);
            event.setStageX(centre.x);
            event.setStageY(centre.y);
            actor.fire(event);
        }
    }

    /** Clicks the right answer, or a wrong one, of the question on the stage in front. */
    protected void answer(boolean right) {
        Stage stage = front();
        // The question is found by its text shown as a label; it must be one of ResourceManager's
        // questions.
        TextABCDQuestion question = ResourceManager.INSTANCE.getQuestions().stream().filter(each -> hasLabel(stage, each.getQuestion())).findFirst().get();
        // A wrong answer is the one after the correct index, wrapping at 4, so a correct index of
        // 3 picks answer 0; this assumes four answers per question.
        click(textButton(stage, question.getAnswers().get(right ? question.getCorrect() : (question.getCorrect() + 1) % 4)));
    }
}
