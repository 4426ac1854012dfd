/*
 * Builds a results screen of twelve rows from eleven picks passed in the launching Intent, each
 * pick being a group index, an item index and a flag. onCreate first fills rows for flagged picks
 * in cyan, then one fixed red row with its own image and string, then the unflagged picks in light
 * gray. Because every pick lands in one of the two passes, the fixed row's slot equals the number
 * of flagged picks and all twelve slots get filled. A pick's group index selects both an image
 * table from irgf and a string array from sif, and its item index selects within them. onResume
 * starts MyService depending on a stored preference, and leaving by Home or Back stops it.
 */
package ru.fenterel.egipet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Tolk extends AppCompatActivity {
    /**
     * Name of the SharedPreferences file read in onResume; APP_PREFERENCES_ZVUK is the int key
     * looked up inside it.
     */
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    private SharedPreferences mSettings;
    /**
     * Holds the last value read from preferences and is not reset between resumes; a 0 is turned
     * into 1 before use, so with the key missing MyService is started.
     */
    private int zvuk;
    /**
     * Only Tolk1 is written, as scratch space for the string array of the pick being placed; it is
     * overwritten for every row.
     */
    private String[] Tolk1, Tolk3, Tolk4, Tolk5, Tolk6, Tolk7, Tolk8, Tolk9, Tolk10, Tolk11, Tolk12;
    /**
     * Group 0 of the thumbnail table: fourteen drawables, so item indexes within any group run
     * from 0 to 13. if2 to if11 continue the numbering in blocks of fourteen.
     */
    private int [] if1 = new int[]{ //14
            R.drawable.i1_min,R.drawable.i2_min,R.drawable.i3_min,R.drawable.i4_min,R.drawable.i5_min,
            R.drawable.i6_min,R.drawable.i7_min,R.drawable.i8_min,R.drawable.i9_min,R.drawable.i10_min,
            R.drawable.i11_min,R.drawable.i12_min,R.drawable.i13_min,R.drawable.i14_min
    };
    private int [] if2 = new int[]{ //14
            R.drawable.i15_min,R.drawable.i16_min,R.drawable.i17_min,R.drawable.i18_min,R.drawable.i19_min,
            R.drawable.i20_min,R.drawable.i21_min,R.drawable.i22_min,R.drawable.i23_min,R.drawable.i24_min,
            R.drawable.i25_min,R.drawable.i26_min,R.drawable.i27_min,R.drawable.i28_min
    };
    private int [] if3 = new int[]{ //14
            R.drawable.i29_min,R.drawable.i30_min,R.drawable.i31_min,R.drawable.i32_min,R.drawable.i33_min,
            R.drawable.i34_min,R.drawable.i35_min,R.drawable.i36_min,R.drawable.i37_min,R.drawable.i38_min,
            R.drawable.i39_min,R.drawable.i40_min,R.drawable.i41_min,R.drawable.i42_min
    };
    private int [] if4 = new int[]{ //14
            R.drawable.i43_min,R.drawable.i44_min,R.drawable.i45_min,R.drawable.i46_min,R.drawable.i47_min,
            R.drawable.i48_min,R.drawable.i49_min,R.drawable.i50_min,R.drawable.i51_min,R.drawable.i52_min,
            R.drawable.i53_min,R.drawable.i54_min,R.drawable.i55_min,R.drawable.i56_min
    };
    private int [] if5 = new int[]{ //14
            R.drawable.i57_min,R.drawable.i58_min,R.drawable.i59_min,R.drawable.i60_min,R.drawable.i61_min,
            R.drawable.i62_min,R.drawable.i63_min,R.drawable.i64_min,R.drawable.i65_min,R.drawable.i66_min,
            R.drawable.i67_min,R.drawable.i68_min,R.drawable.i69_min,R.drawable.i70_min
    };
    private int [] if6 = new int[]{ //14
            R.drawable.i71_min,R.drawable.i72_min,R.drawable.i73_min,R.drawable.i74_min,R.drawable.i75_min,
            R.drawable.i76_min,R.drawable.i77_min,R.drawable.i78_min,R.drawable.i79_min,R.drawable.i80_min,
            R.drawable.i81_min,R.drawable.i82_min,R.drawable.i83_min,R.drawable.i84_min
    };
    private int [] if7 = new int[]{ //14
            R.drawable.i85_min,R.drawable.i86_min,R.drawable.i87_min,R.drawable.i88_min,R.drawable.i89_min,
            R.drawable.i90_min,R.drawable.i91_min,R.drawable.i92_min,R.drawable.i93_min,R.drawable.i94_min,
            R.drawable.i95_min,R.drawable.i96_min,R.drawable.i97_min,R.drawable.i98_min
    };
    private int [] if8 = new int[]{ //14
            R.drawable.i99_min,R.drawable.i100_min,R.drawable.i101_min,R.drawable.i102_min,R.drawable.i103_min,
            R.drawable.i104_min,R.drawable.i105_min,R.drawable.i106_min,R.drawable.i107_min,R.drawable.i108_min,
            R.drawable.i109_min,R.drawable.i110_min,R.drawable.i111_min,R.drawable.i112_min
    };
    private int [] if9 = new int[]{ //14
            R.drawable.i113_min,R.drawable.i114_min,R.drawable.i115_min,R.drawable.i116_min,R.drawable.i117_min,
            R.drawable.i118_min,R.drawable.i119_min,R.drawable.i120_min,R.drawable.i121_min,R.drawable.i122_min,
            R.drawable.i123_min,R.drawable.i124_min,R.drawable.i125_min,R.drawable.i126_min
    };
    private int [] if10 = new int[]{ //14
            R.drawable.i127_min,R.drawable.i128_min,R.drawable.i129_min,R.drawable.i130_min,R.drawable.i131_min,
            R.drawable.i132_min,R.drawable.i133_min,R.drawable.i134_min,R.drawable.i135_min,R.drawable.i136_min,
            R.drawable.i137_min,R.drawable.i138_min,R.drawable.i139_min,R.drawable.i140_min
    };
    private int [] if11 = new int[]{ //14
            R.drawable.i141_min,R.drawable.i142_min,R.drawable.i143_min,R.drawable.i144_min,R.drawable.i145_min,
            R.drawable.i146_min,R.drawable.i147_min,R.drawable.i148_min,R.drawable.i149_min,R.drawable.i150_min,
            R.drawable.i151_min,R.drawable.i152_min,R.drawable.i153_min,R.drawable.i154_min
    };

    /**
     * Row order must match sif, because the same group index picks the image table here and the
     * string array there; with eleven groups, valid group indexes are 0 to 10. Example: group 2,
     * item 5 gives irgf[2][5], which is i34_min, and entry 5 of R.array.sif3.
     */
    private int [][] irgf = new int[][]{if1,if2,if3,if4,if5,if6,if7,if8,if9,if10,if11};

    /**
     * Each string array must have at least as many entries as the item indexes used for its group,
     * or the text lookup in onCreate throws ArrayIndexOutOfBoundsException.
     */
    private int [] sif = new int[]{R.array.sif1,R.array.sif2, R.array.sif3,R.array.sif4, R.array.sif5,
            R.array.sif6, R.array.sif7,R.array.sif8, R.array.sif9, R.array.sif10, R.array.sif11};

    /**
     * Layout slot IDs for the twelve rows; irf[k] and irstr[k] are the image and text of the same
     * slot k, and twelve is the eleven picks plus the fixed row.
     */
    private int [] irf = new int[]{R.id.i1,R.id.i2,R.id.i3,R.id.i4,R.id.i5,R.id.i6,R.id.i7,R.id.i8,R.id.i9,
            R.id.i10,R.id.i11,R.id.i12};
    private int [] irstr = new int[]{R.id.ir1,R.id.ir2,R.id.ir3,R.id.ir4,R.id.ir5,R.id.ir6,R.id.ir7,R.id.ir8,R.id.ir9,
            R.id.ir10,R.id.ir11,R.id.ir12};

    /**
     * Filled in slot order during onCreate; all twelve entries are set once onCreate returns.
     */
    private ImageView[] ir_img = new ImageView[12];
    private TextView[] ir_txt = new TextView[12];

    /**
     * Receives the display size in pixels from getRectSize; the rect starts at 0, so its right
     * edge serves as the screen width.
     */
    private Rect mDisplaySize = new Rect();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tolk);

        Typeface face = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        Typeface face1 = Typeface.createFromAsset(getAssets(), getString(R.string.font3));

        this.getWindowManager().getDefaultDisplay().getRectSize(mDisplaySize);

        int wd= mDisplaySize.right;

        // One row per pick: column 0 is the group index, column 1 the item index within that
        // group, column 2 a flag where any nonzero value puts the row in the first, cyan block.
        int[][] ar = new int[11][3];

        Intent vib = getIntent();
        // Extras are read under keys if1, it1, vis1 and then if3 through if12, filling ar rows 0
        // to 10 in that order. A missing extra reads as 0, so an absent pick becomes group 0, item
        // 0, unflagged, and still shows in the gray block. These locals shadow the image-table
        // fields of the same names; the tables are reached only through irgf below.
        int if1 = vib.getIntExtra("if1",0);
        int it1 = vib.getIntExtra("it1",0);
        int vis1 = vib.getIntExtra("vis1",0);
        ar[0][0]=if1;ar[0][1]=it1;ar[0][2]=vis1;
        int if3 = vib.getIntExtra("if3",0);
        int it3 = vib.getIntExtra("it3",0);
        int vis3 = vib.getIntExtra("vis3",0);
        ar[1][0]=if3;ar[1][1]=it3;ar[1][2]=vis3;
        int if4 = vib.getIntExtra("if4",0);
        int it4 = vib.getIntExtra("it4",0);
        int vis4 = vib.getIntExtra("vis4",0);
        ar[2][0]=if4;ar[2][1]=it4;ar[2][2]=vis4;
        int if5 = vib.getIntExtra("if5",0);
        int it5 = vib.getIntExtra("it5",0);
        int vis5 = vib.getIntExtra("vis5",0);
        ar[3][0]=if5;ar[3][1]=it5;ar[3][2]=vis5;
        int if6 = vib.getIntExtra("if6",0);
        int it6 = vib.getIntExtra("it6",0);
        int vis6 = vib.getIntExtra("vis6",0);
        ar[4][0]=if6;ar[4][1]=it6;ar[4][2]=vis6;
        int if7 = vib.getIntExtra("if7",0);
        int it7 = vib.getIntExtra("it7",0);
        int vis7 = vib.getIntExtra("vis7",0);
        ar[5][0]=if7;ar[5][1]=it7;ar[5][2]=vis7;
        int if8 = vib.getIntExtra("if8",0);
        int it8 = vib.getIntExtra("it8",0);
        int vis8 = vib.getIntExtra("vis8",0);
        ar[6][0]=if8;ar[6][1]=it8;ar[6][2]=vis8;
        int if9 = vib.getIntExtra("if9",0);
        int it9 = vib.getIntExtra("it9",0);
        int vis9 = vib.getIntExtra("vis9",0);
        ar[7][0]=if9;ar[7][1]=it9;ar[7][2]=vis9;
        int if10 = vib.getIntExtra("if10",0);
        int it10 = vib.getIntExtra("it10",0);
        int vis10 = vib.getIntExtra("vis10",0);
        ar[8][0]=if10;ar[8][1]=it10;ar[8][2]=vis10;
        int if11 = vib.getIntExtra("if11",0);
        int it11 = vib.getIntExtra("it11",0);
        int vis11 = vib.getIntExtra("vis11",0);
        ar[9][0]=if11;ar[9][1]=it11;ar[9][2]=vis11;
        int if12 = vib.getIntExtra("if12",0);
        int it12 = vib.getIntExtra("it12",0);
        int vis12 = vib.getIntExtra("vis12",0);
        ar[10][0]=if12;ar[10][1]=it12;ar[10][2]=vis12;

        TextView Vibor = (TextView) findViewById(R.id.vibor);
        Vibor.setText(getString(R.string.select));
        Vibor.setTextColor(Color.RED);
        Vibor.setTextSize(30);
        Vibor.setTypeface(face);


        ImageView imageView1 = (ImageView) findViewById(R.id.v1);
        imageView1.setBackgroundResource(R.drawable.kadr_tglaz);

        // The cast requires kadr_tglaz to be an animation drawable; any other drawable type throws
        // ClassCastException here.
        AnimationDrawable frameAnimation = (AnimationDrawable) imageView1.getBackground();
        frameAnimation.start();


        // k is the next free slot and is shared by all three placement steps, so rows pack from
        // slot 0 without gaps. Example: with three flagged picks they take slots 0 to 2, the fixed
        // row takes slot 3, and the other eight picks take slots 4 to 11.
        int k=0;
        for (int i=0;i<11;i++){
            if (ar[i][2]!=0){
                ir_img[k]=(ImageView)findViewById(irf[k]);
                // A group or item index from the Intent outside the table bounds throws here.
                ir_img[k].setImageResource(irgf[ar[i][0]][ar[i][1]]);
                ir_txt[k] = (TextView) findViewById(irstr[k]);
                ir_txt[k].setTypeface(face1);
                ir_txt[k].setTextColor(Color.CYAN);
                Tolk1 = getResources().getStringArray(sif[ar[i][0]]);
                ir_txt[k].setText(Tolk1[ar[i][1]]);
                if (Tolk1[ar[i][1]].length()<100) ir_txt[k].setTextSize(30);
                else ir_txt[k].setTextSize(30);
                k++;
            }

        }
        // Placed after the flagged pass, so k here equals the number of flagged picks, from 0 to
        // 11, which is always a valid slot in irf.
        ir_img[k]=(ImageView)findViewById(irf[k]);
        ir_img[k].setImageResource(R.drawable.rub_min1);
        ir_txt[k] = (TextView) findViewById(irstr[k]);
        ir_txt[k].setText(getString(R.string.loos));
        ir_txt[k].setTextColor(Color.RED);
        ir_txt[k].setTextSize(30);
        // If the layout gives the image a fixed width, the text gets the screen width minus that
        // width, in pixels.
        ir_txt[k].setWidth(wd-ir_img[k].getLayoutParams().width); // not measured yet in onCreate
        ir_txt[k].setTypeface(face);
        k++;

        // Unflagged picks fill the slots after the fixed row; as each pick is placed by exactly
        // one of the two passes, k ends at 12.
        for (int i=0;i<11;i++){
            if (ar[i][2]==0){
                ir_img[k]=(ImageView)findViewById(irf[k]);
                ir_img[k].setImageResource(irgf[ar[i][0]][ar[i][1]]);
                ir_txt[k] = (TextView) findViewById(irstr[k]);
                ir_txt[k].setTypeface(face1);
                ir_txt[k].setTextColor(Color.LTGRAY);
                Tolk1 = getResources().getStringArray(sif[ar[i][0]]);
                ir_txt[k].setTextSize(30);
                ir_txt[k].setText(Tolk1[ar[i][1]]);
                k++;
            }

        }
    }
    @Override
    protected void onUserLeaveHint() { //Нажали Домой
        // Stops the same service that onResume starts, so it is not left running once the user
        // switches away to the home screen.
        stopService(new Intent(this, MyService.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a value saved while this screen was in the background takes
        // effect on return.
        mSettings = getSharedPreferences(APP_PREFERENCES,MODE_PRIVATE);
        if (mSettings.contains(APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt(APP_PREFERENCES_ZVUK, 0);
        }
        // A stored 0 is treated like 1, so only a stored value other than 0 and 1 keeps MyService
        // from being started here.
        if (zvuk ==0) zvuk=1;
        if (zvuk==1){
            Intent intent = new Intent(this,MyService.class);
            startService(intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops MyService after the default Back handling, and finish then makes sure this screen
        // closes.
        stopService(new Intent(this, MyService.class));
        finish();
    }

}
