/*
 * Drives an NIE image engine that lays out a collage of video frames, pushing each frame layer's
 * texture into the engine and keeping a snapshot of each engine image's position, scale and
 * rotation. onProgress is the per-frame entry point: under lock it sets the view size and
 * background colour, feeds changed textures, then acts on pendingCommand, which other callers set
 * through setPendingCommand. Base-class layer i maps to engine image i - 2. A command of -1 or
 * more resets transforms and rebuilds savedItems from the engine; -254 replays savedItems through
 * restoreObjects.
 */
package app.effect;

import com.syvator.henry.niimageengine.NIE;
import app.editor.EditorEngine;
import app.fx.FxVideoCollageProperty;
import log.Logger;

import java.util.ArrayList;

public class CollageRenderer extends EffectBase
{
	/**
	 * Red, green and blue of the background colour, set by setTranslation and reapplied to the
	 * engine on every onProgress call.
	 */
	public float translateZ,translateY,translateX;
	public String logTag = "VideoCollage";
	public NIE engine = null;
	public final int defaultCommand = -255;
	// -255: nothing pending, -254: restore saved items, >= -1: reset transform (-1 resets all) and save the items
	public int pendingCommand = defaultCommand;

	public ArrayList<FxVideoCollageProperty> savedItems = null;

	/**
	 * Texture id last pushed for each layer, so onProgress re-sends a layer only when its texture
	 * changes. Filled with -1 only when no saved items were given; otherwise each entry starts at
	 * Java's default 0.
	 */
	public int[] lastTextureIds = new int[maxLayers];
	public boolean hasSavedItems = false;

	public int viewWidth,viewHeight;

	public CollageRenderer(int surfaceWidth,int surfaceHeight, ArrayList<FxVideoCollageProperty> properties)
	{
		super();
		engine = new NIE();
		engine.initEngine();
		engine.initClassicalLayout();

		viewWidth = surfaceWidth;
		viewHeight = surfaceHeight;
		// A null or empty list is replaced by a new empty list, so savedItems is never null after
		// construction.
		if(properties != null && properties.size() != 0)
		{
			savedItems = properties;
			hasSavedItems = true;
		}
		else
		{
			savedItems = new ArrayList<FxVideoCollageProperty>();
		}
		
		if(!hasSavedItems)
		{
			for(int i=0;i < maxLayers;i++)
			{
				lastTextureIds[i] = -1;
			}
		}
	}
	/**
	 * The three values are a background colour, not a movement: background mode 0 is selected and
	 * the colour is given alpha 1.
	 */
	public void setTranslation(float r, float g, float b)
	{
		translateX = r;
		translateY = g;
		translateZ = b;
		engine.setBackgroundMode(0);
		engine.setBackgroundColor(r,g,b,1);
	}

	@Override
	public void setFloatParam(String key, float v)
	{
	}

	@Override
	public void setStringParam(String key, String v)
	{
	}

	/**
	 * Guards pendingCommand and all engine work in onProgress. onProgress calls setPendingCommand
	 * while already holding it, which works because Java monitors are reentrant.
	 */
	public Boolean lock = false;

	public void setPendingCommand(int command)
	{
		synchronized(lock)
		{
			pendingCommand = command;
		}
	}

	@Override
	public void onProgress(float progress)
	{
		synchronized(lock)
		{
			if(engine != null)
			{
				engine.SetViewSize(viewWidth,viewHeight);
				engine.setBackgroundColor(translateX,translateY,translateZ,1);
				// Once any layer reports a zero or negative size this stays false for the rest of
				// the loop, so later layers are not pushed this frame and no pending command runs.
				boolean allImagesLoaded = true;
				// engine images start at layer 2
				for(int index = 2;index < maxLayers;index++)
				{
					if(layers[index] == null)
					{
						Logger.RenderLog.log(EditorEngine.instance.getCategory(),logTag,""+ "The " + index + " is null");
					}
					else
					{
						FrameRenderer image = layers[index];
						int imgW = image.getWidth(), imgH = image.getHeight();
						if(imgW  <= 0 || imgH <= 0)
						{
							allImagesLoaded = false;
						}
						int textureID = image.getTextureId();
						// The id is recorded even while a restore (-254) is pending and nothing is
						// pushed; restoreObjects then sets those textures itself.
						if(allImagesLoaded && lastTextureIds[index] != textureID)
						{
							Logger.RenderLog.log(EditorEngine.instance.getCategory(), logTag, "" + "images[" + index + "]:" + layers[index]
									+ " w:" + imgW + " h:" + imgH + " tID:" + textureID + " viewWidth:" + viewWidth + " viewHeight:" + viewHeight);
							int rotVal = Math.abs(image.getRotation());
							if(pendingCommand != -254)
							{
								// A quarter turn swaps the size. For example, a 1920x1080 frame at
								// layer 3 rotated 90 or -90 is set as engine image 1 with size
								// 1080x1920.
								if((rotVal == 90 || rotVal == 270))
								{
									engine.SetImageWithTexture(index - 2, textureID, imgH, imgW);
								}
								else
								{
									engine.SetImageWithTexture(index - 2, textureID, imgW, imgH);
								}
							}
							lastTextureIds[index] = textureID;
						}
					}
				}
				if(allImagesLoaded)
				{
					// The command is cleared before the snapshot, so it runs once. The snapshot
					// then reads back the engine's transforms as they are after the reset.
					if(pendingCommand >= -1)
					{
						resetTransform(pendingCommand);
						setPendingCommand(defaultCommand);
						savedItems.clear();
						
						for(int i=0;i < maxLayers;i++)
						{
							if(layers[i] != null)
							{
								FxVideoCollageProperty property = new FxVideoCollageProperty();
								property.imageIndex = i;
								// Engine image ids are the layer index minus 2.
								property.position = engine.GetPosition(property.imageIndex - 2);
								property.scale = engine.GetScale(property.imageIndex - 2);
								property.rotation = engine.GetRotation(property.imageIndex - 2);
								
								property.lastIndex = new int[maxLayers];
								for(int j=0;j < maxLayers;j++)
								{
									property.lastIndex[j] = j;
								}
								property.renderWidth = viewWidth;
								property.renderHeight = viewHeight;
								
								// The list was cleared above, so position i is layer i. Null
								// layers still take a slot.
								savedItems.add(i,property);
							}
							else
								savedItems.add(i,null);
						}
					}
					else if(pendingCommand == -254)
					{
						restoreObjects();
						setPendingCommand(defaultCommand);
					}
				}
				// Preview runs on every call, even while images are still loading.
				engine.Preview();
			}
		}
	}

