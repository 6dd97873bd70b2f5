/*
 * Wraps one effect node with a time span, input textures and named string values, and drives its
 * rendering. Setup fills input slots, per-side input, chain and aux nodes, and string properties
 * tagged with a layer code; render-time code pushes the matching properties into their nodes
 * before each step. render hands raw inputs straight to the main node, while renderFrame first
 * runs side A and side B each through input node, chain and aux node in scratch buffers, then
 * draws the main node into one of three targets and reports which. setOnlyShow makes both sides
 * read one chosen input.
 */
package app.effect;

import android.opengl.GLES30;

import app.editor.EditorEngine;
import app.filter.SubtitleFx;
import log.Logger;

import java.util.Vector;

@SuppressWarnings("all")
public class FxNode {
	public static String TAG = "FxNodeBase";
	public static int MAX_INPUTS = 16;

	/**
	 * Each entry names its target node and a layer code choosing the render step that applies it.
	 */
	public Vector<NodeProperty> properties = new Vector<NodeProperty>();
	public float startTime = 0.0f;
	public float endTime = 0.0f;
	public EffectBase node = null;
	/**
	 * Kept from the constructor; setNode replaces node but never this.
	 */
	public EffectBase rootNode = null;
	public EffectBase pendingNode = null;
	public EffectBase firstInput = null;
	public EffectBase secondInput = null;
	public EffectBase auxNodeA = null;
	public EffectBase auxNodeB = null;
	public Vector<EffectBase> firstChainNodes = new Vector<EffectBase>();
	public Vector<EffectBase> secondChainNodes = new Vector<EffectBase>();
	public FrameRenderer cachedOutput = null;
	public FrameRenderer[] inputs = new FrameRenderer[MAX_INPUTS];
	public static ShaderProgram identityMatrix = new ShaderProgram();

	public boolean disposed = false;
	/**
	 * Highest slot ever set, -1 while none is; it never shrinks, and slots up to it go to the
	 * node.
	 */
	public int maxInputIndex = -1;
	public int nodeType = 0;
	public int flags = 0;
	/**
	 * -1 is off; a slot index, with maxInputIndex above 0, makes both sides read that slot.
	 */
	public int onlyShowIndex = -1;
	public int counter = 0;
	public boolean rendering = false;
	public static QuadMesh defaultSize = new QuadMesh(2.0f, 2.0f);

	public interface Releaser {
		void release();
	}

	public Releaser releaseListener;

	/**
	 * An end before the start is clamped to it, giving an empty span that isActiveAt never reports
	 * active.
	 */
	public FxNode(EffectBase node, float start, float end) {
		this.startTime = start;
		this.endTime = end;
		if (end < start)
			endTime = start;

		this.node = node;
		this.rootNode = node;
	}

	public void render(float time, RenderParams rparam) {
		if (this.disposed) {
			return;
		}
		applyStringProperties(-1);

		if (this.node == null) {
			return;
		}

		rendering = true;

		// Local time: time 5.0 with startTime 3.0 gives 2.0. Progress is the span length.
		float pos = time - startTime;
		Logger.RenderLog.print(
				EditorEngine.instance.getTag(), "ABC","LocalTime is "+ pos+", Time is "+time);
		float prg = endTime - startTime;

		// Show-one mode: every layer gets the chosen input and the node updates at time 0.
		if (onlyShowIndex >= 0 && maxInputIndex > 0) {
			for (int i = 0; i <= maxInputIndex; ++i)
				node.setLayer(i, inputs[onlyShowIndex]);
			node.setProgress(prg);
			node.update(0, rparam);
		} else {
			for (int i = 0; i <= maxInputIndex; ++i)
				node.setLayer(i, inputs[i]);
			node.setProgress(prg);
			if (node instanceof SubtitleFx) {
				((SubtitleFx) node).setTexture(inputs[0]);
			}

			// PIPNEW nodes take global time, others local time.
			if(node.type == EffectBase.EffectType.PIPNEW){
				node.update(time, rparam);
			}else{
				node.update(pos, rparam);
			}

		}
		rendering = false;
	}

