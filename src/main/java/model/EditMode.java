package model;

/**
 * What the editor is working on.
 */
public enum EditMode {
    CLIP_MODE
}
