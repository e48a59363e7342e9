/*
 * Draws frames on the render thread by taking each new state from GameProcess, drawing the game
 * and current screen into the active offscreen framebuffer, then copying that to the screen.
 * tryRefreshing adopts the updater's game, screen and framebuffer only once the frame time has
 * reached the produced tick, then wakes the updater thread. When the framebuffer switches, render
 * plays a transition over GAME_CHANGE_LENGTH frames from the previous buffer to the new one.
 * Afterwards it releases the pause that changeFramebuffer added.
 */
package xaero.rotatenjump;

import android.opengl.GLES20;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.graphics.TextureFramebuffer;
import xaero.rotatenjump.gui.Gui;
import xaero.rotatenjump.misc.Transformations;

public class GameRender {
    public GameProcess gameProcess;
    public Gui currentScreenRender;
    public Game gameRender;
    public TextureFramebuffer framebufferRender;
    /**
     * Transition length counted in rendered frames, not ticks.
     */
    private static final int GAME_CHANGE_LENGTH = 30;
    /**
     * A value equal to GAME_CHANGE_LENGTH means no transition is running.
     */
    private int gameChangeAnimationStep;
    private int lastRefreshedTick;

    public GameRender(GameProcess gameProcess){
        this.gameProcess = gameProcess;
    }

    private float tryRefreshing(float tmr){
        // Takes a state only once render time has caught up to it; for example, tmr 6.8 with
        // tickCount 7 keeps the old state.
        if((int)tmr >= gameProcess.tickCount && gameProcess.refreshNeeded){
            currentScreenRender = gameProcess.currentScreen;
            if(gameRender != null){
                // Leaving the game view or switching games restarts the shared clock at tick 0 and
                // unloads the old game.
                if(!currentScreenRender.gameIsVisible() || gameRender != gameProcess.game){
                    gameProcess.beginningOfTime = System.currentTimeMillis();
                    tmr = 0;
                    gameProcess.tickCount = 0;
                    gameRender.onUnload();
                    gameProcess.addTickSoundRequest(GameView.instance.getGameSounds().getRequestPool().CLEAR_MAP_REQUEST);
                }
            }
            if(framebufferRender != gameProcess.framebuffer){
                // The first framebuffer skips the transition, while later switches start it from
                // step 0.
                if(framebufferRender == null)
                    gameChangeAnimationStep = GAME_CHANGE_LENGTH;
                else gameChangeAnimationStep = 0;
                framebufferRender = gameProcess.framebuffer;
            }
            gameRender = gameProcess.game;
            gameRender.refresh();
            gameProcess.forwardTickSoundRequests();
            lastRefreshedTick = gameProcess.tickCount;
            gameProcess.refreshNeeded = false;
            // Wakes the updater waiting in GameProcess.run so it can compute the next ticks.
            synchronized (gameProcess.updaterThread) {
                gameProcess.updaterThread.notify();
            }
        }
        return tmr;
    }

