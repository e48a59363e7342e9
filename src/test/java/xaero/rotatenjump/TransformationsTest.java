package xaero.rotatenjump;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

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
		// Symmetric: half way at half the length, as far from 0 at a quarter as from 1 at three
		// quarters, and slower than a straight line at either end.
		assertEquals(0.5, Transformations.getSinAnimation(4, 8), 1e-6);
		assertEquals(1, Transformations.getSinAnimation(2, 8) + Transformations.getSinAnimation(6, 8), 1e-6);
		assertEquals(true, Transformations.getSinAnimation(2, 8) < 0.25);
	}
}
