package model;

/**
 * What an editing operation did to the project's effects.
 */
public enum EffectOperateType {
    Add, Update, Delete
}
