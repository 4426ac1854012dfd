/*
 * Runs a coin-casting screen: fifteen coins fan out from a central stack to a five-by-three grid,
 * the player taps nine of them, and the number of heads among those nine selects one answer string
 * for the current question. update() advances coin positions and flip animations, and draw()
 * paints a frame; both read the flag arrays and counters that onTouchEvent() writes.
 * onSizeChanged() must run before the first frame, because it builds the coin objects, grid
 * targets and icons that update(), draw() and onTouchEvent() use. Sound and help icons start or
 * stop a music service and store the choice, or open a description screen.
 */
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
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;

public class Evropa1_view extends SurfaceView implements SurfaceHolder.Callback {
    public static final String APP_PREFERENCES_ZVUK = "zvuk";
    public static final String APP_PREFERENCES = "mysettings";
    private SharedPreferences mSettings;
    /**
     * Sound state: 1 shows the on icon and means the music service was started, 2 shows the off
     * icon; it stays 0 until resume() reads settings, and resume() turns 0 into 1.
     */
    private int zvuk;

    /**
     * Replaced by each surfaceCreated(); newGame() also assigns and starts one, so the field holds
     * whichever thread was made last.
     */
    private MainThread_evropa1 thread;
    /**
     * Starts true so the first newGame() call, from the constructor, creates and starts a thread;
     * later calls only reshuffle.
     */
    private boolean gameOver = true;
    private Activity main;

    private float width, height;
    private LoskutAnimated bitmap_help;
    private LoskutAnimated zvuk_on_anim, zvuk_off_anim;
    /**
     * Coin i uses the same index in Moneta_anim, touchedFlags, kol_kadr, mesto and the four
     * stopPosition arrays.
     */
    private LoskutAnimated[] Moneta_anim = new LoskutAnimated[15];
    /**
     * Set once a coin is counted as picked; a picked coin no longer receives presses, and only
     * picked coins are drawn and moved after the game stops.
     */
    private boolean[] touchedFlags = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
    /**
     * Permutation of 0..14, reshuffled by newGame(); draw() indexes it by the heads count to
     * choose which answer string is shown.
     */
    private int[] shuffledOrder = {0,1,2,3,4,5,6,7,8,9,10,11,12,13,14};

    /**
     * Question index into both moneta_quest and ar_answer, so it must be below the length of each.
     */
    private int qnomer;
    private Paint paint_fon;
    private int[] losk_img = {R.drawable.moneta_sprite};
    private int posX_ll;
    private int posX_mm;
    private int posY_ll;
    private int posY_mm;
    private float[] mestoX_l = new float[5];
    private float[] mestoY_l = new float[3];
    /**
     * Grid targets in row-major order, index = row * 5 + column, built by onSizeChanged().
     */
    private Point[] mesto = new Point[15];
    private int ll_w, ll_h;
    /**
     * Set when a coin reaches its grid target on each axis in updatePositions(); the _end pair
     * does the same for the end layout in updatePositions2().
     */
    private boolean[] stopPositionX = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
    private boolean[] stopPositionY = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
    private boolean[] stopPositionX_end = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
    private boolean[] stopPositionY_end = {false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};

    private Bitmap bitmap_fon;
    private Bitmap bitmap_h;
    private Bitmap zvuk_on;
    private Bitmap zvuk_off;
    private Bitmap moneta;
    private int losk_w = 0, losk_h = 0;
    private boolean stop_game;
    private boolean b_help = false;
    private TextPaint textPaint;
    private TextPaint textPaint_title;
    private Typeface font1, font2;
    /**
     * Coin speed in pixels per second, half the view width.
     */
    private int cannonballSpeed;

    /**
     * Frame counts a coin's flip animation may run; 18 and 36 make the coin land heads (orel), 28
     * and 46 do not.
     */
    private int[] qty_kadr = {18, 28, 36, 46};
    private int[] kol_kadr = new int[15];

    /**
     * Picked coins and heads among them; qty_orel can never exceed 9.
     */
    private int qty_moneta, qty_orel;
    private Bitmap spareBitmap;

