/*
 * Wraps one Preferences file with typed getters and setters. Keys are either a fixed name or a
 * prefix plus an id, as in progress.<category> or hintsUsed.<question>. Every write is flushed
 * right away, and each counter is read, raised and written back, with 0, false or true as the
 * default of an unset key.
 */
package pl.evdatia.quizframework.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import pl.evdatia.quizframework.game.data.TextABCDSurvivalGameModeData;

/**
 * What the game keeps between runs, in one Preferences file that is flushed on each change.
 */
public enum GameDataManager {
    INSTANCE;

    private Preferences preferences() {
        // Asked each time: the application keeps one Preferences object per name.
        return Gdx.app.getPreferences("pl.evdatia.quizframework");
    }

    private void putInteger(String key, int value) {
        preferences().putInteger(key, value).flush();
    }

    public boolean getShowRateBox() {
        // An unset key reads as true, so the rate prompt stays on until it is turned off.
        return preferences().getBoolean("showRateBox", true);
    }

    public void setShowRateBox(boolean showRateBox) {
        preferences().putBoolean("showRateBox", showRateBox).flush();
    }

    public int getCreditsLeft() {
        return preferences().getInteger("creditsLeft", 0);
    }

    /** Adds a signed amount: a negative one pays for something. */
    public void addCredits(int amount) {
        // Read, then written: e.g. 5 credits and -3 leave 2.
        putInteger("creditsLeft", getCreditsLeft() + amount);
    }

    public int getHintsUsed(String questionId) {
        return preferences().getInteger("hintsUsed." + questionId, 0);
    }

    public void useHint(String questionId) {
        // No cap here; the question stage limits what it applies to MAX_HINTS itself.
        putInteger("hintsUsed." + questionId, getHintsUsed(questionId) + 1);
    }

    public String getLastCategoryPlayed() {
        return preferences().getString("lastCategoryPlayed", "");
    }

    public void setLastCategoryPlayed(String categoryId) {
        preferences().putString("lastCategoryPlayed", categoryId).flush();
    }

    /** Questions answered right, over all games. */
    public int getDiscoveredAmount() {
        return preferences().getInteger("discoveredAmount", 0);
    }

    public void raiseDiscoveredAmount() {
        putInteger("discoveredAmount", getDiscoveredAmount() + 1);
    }

    /** Subcategories completed with success, each counted once. */
    public int getGameProgress() {
        return preferences().getInteger("gameProgress", 0);
    }

    public void setCategoryCompleted(String categoryId) {
        // The flag keeps gameProgress from counting a category twice when it is completed again.
        if (!preferences().getBoolean("completed." + categoryId, false)) {
            // Not flushed here; putInteger below flushes the same Preferences object, which writes
            // both values.
            preferences().putBoolean("completed." + categoryId, true);
            putInteger("gameProgress", getGameProgress() + 1);
        }
    }

    public boolean isCategoryUnlocked(String categoryId) {
        return preferences().getBoolean("unlocked." + categoryId, false);
    }

    public void unlockCategory(String categoryId) {
        preferences().putBoolean("unlocked." + categoryId, true).flush();
    }

    /** Progress of a category, 0 to 10. */
    public int getCategoryProgress(String categoryId) {
        return preferences().getInteger("progress." + categoryId, 0);
    }

    public void setCategoryProgress(String categoryId, int progress) {
        putInteger("progress." + categoryId, progress);
    }

    public int getSurvivalBestScore(TextABCDSurvivalGameModeData.Difficulty difficulty) {
        // Keyed by the constant's name, so renaming a Difficulty constant starts its best again
        // from 0.
        return preferences().getInteger("survivalBest." + difficulty.name(), 0);
    }

    public void setSurvivalBestScore(TextABCDSurvivalGameModeData.Difficulty difficulty, int score) {
        putInteger("survivalBest." + difficulty.name(), score);
    }
}
