/*
 * Renders text from a glyph atlas built once in the constructor: each character from code 32 to
 * 255 is drawn in white onto a square bitmap, its texture position and width are recorded, and the
 * bitmap becomes a texture. drawString turns a string into one quad per character, caches the
 * Model by string, and draws it under a translated and scaled model matrix. The aligned and
 * shadowed variants use getStringWidth to shift the start point, and draw a dark gray copy first,
 * saving and restoring the current colour through the shared colourBuffer.
 */
package xaero.rotatenjump.game.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL11;

import xaero.rotatenjump.game.graphics.model.Model;

public class FontRenderer
{
	public int size;
	private float[] colourBuffer;
	
	public Texture fontSheetTexture;
	public float fontHeight;
	
	private HashMap<Character, float[]> characterData;
	private HashMap<String, Model> cache;

	public FontRenderer(int size, int fontSize, Typeface typeface, int lineSpacing, int charSpacing)
	{
		this.size = size;
		colourBuffer = new float[4];
		ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder());
		// Font height as a fraction of the sheet side, e.g. fontSize 32 on a 512 sheet gives
		// 0.0625.
		fontHeight = fontSize / (float) size;
		
		characterData = new HashMap<Character, float[]>();
		cache = new HashMap<String, Model>();
		
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);	
		Canvas canvas = new Canvas(bitmap);

		Paint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTypeface(typeface);
		paint.setTextSize(fontSize);
		paint.setTextAlign(Align.LEFT);
		paint.setColor(Color.WHITE);
		
		float x = 0, y;
		int line = 1;
		float[] w = new float[1];
		int lineH = fontSize + lineSpacing; 
		
		// Only codes 32 to 255 get entries, so any other character makes characterData.get return
		// null and the later array access throw.
		for (int c = ' '; c < 256; c++)
		{
			String s = Character.toString((char) c);
			paint.getTextWidths(s, w);
			
			// Wraps to a new row when the glyph would reach the sheet's right edge.
			if (x + w[0] >= size)
			{
				line++;
				x = 0;
			}
			
			// y is the text baseline; rows start at 1 so the first baseline sits one line height
			// down, e.g. 32 + 4 spacing gives 36.
			y = line * lineH;
			// Stores u, v and width, all divided by size; v is a quarter of fontSize below the
			// baseline, leaving room for descenders.
			characterData.put((char) c,
					new float[] {x / size, (y + fontSize / 4f) / size, w[0] / size});
			
			canvas.drawText(s, x, y, paint);
			x += w[0] + charSpacing;
		}
		
		fontSheetTexture = new Texture(bitmap, GL11.GL_LINEAR_MIPMAP_LINEAR, GL11.GL_LINEAR);
	}
	
	public void drawString(String string, float x, float y, float z, float sX, float sY)
	{
		Model model = cache.get(string);
		if (model == null)
		{
			model = new Model();
			
			// Each character takes 4 vertices of 13 floats: position in slots 0 and 1, texture
			// coordinates in 3 and 4, and slots 7 to 12 set to 1.
			float[] vertices = new float[string.length() * 4 * 13];
			int[] indices = new int[string.length() * 6];
			
			float offset = 0;
			int vertexID = 0, indexID = 0;
			float[] charData;
			
			// Half the font height in pixels, so each quad spans from -scl to +scl vertically.
			float scl = fontHeight * size / 2f;
			for (int i = 0; i < string.length(); i++)
			{
				charData = characterData.get(string.charAt(i));
				vertexID = i * 4;
				indexID = i * 6;
				vertices[vertexID * 13] = offset;
				vertices[vertexID * 13 + 1] = -scl;
				vertices[vertexID * 13 + 3] = charData[0];
				// The bottom edge samples one font height above the stored v, the top edge samples
				// v itself.
				vertices[vertexID * 13 + 4] = charData[1] - fontHeight;
				
				vertices[(vertexID + 1) * 13] = offset + charData[2] * size;
				vertices[(vertexID + 1) * 13 + 1] = -scl;
				vertices[(vertexID + 1) * 13 + 3] = charData[0] + charData[2];
				vertices[(vertexID + 1) * 13 + 4] = charData[1] - fontHeight;
				
				vertices[(vertexID + 2) * 13] = offset + charData[2] * size;
				vertices[(vertexID + 2) * 13 + 1] = scl;
				vertices[(vertexID + 2) * 13 + 3] = charData[0] + charData[2];
				vertices[(vertexID + 2) * 13 + 4] = charData[1];
				
				vertices[(vertexID + 3) * 13] = offset;
				vertices[(vertexID + 3) * 13 + 1] = scl;
				vertices[(vertexID + 3) * 13 + 3] = charData[0];
				vertices[(vertexID + 3) * 13 + 4] = charData[1];
				
				for (int j = 0; j < 4; j++)
				{
					for (int k = 7; k < 13; k++)
						vertices[(vertexID + j) * 13 + k] = 1f;
				}
				
				// Two triangles, 2-3-0 and 0-1-2, cover the quad.
				indices[indexID] = vertexID + 2;
				indices[indexID + 1] = vertexID + 3;
				indices[indexID + 2] = vertexID;
				indices[indexID + 3] = vertexID;
				indices[indexID + 4] = vertexID + 1;
				indices[indexID + 5] = vertexID + 2;
				
				// Advances by the glyph width alone; charSpacing only separates glyphs inside the
				// atlas.
				offset += charData[2] * size;
			}
			
			model.create(vertices, indices);
			// Models stay cached for the renderer's lifetime, one per distinct string.
			cache.put(string, model);
		}
		
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(x, y, z);
		// The vertical scale is sX times sY, so sY only stretches height relative to width.
		Graphics.modelMatrix.scale(sX, sX * sY, 1f);
		model.draw();
		Graphics.modelMatrix.pop();
	}

	public void drawGUIString(String string, float x, float y, float scale, boolean dropShadow)
	{
		drawGUIString(string, x, y, scale, dropShadow ? Graphics.DKGRAY : null);
	}

	public void drawGUIString(String string, float x, float y, float scale, float[] dropShadow)
	{
		if (dropShadow != null)
		{
			// The current colour is saved so the shadow colour does not remain set afterwards.
			Graphics.getColour(colourBuffer);
			Graphics.setColor(dropShadow);			
			
			// The shadow is offset 7 units down, scaled with the text.
			drawString(string, x, y + 7 * scale, 0f, scale, 1f);
			Graphics.setColor(colourBuffer);
		}
		
		drawString(string, x, y, 0f, scale, 1f);
	}
	
	public void drawCenteredGUIString(String string, float x, float y, float scale, boolean dropShadow)
	{
		drawCenteredString(string, x, y, 0, scale, 1, dropShadow);
	}
	
	public void drawCenteredString(String string, float x, float y, float z, float sX, float sY, boolean dropShadow)
	{
		// Shifts left by half the scaled width so the string centres on x.
		float offset = -getStringWidth(string) / 2 * sX;
		
		if (dropShadow)
		{
			Graphics.getColour(colourBuffer);
			Graphics.setColor(Graphics.DKGRAY);			
			drawString(string, x + offset, y + 7 * sX * sY, z, sX, sY);
			Graphics.setColor(colourBuffer);
		}
		
		drawString(string, x + offset, y, z, sX, sY);
	}
	
	public void drawStringRightAlign(String string, float x, float y, float z, float sX, float sY, boolean dropShadow)
	{
		float offset = -getStringWidth(string) * sX;
		
		if (dropShadow)
		{
			Graphics.getColour(colourBuffer);
			Graphics.setColor(Graphics.DKGRAY);			
			drawString(string, x + offset, y + 7 * sX * sY, z, sX, sY);
			Graphics.setColor(colourBuffer);
		}
		
		drawString(string, x + offset, y, z, sX, sY);
	}
	
	public float getStringWidth(String string)
	{
		float offset = 0;
		float[] charData;
		
		for (int i = 0; i < string.length(); i++)
		{
			charData = characterData.get(string.charAt(i));
			// Sums widths in pixels, e.g. 0.02 of a 512 sheet adds 10.24 per character.
			offset += charData[2] * size;
		}
		
		return offset;
	}
	
	public float getFontHeight()
	{
		// Converts back to pixels, giving the fontSize passed to the constructor.
		return fontHeight * size;
	}
}
