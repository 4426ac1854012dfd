package ru.fenterel.egipet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * North game. The 40 totems pass right to left in a shuffled row; each of five taps is a throw for
 * the Tolk_sever2 slot of the same number. A totem hit gives the slot t = its index and tt = the
 * slot, a miss -1 and -1. The fifth throw opens Tolk_sever2.
 */
public class Sever2View extends SurfaceView implements SurfaceHolder.Callback {
    private GameThread thread;
    private boolean surfaceReady;
    private Activity main;
    private int zvuk;

    private float width, height;
    private int cell, step, speed;
    private Bitmap[] tot_img = new Bitmap[40];
    LoskutAnimated[] totem = new LoskutAnimated[40];
    private int[] order = new int[40];
    private int[] t = new int[5];
    private int[] tt = new int[5];
    private int brosok; // номер броска
    private String[] title;
    private Paint textPaint;

    public Sever2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        main = (Activity) context;
        for (int i = 0; i < 40; i++) {
            tot_img[i] = BitmapFactory.decodeResource(getResources(), Tolk_sever2.pir_i[i]);
            order[i] = i;
        }
        Evropa1_view.shuffleArray(order);
        title = getResources().getStringArray(R.array.sever2_title);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.createFromAsset(main.getAssets(), main.getString(R.string.font5)));
        textPaint.setColor(Color.rgb(60, 30, 10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setFocusable(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startThread();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopGame();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Totems are a quarter of the height, stand half a totem apart in a band across the
        // middle and cover a hundredth of the width per update.
        cell = h / 4;
        step = cell * 3 / 2;
        speed = w / 100;
        textPaint.setTextSize(h / 10);
        for (int k = 0; k < 40; k++) {
            int i = order[k];
            tot_img[i] = Bitmap.createScaledBitmap(tot_img[i], cell, cell, false);
            totem[i] = new LoskutAnimated(tot_img[i], k * step, (h - cell) / 2, 0, 1, 1, 1);
        }
    }

    public void update() {
        for (int i = 0; i < 40; i++) {
            float x = totem[i].getX() - speed;
            // ушедший за левый край тотем встает в конец ряда
            if (x < -cell) {
                x += 40 * step;
            }
            totem[i].setX(x);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (getHolder()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && brosok < 5) {
                t[brosok] = -1;
                tt[brosok] = -1;
                for (int i = 0; i < 40; i++) {
                    totem[i].handleActionDown((int) event.getX(), (int) event.getY());
                    if (totem[i].isTouched()) {
                        t[brosok] = i;
                        tt[brosok] = brosok;
                    }
                }
                brosok++;
                if (brosok == 5) {
                    Intent intent = new Intent(main, Tolk_sever2.class);
                    for (int i = 0; i < 5; i++) {
                        intent.putExtra("t" + i, t[i]);
                        intent.putExtra("tt" + i, tt[i]);
                    }
                    main.startActivity(intent);
                }
            }
        }
        return true;
    }

    private void drawGame(Canvas canvas) {
        canvas.drawColor(Color.rgb(230, 200, 140));
        if (brosok < 5) {
            canvas.drawText(title[brosok], width / 2, height / 8, textPaint);
        }
        for (int i = 0; i < 40; i++) {
            totem[i].draw(canvas);
        }
        // выбитые тотемы ложатся внизу, каждый на место своего броска
        for (int i = 0; i < brosok; i++) {
            if (t[i] != -1) {
                canvas.drawBitmap(tot_img[t[i]], width / 2 + (i - 2) * step - cell / 2, height - cell, null);
            }
        }
    }

    public void resume() {
        SharedPreferences mSettings = main.getSharedPreferences(Evropa1_view.APP_PREFERENCES, Context.MODE_PRIVATE);
        if (mSettings.contains(Evropa1_view.APP_PREFERENCES_ZVUK)) {
            this.zvuk = mSettings.getInt(Evropa1_view.APP_PREFERENCES_ZVUK, 0);
        }
        // A missing or zero setting counts as sound on.
        if (this.zvuk == 0) {
            this.zvuk = 1;
        }
        if (this.zvuk == 1) {
            main.startService(new Intent(main, MyService_sever2.class));
        }
        startThread();
    }

    public void releaseResources() {
        stopGame();
        for (int i = 0; i < 40; i++) {
            tot_img[i].recycle();
        }
    }

    // the loop runs while there is a surface: surfaceCreated and resume start it
    private void startThread() {
        if (surfaceReady && thread == null) {
            thread = new GameThread();
            thread.start();
        }
    }

    public void stopGame() {
        if (thread == null) {
            return;
        }
        thread.running = false;
        boolean retry = true;
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException ignored) {
            }
        }
        thread = null;
    }

    /**
     * Game loop: update and draw, then about 20 ms of sleep, until running is cleared.
     */
    private class GameThread extends Thread {
        private volatile boolean running = true;

        @Override
        public void run() {
            while (running) {
                Canvas canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    try {
                        synchronized (getHolder()) {
                            update();
                            drawGame(canvas);
                        }
                    } finally {
                        getHolder().unlockCanvasAndPost(canvas);
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }
}