	/**
	 * Only a SubtitleFx node gets the target's texture in slot 0; for others this is plain render.
	 */
	public void renderWithInput(float time, RenderParams rparam,
								RenderTarget input) {
		if (node instanceof SubtitleFx)
			inputs[0] = input.getRenderer();
		this.render(time, rparam);
	}

	/**
	 * Returns 0, 1 or 2 for the one of targetA to targetC holding the final image, or -1 when
	 * disposed or without a node. Side A uses targetD to targetF as scratch and side B uses
	 * targetA to targetC; each pass leaves its result in slot 2 of its side, keeping slots 0 and 1
	 * free for the next pass.
	 */
	public int renderFrame(float time, RenderTarget targetA,
						   RenderTarget targetB, RenderTarget targetC, RenderTarget targetD,
						   RenderTarget targetE, RenderTarget targetF, RenderParams rparam) {
		if (disposed) {
			return -1;
		}

		if (this.node == null) {
			return -1;
		}

		rendering = true;

		float pos = time - startTime;
		float prg = endTime - startTime;

		FrameRenderer inputA = this.inputs[0];
		FrameRenderer inputB = this.inputs[1];

		// the only show
		if (onlyShowIndex >= 0 && maxInputIndex > 0) {
			inputA = inputs[onlyShowIndex];
			inputB = inputs[onlyShowIndex];
		}

		RenderTarget[] firstBufs = {targetA, targetB, targetC};
		RenderTarget[] secondBufs = {targetD, targetE, targetF};

		Vector<EffectBase> firstChains = this.firstChainNodes;
		EffectBase firstInputNode = this.firstInput;
		EffectBase auxFirst = this.auxNodeA;
		// Show-one mode: side A uses secondInput when showing slot 1, and both aux passes are
		// dropped.
		if (onlyShowIndex >= 0 && maxInputIndex > 0) {
			if (onlyShowIndex == 1)
				firstInputNode = this.secondInput;
			auxFirst = null;
		}


		if (firstInputNode != null) {
			// Layer codes per step: 0 and 10 before the input nodes, -1 (all) before the first
			// chain, 100 before the second, 1 and 11 before the aux nodes.
			this.applyStringProperties(0);

			secondBufs[0].applyViewport(false);
			GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);

			firstInputNode.setProgress(prg);
		
			firstInputNode.setPosition(pos);
			firstInputNode.setLayer(0, inputA);	
			firstInputNode.update(time, rparam);

			secondBufs[0].unbind();
			RenderTarget tmp = secondBufs[0];
			secondBufs[0] = secondBufs[2];
			secondBufs[2] = tmp;
			inputA = tmp.getRenderer();
		}

		if (firstChains.size() > 0) {

			this.applyStringProperties(-1);

			int idx;
			for (idx = 0; idx < firstChains.size(); ++idx) {
				// Ping-pong: pass idx draws into slot idx % 2 and reads the other slot; with three
				// effects, pass 2 reads slot 1 and draws into slot 0.
				int current = (idx % 2);
				secondBufs[current].applyViewport(false);

				EffectBase effect = firstChains.get(idx);
				effect.setProgress(prg);
				effect.setPosition(pos);

				if (idx == 0)
					effect.setLayer(0, inputA);
				else
					effect.setLayer(0, secondBufs[(idx - 1) % 2].getRenderer());

				effect.update(time, rparam);
				secondBufs[current].unbind();
			}
			// With three effects 2 % 2 = 0, so slots 0 and 2 swap and the result lands in slot 2.
			int finalIdx = ((idx - 1) % 2);
			secondBufs[finalIdx].unbind();
			RenderTarget tmp = secondBufs[finalIdx];

			if (finalIdx == 0) {
				secondBufs[0] = secondBufs[2];
				secondBufs[2] = tmp;
			}
			if (finalIdx == 1) {
				secondBufs[1] = secondBufs[2];
				secondBufs[2] = tmp;
			}
			inputA = tmp.getRenderer();
		}

