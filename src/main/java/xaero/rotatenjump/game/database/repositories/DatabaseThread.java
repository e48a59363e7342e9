package xaero.rotatenjump.game.database.repositories;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class DatabaseThread {
	/**
	 * Room refuses queries on the main thread. Both repositories share this single thread, so
	 * writes are carried out in the order they were asked for.
	 */
	static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

	private DatabaseThread() {
	}
}
