package xaero.rotatenjump.game.sound;

import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the requests that SoundEffectPlayer carries out on the render thread. A sound is named by
 * the implementation id of its PlayRequest, since its SoundPool stream id exists only once the
 * player has played it.
 */
public class SoundEffectRequestPool {
	/**
	 * Forgets every implementation id, so later requests naming one do nothing.
	 */
	public final SoundEffectRequest CLEAR_MAP_REQUEST = new SoundEffectRequest() {
		@Override
		void perform(SoundPool soundPool, SparseIntArray streams) {
			streams.clear();
		}
	};
	private final AtomicInteger nextImplementationId = new AtomicInteger();

	PlayRequest getPlayRequest(int soundId, float volumeLeft, float volumeRight, int priority, int loop, float rate) {
		// Masked to stay non-negative even after overflow, so an id is never the -1 that callers
		// keep for "no sound".
		int id = nextImplementationId.getAndIncrement() & Integer.MAX_VALUE;
		return new PlayRequest(id, soundId, volumeLeft, volumeRight, priority, loop, rate);
	}

	public SoundEffectRequest getStopRequest(int id) {
		return new StreamRequest(id) {
			@Override
			void perform(SoundPool soundPool, int streamId) {
				soundPool.stop(streamId);
			}
		};
	}

	public SoundEffectRequest getRateRequest(int id, final float rate) {
		return new StreamRequest(id) {
			@Override
			void perform(SoundPool soundPool, int streamId) {
				soundPool.setRate(streamId, rate);
			}
		};
	}

	/**
	 * A loop of 0 lets a looping sound end after the current pass.
	 */
	public SoundEffectRequest getLoopRequest(int id, final int loop) {
		return new StreamRequest(id) {
			@Override
			void perform(SoundPool soundPool, int streamId) {
				soundPool.setLoop(streamId, loop);
			}
		};
	}

	public SoundEffectRequest getVolumeRequest(int id, final float volumeLeft, final float volumeRight) {
		return new StreamRequest(id) {
			@Override
			void perform(SoundPool soundPool, int streamId) {
				soundPool.setVolume(streamId, volumeLeft, volumeRight);
			}
		};
	}

	public static abstract class SoundEffectRequest {
		/**
		 * streams maps implementation ids to SoundPool stream ids.
		 */
		abstract void perform(SoundPool soundPool, SparseIntArray streams);
	}

	public static class PlayRequest extends SoundEffectRequest {
		private final int implementationId;
		private final int soundId;
		private final float volumeLeft;
		private final float volumeRight;
		private final int priority;
		private final int loop;
		private final float rate;

		PlayRequest(int implementationId, int soundId, float volumeLeft, float volumeRight, int priority, int loop, float rate) {
			this.implementationId = implementationId;
			this.soundId = soundId;
			this.volumeLeft = volumeLeft;
			this.volumeRight = volumeRight;
			this.priority = priority;
			this.loop = loop;
			this.rate = rate;
		}

		public int getImplementationId() {
			return implementationId;
		}

		@Override
		void perform(SoundPool soundPool, SparseIntArray streams) {
			int streamId = soundPool.play(soundId, volumeLeft, volumeRight, priority, loop, rate);
			// SoundPool returns 0 when it could not play, e.g. for a sound not loaded yet.
			if (streamId != 0)
				streams.put(implementationId, streamId);
		}
	}

	private static abstract class StreamRequest extends SoundEffectRequest {
		private final int implementationId;

		StreamRequest(int implementationId) {
			this.implementationId = implementationId;
		}

		@Override
		final void perform(SoundPool soundPool, SparseIntArray streams) {
			// 0 when the sound never played or its mapping was cleared.
			int streamId = streams.get(implementationId);
			if (streamId != 0)
				perform(soundPool, streamId);
		}

		abstract void perform(SoundPool soundPool, int streamId);
	}
}
