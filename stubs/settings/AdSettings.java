/*
 * Setters only store flags; nothing here reads them.
 */
package settings;

/** Stand-in for the attribution SDK's settings. */
public class AdSettings {

    boolean debugEnabled;
    boolean logEnabled;
    boolean autoStartEnabled;
    boolean autoTrackEnabled;

    public void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setAutoStartEnabled(boolean enabled) {
        autoStartEnabled = enabled;
    }

    public void setAutoTrackEnabled(boolean enabled) {
        autoTrackEnabled = enabled;
    }
}
