/*
 * Shows up to five slots of a reading driven by two sets of extras. "t0"–"t4" pick a picture out
 * of 40, and "tt0"–"tt4" pick which of five answer lists, and which title, each slot uses. A
 * picture index is folded to 0–7 to choose the text inside that list, so the texts repeat every
 * eight pictures. A title index of -1 marks a slot to skip; when all five are skipped, the header
 * shows the repeat_sever2 string instead.
 */
package ru.fenterel.egipet;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Tolk_sever2 extends AppCompatActivity {

    private String TAG = Piramida.class.getSimpleName();
    /**
     * Holds 40 drawables, so each "t" extra that reaches a shown slot must be 0 to 39. The array
     * is static and shared by every instance.
     */
    static int[] pir_i = {R.drawable.tot1,R.drawable.tot2,R.drawable.tot3,R.drawable.tot4,R.drawable.tot5,R.drawable.tot6,
            R.drawable.tot7,R.drawable.tot8,R.drawable.tot9,R.drawable.tot10,R.drawable.tot11,R.drawable.tot12,R.drawable.tot13,
            R.drawable.tot14,R.drawable.tot15,R.drawable.tot16,R.drawable.tot17,R.drawable.tot18,R.drawable.tot19,R.drawable.tot20,
            R.drawable.tot21,R.drawable.tot22,R.drawable.tot23,R.drawable.tot24,R.drawable.tot25,R.drawable.tot26,
            R.drawable.tot27,R.drawable.tot28,R.drawable.tot29,R.drawable.tot30,R.drawable.tot31,R.drawable.tot32,
            R.drawable.tot33,R.drawable.tot34,R.drawable.tot35,R.drawable.tot36,R.drawable.tot37,R.drawable.tot38,
            R.drawable.tot39,R.drawable.tot40};
    private ImageView[] ir_img = new ImageView[5];
    private TextView[] ir_txt = new TextView[5];
    private TextView[] ir_title = new TextView[5];
    private int[] ir_pos = new int[5];
    /**
     * im_pos keeps the raw picture index, ir_pos the folded text index, and t_pos the list chosen
     * for each slot.
     */
    private int[] t_pos = new int[5];
    private int[] im_pos = new int[5];
    private int[] irf={R.id.i0,R.id.i1,R.id.i2,R.id.i3,R.id.i4};
    private int[] irstr={R.id.ir0,R.id.ir1,R.id.ir2,R.id.ir3,R.id.ir4};
    private int[] irtitle={R.id.t0,R.id.t1,R.id.t2,R.id.t3,R.id.t4};
    /**
     * Five answer lists, chosen per slot by t_pos rather than by slot number, so two slots may
     * read the same list.
     */
    private int[] ttolk={R.array.sever2_answer_post,R.array.sever2_answer_now,R.array.sever2_answer_futur,
            R.array.sever2_answer_force,R.array.sever2_answer_loos};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tolk_sever2);
        Typeface typeface_font5 = Typeface.createFromAsset(getAssets(), getString(R.string.font5));
        ViewGroup mmm=(ViewGroup)findViewById(R.id.mmm);
        setFont(mmm,typeface_font5);
        TextView v1=(TextView)findViewById(R.id.v1);
        v1.setTypeface(typeface_font5);
        Intent intent = getIntent();
        im_pos[0]=intent.getIntExtra("t0",0);im_pos[1]=intent.getIntExtra("t1",0);
        im_pos[2]=intent.getIntExtra("t2",0);im_pos[3]=intent.getIntExtra("t3",0);im_pos[4]=intent.getIntExtra("t4",0);
        // A picture index of -1 leaves ir_pos at its default 0. For indexes above 7 the remainder
        // by 8 is used: 19 gives 3 and 39 gives 7.
        for (int j=0;j<5;j++){
            if (im_pos[j]!=-1){
                if (im_pos[j]>7) {
                    ir_pos[j] = im_pos[j] % 8;
                }else {
                    ir_pos[j]=im_pos[j];
                }
            }
        }
        t_pos[0]=intent.getIntExtra("tt0",0);
        t_pos[1]=intent.getIntExtra("tt1",0);
        t_pos[2]=intent.getIntExtra("tt2",0);
        t_pos[3]=intent.getIntExtra("tt3",0);
        t_pos[4]=intent.getIntExtra("tt4",0);
        String[] title=getResources().getStringArray(R.array.sever2_title);
        // Counts slots whose title index is -1. Those slots are left with whatever the layout
        // gives them.
        int rep=0;
        for (int i=0;i<5;i++){
            if (t_pos[i]==-1)rep=rep+1;
            else {
                Log.d(TAG, "result_tolk[" + i + "]=" + ir_pos[i]);
                ir_img[i] = (ImageView) findViewById(irf[i]);
                ir_img[i].setImageResource(pir_i[im_pos[i]]);
                ir_title[i] = (TextView) findViewById(irtitle[i]);
                ir_title[i].setTypeface(typeface_font5);
                ir_title[i].setText(title[t_pos[i]]);
                // t_pos[i] must be 0 to 4 to fit ttolk. For example, with t2 = 19 and tt2 = 3,
                // slot 2 shows tot20, title entry 3 and entry 3 of sever2_answer_force.
                String[] answer = getResources().getStringArray(ttolk[t_pos[i]]);
                ir_txt[i] = (TextView) findViewById(irstr[i]);
                ir_txt[i].setTypeface(typeface_font5);
                ir_txt[i].setText(answer[ir_pos[i]]);
            }
        }
        // Fires only when every slot was skipped; with even one slot shown, the header keeps its
        // layout text.
        if(rep==5)v1.setText(R.string.repeat_sever2);

    }
    /**
     * Applied to mmm before the per-view fonts are set, so every TextView in the tree, including
     * those in skipped slots, gets font5.
     */
    public void setFont(ViewGroup mContainer, Typeface mFont) {
        final int mCount = mContainer.getChildCount();
        // Loop through all of the children.
        for (int i = 0; i < mCount; ++i) {
            final View mChild = mContainer.getChildAt(i);
            if (mChild instanceof TextView) {
                // Set the font if it is a TextView.
                ((TextView) mChild).setTypeface(mFont);
            }
            else if (mChild instanceof ViewGroup) {
                // Recursively attempt another ViewGroup.
                setFont((ViewGroup) mChild, mFont);
            }
        }
    }
    /**
     * Runs the default back handling and then calls finish().
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
