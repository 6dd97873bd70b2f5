package log;

/**
 * The part of the app a log line comes from.
 */
public enum LogCategory {
    LC_TOOL_SCREEN,
    LC_STORE_DATA,
    LC_TOOL_ZIP
}
