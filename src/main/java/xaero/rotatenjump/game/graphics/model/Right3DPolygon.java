/*
 * Builds a closed prism mesh from three parts: a triangle fan for the top cap, another for the
 * bottom cap, and one separate four-vertex quad per side. Each side quad has its own outward
 * normal, so the sides shade flat while the caps share the ring corners.
 */
package xaero.rotatenjump.game.graphics.model;

/**
 * Regular prism of circumradius 1 from z -0.5 to 0.5 with flat normals. Corners sit at
 * k * 360 / sides degrees, so edge normals are half a sector off them, as in Platform's collision.
 */
public class Right3DPolygon extends Model {

	public Right3DPolygon(int sides) {
		float[] vertices = new float[(6 * sides + 2) * VERTEX_SIZE];
		int[] indices = new int[12 * sides];
		// Vertex layout: top centre, then the top ring, then bottom centre, then the bottom ring,
		// then the side quads. For 4 sides: top 0, ring 1..4, bottom 5, ring 6..9, quads 10..25,
		// which is 26 = 6 * 4 + 2.
		int top = 0, bottom = sides + 1, side = 2 * sides + 2;
		putVertex(vertices, top, 0, 0, 0.5f, 0.5f, 0.5f, 0, 0, 1, 0);
		putVertex(vertices, bottom, 0, 0, -0.5f, 0.5f, 0.5f, 0, 0, -1, 0);
		for(int i = 0; i < sides; i++) {
			int next = (i + 1) % sides;
			float x = (float) Math.cos(Math.PI * 2 * i / sides);
			float y = (float) Math.sin(Math.PI * 2 * i / sides);
			float nextX = (float) Math.cos(Math.PI * 2 * next / sides);
			float nextY = (float) Math.sin(Math.PI * 2 * next / sides);
			// Angle (2i + 1) * PI / sides lies midway between corner i and the next one. For 4
			// sides, i = 0 gives 45 degrees.
			float normalX = (float) Math.cos(Math.PI * (2 * i + 1) / sides);
			float normalY = (float) Math.sin(Math.PI * (2 * i + 1) / sides);
			putVertex(vertices, top + 1 + i, x, y, 0.5f, x / 2 + 0.5f, y / 2 + 0.5f, 0, 0, 1, 0);
			putVertex(vertices, bottom + 1 + i, x, y, -0.5f, x / 2 + 0.5f, y / 2 + 0.5f, 0, 0, -1, 0);
			int s = side + i * 4;
			putVertex(vertices, s, x, y, -0.5f, 0, 0, normalX, normalY, 0, 0);
			putVertex(vertices, s + 1, nextX, nextY, -0.5f, 1, 0, normalX, normalY, 0, 0);
			putVertex(vertices, s + 2, nextX, nextY, 0.5f, 1, 1, normalX, normalY, 0, 0);
			putVertex(vertices, s + 3, x, y, 0.5f, 0, 1, normalX, normalY, 0, 0);
			// The top runs from i to next, counter-clockwise seen from +z. The bottom is reversed
			// so that it faces -z from outside.
			int[] triangles = {
					top, top + 1 + i, top + 1 + next,
					bottom, bottom + 1 + next, bottom + 1 + i,
					s, s + 1, s + 2, s + 2, s + 3, s};
			System.arraycopy(triangles, 0, indices, i * 12, 12);
		}
		create(vertices, indices);
	}
}
