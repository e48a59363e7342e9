package xaero.rotatenjump;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import xaero.rotatenjump.game.graphics.model.FileModel;
import xaero.rotatenjump.misc.Transformations;

public class TransformationsTest {
	private final float[] out = new float[2];

	@Test
	public void vectorsTurnMirrorAndNormalize() {
		Transformations.rotate(1, 0, 90, out);
		assertArrayEquals(new float[]{0, 1}, out, 1e-5f);
		// A star falling onto a floor bounces up with its sideways speed kept.
		Transformations.reflect(-3, 5, 0, 1, 1, out);
		assertArrayEquals(new float[]{3, 5}, out, 1e-5f);
		Transformations.reflect(-3, 5, 0, 2, 0.5f, out);
		assertArrayEquals(new float[]{1.5f, 2.5f}, out, 1e-5f);
		Transformations.normalize(3, 4, out);
		assertArrayEquals(new float[]{0.6f, 0.8f}, out, 1e-5f);
		assertEquals(Math.PI / 2, Transformations.getAngle(0, 2), 1e-9);
		assertEquals(-Math.PI / 2, Transformations.getAngle(0, -2), 1e-9);
	}

	@Test
	public void wrapKeepsAnglesWithinTheirRange() {
		assertEquals(330, Transformations.wrap(-30, 360), 1e-4);
		assertEquals(5, Transformations.wrap(725, 360), 1e-4);
		assertEquals(0, Transformations.wrap(360, 360), 1e-4);
	}

	@Test
	public void sinAnimationEasesFromZeroToOneAndHolds() {
		assertEquals(0, Transformations.getSinAnimation(0, 8), 0);
		assertEquals(0, Transformations.getSinAnimation(-3, 8), 0);
		assertEquals(1, Transformations.getSinAnimation(8, 8), 0);
		assertEquals(1, Transformations.getSinAnimation(20, 8), 0);
		float half = Transformations.getSinAnimation(4, 8);
		assertEquals(Math.sin(Math.PI / 4), half, 1e-5);
		assertEquals(true, Transformations.getSinAnimation(2, 8) < half);
	}

	@Test
	public void textHelpersFollowTheirValues() {
		assertEquals("12", Transformations.intToString(12, 1));
		assertEquals("7", Transformations.intToString(7, 1));
		Transformations.toConcat[0] = "Score: ";
		Transformations.toConcat[1] = 12;
		Transformations.toConcat[2] = "/";
		Transformations.toConcat[3] = 30;
		Transformations.numberOfItemsToConcat = 4;
		assertEquals("Score: 12/30", Transformations.concat(1));
		Transformations.toConcat[1] = 9;
		assertEquals("Score: 9/30", Transformations.concat(1));
		Transformations.numberOfItemsToConcat = 2;
		assertEquals("Score: 9", Transformations.concat(1));
	}

	@Test
	public void fileModelMakesAVertexForEachCornerOfEachTriangle() {
		String obj = "# a quad\nv 0 0 0\nv 1 0 0\nv 1 1 0\nv 0 1 0\nvt 0 0\nvt 1 1\nvn 0 0 1\no ignored\nf 1/1/1 2/1/1 3/2/1 4/2/1\n";
		FileModel model = new FileModel(new ByteArrayInputStream(obj.getBytes(StandardCharsets.UTF_8)));
		// The quad is split into the triangles 1 2 3 and 1 3 4.
		assertEquals(6 * 13, model.vertices.length);
		assertArrayEquals(new int[]{0, 1, 2, 3, 4, 5}, model.indices);
		float[] third = new float[13];
		System.arraycopy(model.vertices, 2 * 13, third, 0, 13);
		assertArrayEquals(new float[]{1, 1, 0, 1, 1, 0, 0, 1, 1, 1, 1, 1, 0}, third, 0);
		float[] sixth = new float[3];
		System.arraycopy(model.vertices, 5 * 13, sixth, 0, 3);
		assertArrayEquals(new float[]{0, 1, 0}, sixth, 0);
	}
}
