package app.effect;

import java.util.Vector;

/**
 * The render graph of the project: timed FxNodes drawn in order through six shared targets; the
 * frame of the last active clip node, with the overlays drawn on it, is the output.
 */
public class Timeline2 {
    public float startTime = 0f, endTime = 0f;
    public final Vector<FxNode> nodes = new Vector<>();
    public final RenderTarget[] targets = new RenderTarget[6];
    public FrameRenderer output = new FrameRenderer();

    public Timeline2() {
        for (int i = 0; i < targets.length; i++) targets[i] = new RenderTarget();
    }

    public void addNode(FxNode node) {
        nodes.add(node);
    }

    public int size() {
        return nodes.size();
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public FxNode getNode(int index) {
        return nodes.get(index);
    }

    public FrameRenderer getOutput() {
        return output;
    }

    public void setViewSize(int width, int height) {
        for (RenderTarget target : targets) target.resize(width, height);
    }

    /**
     * Clip and transition nodes (type 0) render through the targets; overlay nodes (any other
     * type) draw over the frame made so far.
     */
    public void renderAt(float time, RenderParams params) {
        RenderTarget frame = null;
        for (FxNode node : nodes) {
            if (!node.isActiveAt(time)) continue;
            if (node.getNodeType() == 0) {
                int index = node.renderFrame(time, targets[0], targets[1], targets[2], targets[3], targets[4], targets[5], params);
                if (index >= 0) frame = targets[index];
            } else if (frame != null) {
                frame.applyViewport(false);
                node.render(time, params);
                frame.unbind();
            }
        }
        if (frame != null) output = frame.getRenderer();
    }
}
