/*
 * Runs the game loop on its own thread. While running is true, each pass locks the surface canvas
 * and, holding the holder's lock, calls the panel's update and then draw. It then sleeps for what
 * is left of the 20 ms period, or for a fixed override, and if behind runs extra updates without
 * drawing. Clearing running stops the loop after the current pass.
 */
package ru.fenterel.egipet;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

public class MainThread_evropa1 extends Thread {

    // желаемый FPS
    private static final int MAX_FPS = 50;
    private static final int MAX_FRAME_SKIPS = 5;
    // период в милисекундах (50 fps)
    private static final int FRAME_PERIOD = 20;
    // Holder для нашей canvas
    private SurfaceHolder surfaceHolder;
    private Evropa1_view gamePanel;
    private static final String TAG = MainThread_evropa1.class.getSimpleName();
    // Флаг переключения цикла
    private volatile boolean running;

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * A nonzero value replaces the computed sleep. If it is positive, sleepTime never goes
     * negative, so the catch-up loop below never runs.
     */
    private int Sleep=0;
    public void setSleep(int s) {
        this.Sleep = s;
    }

    public MainThread_evropa1(SurfaceHolder surfaceHolder, Evropa1_view gamePanel) {
        super();
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }

    @Override
    public void run() {
        Canvas canvas;
        Log.d(TAG, "Starting game loop");
        while (running) {
            canvas = null;
            try {
                canvas = this.surfaceHolder.lockCanvas();
                synchronized (surfaceHolder) {


                    long beginTime = System.currentTimeMillis();

                    this.gamePanel.update();
                    this.gamePanel.draw(canvas);

                    long timeDiff = System.currentTimeMillis() - beginTime;


                    int sleepTime=0;
                    if(Sleep==0) {
                        // Example: 12 ms of work sleeps 8 ms. 27 ms of work gives -7, so there is
                        // no sleep and one catch-up update (-7 + 20 = 13 ends it).
                        sleepTime = (int) (FRAME_PERIOD - timeDiff);
                    } else {
                        sleepTime=Sleep;
                    }

                    if (sleepTime > 0) {
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                        }
                    }

                    // отстаем - обновляем состояние без отрисовки
                    int framesSkipped = 0;
                    // Each extra update pays back one period, at most five per pass.
                    while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
                        this.gamePanel.update();
                        sleepTime += FRAME_PERIOD;
                        framesSkipped++;
                    }
                }
            } finally {

                // Posting in finally releases the surface even if update or draw throws.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

        }
    }

}
