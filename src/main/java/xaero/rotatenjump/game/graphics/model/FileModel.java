package xaero.rotatenjump.game.graphics.model;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Model read from a Wavefront OBJ: v, vt, vn and f lines with 1-based indices; other lines are
 * ignored. Every face corner becomes its own vertex, and polygons are split into a fan. The
 * stream is closed.
 */
public class FileModel extends Model {

	public FileModel(InputStream input) {
		ArrayList<float[]> positions = new ArrayList<float[]>();
		ArrayList<float[]> uvs = new ArrayList<float[]>();
		ArrayList<float[]> normals = new ArrayList<float[]>();
		ArrayList<String> corners = new ArrayList<String>();
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
			String line;
			while((line = reader.readLine()) != null) {
				String[] parts = line.trim().split("\\s+");
				switch(parts[0]) {
				case "v": positions.add(parseFloats(parts)); break;
				case "vt": uvs.add(parseFloats(parts)); break;
				case "vn": normals.add(parseFloats(parts)); break;
				case "f":
					for(int i = 2; i + 1 < parts.length; i++) {
						corners.add(parts[1]);
						corners.add(parts[i]);
						corners.add(parts[i + 1]);
					}
					break;
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		float[] vertices = new float[corners.size() * VERTEX_SIZE];
		int[] indices = new int[corners.size()];
		float[] none = new float[3];
		for(int i = 0; i < indices.length; i++) {
			// a corner is position/uv/normal, where uv and normal may be left out
			String[] ids = corners.get(i).split("/");
			float[] p = positions.get(Integer.parseInt(ids[0]) - 1);
			float[] uv = ids.length > 1 && !ids[1].isEmpty() ? uvs.get(Integer.parseInt(ids[1]) - 1) : none;
			float[] n = ids.length > 2 ? normals.get(Integer.parseInt(ids[2]) - 1) : none;
			putVertex(vertices, i, p[0], p[1], p[2], uv[0], uv[1], n[0], n[1], n[2], 0);
			indices[i] = i;
		}
		create(vertices, indices);
	}
	
	private static float[] parseFloats(String[] parts) {
		float[] values = new float[3];
		for(int i = 1; i < parts.length && i <= 3; i++)
			values[i - 1] = Float.parseFloat(parts[i]);
		return values;
	}
}
