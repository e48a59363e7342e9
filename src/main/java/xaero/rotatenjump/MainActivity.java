/*
 * Builds the Room database, screens, game thread objects and sound, then shows them in a GameView.
 * The static viewProcessSync lock is shared by GameProcess.updateLevel and
 * GameRender.renderToCurrentFramebuffer, so a level swap never overlaps a frame.
 */
package xaero.rotatenjump;

import android.app.Activity;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import xaero.rotatenjump.game.database.AppDatabase;
import xaero.rotatenjump.game.sound.GameSounds;
import xaero.rotatenjump.game.touch.TouchHandler;
import xaero.rotatenjump.gui.GameScreens;

public class MainActivity extends Activity{
    public static final boolean FREE_VERSION = true;
    private GameView gameView;
    public static final Object viewProcessSync = new Object();
    public GameProcess gameProcess;
    public GameRender gameRender;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        RoomDatabase.Builder<AppDatabase> databaseBuilder = Room.databaseBuilder(getApplicationContext(), AppDatabase.class, "shuriken-way-db");


        // Version 2 adds the gameSetting table that loadGameSettings reads; Room checks that the
        // migrated table matches the entity schema.
        databaseBuilder.addMigrations(new Migration(1, 2) {
            @Override
            public void migrate(@NonNull SupportSQLiteDatabase database) {
                database.execSQL("CREATE TABLE `gameSetting` (`settingId` INTEGER NOT NULL, `settingValue` INTEGER NOT NULL, PRIMARY KEY(`settingId`))");
            }
        });
        AppDatabase appDatabase = databaseBuilder.build();
        GameScreens.loadScreens(this);
        AssetManager assetManager = getAssets();
        TouchHandler touchHandler = new TouchHandler();
        gameProcess = new GameProcess(this);
        gameRender = new GameRender(gameProcess);
        GameSounds sounds = new GameSounds();
        sounds.init();
        gameView = new GameView(gameRender, this, assetManager, touchHandler, appDatabase, sounds);
        setContentView(gameView);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onBackPressed(){
        // The activity finishes only when the game does not consume the press, and then the whole
        // process exits.
        if(!gameView.gameProcess.onBackPressed()){
            super.onBackPressed();
            System.exit(0);
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Leaving the activity ends the process, so no game state survives a pause.
        System.exit(0);
    }
}
