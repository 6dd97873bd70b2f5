/*
 * Serializable holder for an effect's integer level and its float offset and strength.
 */
package app.filter;

import java.io.Serializable;

public class EffectParams implements Serializable {
    public static final long serialVersionUID = 1L;
    public int level;
    public float offset;
    public float strength;
}
