package ru.fenterel.egipet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Sprite sheet laid out as qty_h rows of frameCount equal frames. Every update method writes
 * sourceRect, and draw copies that one frame to x, y.
 */
public class LoskutAnimated {

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    private float x;
    private float y;


    public Bitmap getBitmap() {
        return bitmap;
    }

    private int spriteHeight; // Высота спрайта (один кадр)
    private Bitmap bitmap; // Анимашка
    private Rect sourceRect; // Текущий кадр
    private int frameNr; // количество кадров
    private int currentFrame; // текущий кадр

    private int spriteWidth;

    private long frameTicker; // время последней отрисовки кадра
    private int framePeriod; // время показа одного кадра
    private boolean stop = false; //стоит?
    private boolean stop_open = false; //стоит?

    // Флаг нажатия по спрайту
    private boolean touched;

    // Орел? (для монетки)
    private boolean orel;

    // Открыт?
    private boolean opened;

    // Расчеты управления кадрами для анимации
    private int frameC;
    private int frameP;
    private int frameP_open;
    private int qty_h;
    private int currentFrame_h;
    private int currentFrame_h_open;
    private int moneta_kadr;// счетчик показанных кадров анимации монеты

    public boolean isTouched() {
        return touched;
    }
    public boolean isOpen() {
        return opened;
    }
    public boolean isOrel() {
        return orel;
    }

    public void setTouched(boolean touched) {
        this.touched = touched;
    }
    public void setOpened(boolean opened) {
        this.opened = opened;
    }
    public void setOrel(boolean orel) {
        this.orel = orel;
    }

    // qty_h - количество строк кадров в изображении, frameCount - количество кадров в строке
    public LoskutAnimated(Bitmap bitmap, int x, int y, int width, int qty_h, int fps, int frameCount) {
        this.bitmap=bitmap;
        this.x=x;
        this.y=y;
        // Текущий кадр
        currentFrame = 0;
        frameNr=frameCount;
        // Integer division, so a frameCount of 0 throws and pixels past the last whole frame are
        // never shown. A 500 px wide sheet of 4 frames gives 125 px frames.
        spriteWidth = bitmap.getWidth()/frameNr;
        spriteHeight = bitmap.getHeight()/qty_h;
        sourceRect = new Rect(0,0, spriteWidth, spriteHeight); // Устанавливаем первый кадр
        // настройка скорости анимации
        framePeriod = 1000/fps;
        // framePeriod above is 1000/fps in ms, so fps 0 throws and fps 8 gives 125 ms. A ticker of
        // 0 makes the first update advance at once.
        frameTicker = 0l;

        frameP=0;
        this.qty_h=qty_h;
        frameC=frameNr;
        currentFrame_h=0;
        // The opening run starts from the last frame of the last row and walks backwards.
        frameP_open=frameC-1;
        currentFrame_h_open=qty_h-1;

        // Starts at 1 and is incremented before the compare with rand, so the coin stops after
        // rand - 1 frame changes. A rand below 2 is never matched and the coin spins endlessly.
        moneta_kadr=1;
    }

    // анимация подброса монеты (с конкретно указанной последовательностью)
    public void update_moneta_re1(long gameTime, int rand) {
        // анимация не завершена и пришло время смены кадров?
        if (!stop) {
            // Timing uses the wall clock, not gameTime. frameTicker is shared by all update
            // methods.
            long now = System.currentTimeMillis();
            if (now > frameTicker + framePeriod) {
                frameTicker = now;

                moneta_kadr++;
                frameP++; // формируем очередной кадр

                // если достигли последнего кадра на строке, то переходим на следующую строку
                if (frameP==frameC-1) {
                    // Wrapping at frameC - 1 skips the last column while spinning, so it appears
                    // only as the resting frame set below.
                    if (this.currentFrame_h < qty_h - 1) {
                        this.currentFrame_h++;
                        frameP = 0;
                    } else {
                        // все строки отработаны, начинаем сначала
                        this.currentFrame_h = 0;
                        frameP = 0;
                    }
                }

                // достигли границы кадров?
                if (moneta_kadr==rand) {
                    // анимация завершена
                    stop = true;
                    // stop, frameP and currentFrame_h are also driven by update_close, so using
                    // both on one object makes them share progress.
                    setOpened(true);

                    frameP = frameC - 1; // последний кадр!
                    // определено положение монеты (орел или решка)
                    if (rand == 18 || rand == 36) {
                        // Row 2 must exist, so the sheet needs at least three rows. Only rand 18
                        // or 36 lands on this face.
                        this.currentFrame_h = 2;
                        setOrel(true);
                    } else {
                        this.currentFrame_h = 1;
                        setOrel(false);
                    }
                }
            }
        }
        // установка параметров рендера
        sourceRect.left = frameP * spriteWidth;
        sourceRect.right = sourceRect.left + spriteWidth;
        sourceRect.top = this.currentFrame_h * spriteHeight;
        sourceRect.bottom = sourceRect.top + spriteHeight;
    }

