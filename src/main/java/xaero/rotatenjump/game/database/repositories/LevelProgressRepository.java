package xaero.rotatenjump.game.database.repositories;

import java.util.List;

import xaero.rotatenjump.game.database.AppDatabase;
import xaero.rotatenjump.game.database.DatabaseCallback;
import xaero.rotatenjump.game.database.dao.LevelProgressDao;
import xaero.rotatenjump.game.database.entities.LevelProgress;

/**
 * Runs each call on DatabaseThread and answers through the callback on that thread.
 */
public class LevelProgressRepository {
	private final LevelProgressDao dao;

	public LevelProgressRepository(AppDatabase database) {
		dao = database.levelProgressDao();
	}

	public void getAll(final DatabaseCallback<List<LevelProgress>> callback) {
		DatabaseThread.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				List<LevelProgress> data = null;
				try {
					data = dao.getAll();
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

	public void insertAll(final DatabaseCallback<Boolean> callback, final LevelProgress... progress) {
		DatabaseThread.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				boolean inserted = false;
				try {
					dao.insertAll(progress);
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
