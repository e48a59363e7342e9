package xaero.rotatenjump.game.database.repositories;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import xaero.rotatenjump.game.database.DatabaseCallback;

/**
 * Runs each call on the database thread and answers through the callback on that thread.
 */
public abstract class Repository<T> {
	/**
	 * Room refuses queries on the main thread. All repositories share this single thread, so
	 * writes are carried out in the order they were asked for.
	 */
	private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

	protected abstract List<T> queryAll();

	protected abstract void insert(T[] items);

	public void getAll(final DatabaseCallback<List<T>> callback) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				List<T> data = null;
				try {
					data = queryAll();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				// Outside the try, so an exception from onLoad does not also call onNoDataAvailable.
				if (data == null)
					callback.onNoDataAvailable();
				else callback.onLoad(data);
			}
		});
	}

	@SafeVarargs
	public final void insertAll(final DatabaseCallback<Boolean> callback, final T... items) {
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				boolean inserted = false;
				try {
					insert(items);
					inserted = true;
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				if (inserted)
					callback.onLoad(true);
				else callback.onNoDataAvailable();
			}
		});
	}
}
