/*
 * Assigns animation parameters to every timeline node in start-time order. Nodes with inputs are
 * treated as transitions, and nodes without inputs as clips. Each node gets its image inputs
 * registered with this effect as aux nodes, plus one or two parameter sets from storeParams. Fresh
 * sets come from computeWeights, scaled by the time span covered by the node and its neighbours,
 * while a clip after a transition continues the previous set through extrapolate. The layout
 * counter advances only for fresh sets, which cycles through the keyframe rows.
 */
package app.filter;

import app.effect.FxNode;
import app.effect.MediaType;
import app.effect.RenderContext;
import app.effect.SizeCalc;
import app.effect.Timeline2;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class SortedLayoutFilter extends AnimatedEffect{

	
	@Override
	public boolean applyTo(Timeline2 tl,RenderContext context,int seed){
		int count = tl.getNodeCount();
		Vector<Keyframe> kfs = new Vector<Keyframe>();
		FxNode nd;
		for(int i=0;i<count;i++){
			nd = tl.getNode(i);
			kfs.add(new Keyframe(nd.getStartTime(),i));
		}
		//sort all nodes
		Collections.sort(kfs,new AreaComparator());
		
		int layout = 0;
		float prevRand[] = new float[]{0,0,0,0,0,0};
		float prevDur = 0;
		boolean lastTrans = true;
		for(int i=0;i<count;i++){
			nd = tl.getNode(kfs.get(i).index);
			SizeCalc lastSc = context.sizeOf(nd.getInput(0));
			SizeCalc sc = context.sizeOf(nd.getInput(1));
			
			// A transition gets two sets: at offset 1 a continuation of the previous set, and at
			// offset 11 a fresh one that the following clip will extend.
			if(nd.hasInputs()){
				// fxnode
				// set as texture src
				if(lastSc!=null && lastSc.getMediaType()==MediaType.Image)
					nd.setAuxNode(0, this);
				if(sc!=null && sc.getMediaType()==MediaType.Image)
					nd.setAuxNode(1, this);
				storeParams(this,extrapolate(prevRand,prevDur),nd,1);
				//update
				float[] rand = computeWeights(sumNeighborSpans(kfs,tl,i),layout++,seed);
				storeParams(this,rand,nd,11);
				prevRand = rand.clone();
				prevDur = nd.getEndTime()-nd.getStartTime();
				lastTrans = false;
			}else{
				//clip
				if(lastSc!=null && lastSc.getMediaType()==MediaType.Image)
					nd.setAuxNode(0, this);
				// lastTrans is true at the start and after a clip, so the first clip and any clip
				// after another clip get fresh weights. A clip right after a transition
				// extrapolates instead.
				if(lastTrans){
					float[] rand = computeWeights(sumNeighborSpans(kfs,tl,i),layout++,seed);
					storeParams(this,rand,nd,1);
					prevRand = rand.clone();
					
				}else{
					float[] rand = extrapolate(prevRand,prevDur);
					storeParams(this,rand,nd,1);
					prevRand = rand.clone();
				}
				prevDur = nd.getEndTime()-nd.getStartTime();
				lastTrans = true;
			}
		}
		return true;
	}

	/**
	 * Adds durations from posi forward and stops at the first rule that applies. Examples: a 2 s
	 * clip followed by a 0.5 s transition gives 2.5. A 2 s clip followed by another clip gives 2.
	 * A transition followed by a clip and then another transition sums all three nodes.
	 */
	public final float sumNeighborSpans(Vector<Keyframe> kfs,Timeline2 tl,int posi){
		int count = kfs.size();
		int tra0 = -1,clip0 = -1,clip1 = -1;
		clip0 = posi+0;
		tra0 = posi+1;
		if(tra0>=count)
			tra0 = -1;
		clip1 = posi+2;
		if(clip1>=count)
			clip1 = -1;
		FxNode nd = tl.getNode(kfs.get(clip0).index);
		boolean c0isfx = nd.hasInputs();
		float span = nd.getEndTime()-nd.getStartTime();
		if(tra0<0){
			return span;//the last clip
		}
		nd = tl.getNode(kfs.get(tra0).index);
		if(c0isfx==false && nd.hasInputs()==false){
			return span;//continuous clip
		}
		span+=(nd.getEndTime()-nd.getStartTime());//span clip0 with transition
		if(c0isfx==false && nd.hasInputs()==true){
			return span;//continuous transition
		}
		if(clip1<0){
			return span;//the last transition
		}
		nd = tl.getNode(kfs.get(clip1).index);
		if(nd.hasInputs()==false){
			return span;
		}
		span+=(nd.getEndTime()-nd.getStartTime());//span clip0/tra0/clip1
		//dont span clip1/tra1/clip2
		return span;
	}
	
	/**
	 * spacing = 0.16 / timeSpan, so a 2 s span gives 0.08; float division makes a zero span
	 * infinite rather than throwing. The layout index wraps modulo the row count. Example: row
	 * (0.1, -0.2, 0.3) with span 2 gives a third element of 0.2 + 1 + 0.4 + 0.6 = 2.2.
	 */
	public float[] computeWeights(float timeSpan,int layoutId,int seed){
		spacing = 0.16f/timeSpan;//conv from time to spacing
		float[][] kfs = buildKeyframes(seed);
		float func[] = kfs[layoutId%kfs.length];
		//normalize
		return new float[]{0,0,
			Math.abs(func[0])*timeSpan+1+Math.abs(func[1])*timeSpan+timeSpan*Math.abs(func[2]),
			func[0],func[1],func[2]};
	}
	
	/**
	 * Sorts ascending by start time. Collections.sort is stable, so nodes with equal start times
	 * keep their timeline index order.
	 */
	public class AreaComparator implements Comparator<Keyframe>{
		public AreaComparator(){
		}

		@Override
		public int compare(Keyframe a, Keyframe b){
			Float va = Float.valueOf(a.time);
			return va.compareTo(b.time);
		}
	}
	
}
