package xaero.rotatenjump.game.database.repositories;

import java.util.List;

import xaero.rotatenjump.game.database.AppDatabase;
import xaero.rotatenjump.game.database.DatabaseCallback;
import xaero.rotatenjump.game.database.dao.GameSettingDao;
import xaero.rotatenjump.game.database.entities.GameSetting;

/**
 * Runs each call on DatabaseThread and answers through the callback on that thread.
 */
public class GameSettingRepository {
	private final GameSettingDao dao;

	public GameSettingRepository(AppDatabase database) {
		dao = database.gameSettingDao();
	}

	public void getAll(final DatabaseCallback<List<GameSetting>> callback) {
		DatabaseThread.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				List<GameSetting> data = null;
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

	public void insertAll(final DatabaseCallback<Boolean> callback, final GameSetting... settings) {
		DatabaseThread.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				boolean inserted = false;
				try {
					dao.insertAll(settings);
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