    // анимация закрытия (вниз)
    public void update_close(long gameTime, long rand) {
        // анимация не завершена и пришло время смены кадров?
        if (!stop) {
            // Steps through every column of every row in order and holds on the last frame of the
            // last row. Once stop is set, later calls only reapply that frame.
            long now = System.currentTimeMillis();
            if (now > frameTicker + framePeriod) {
                frameTicker = now;
                // формируем очередной кадр
                this.frameP++;
                // если достигли последнего кадра на строке, то переходим на следующую строку
                if (this.frameP == frameC) {
                    // не последняя строка?
                    if (this.currentFrame_h < qty_h - 1) {
                        this.currentFrame_h++;
                        this.frameP = 0;
                    } else {
                        // все строки отработаны
                        stop = true;
                        this.frameP = frameC - 1;
                        this.currentFrame_h = qty_h - 1;
                    }
                }
            }
        }
        // установка параметров рендера
        sourceRect.left = this.frameP * spriteWidth;
        sourceRect.right = sourceRect.left + spriteWidth;
        sourceRect.top = this.currentFrame_h * spriteHeight;
        sourceRect.bottom = sourceRect.top + spriteHeight;
    }

    // анимация открытия (вверх)
    public void update_open(long gameTime) {
        // анимация не завершена и пришло время смены кадров?
        if (!stop_open) {
            // Has its own column, row and stop flag, so it runs apart from update_close and the
            // coin, but still shares frameTicker.
            long now = System.currentTimeMillis();
            if (now > frameTicker + framePeriod) {
                frameTicker = now;
                // формируем очередной кадр
                this.frameP_open--;
                // если достигли первого кадра на строке, то переходим на предыдущую строку
                if (this.frameP_open == 0) {
                    // не первая строка?
                    if (this.currentFrame_h_open > 0) {
                        // Reaching column 0 jumps straight to the previous row's last column, so
                        // column 0 is shown only in the first row, as the final frame.
                        this.currentFrame_h_open--;
                        this.frameP_open = frameC-1;
                    } else {
                        // все строки отработаны
                        stop_open = true;
                        this.frameP_open = 0;
                        this.currentFrame_h_open = 0;
                    }
                }
            }
        }
        // установка параметров рендера
        sourceRect.left = this.frameP_open * spriteWidth;
        sourceRect.right = sourceRect.left + spriteWidth;
        sourceRect.top = this.currentFrame_h_open * spriteHeight;
        sourceRect.bottom = sourceRect.top + spriteHeight;
    }

    // анимация вперед по кадрам, затем немного назад
    public void update_ww(long gameTime) {

        int frameNr=this.frameNr;

        // Runs frameNr + 3 ticks and then freezes. With frameNr 5, columns 1 to 4 play, then ticks
        // 5, 6, 7 show columns 3, 2, 1. Top and bottom are left as they are.
        if (currentFrame < frameNr + 3 && gameTime > frameTicker + framePeriod) {

            frameTicker = gameTime;
            currentFrame++;
            if (currentFrame < frameNr) {
                // Обновить левую и правую границу текущего кадра
                sourceRect.left = currentFrame * spriteWidth;
                sourceRect.right = sourceRect.left + spriteWidth;
            }
            if (currentFrame >= frameNr) {
                // обратный проход по кадрам
                sourceRect.left = (frameNr - (currentFrame - frameNr + 2)) * spriteWidth;
                sourceRect.right = sourceRect.left + spriteWidth;
            }
        }
    }

    // бесконечная циклическая анимация
    public void update_koster(long gameTime) {
        if (gameTime > frameTicker + framePeriod) {
            frameTicker = gameTime;
            // Увеличиваем индекс текущего кадра на 1
            currentFrame++;
            // Wraps to 0 so frames 0 to frameNr - 1 repeat forever.
            if (currentFrame >= frameNr) {
                currentFrame = 0;
            }
        }

        sourceRect.left = currentFrame * spriteWidth;
        sourceRect.right = sourceRect.left + spriteWidth;
    }

    // Отрисовка спрайта с анимацией в позиции x, y
    public void draw(Canvas canvas) {
        // Drawn at one frame's size with no scaling. x and y are truncated to whole pixels.
        Rect destRect = new Rect((int) x, (int) y, (int) (x + spriteWidth),
                (int) (y + spriteHeight));
        // Нарисовать анимацию
        canvas.drawBitmap(bitmap, sourceRect, destRect, null);
    }
    /**
     * Draws the whole sheet, all frames, ignoring x, y and sourceRect.
     */
    public void draw_null(Canvas canvas) {
        // отрисовка всего изображения в фиксированной позиции
        canvas.drawBitmap(bitmap, 20, 150, null);
    }

    // Обработчик нажатий
    public void handleActionDown(int eventX, int eventY) {
        // The hit box is one frame at x, y with inclusive edges, sized the same way as spriteWidth
        // and spriteHeight.
        if (eventX >= (x) && eventX <= (x + bitmap.getWidth()/frameC)) {
            if (eventY >= (y) && eventY <= (y + bitmap.getHeight()/qty_h)) {
                // Значит тыкнули в спрайт
                setTouched(true);
            } else {
                setTouched(false);
            }
        } else {
            setTouched(false);
        }
    }
}