    private int[] answer = {8, 23, 26, 1, 45, 16, 36, 56, 2, 50, 19, 43, 52, 17, 7, 6, 47, 12, 3, 27, 32, 41, 46, 59, 5, 10,
            49, 40, 58, 13, 51, 11, 55, 53, 28, 20, 34, 24, 4, 22, 9, 48, 21, 42, 60, 31, 25, 54, 35, 33, 30, 37, 14, 39, 44,
            57, 18, 29, 15, 38};
    private int[] ar_answer = {R.array.moneta_quest_1, R.array.moneta_quest_2, R.array.moneta_quest_3, R.array.moneta_quest_4,
            R.array.moneta_quest_5, R.array.moneta_quest_6, R.array.moneta_quest_7, R.array.moneta_quest_8,
            R.array.moneta_quest_9, R.array.moneta_quest_10, R.array.moneta_quest_11, R.array.moneta_quest_12,
            R.array.moneta_quest_13, R.array.moneta_quest_14, R.array.moneta_quest_15, R.array.moneta_quest_16,
            R.array.moneta_quest_17, R.array.moneta_quest_18, R.array.moneta_quest_19, R.array.moneta_quest_20,
            R.array.moneta_quest_21, R.array.moneta_quest_22, R.array.moneta_quest_23, R.array.moneta_quest_24,
            R.array.moneta_quest_25, R.array.moneta_quest_26, R.array.moneta_quest_27, R.array.moneta_quest_28,
            R.array.moneta_quest_29, R.array.moneta_quest_30, R.array.moneta_quest_31, R.array.moneta_quest_32,
            R.array.moneta_quest_33, R.array.moneta_quest_34, R.array.moneta_quest_35, R.array.moneta_quest_36,
            R.array.moneta_quest_37, R.array.moneta_quest_38, R.array.moneta_quest_39, R.array.moneta_quest_40,
            R.array.moneta_quest_41, R.array.moneta_quest_42, R.array.moneta_quest_43, R.array.moneta_quest_44,
            R.array.moneta_quest_45, R.array.moneta_quest_46, R.array.moneta_quest_47, R.array.moneta_quest_48,
            R.array.moneta_quest_49, R.array.moneta_quest_50, R.array.moneta_quest_51, R.array.moneta_quest_52,
            R.array.moneta_quest_53, R.array.moneta_quest_54, R.array.moneta_quest_55, R.array.moneta_quest_56,
            R.array.moneta_quest_57, R.array.moneta_quest_58, R.array.moneta_quest_59, R.array.moneta_quest_60};
    float[] pos;
    /**
     * Frames spent scattering the answer's letters; the scatter lasts qty_orel frames.
     */
    int qty_answer_txt = 0;
    /**
     * Counts frames showing the centred answer in the title paint; after one such frame the larger
     * paint is used and the thread is told to stop.
     */
    int qty_answer_greec = 0;
    StaticLayout textAnswer;

    public Evropa1_view(Context context, int qn) {
        super(context);

        // Registering the callback lets surfaceCreated() and surfaceDestroyed() start and join the
        // loop thread.
        getHolder().addCallback(this);
        // The context must be an Activity or this cast throws; main is then used for services,
        // intents, resources and assets.
        main = (Activity)context;
        qnomer = qn;
        mSettings = main.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        // Загрузка фона
        paint_fon = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmap_fon = BitmapFactory.decodeResource(getResources(), R.drawable.fon_mon1);
        bitmap_h = BitmapFactory.decodeResource(getResources(), R.drawable.help2);
        zvuk_on = BitmapFactory.decodeResource(getResources(), R.drawable.zvuk_on_50);
        zvuk_off = BitmapFactory.decodeResource(getResources(), R.drawable.zvuk_off_50);
        moneta = BitmapFactory.decodeResource(getResources(), R.drawable.moneta_sprite);

        textPaint = new TextPaint();
        textPaint_title = new TextPaint();
        font1 = Typeface.createFromAsset(main.getAssets(), main.getString(R.string.font3));
        font2 = Typeface.createFromAsset(main.getAssets(), main.getString(R.string.font2));

        // Only shuffles and starts the loop here; the view size is not known yet, so coins are
        // built later in onSizeChanged().
        newGame();
        setFocusable(true);
    }

