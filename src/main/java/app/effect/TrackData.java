/*
 * Holds a named Vector of VertexBuffer meshes and a selected index that starts at -1.
 */
package app.effect;

import java.util.Vector;

public class TrackData {

    public Vector<VertexBuffer> items = new Vector<VertexBuffer>();
    public String name = "";
    public int selectedIndex = -1;

    public TrackData() {
    }
}
