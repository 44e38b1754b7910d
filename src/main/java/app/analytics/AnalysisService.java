/*
 * Analytics hooks the game calls: plain events and tracking, screen and page views, and level
 * start, log, pass and fail.
 */
package app.analytics;

/**
 * Analytics events of the game.
 */
public interface AnalysisService {
    void logEvent(String name);

    void track(String name);

    void trackScreen(String screen);

    void logPage(String page);

    void startLevel(String level);

    void logLevel(String level);

    void logPass(String level);

    void logFail(String level);
}
