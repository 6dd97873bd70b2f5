/*
 * Assigns pan and zoom parameter sets to the nodes of a timeline so that zoom pulses follow the
 * clips in start-time order. applyTo gathers each node's start time, sorts them, and then walks
 * the nodes once. During the walk it carries the last parameter set p and the previous node's
 * duration. Nodes with inputs get a continuation of the running motion on loop index 1 and a fresh
 * pulse on loop index 11. Nodes without inputs get either a continuation or a fresh pulse on loop
 * index 1. computeKeyframe builds each fresh pulse from the AnimatedEffect keyframe table, cycling
 * through it by a running count.
 */
package app.filter;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import app.editor.EditorEngine;
import app.effect.FxNode;
import app.effect.RenderContext;
import app.effect.Timeline2;
import log.Logger;

public class BeatHighlightEffect extends AnimatedEffect{			
		
		public BeatHighlightEffect(){

		}
				
		@Override
		public boolean applyTo(Timeline2 track,RenderContext context,int beatType){
			
			int numNodes = track.size();
			
			// Pairs each start time with its node index, so the walk below can visit nodes in time
			// order without reordering the track.
			Vector<Keyframe> keyframes = new Vector<Keyframe>();											
			
			Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-A");
			for(int i=0;i<numNodes;i++){				
				FxNode nd0 = track.getNode(i);
				float tm = nd0.getStartTime();
				keyframes.add(new Keyframe(tm,i));
			}			
			
			Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-B");
			//sort keyframes
			Collections.sort(keyframes,new KeyframeComparator());
				
			int kfCount = 0;
			
			// Starts true so that a first node without inputs takes a fresh pulse.
			boolean prevNoHighlight = true;
			
			// Duration of the previous node, used as the extrapolation time. It is 0 before any
			// node, so the first continuation equals the rest set {0,0,1,0,0,0}.
			float lastTime = 0;
			
			// Running set in the layout x, y, zoom, x rate, y rate, zoom rate.
			float[] p = new float[]{0,0,1,0,0,0};
			
			
			for(int c=0;c<numNodes;c++){
				
				int nodeIndex = keyframes.get(c).index;
										
				FxNode node = track.getNode(nodeIndex);	
					
				Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-D");	
										
				if(node.hasInputs()){
					
					//highlight on
					node.setAuxNode(0,this);
					node.setAuxNode(1,this);
					
					Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-E");
					//extrapolate from previous time
					float deltaTime = lastTime;
					float[] a = extrapolate(p,deltaTime);

					Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-F");	
					applyParams(this,a,node,1);
					Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-G");					
					
					// The pulse, not the continuation, becomes p, so the next node continues from
					// this pulse's start.
					float[] b = computeKeyframe(15.0f,kfCount,beatType);
					kfCount++;
					
					Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-H");	
					applyParams(this,b,node,11);
					Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-I");
					System.arraycopy(b,0,p,0,6);
					
					float endTime = node.getEndTime();
					float startTime = node.getStartTime();
					
					// Stored after the pulse is chosen, so the next node extrapolates over this
					// node's full length.
					lastTime = endTime-startTime;
										
					prevNoHighlight = false;
					Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-J");
				}else{
					
					//highlight off
					node.setAuxNode(0,this);	
					Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-K");					
					// A node without inputs continues the motion only when the node before it had
					// inputs. At the start, or after another node without inputs, it takes a fresh
					// pulse instead, because the flag is set true again below.
					if(prevNoHighlight){
						//start a new keyframe
						Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-L");						
						float[] a = computeKeyframe(15.0f,kfCount,beatType);
						Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-M");
						applyParams(this,a,node,1);
						Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-N");						
						p[0]=a[0];
						p[1]=a[1];
						p[2]=a[2];
						p[3]=a[3];
						p[4]=a[4];
						p[5]=a[5];
			
						kfCount++;		
						Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-O");		
					}else{							
						
						Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-P");	
						
						float[] a = extrapolate(p,lastTime);
						
						Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-Q");	
						applyParams(this,a,node,1);
						Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-R");
						p[0]=a[0];
						p[1]=a[1];
						p[2]=a[2];
						p[3]=a[3];
						p[4]=a[4];
						p[5]=a[5];
						
						Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-S");		
					}
					
					float endTime = node.getEndTime();
					float startTime = node.getStartTime();
					
					lastTime = endTime-startTime;	
					
					Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-T");
					prevNoHighlight = true;
				}		
			}		
			
			Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"BPM bt_bpm_highlight timeTest-Z");
			
			// An empty track skips both loops and still returns true.
			return true;
		}

		public class KeyframeComparator implements Comparator<Keyframe>{
			public KeyframeComparator(){
				
			}

			@Override
			public int compare(Keyframe arg0, Keyframe arg1) {
				
				// Orders by ascending start time; equal times, and NaN, compare as 0.
				if(arg0.time<arg1.time){
					return -1;
				}else if(arg0.time>arg1.time){
					return 1;
				}			
				
				return 0;
			}		
		}
		
		/**
		 * dt is the span over which a zoom-out pulse returns to 1. Only the sign of the chosen
		 * row's zoom rate is kept, forced to ±0.0125, so a zero rate counts as zoom out. With dt
		 * 15 and beat type 3, the row {-0.06,0,0} gives {0,0,1.1875,-0.06,0,-0.0125}, because
		 * 0.0125×15+1 = 1.1875, and that zoom reaches 1 at progress 15.
		 */
		public float[] computeKeyframe(float dt,int kfCount,int beatType){
			
			float t = (0.16f)/dt;
			// With dt 15 this is 0.16/15 ≈ 0.0107; buildKeyframes copies it into the rows before
			// they are normalised below.
			spacing = t;
					
			float[][] points = buildKeyframes(beatType);
			
			// kfCount wraps around the table, so the four-row tables alternate in and out pulses.
			float[] p = points[kfCount%points.length];
						
			if(p[2]>0){
				p[2]=0.0125f;
			}else{
				p[2]=-0.0125f;
			}
			
			float[] a = new float[]{0,0,1,0,0,0};	
			
			if(p[2]<0){				
				a[2] = -p[2]*dt+1.0f;								
			}
			a[3]=p[0];
			a[4]=p[1];
			a[5]=p[2];
				
			Logger.RenderLog.print(EditorEngine.instance.getTag(),null,"MoveZoomFx p[0]:"+p[0]+" p[1]:"+p[1]+" p[2]:"+p[2]);
			return a;
		}
	};