	public float[] getPosition(int index)
	{
		return engine.GetPosition(index);
	}
	public float getRotation(int index)
	{
		return engine.GetRotation(index);
	}

	public float getScale(int index)
	{
		return engine.GetScale(index);
	}

	/**
	 * Mode 0 and mode 1 select how AddDataItemsFromFile treats the same file. Both loaders return
	 * 0 whatever the outcome.
	 */
	public int loadItemsFromFile(String file_name)
	{
		engine.applyMode(0);
		engine.AddDataItemsFromFile(file_name);
		return 0;
	}

	public int loadTransformsFromFile(String file_name)
	{
		engine.applyMode(1);
		engine.AddDataItemsFromFile(file_name);
		return 0;
	}

	/**
	 * -1 resets every engine image. Any other value is passed to ResetTransformImage unchanged.
	 */
	public final void resetTransform(int index)
	{
		Logger.RenderLog.log(EditorEngine.instance.getCategory(), logTag, "ResetTransform index:" + index);
		if(index == -1)
			engine.ResetTransform();
		else
			engine.ResetTransformImage(index);
	}

	/**
	 * The engine image is chosen by list position minus 2, not by property.imageIndex, so this
	 * expects the layout onProgress builds, where position i holds layer i. Null entries and null
	 * layers are skipped but still advance the position. Texture and size are pushed first, then
	 * the saved rotation, position and scale.
	 */
	public void restoreObjects()
	{
		int index = 0;
		for(FxVideoCollageProperty property : savedItems)
		{
			if(property != null)
			{
				int id = property.imageIndex;
				FrameRenderer image = layers[id];
				if(image != null)
				{
					int imgW = image.getWidth(), imgH = image.getHeight();
					int textureID = image.getTextureId();
					int rotVal = Math.abs(image.getRotation());
					if((rotVal == 90 || rotVal == 270))
					{
						engine.SetImageWithTexture(index - 2, textureID, imgH, imgW);
					}
					else
					{
						engine.SetImageWithTexture(index - 2, textureID, imgW, imgH);
					}

					// Logs each saved value beside the engine's current value before overwriting
					// it.
					Logger.RenderLog.log(EditorEngine.instance.getCategory(),logTag,""+"RestoreObject index:" + (index - 2) + " rotation:[" + 
					property.rotation + "," + getRotation(index - 2) + "]");
					Logger.RenderLog.log(EditorEngine.instance.getCategory(),logTag,""+"RestoreObject index:" + (index - 2) + " scale:[" + 
					property.scale + "," + getScale(index - 2) + "]");
					Logger.RenderLog.log(EditorEngine.instance.getCategory(),logTag,""+"RestoreObject index:" + (index - 2) + " position:{[" + 
					property.position[0] + "," + property.position[1] + "],[" +
					getPosition(index - 2)[0] + "," + getPosition(index - 2)[1] + "]}");
					setRotation(index - 2,property.rotation);
					setPosition(index - 2,property.position[0],property.position[1]);
					setScale(index - 2,property.scale);
				}
			}
			index++;
		}
	}

	public void setPosition(int index, float x, float y)
	{
		engine.SetPosition(index, x, y);
	}

	public void setRotation(int index, float r)
	{
		engine.SetRotation(index, r);
	}

	public void setScale(int index, float s)
	{
		engine.SetScale(index, s);
	}
}