    public void newGame() {
        // Shuffled on every call, so the mapping from heads count to answer differs from game to
        // game.
        shuffleArray(shuffledOrder);
        if (gameOver) {
            gameOver = false;
            thread = new MainThread_evropa1(getHolder(), this);
            thread.start();

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        thread = new MainThread_evropa1(getHolder(), this);
        thread.setRunning(true);
        thread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops the loop, then blocks until the thread ends, retrying join() after each interrupt
        // so this method returns only once the thread has finished.
        boolean retry = true;
        thread.setRunning(false);
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException ignored) {
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = (float) w;
        height = (float) h;
        // At width 800 this is 400 px/s, so the fixed 10 ms step in update() moves a coin 4 px per
        // call.
        cannonballSpeed = w / 2;

        textPaint_title.setTextSize(h/10);
        textPaint_title.setColor(Color.RED);
        textPaint_title.setAntiAlias(true);
        textPaint_title.setTypeface(font2);
        textPaint_title.setShadowLayer(2f,2f,2f, Color.BLACK);
        textPaint_title.setStrokeWidth(width);

        textPaint.setTextSize(h/8);
        textPaint.setColor(Color.RED);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(font1);
        textPaint.setShadowLayer(2f,2f,2f, Color.BLACK);
        textPaint.setStrokeWidth(width);

        // Each bitmap is replaced by its scaled copy, so a later size change rescales the already
        // scaled image.
        bitmap_fon = Bitmap.createScaledBitmap(bitmap_fon, (int) width, (int) height, false);
        // The help icon is a square of height/8 at the top-right corner; the sound icons sit 15 px
        // in from the bottom-right corner.
        bitmap_h = Bitmap.createScaledBitmap(bitmap_h, (int) height / 8, (int) height / 8, false);
        bitmap_help = new LoskutAnimated(bitmap_h, (int) (width - height / 8), 0, 0, 1, 1, 1);
        zvuk_on_anim = new LoskutAnimated(zvuk_on, (int) (width - height / 8 - 15), (int) (height - height / 8 - 15), 0, 1, 1, 1);
        zvuk_off_anim = new LoskutAnimated(zvuk_off, (int) (width - height / 8 - 15), (int) (height - height / 8 - 15), 0, 1, 1, 1);

        // Cell size is width/8 on both axes, so coins are square; the sprite sheet is scaled to
        // seven cells by three.
        ll_w = (int) width / 8;
        ll_h = (int) width / 8;
        losk_w = ll_w * 7;
        losk_h = ll_h * 3;

        // Column k is ll_w/2 + k*(ll_w + ll_w/2) in integer math; at width 800, ll_w = 100 gives
        // 50, 200, 350, 500, 650.
        this.mestoX_l[0] = ll_w / 2;
        this.mestoX_l[1] = (ll_w / 2) + ll_w + ll_w / 2;
        this.mestoX_l[2] = (ll_w / 2) + ll_w + ll_w / 2 + ll_w + ll_w / 2;
        this.mestoX_l[3] = (ll_w / 2) + ll_w + ll_w / 2 + ll_w + ll_w / 2 + ll_w + ll_w / 2;
        this.mestoX_l[4] = (ll_w / 2) + ll_w + ll_w / 2 + ll_w + ll_w / 2 + ll_w + ll_w / 2 + ll_w + ll_w / 2;

        // Rows sit half a cell from the top, half a cell above the middle, and one and a half
        // cells above the bottom; height 480 with ll_h = 100 gives 50, 190, 330.
        this.mestoY_l[0] = ll_h / 2;
        this.mestoY_l[1] = height / 2 - ll_h / 2;
        this.mestoY_l[2] = height - ll_h - ll_h / 2;

        mesto[0] = new Point((int) mestoX_l[0], (int) mestoY_l[0]);
        mesto[1] = new Point((int) mestoX_l[1], (int) mestoY_l[0]);
        mesto[2] = new Point((int) mestoX_l[2], (int) mestoY_l[0]);
        mesto[3] = new Point((int) mestoX_l[3], (int) mestoY_l[0]);
        mesto[4] = new Point((int) mestoX_l[4], (int) mestoY_l[0]);
        mesto[5] = new Point((int) mestoX_l[0], (int) mestoY_l[1]);
        mesto[6] = new Point((int) mestoX_l[1], (int) mestoY_l[1]);
        mesto[7] = new Point((int) mestoX_l[2], (int) mestoY_l[1]);
        mesto[8] = new Point((int) mestoX_l[3], (int) mestoY_l[1]);
        mesto[9] = new Point((int) mestoX_l[4], (int) mestoY_l[1]);
        mesto[10] = new Point((int) mestoX_l[0], (int) mestoY_l[2]);
        mesto[11] = new Point((int) mestoX_l[1], (int) mestoY_l[2]);
        mesto[12] = new Point((int) mestoX_l[2], (int) mestoY_l[2]);
        mesto[13] = new Point((int) mestoX_l[3], (int) mestoY_l[2]);
        mesto[14] = new Point((int) mestoX_l[4], (int) mestoY_l[2]);

        this.posX_ll = (int) (width/2 - this.ll_w/2);
        this.posY_ll = (int) height/2 - this.ll_h/6;

        // Each coin starts on a small diagonal stack near the centre, offset 2 px per index; at
        // 800x480 coin 0 is at (350, 224) and coin 14 at (378, 252).
        Random generator = new Random();
        moneta = Bitmap.createScaledBitmap(moneta, losk_w, losk_h, false);
        for (int i = 0; i < 15; i++) {
            this.posX_ll = (int) (width/2 - this.ll_w/2) + i*2;
            this.posY_ll = (int) height/2 - this.ll_h/6 + i*2;
            this.Moneta_anim[i] = new LoskutAnimated(moneta, this.posX_ll, this.posY_ll, 0, 3, 5, 7);
            // One of four frame counts is picked uniformly, so each coin lands heads with
            // probability one half.
            int variant = generator.nextInt(this.qty_kadr.length);
            this.kol_kadr[i] = this.qty_kadr[variant];
            if(this.kol_kadr[i]==18||this.kol_kadr[i]==36){
                this.Moneta_anim[i].setOrel(true);
            } else {
                this.Moneta_anim[i].setOrel(false);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch calls setRunning(true) on the current thread, undoing the setRunning(false)
        // from pause(), the help button or the end of the answer sequence.
        thread.setRunning(true);
        this.bitmap_help.handleActionDown((int) event.getX(), (int) event.getY());
        // Only the icon currently drawn is given the press.
        if(zvuk==1) {
            this.zvuk_on_anim.handleActionDown((int) event.getX(), (int) event.getY());
        } else {
            this.zvuk_off_anim.handleActionDown((int) event.getX(), (int) event.getY());
        }
        int flag = 0;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Coins already counted are skipped so they are not pressed again.
            for(int i = 0; i<15; i++) {
                if (!touchedFlags[i]) {
                    this.Moneta_anim[i].handleActionDown((int) event.getX(), (int) event.getY());
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Later checks overwrite flag, so help wins over a sound icon when both report
            // touched.
            if(zvuk_on_anim.isTouched()){
                flag = 2;
            }
            if(zvuk_off_anim.isTouched()) {
                flag = 1;
            }
            if(bitmap_help.isTouched()) {
                flag = 3;
            }
            switch (flag) {
                // Off icon released: turns sound on, starts the music service and stores 1 so
                // resume() restores it.
                case 1:
                    zvuk = 1;
                    main.startService(new Intent(main, MyService_greec.class));
                    SharedPreferences.Editor editor_z1 = mSettings.edit();
                    editor_z1.putInt(APP_PREFERENCES_ZVUK, 1); //save the value..
                    editor_z1.apply();
                    zvuk_off_anim.setTouched(false);
                    break;
                // On icon released: turns sound off, stops the service and stores 2.
                case 2:
                    zvuk = 2;
                    main.stopService(new Intent(main, MyService_greec.class));
                    SharedPreferences.Editor editor_z2 = mSettings.edit();
                    editor_z2.putInt(APP_PREFERENCES_ZVUK, 2); //save the value..
                    editor_z2.apply();
                    zvuk_on_anim.setTouched(false);
                    break;
                // Help released: stops the loop and opens the description screen with act = 8.
                case 3:
                    thread.setRunning(false);
                    Intent intent = new Intent(main, Descr.class);
                    intent.putExtra("act", 8);
                    main.startActivity(intent);
                    bitmap_help.setTouched(false);
                    break;
            }
            // On release, every pressed coin not yet counted is counted once, and orel coins are
            // also added to qty_orel. Picking ends at nine counted coins, even when one release
            // presses more.
            for(int i = 0; i<15; i++) {
                if (qty_moneta<9&&Moneta_anim[i].isTouched()&&!touchedFlags[i]) {
                    touchedFlags[i] = true;
                    if(Moneta_anim[i].isOrel()) {
                        qty_orel++;
                    }
                    qty_moneta++;
                }
            }
            // Freezes picking; draw() switches to the result view, and update() starts the end
            // layout once every flip finishes.
            if(qty_moneta==9)stop_game = true;
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        try{
            // Falls back to plain white if the background bitmap is missing or cannot be drawn.
            canvas.drawBitmap(bitmap_fon, 0, 0, paint_fon);
        } catch(NullPointerException | OutOfMemoryError e){
            canvas.drawColor(Color.WHITE);
        }

        this.bitmap_help.draw(canvas);
        if(this.zvuk==1) {
            this.zvuk_on_anim.draw(canvas);
        } else {
            this.zvuk_off_anim.draw(canvas);
        }

        // The question and title layouts are rebuilt from resources on every frame.
        String[] quest = {
                main.getResources().getStringArray(R.array.moneta_quest)[this.qnomer]
        };
        StaticLayout textQ = new StaticLayout(quest[0], textPaint_title, (int) width,
                Layout.Alignment.ALIGN_CENTER, 1f, 0, false);

        String title = main.getResources().getString(R.string.moneta_title);
        StaticLayout start = new StaticLayout(title, textPaint_title, (int) width,
                Layout.Alignment.ALIGN_CENTER, 1f, 0, false);

        // Before the game stops, the title and all fifteen coins are drawn.
        if(!stop_game) {
            start.draw(canvas);
            for(int i = 0; i<15; i++){
                Moneta_anim[i].draw(canvas);
            }
        }
        if(stop_game) {
            for(int i = 0; i<15; i++){
                if(touchedFlags[i]) {
                    Moneta_anim[i].draw(canvas);
                }
            }

            // qty_orel is 0..9 and shuffledOrder holds 0..14, so each ar_answer array needs at
            // least 15 entries; three heads with shuffledOrder[3] = 11 shows entry 11.
            String[] g_answer = {
                    main.getResources().getStringArray(this.ar_answer[this.qnomer])[this.shuffledOrder[this.qty_orel]]
            };

            //проверяем, остановились ли все выбранные монеты
            boolean check = true;
            // Answers wait until every picked coin has reached its end position; unpicked coins
            // are not checked.
            for (int i = 0; i<15; i++){
                if(touchedFlags[i]){
                    check = check && stopPositionX_end[i] && stopPositionY_end[i];
                }
            }

            //начинается вывод ответов
            if(check) {
                textQ.draw(canvas);
                thread.setSleep(1000);
                Paint pnt = new Paint(Paint.ANTI_ALIAS_FLAG);
                pnt.setTextSize(25);
                // One x,y pair per character: x between width/6 and 5*width/6, y between width/6
                // and height - width/6, drawn fresh each frame.
                pos = new float[g_answer[0].length()*2];
                for(int q = 0; q < g_answer[0].length()*2; q = q + 2){
                    pos[q] = rnd_r((int) width/6, (int) (width- width/6));
                }
                for(int q = 1; q < g_answer[0].length()*2; q = q + 2){
                    pos[q] = rnd_r((int) width/6, (int) (height- width/6));
                }

                // For the first qty_orel answer frames the letters are scattered at random spots,
                // so more heads mean a longer scatter; zero heads goes straight to the centred
                // text.
                if(qty_answer_txt < qty_orel) {
                    canvas.drawPosText(g_answer[0], pos, textPaint_title);
                    qty_answer_txt++;
                } else {
                    // The centred answer is drawn a third of the way down; save/restore keeps the
                    // translation off later drawing.
                    float h = height/3f;
                    canvas.save();
                    canvas.translate(0, h);
                    // Exactly one frame uses the smaller title paint; every later frame uses the
                    // larger paint and calls setRunning(false).
                    if(qty_answer_greec<1) {
                        qty_answer_greec += 1;
                        textAnswer = new StaticLayout(g_answer[0], textPaint_title, (int) width,
                                Layout.Alignment.ALIGN_CENTER, 1f, 0, false);
                        textAnswer.draw(canvas);
                        canvas.restore();
                    } else {
                        StaticLayout GtextAnswer = new StaticLayout(g_answer[0], textPaint, (int) width,
                                Layout.Alignment.ALIGN_CENTER, 1f, 0, false);
                        GtextAnswer.draw(canvas);
                        canvas.restore();
                        thread.setRunning(false);
                    }
                }
            }
        }
    }
    /**
     * Returns a uniform int from min to max inclusive: min 100, max 700 gives max = 600, then
     * Math.random()*601 truncates to 0..600, plus 100.
     */
    public static int rnd_r(int min, int max) {
        max -= min;
        int y = (int) (Math.random() * ++max) + min;
        return y;
    }

    /**
     * Moves every coin from the stack toward its grid slot at cannonballSpeed px/s until all
     * fifteen have set both stop flags; elapsedTimeMS scales the step.
     */
    private void updatePositions(double elapsedTimeMS) {
        boolean check = true;
        for(int i = 0; i<15; i++) {
            check = check && stopPositionX[i] && stopPositionY[i];
        }

        if (!check){
            double interval = elapsedTimeMS / 1000.0;
            float yvel = (this.cannonballSpeed)*1;
            float xvel = (this.cannonballSpeed)*1;

            for(int i = 0; i < 15; i++) {
                // место монеты в нижней половине экрана: двигаем вниз
                if (mesto[i].y > height / 2) {
                    if (this.Moneta_anim[i].getY() < mesto[i].y) {
                        this.Moneta_anim[i].setY(((float) (this.Moneta_anim[i].getY() + yvel * interval)));
                    } else {
                        stopPositionY[i] = true;
                    }
                } else {
                    if (this.Moneta_anim[i].getY() > mesto[i].y) {
                        this.Moneta_anim[i].setY(((float) (this.Moneta_anim[i].getY() - yvel * interval)));
                    } else {
                        stopPositionY[i] = true;
                    }
                }
                // Direction is chosen by which half of the screen holds the target, which works
                // because every coin starts near the centre; a coin can pass its target by up to
                // one step since there is no clamp, and once its flag is set the comparison fails,
                // so it stays put.
                if (mesto[i].x > width / 2) {
                    if (this.Moneta_anim[i].getX() < mesto[i].x) {
                        this.Moneta_anim[i].setX(((float) (this.Moneta_anim[i].getX() + xvel * interval)));
                    } else {
                        stopPositionX[i] = true;
                    }
                } else {
                    if (this.Moneta_anim[i].getX() > mesto[i].x) {
                        this.Moneta_anim[i].setX(((float) (this.Moneta_anim[i].getX() - xvel * interval)));
                    } else {
                        stopPositionX[i] = true;
                    }
                }
            }
        }
    }
    /**
     * Once picked coins have flipped, heads coins move to a row along the bottom and tails coins
     * slide off the left edge.
     */
    private void updatePositions2(double elapsedTimeMS) {
        boolean check = true;
        for(int q = 0; q<15; q++) {
            if(touchedFlags[q]) {
                check = check && stopPositionX_end[q] && stopPositionY_end[q];
            }
        }

        if (!check){
            double interval = elapsedTimeMS / 1000.0;
            float yvel = (this.cannonballSpeed)*1;
            float xvel = (this.cannonballSpeed)*1;
            // x grows by ll_w/3*2 for each heads coin in index order, so the k-th heads coin
            // targets k*(ll_w/3*2); with ll_w = 100 that is 66, 132, 198.
            float x = 0;

            for(int i = 0; i < 15; i++) {
                if(touchedFlags[i]) {
                    //если орел
                    if(this.Moneta_anim[i].isOrel()) {
                        //рассчитываем эталонную точку
                        x += (float) (ll_w / 3 * 2);
                        //двигаем вниз
                        if (this.Moneta_anim[i].getY() < height - this.ll_w) {
                            this.Moneta_anim[i].setY(((float) (this.Moneta_anim[i].getY() + yvel * interval)));
                        } else {
                            // Clamped to one cell above the bottom edge so any overshoot is
                            // undone.
                            this.Moneta_anim[i].setY(height - this.ll_w);
                            stopPositionY_end[i] = true;
                        }
                        //двигаем влево до эталонной точки
                        if (this.Moneta_anim[i].getX() > x) {
                            this.Moneta_anim[i].setX(((float) (this.Moneta_anim[i].getX() - xvel * interval)));
                        } else {
                            // Also reached when a coin starts left of its target, so it jumps
                            // right to x in one frame instead of moving.
                            this.Moneta_anim[i].setX(x);
                            stopPositionX_end[i] = true;
                        }
                    } else {
                        //двигаем влево
                        if (this.Moneta_anim[i].getX() > 0 - this.ll_w) {
                            this.Moneta_anim[i].setX(((float) (this.Moneta_anim[i].getX() - xvel * interval)));
                        } else {
                            // Parked two cells off-screen; a tails coin counts as done on both
                            // axes from here.
                            this.Moneta_anim[i].setX(0 - this.ll_w*2);
                            stopPositionX_end[i] = true;
                            stopPositionY_end[i] = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * Each call moves coins by 10 ms worth of travel, whatever real time passed between calls.
     */
    public void update() {
        updatePositions(10);
        // Only picked coins advance their flip animation, using the current clock and the frame
        // count chosen for them.
        for(int i = 0; i<15; i++){
            if(touchedFlags[i]) {
                Moneta_anim[i].update_moneta_re1(System.currentTimeMillis(), kol_kadr[i]);
            }
        }
        if(stop_game) {
            boolean check_anim_stop = true;
            for(int n = 0; n<15; n++) {
                if(touchedFlags[n]) {
                    // The end layout starts only when every picked coin reports isOpen().
                    check_anim_stop = check_anim_stop && Moneta_anim[n].isOpen();
                }
            }
            if(check_anim_stop) {
                updatePositions2(10);
            }

        }
    }

    /**
     * Keeps the thread object; a later touch calls setRunning(true) on it.
     */
    public void pause() {
        thread.setRunning(false);
    }

    public void resume() {
        // Settings are reloaded so a sound change made on another screen is picked up.
        mSettings = main.getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            this.zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        // No stored value, or a stored 0, defaults to sound on.
        if(this.zvuk==0) {
            this.zvuk = 1;
        }
        if(this.zvuk==1){
            main.startService(new Intent(main, MyService_greec.class));
        }
    }

    /**
     * Fisher–Yates shuffle in place: each step swaps position i with a random index from 0..i,
     * giving every permutation equal chance.
     */
    static void shuffleArray(int[] array){
        Random rgen = new Random();
        for (int i = array.length - 1; i > 0; i--) {
            int j = rgen.nextInt(i + 1);
            int temp = array[j];
            array[j] = array[i];
            array[i] = temp;
        }
    }
}
