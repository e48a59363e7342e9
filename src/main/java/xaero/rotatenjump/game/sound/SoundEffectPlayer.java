package xaero.rotatenjump.game.sound;

import android.media.SoundPool;
import android.util.SparseIntArray;

import java.util.ArrayDeque;

/**
 * Carries out sound requests on the SoundPool, in the order they were made.
 */
public class SoundEffectPlayer {
	private final SoundPool soundPool;
	private final ArrayDeque<SoundEffectRequestPool.SoundEffectRequest> requests = new ArrayDeque<>();
	/**
	 * Implementation id to SoundPool stream id. Only checkRequests touches it.
	 */
	private final SparseIntArray streams = new SparseIntArray();

	SoundEffectPlayer(SoundPool soundPool) {
		this.soundPool = soundPool;
	}

	public void request(SoundEffectRequestPool.SoundEffectRequest request) {
		synchronized (requests) {
			requests.addLast(request);
		}
	}

	public void checkRequests() {
		while (true) {
			SoundEffectRequestPool.SoundEffectRequest request;
			synchronized (requests) {
				request = requests.pollFirst();
			}
			if (request == null)
				return;
			request.perform(soundPool, streams);
		}
	}
}
