/*
 * Node property kinds; String is the only one, and StringProperty returns it.
 */
package app.effect;

public enum PropertyType {
    String
}
