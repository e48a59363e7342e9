package xaero.rotatenjump.game.graphics.model;

/**
 * Unit cube centred on the origin with flat face normals.
 */
public class Cube extends Model {

	public Cube() {
		float[] vertices = new float[24 * VERTEX_SIZE];
		int[] indices = new int[36];
		float[] corner = new float[3];
		int[] quad = {0, 1, 2, 2, 3, 0};
		for(int face = 0; face < 6; face++) {
			int axis = face / 2;
			float sign = face % 2 == 0 ? 1 : -1;
			// u x v points along the normal, so u, v order gives counter-clockwise faces from
			// outside.
			int u = (axis + (sign > 0 ? 1 : 2)) % 3;
			int v = (axis + (sign > 0 ? 2 : 1)) % 3;
			for(int i = 0; i < 4; i++) {
				float cu = i == 1 || i == 2 ? 1 : 0;
				float cv = i >= 2 ? 1 : 0;
				corner[axis] = sign * 0.5f;
				corner[u] = cu - 0.5f;
				corner[v] = cv - 0.5f;
				putVertex(vertices, face * 4 + i, corner[0], corner[1], corner[2], cu, cv, axis == 0 ? sign : 0, axis == 1 ? sign : 0, axis == 2 ? sign : 0, 0);
			}
			for(int i = 0; i < 6; i++)
				indices[face * 6 + i] = face * 4 + quad[i];
		}
		create(vertices, indices);
	}
}
