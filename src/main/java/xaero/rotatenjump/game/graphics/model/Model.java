package xaero.rotatenjump.game.graphics.model;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import xaero.rotatenjump.game.graphics.Graphics;

/**
 * Indexed triangle mesh. A vertex is 13 floats: position 3, uv 2, normal 3, colour 4 and textured 1
 * (1 samples the bound texture). Models are often built before a GL context exists, so the GL
 * buffers are made on the first draw.
 */
public class Model {

	protected static final int VERTEX_SIZE = 13;
	
	public float[] vertices;
	public int[] indices;
	private boolean created;
	private int vertexBuffer, indexBuffer;
	
	public void create(float[] vertices, int[] indices) {
		this.vertices = vertices;
		this.indices = indices;
		created = false;
	}
	
	/**
	 * Needs the GL context and the shader program in use.
	 */
	public void draw() {
		if(!created)
			createBuffers();
		Graphics.modelMatrix.send();
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
		attribute(Graphics.positionLocation, 3, 0);
		attribute(Graphics.uvLocation, 2, 3);
		attribute(Graphics.normalLocation, 3, 5);
		attribute(Graphics.vertexColorLocation, 4, 8);
		attribute(Graphics.texturedLocation, 1, 12);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer);
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, indices.length, GLES20.GL_UNSIGNED_SHORT, 0);
	}
	
	private static void attribute(int location, int size, int offset) {
		// -1 when the shader compiler dropped an unused attribute
		if(location < 0)
			return;
		GLES20.glEnableVertexAttribArray(location);
		GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, VERTEX_SIZE * 4, offset * 4);
	}
	
	private void createBuffers() {
		int[] ids = new int[2];
		GLES20.glGenBuffers(2, ids, 0);
		vertexBuffer = ids[0];
		indexBuffer = ids[1];
		FloatBuffer vertexData = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexData.put(vertices).position(0);
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertices.length * 4, vertexData, GLES20.GL_STATIC_DRAW);
		
		// GLES 2 core only has short indices, which is plenty for these models.
		ShortBuffer indexData = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for(int index : indices)
			indexData.put((short) index);
		indexData.position(0);
		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer);
		GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indices.length * 2, indexData, GLES20.GL_STATIC_DRAW);
		created = true;
	}
	
	/**
	 * Writes vertex number index with colour 1, 1, 1, 1.
	 */
	protected static void putVertex(float[] vertices, int index, float x, float y, float z, float u, float v, float nx, float ny, float nz, float textured) {
		int i = index * VERTEX_SIZE;
		vertices[i] = x;
		vertices[i + 1] = y;
		vertices[i + 2] = z;
		vertices[i + 3] = u;
		vertices[i + 4] = v;
		vertices[i + 5] = nx;
		vertices[i + 6] = ny;
		vertices[i + 7] = nz;
		vertices[i + 8] = vertices[i + 9] = vertices[i + 10] = vertices[i + 11] = 1;
		vertices[i + 12] = textured;
	}
	
	/**
	 * Flat shape in the z = 0 plane facing +z, from x, y pairs. uv is x + 0.5, y + 0.5, so the unit
	 * square centred on the origin maps to the whole texture.
	 */
	protected void createFlat(float[] xy, int[] indices, float textured) {
		float[] vertices = new float[xy.length / 2 * VERTEX_SIZE];
		for(int i = 0; i < xy.length / 2; i++)
			putVertex(vertices, i, xy[i * 2], xy[i * 2 + 1], 0, xy[i * 2] + 0.5f, xy[i * 2 + 1] + 0.5f, 0, 0, 1, textured);
		create(vertices, indices);
	}
}
