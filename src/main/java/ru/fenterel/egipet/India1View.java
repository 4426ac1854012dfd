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
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Arrays;
import java.util.Random;

/**
 * India game: 16 pearls float over the screen. A tapped pearl gives one sign (0..77, never twice)
 * for the next day and comes back elsewhere. The round ends after ROUND_MS of game time or at the
 * 30th sign; then Tolk_india1 gets the signs in the order caught ("v_znak") and the picture index
 * of each pearl caught ("v_perl").
 */
public class India1View extends SurfaceView implements SurfaceHolder.Callback {
    // игровое время одного вызова update (и период цикла) и длина раунда, мс
    static final int FRAME_PERIOD = 20;
    static final int ROUND_MS = 30000;
    // столько строк у Tolk_india1
    private static final int MAX_ZNAK = 30;

    private Activity main;
    private Thread thread;
    private volatile boolean running;
    private boolean surfaceReady;

    // порядок картинок как в Tolk_india1.img_perl
    private int[] perl_img = {R.drawable.perl2, R.drawable.perl3, R.drawable.perl4, R.drawable.perl5, R.drawable.perl9,
            R.drawable.perl10, R.drawable.perl11, R.drawable.perl12, R.drawable.perl13, R.drawable.perl14, R.drawable.perl15,
            R.drawable.perl16, R.drawable.perl17, R.drawable.perl18, R.drawable.perl19, R.drawable.perl20};
    private Bitmap[] perl = new Bitmap[16];
    LoskutAnimated[] perl_anim = new LoskutAnimated[16];
    private float[] vx = new float[16];
    private float[] vy = new float[16];
    private float width, height;
    private int perl_size;
    private Paint paint_bar;
    private Random generator = new Random();

    // знаки 0..77 в случайном порядке: k-я пойманная жемчужина даёт znakOrder[k]
    private int[] znakOrder = new int[78];
    private int[] v_znak = new int[MAX_ZNAK];
    private int[] v_perl = new int[MAX_ZNAK];
    private int qty_znak;
    private int gameTime;
    private boolean gameOver;

    public India1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        main = (Activity) context;

        for (int i = 0; i < 16; i++) {
            perl[i] = BitmapFactory.decodeResource(getResources(), perl_img[i]);
        }
        for (int i = 0; i < 78; i++) {
            znakOrder[i] = i;
        }
        Evropa1_view.shuffleArray(znakOrder);

        paint_bar = new Paint();
        paint_bar.setColor(Color.rgb(230, 190, 60));
        setFocusable(true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startLoop();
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
        width = (float) w;
        height = (float) h;
        // жемчужина - квадрат в шестую часть высоты
        perl_size = h / 6;
        for (int i = 0; i < 16; i++) {
            perl[i] = Bitmap.createScaledBitmap(perl[i], perl_size, perl_size, false);
            perl_anim[i] = new LoskutAnimated(perl[i], 0, 0, 0, 1, 1, 1);
            place(i);
        }
    }

    // жемчужина появляется в случайном месте и плывёт в случайную сторону со скоростью
    // от 1/10 до 1/5 ширины в секунду
    private void place(int i) {
        perl_anim[i].setX(generator.nextFloat() * (width - perl_size));
        perl_anim[i].setY(generator.nextFloat() * (height - perl_size));
        double angle = generator.nextDouble() * 2 * Math.PI;
        float speed = width / 10 + generator.nextFloat() * width / 10;
        vx[i] = (float) (speed * Math.cos(angle));
        vy[i] = (float) (speed * Math.sin(angle));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        synchronized (getHolder()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN && !gameOver) {
                // ловится верхняя из жемчужин под пальцем (рисуются по порядку, последняя сверху)
                for (int i = 15; i >= 0; i--) {
                    perl_anim[i].handleActionDown((int) event.getX(), (int) event.getY());
                    if (perl_anim[i].isTouched()) {
                        perl_anim[i].setTouched(false);
                        v_znak[qty_znak] = znakOrder[qty_znak];
                        v_perl[qty_znak] = i;
                        qty_znak++;
                        place(i);
                        if (qty_znak == MAX_ZNAK) endRound();
                        break;
                    }
                }
            }
        }
        return true;
    }

    // один шаг игры: FRAME_PERIOD мс игрового времени
    public void update() {
        float interval = FRAME_PERIOD / 1000f;
        for (int i = 0; i < 16; i++) {
            float x = perl_anim[i].getX() + vx[i] * interval;
            float y = perl_anim[i].getY() + vy[i] * interval;
            // от краёв экрана отскакивает
            if (x < 0 || x > width - perl_size) {
                vx[i] = -vx[i];
                x = Math.max(0, Math.min(x, width - perl_size));
            }
            if (y < 0 || y > height - perl_size) {
                vy[i] = -vy[i];
                y = Math.max(0, Math.min(y, height - perl_size));
            }
            perl_anim[i].setX(x);
            perl_anim[i].setY(y);
        }
        // после конца раунда жемчужины плавают дальше, но время не идёт и не ловятся
        if (!gameOver) {
            gameTime += FRAME_PERIOD;
            if (gameTime >= ROUND_MS) endRound();
        }
    }

    // конец раунда: толкование пойманных знаков открывается один раз
    private void endRound() {
        gameOver = true;
        final Intent intent = new Intent(main, Tolk_india1.class);
        intent.putExtra("v_znak", Arrays.copyOf(v_znak, qty_znak));
        intent.putExtra("v_perl", Arrays.copyOf(v_perl, qty_znak));
        main.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                main.startActivity(intent);
            }
        });
    }

    private void drawGame(Canvas canvas) {
        canvas.drawColor(Color.rgb(45, 25, 80));
        for (int i = 0; i < 16; i++) {
            perl_anim[i].draw(canvas);
        }
        // внизу полоска оставшегося времени раунда
        canvas.drawRect(0, height - height / 40, width * (ROUND_MS - gameTime) / ROUND_MS, height, paint_bar);
    }

    // игровой цикл: update и отрисовка каждые FRAME_PERIOD мс, пока running
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            SurfaceHolder holder = getHolder();
            while (running) {
                long beginTime = System.currentTimeMillis();
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        synchronized (holder) {
                            update();
                            drawGame(canvas);
                        }
                    } finally {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
                long sleepTime = FRAME_PERIOD - (System.currentTimeMillis() - beginTime);
                if (sleepTime > 0) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    };

    // цикл идёт, когда есть поверхность: его запускают surfaceCreated и resume
    private void startLoop() {
        if (surfaceReady && thread == null) {
            running = true;
            thread = new Thread(loop);
            thread.start();
        }
    }

    public void stopGame() {
        running = false;
        if (thread != null) {
            // ждём конца цикла, чтобы он не рисовал на ушедшей поверхности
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
    }

    public void resume() {
        SharedPreferences mSettings = main.getSharedPreferences(Evropa1_view.APP_PREFERENCES, Context.MODE_PRIVATE);
        // нет значения или 0 - звук включён
        int zvuk = mSettings.getInt(Evropa1_view.APP_PREFERENCES_ZVUK, 0);
        if (zvuk == 0) {
            zvuk = 1;
        }
        if (zvuk == 1) {
            main.startService(new Intent(main, MyService_india1.class));
        }
        startLoop();
    }

    public void releaseResources() {
        for (int i = 0; i < 16; i++) {
            perl[i].recycle();
        }
    }
}
