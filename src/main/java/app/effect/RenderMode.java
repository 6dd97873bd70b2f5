/*
 * Two drawing purposes: Preview and Output.
 */
package app.effect;

public enum RenderMode {
    Preview, Output
}
