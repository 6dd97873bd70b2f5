/*
 * A serializable project settings holder that declares no fields.
 */
package app.fx;

import java.io.Serializable;

public class FxProjectSettings implements Serializable {
}