		if (auxFirst != null) {
			this.applyStringProperties(1);

			secondBufs[0].applyViewport(false);
			GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);

			auxFirst.setProgress(prg);
			auxFirst.setPosition(pos);
			auxFirst.setLayer(0, inputA);
			auxFirst.update(time, rparam);

			secondBufs[0].unbind();
			// Rotate left: the drawn buffer moves to slot 2 and the free ones to slots 0 and 1.
			RenderTarget tmp = secondBufs[0];
			secondBufs[0] = secondBufs[1];
			secondBufs[1] = secondBufs[2];
			secondBufs[2] = tmp;
			inputA = tmp.getRenderer();
		}

		Vector<EffectBase> secondChains = this.secondChainNodes;
		EffectBase secondInputNode = this.secondInput;
		EffectBase auxSecond = this.auxNodeB;
		if (onlyShowIndex >= 0 && maxInputIndex > 0) {
			if (onlyShowIndex == 0)
				secondInputNode = this.firstInput;
			auxSecond = null;
		}

		if (secondInputNode != null) {
			this.applyStringProperties(10);

			firstBufs[0].applyViewport(false);
			GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);

			secondInputNode.setProgress(prg);
			secondInputNode.setPosition(pos);
			secondInputNode.setLayer(0, inputB);
			secondInputNode.update(time, rparam);
			
			firstBufs[0].unbind();
			RenderTarget tmp = firstBufs[0];
			firstBufs[0] = firstBufs[2];
			firstBufs[2] = tmp;
			inputB = tmp.getRenderer();
		}

		if (secondChains.size() > 0) {
			this.applyStringProperties(100);

			int idx;
			for (idx = 0; idx < secondChains.size(); ++idx) {
				int current = (idx % 2);
				firstBufs[current].applyViewport(false);

				EffectBase effect = secondChains.get(idx);
				effect.setProgress(prg);
				effect.setPosition(pos);

				if (idx == 0)
					effect.setLayer(0, inputB);
				else
					effect.setLayer(0, firstBufs[(idx - 1) % 2].getRenderer());

				effect.update(time, rparam);
				firstBufs[current].unbind();
			}
			int finalIdx = ((idx - 1) % 2);
			firstBufs[finalIdx].unbind();
			RenderTarget tmp = firstBufs[finalIdx];
			if (finalIdx == 0) {
				firstBufs[0] = firstBufs[2];
				firstBufs[2] = tmp;
			}
			if (finalIdx == 1) {
				firstBufs[1] = firstBufs[2];
				firstBufs[2] = tmp;
			}

			inputB = tmp.getRenderer();
		}

		if (auxSecond != null) {
			this.applyStringProperties(11);

			firstBufs[0].applyViewport(false);
			GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);

			auxSecond.setProgress(prg);
			auxSecond.setPosition(pos);
			auxSecond.setLayer(0, inputB);
			
			auxSecond.update(time, rparam);
			firstBufs[0].unbind();

			RenderTarget tmp = firstBufs[0];
			firstBufs[0] = firstBufs[1];
			firstBufs[1] = firstBufs[2];
			firstBufs[2] = tmp;

			inputB = tmp.getRenderer();
		}

		// 将最终结果render到firstBufs[0]

		firstBufs[0].applyViewport(false);
		// Side B results always sit in slot 2, so the buffer drawn here is never the one inputB
		// reads.
		GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);

		// Layers 0 and 1 get the processed sides, layers 2 and up their raw inputs.
		node.setLayer(0, inputA);
		node.setLayer(1, inputB);
		for (int i = 2; i <= maxInputIndex; ++i) {

			node.setLayer(i, inputs[i]);

		}

		node.setProgress(prg);
		if(node.type == EffectBase.EffectType.PIPNEW){
			node.update(time, rparam);
		}else{
			node.update(pos, rparam);
		}

		firstBufs[0].unbind();
		rendering = false;

		// firstBufs only permutes targetA to targetC; e.g. with only secondInput set, slots 0 and
		// 2 swapped once, so the image is in targetC and 2 is returned.
		if (firstBufs[0] == targetA)
			return 0;
		if (firstBufs[0] == targetB)
			return 1;
		if (firstBufs[0] == targetC)
			return 2;

		return -1;
	}

	/**
	 * Index 0: the first call sets firstInput and later calls append to the first chain. Index 1
	 * appends to the second chain once secondInput is set; every other case sets secondInput.
	 */
	public void addInput(int idx,EffectBase effect){
		if (idx == 0) {
			if (firstInput != null) {
				firstChainNodes.remove(effect);
				firstChainNodes.add(effect);
			} else {
				firstInput = effect;
			}
			return;
		}
		if (idx == 1 && secondInput != null) {
			secondChainNodes.remove(effect);
			secondChainNodes.add(effect);
		} else {
			secondInput = effect;
		}

	}

	/**
	 * Removing first moves an effect already present to the end instead of running it twice; other
	 * indexes are ignored.
	 */
	public void addChainNode(int idx,EffectBase effect){
		if (idx == 0) {
			firstChainNodes.remove(effect);
			firstChainNodes.add(effect);
		} else if (idx == 1) {
			secondChainNodes.remove(effect);
			secondChainNodes.add(effect);
		}

	}

	public EffectBase getRootNode() {
		return rootNode;
	}

	public float getEndTime(){
		return endTime;
	}

	public float getStartTime(){
		return startTime;
	}

	public int getNodeType() {
		return nodeType;
	}

	public FrameRenderer getInput(int idx) {
		return inputs[idx];
	}

	/**
	 * Compares truncated milliseconds over a half-open span: start 1.0 and end 2.0 are active at
	 * 1.9999 (1999 < 2000) but not at 2.0.
	 */
	public boolean isActiveAt(float time) {
		long startTimeMs = (long) (startTime * 1000);
		long endTimeMs = (long) (endTime * 1000);
		long timeMs = (long) (time * 1000);
		return timeMs >= startTimeMs && timeMs < endTimeMs;
	}

	/**
	 * True once a slot above 0 is set, as on a transition, which takes two clips. A clip's node,
	 * with only slot 0, and a node with no texture set are false.
	 */
	public boolean hasInputs() {
		return maxInputIndex > 0;
	}

	/**
	 * Calls the listener at most once; a second call finds it null.
	 */
	public void clearListener() {
		if (releaseListener != null)
			releaseListener.release();
		releaseListener = null;
	}

	public void setNode(EffectBase node) {
		if (node != null)
			this.node = node;
	}

	public void setEndTime(float et) {
		endTime = et;
	}

	// 注册node为firstInput和secondInput
	public void setInputNode(int idx, EffectBase effectBase) {
		if (idx == 0)
			firstInput = effectBase;
		if (idx == 1)
			secondInput = effectBase;
	}

	// 注册node为auxNodeA和auxNodeB
	public void setAuxNode(int idx, EffectBase effectBase) {
		if (idx == 0)
			auxNodeA = effectBase;
		if (idx == 1)
			auxNodeB = effectBase;
	}

	/**
	 * Indexes of 16 and up are logged and dropped.
	 */
	public void setInputTexture(int idx, FrameRenderer texture) {
		if (idx >= MAX_INPUTS) {
			Logger.RenderLog.print(
					EditorEngine.instance.getTag(),
					TAG,
					String.format("index参数超过界限：%d", MAX_INPUTS));
			return;
		}
		inputs[idx] = texture;
		maxInputIndex = Math.max(maxInputIndex, idx);
	}

	/**
	 * Waits for a running render for at most about 100 ms (10 polls of 10 ms), or until the thread is
	 * interrupted (the interrupt status is kept), then sets the index anyway.
	 */
	public void setOnlyShow(int index) {
		Logger.RenderLog.print(
				EditorEngine.instance.getTag(),
				"FxNodeBase",
				"setOnlyShow index:" + index + " only_show:" + onlyShowIndex
						+ " isRendering:" + rendering);

		// 等待当前渲染结束，最多10次
		int count = 0;
		while (rendering) {
			if (++count > 10)
				break;
			try {
				Logger.RenderLog.print(
						EditorEngine.instance.getTag(),
						"FxNodeBase",
						"setOnlyShow maxTime:" + count);
				Thread.sleep(10);
			} catch (Exception e) {
				if (e instanceof InterruptedException) {
					Thread.currentThread().interrupt();
					break;
				}
			}
		}
		// Set even after a timed-out wait; -1 turns show-one mode off.
		onlyShowIndex = index;
	}

	/**
	 * Updates the first StringProperty with this name or appends one, then rebinds it to node and
	 * layer.
	 */
	public void addProperty(EffectBase node, int layer,String name,String value){

		NodeProperty prop = null;

		int propSize = properties.size();
		boolean found=false;
		for (int i = 0; i < propSize; ++i) {
			prop = properties.get(i);
			if (prop.getName().equals(name)
					&& prop instanceof StringProperty) {

				found=true;
				((StringProperty) prop).setValue(value);

				break;
			}
		}
		if(!found){

			prop = new StringProperty(name, value);
			properties.add(prop);

		}

		prop.setNode(node);
		prop.setLayer(layer);
	}

	public void addPropertyQueued(EffectBase node, int layer, String name,
			String value) {
		// Engine disabled: same as addProperty. Enabled: always appends, so a name can repeat and
		// each copy is applied in list order.
		if (!EditorEngine.instance.isEnabled()) {
			NodeProperty prop = null;
			int propSize = properties.size();
			boolean found = false;
			for (int i = 0; i < propSize; ++i) {
				prop = properties.get(i);
				if (prop.getName().equals(name)
						&& prop instanceof StringProperty) {
					found = true;
					((StringProperty) prop).setValue(value);
					break;
				}
			}
			if (!found) {
				prop = new StringProperty(name, value);
				properties.add(prop);
			}
			prop.setNode(node);
			prop.setLayer(layer);
		} else {
			NodeProperty prop = new StringProperty(name, value);
			prop.setNode(node);
			prop.setLayer(layer);
			properties.add(prop);
		}
	}

	public void setStartTime(float startTime) {
		this.startTime = startTime;
	}

	public void setNodeType(int type) {
		this.nodeType = type;
	}

	public void applyStringProperties(int layer) {
		NodeProperty prop = null;

		// Size read once; if the Vector shrinks meanwhile, get throws
		// ArrayIndexOutOfBoundsException, the trace is printed and the remaining entries are
		// skipped.
		int propSize = properties.size();
		try {
			Logger.RenderLog.print(
					EditorEngine.instance.getTag(),
					"PropertiesSize",
					"PropertiesSize = "
							+ properties.size());
			for (int i = 0; i < propSize; ++i) {
				prop = properties.get(i);

				EffectBase node = prop.getNode();

				// A negative layer applies all entries, otherwise only those with that code;
				// entries without a node are skipped.
				if (node != null
						&& (prop.getLayer() == layer || layer < 0)
						&& prop.getType() == PropertyType.String) {
					StringProperty strProp = (StringProperty) prop;
					node.setStringParam(strProp.getName(), strProp.getValue());
					Logger.RenderLog
							.print(EditorEngine.instance
											.getTag(), "PropertiesSize", "name = "
									+ strProp.getName()
									+ " ; value "
									+ strProp.getValue());
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
}
