package config;

public final class AudioConfig {
    /** Fade-in/out length of the main sound track. */
    public static long fadeDurationMs = 1000;
}