    public void render(){
        Graphics.modelMatrix.forceDirty();
        renderToCurrentFramebuffer();

        // The other of the two buffers, which still holds the last frame drawn before a switch.
        final TextureFramebuffer previousFramebuffer = framebufferRender == Graphics.framebuffer1?Graphics.framebuffer2:Graphics.framebuffer1;
        //renders from current framebuffer to the actual screen

        if(framebufferRender == gameProcess.framebuffer){
            // Steps advance only after the switch has been adopted, and the final step ends the
            // changeFramebuffer pause under the same lock that method holds.
            synchronized(gameProcess){
                if(gameChangeAnimationStep < GAME_CHANGE_LENGTH)
                    gameChangeAnimationStep++;
                else if(gameProcess.pausedForFramebuffer){
                    gameProcess.gamePaused--;
                    gameProcess.pausedForFramebuffer = false;
                }
            }
        }

        Graphics.bindFramebuffer(null);
        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
        Graphics.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        Graphics.setupGuiRendering();
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(true);


        // The old frame and the polygon are drawn with GL_ALWAYS so they write depth
        // unconditionally.
        GLES20.glDepthFunc(GLES20.GL_ALWAYS);
        if(gameChangeAnimationStep < GAME_CHANGE_LENGTH){
            Graphics.modelMatrix.push();
            Graphics.modelMatrix.translate(Graphics.width / 2.0f, Graphics.height / 2.0f, -100.0f);
            Graphics.modelMatrix.scale(Graphics.width, -Graphics.height, 1.0f);
            Graphics.bindTexture(previousFramebuffer);
            Graphics.SQUARE_TEXTURED.draw();
            Graphics.modelMatrix.pop();

            float animationCurrent = Transformations.getSinAnimation(gameChangeAnimationStep, GAME_CHANGE_LENGTH);
            Graphics.modelMatrix.push();
            Graphics.modelMatrix.translate(Graphics.width / 2.0f, Graphics.height / 2.0f, 0.0f);
            // For animation value a, the scale is 1 + 0.75 × height × a and the turn is 90 × a
            // degrees; a = 0.5 on a 1000-pixel-high screen gives 376 and 45 degrees.
            float p = Graphics.height * 3f / 4;
            p = 1 + p * animationCurrent;
            Graphics.modelMatrix.scale(p, p, 1.0f);
            Graphics.modelMatrix.rotate(90 * animationCurrent, 0.0f, 0.0f, 1.0f);
            Graphics.RIGHT_POLYGON_5.draw();
            Graphics.modelMatrix.pop();
        }
        Graphics.modelMatrix.push();
        Graphics.modelMatrix.translate(Graphics.width / 2.0f, Graphics.height / 2.0f, -100.0f);
        Graphics.modelMatrix.scale(Graphics.width, -Graphics.height, 1.0f);
        Graphics.bindTexture(framebufferRender);
        // With GL_GREATER, the new frame fails wherever the old frame left depth at the same z, so
        // its visible region is decided by where the polygon was drawn.
        if(gameChangeAnimationStep < GAME_CHANGE_LENGTH)
            GLES20.glDepthFunc(GLES20.GL_GREATER);
        else GLES20.glDepthFunc(GLES20.GL_ALWAYS);
        Graphics.SQUARE_TEXTURED.draw();
        Graphics.modelMatrix.pop();
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthMask(false);
    }
    public void renderToCurrentFramebuffer(){
        synchronized (MainActivity.viewProcessSync){
            float tmr = gameProcess.getActualTickCount();
            int loops = 0;
            // Starts above 1 so the loop runs at least once, and up to three attempts can pick up
            // a state the updater has just finished.
            float partialTickTime = 1.1f;
            while(loops < 3 && partialTickTime > 1.0f){
                tmr = tryRefreshing(tmr);
                // Fraction of a tick since the adopted state, so tmr 7.4 after refreshing at tick
                // 7 gives 0.4; it is capped at 1 below.
                partialTickTime = tmr - lastRefreshedTick;
                loops++;
            }

            GameView.instance.getGameSounds().getPlayer().checkRequests();


            if(partialTickTime > 1.0f)
                partialTickTime = 1.0f;
            Graphics.bindFramebuffer(framebufferRender);
            GLES20.glDepthMask(true);
            GLES20.glClearColor(Graphics.BG_COLOUR[0], Graphics.BG_COLOUR[1], Graphics.BG_COLOUR[2], Graphics.BG_COLOUR[3]);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Graphics.setColor(Graphics.BLACK);

            GLES20.glEnable(GLES20.GL_BLEND);
            // Colour is blended as premultiplied source over destination, while the framebuffer's
            // alpha is left unchanged.
            GLES20.glBlendFuncSeparate(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA, GLES20.GL_ZERO, GLES20.GL_ONE);

            GLES20.glEnable(GLES20.GL_CULL_FACE);
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            GLES20.glDepthFunc(GLES20.GL_LEQUAL);
            Graphics.setPerspective(true);

            Graphics.enableLighting();
            Graphics.modelMatrix.push();
            Graphics.sendLightVector();
            // A screen that hides the game, or the absence of a game, only sets up GUI rendering.
            if((currentScreenRender != null && !currentScreenRender.gameIsVisible()) || gameRender == null){
                Graphics.setupGuiRendering();
            }else {
                gameRender.render(GameView.instance.touchX, GameView.instance.touchY, GameView.instance.secondaryTouchX, GameView.instance.secondaryTouchY, partialTickTime);
            }
            Graphics.modelMatrix.pop();

            // The screen is drawn after the game, on top of it.
            if(currentScreenRender != null){
                Graphics.modelMatrix.push();
                currentScreenRender.preRender(GameView.instance.touchX, GameView.instance.touchY);
                currentScreenRender.render(this, GameView.instance.touchX, GameView.instance.touchY, partialTickTime);
                currentScreenRender.postRender(GameView.instance.touchX, GameView.instance.touchY);
                Graphics.modelMatrix.pop();
            }
        }

    }
}
