/*
 * Three engine choices named only by number, with no behaviour attached.
 */
package app.effect;

public enum EngineType {
    ENGINE_TYPE_1, ENGINE_TYPE_2, ENGINE_TYPE_3
}
