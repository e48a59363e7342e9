/*
 * Connects Repository to the gameSetting DAO: queryAll and insert pass straight through, and
 * Repository runs them on its single database thread and reports through callbacks.
 */
package xaero.rotatenjump.game.database.repositories;

import java.util.List;

import xaero.rotatenjump.game.database.AppDatabase;
import xaero.rotatenjump.game.database.dao.GameSettingDao;
import xaero.rotatenjump.game.database.entities.GameSetting;

public class GameSettingRepository extends Repository<GameSetting> {
	private final GameSettingDao dao;

	public GameSettingRepository(AppDatabase database) {
		dao = database.gameSettingDao();
	}

	@Override
	protected List<GameSetting> queryAll() {
		return dao.getAll();
	}

	@Override
	protected void insert(GameSetting[] settings) {
		dao.insertAll(settings);
	}
}
