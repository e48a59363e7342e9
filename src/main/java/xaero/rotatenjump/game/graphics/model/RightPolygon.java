package xaero.rotatenjump.game.graphics.model;

/**
 * Flat regular polygon of circumradius 1 facing +z, with its first corner on +x.
 */
public class RightPolygon extends Model {

	public RightPolygon(int sides) {
		float[] xy = new float[(sides + 1) * 2];
		int[] indices = new int[sides * 3];
		for(int i = 0; i < sides; i++) {
			double angle = Math.PI * 2 * i / sides;
			xy[i * 2 + 2] = (float) Math.cos(angle);
			xy[i * 2 + 3] = (float) Math.sin(angle);
			indices[i * 3] = 0;
			indices[i * 3 + 1] = i + 1;
			indices[i * 3 + 2] = (i + 1) % sides + 1;
		}
		createFlat(xy, indices, 0);
	}
}
