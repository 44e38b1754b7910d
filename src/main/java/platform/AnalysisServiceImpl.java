/*
 * Maps the game's analytics calls onto Firebase events through the wrapper. Plain events carry no
 * parameter, screens go out as screen_view with screen_name, and level start, end and failure go
 * out as level_start, level_end and level_fail with level_name. The alias methods forward to one
 * of these, so each event name is built in one place.
 */
package platform;

import app.analytics.AnalysisService;

/**
 * The game's analytics events as Firebase events.
 */
public class AnalysisServiceImpl implements AnalysisService {
    /**
     * Every method calls through this field, so it has to be set before the first event.
     */
    public FirebaseAnalyticsWrapper analytics;

    @Override
    public void logEvent(String name) { analytics.logEvent(name, null, null); }

    @Override
    public void track(String name) { logEvent(name); }

    @Override
    public void trackScreen(String screen) { analytics.logEvent("screen_view", "screen_name", screen); }

    @Override
    public void logPage(String page) { trackScreen(page); }

    @Override
    public void startLevel(String level) { analytics.logEvent("level_start", "level_name", level); }

    @Override
    public void logLevel(String level) { startLevel(level); }

    @Override
    public void logPass(String level) { analytics.logEvent("level_end", "level_name", level); }

    @Override
    public void logFail(String level) { analytics.logEvent("level_fail", "level_name", level); }
}
