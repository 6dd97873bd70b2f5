/*
 * Base class for node properties: a fixed name, plus the target node and layer, which stay null
 * and 0 until set. Each subclass reports its own type.
 */
package app.effect;

/**
 * A named value sent to an effect node of one layer.
 */
public abstract class NodeProperty {
    private final String name;
    private EffectBase node;
    private int layer;

    protected NodeProperty(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public EffectBase getNode() {
        return node;
    }

    public void setNode(EffectBase node) {
        this.node = node;
    }

    public int getLayer() {
        return layer;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public abstract PropertyType getType();
}
