/*
 * A string-valued node property whose value can change after construction.
 */
package app.effect;

public class StringProperty extends NodeProperty {
    private String value;

    public StringProperty(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Always reports String, matching the value this class holds.
     */
    @Override
    public PropertyType getType() {
        return PropertyType.String;
    }
}
