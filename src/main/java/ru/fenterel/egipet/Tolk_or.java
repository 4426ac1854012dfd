/*
 * Shows a twelve-row reading. Each row gets a picture and an answer text, both chosen by one index
 * from the int array extra "tolk_rok", plus a fixed row label from or_q. onCreate does all the
 * work in one pass: it loads the string arrays, sets fonts on the header and on the hidden q0–q11
 * views, then fills each row. For each row it finds the ImageView and two TextViews through
 * parallel id arrays. The same index selects both the picture in imgR and the text in that row's
 * own or_q_N array, so each index must fit both.
 */
package ru.fenterel.egipet;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Tolk_or extends AppCompatActivity {
    /**
     * Picture for each index value. It has 26 entries, so every value in "tolk_rok" must be 0 to
     * 25, or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private  int[] imgR={R.drawable.pap_0 ,R.drawable.pap_1 ,R.drawable.pap_2 ,R.drawable.pap_3 ,
            R.drawable.pap_4 ,R.drawable.pap_5 ,R.drawable.pap_6 ,R.drawable.pap_7 ,
            R.drawable.pap_8 ,R.drawable.pap_9 ,R.drawable.pap_10 ,R.drawable.pap_11 ,
            R.drawable.pap_12 ,R.drawable.pap_13 ,R.drawable.pap_14 ,R.drawable.pap_15 ,
            R.drawable.pap_16 ,R.drawable.pap_17 ,R.drawable.pap_18 ,R.drawable.pap_19 ,
            R.drawable.pap_20 ,R.drawable.pap_21 ,R.drawable.pap_22 ,R.drawable.pap_23 ,
            R.drawable.pap_24 ,R.drawable.pap_25 };
    /**
     * irf, irstr and imstr are parallel: entry i of each names the picture, answer and label views
     * of row i. The loop relies on all three holding 12 ids.
     */
    private int[] irf={R.id.i0,R.id.i1,R.id.i2,R.id.i3,R.id.i4,R.id.i5,R.id.i6,R.id.i7,R.id.i8,
            R.id.i9,R.id.i10,R.id.i11};
    private int[] irstr={R.id.ir0,R.id.ir1,R.id.ir2,R.id.ir3,R.id.ir4,R.id.ir5,R.id.ir6,R.id.ir7,
            R.id.ir8,R.id.ir9,R.id.ir10,R.id.ir11};
    private int[] imstr={R.id.im0,R.id.im1,R.id.im2,R.id.im3,R.id.im4,R.id.im5,R.id.im6,R.id.im7,
            R.id.im8,R.id.im9,R.id.im10,R.id.im11};
    /**
     * Filled in onCreate with the views found for each row; indexes match the id arrays above.
     */
    private ImageView[] ir_img=new ImageView[12];
    private TextView[] ir_txt=new TextView[12];
    private TextView[] im_txt=new TextView[12];
    private int act;
    /**
     * Answer_q holds the twelve row labels. Answer_q_0 to Answer_q_11 each hold the answer texts
     * for one row, indexed by that row's value from "tolk_rok".
     */
    private String [] Answer_pap,Answer_q,Answer_q_0,
            Answer_q_1,Answer_q_2,Answer_q_3,
            Answer_q_4,Answer_q_5,Answer_q_6,
            Answer_q_7,Answer_q_8,Answer_q_9,
            Answer_q_10,Answer_q_11;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tolk_or);
        ScrollView ls=(ScrollView) findViewById(R.id.mmm);
        Typeface typeface_font3 = Typeface.createFromAsset(getAssets(), getString(R.string.font3));
        Typeface typeface_font2 = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        Intent intent = getIntent();
        act=intent.getIntExtra("act",0);
        Answer_q=getResources().getStringArray(R.array.or_q);
        Answer_pap=getResources().getStringArray(R.array.or_pap);
        Answer_q_0=getResources().getStringArray(R.array.or_q_0);
        Answer_q_1=getResources().getStringArray(R.array.or_q_1);
        Answer_q_2=getResources().getStringArray(R.array.or_q_2);
        Answer_q_3=getResources().getStringArray(R.array.or_q_3);
        Answer_q_4=getResources().getStringArray(R.array.or_q_4);
        Answer_q_5=getResources().getStringArray(R.array.or_q_5);
        Answer_q_6=getResources().getStringArray(R.array.or_q_6);
        Answer_q_7=getResources().getStringArray(R.array.or_q_7);
        Answer_q_8=getResources().getStringArray(R.array.or_q_8);
        Answer_q_9=getResources().getStringArray(R.array.or_q_9);
        Answer_q_10=getResources().getStringArray(R.array.or_q_10);
        Answer_q_11=getResources().getStringArray(R.array.or_q_11);
        // Must be present and hold at least 12 values. getIntArrayExtra returns null when the
        // extra is absent, and the loop reads paps_rok[0] to paps_rok[11].
        int[] paps_rok=intent.getIntArrayExtra("tolk_rok");
        TextView vibor=(TextView)findViewById(R.id.vibor);
        vibor.setTypeface(typeface_font2);
        TextView qq0=(TextView)findViewById(R.id.q0);
        qq0.setTypeface(typeface_font3);
        TextView qq1=(TextView)findViewById(R.id.q1);
        qq1.setTypeface(typeface_font3);
        TextView qq2=(TextView)findViewById(R.id.q2);
        TextView qq3=(TextView)findViewById(R.id.q3);
        TextView qq4=(TextView)findViewById(R.id.q4);
        TextView qq5=(TextView)findViewById(R.id.q5);
        TextView qq6=(TextView)findViewById(R.id.q6);
        TextView qq7=(TextView)findViewById(R.id.q7);
        TextView qq8=(TextView)findViewById(R.id.q8);
        TextView qq9=(TextView)findViewById(R.id.q9);
        TextView qq10=(TextView)findViewById(R.id.q10);
        TextView qq11=(TextView)findViewById(R.id.q11);
        qq2.setTypeface(typeface_font3);
        qq3.setTypeface(typeface_font3);
        qq4.setTypeface(typeface_font3);
        qq5.setTypeface(typeface_font3);
        qq6.setTypeface(typeface_font3);
        qq7.setTypeface(typeface_font3);
        qq8.setTypeface(typeface_font3);
        qq9.setTypeface(typeface_font3);
        qq10.setTypeface(typeface_font3);
        qq11.setTypeface(typeface_font3);
        // INVISIBLE hides the q0–q11 views but keeps the space they take in the layout, unlike
        // GONE.
        qq0.setVisibility(View.INVISIBLE);qq1.setVisibility(View.INVISIBLE);qq2.setVisibility(View.INVISIBLE);
        qq3.setVisibility(View.INVISIBLE);qq4.setVisibility(View.INVISIBLE);qq5.setVisibility(View.INVISIBLE);
        qq6.setVisibility(View.INVISIBLE);qq7.setVisibility(View.INVISIBLE);qq8.setVisibility(View.INVISIBLE);
        qq9.setVisibility(View.INVISIBLE);qq10.setVisibility(View.INVISIBLE);qq11.setVisibility(View.INVISIBLE);
        // Rows are filled in order 0 to 11. An index out of range throws at that row, before any
        // later row is filled.
        for (int i=0;i<12;i++){
            ir_img[i]=(ImageView)findViewById(irf[i]);
            ir_img[i].setImageResource(imgR[paps_rok[i]]);
            ir_txt[i]=(TextView)findViewById(irstr[i]);
            im_txt[i]=(TextView)findViewById(imstr[i]);
            im_txt[i].setText(Answer_q[i]);
            ir_txt[i].setTypeface(typeface_font3);
            im_txt[i].setTypeface(typeface_font3);
            ir_txt[i].setTextColor(Color.BLACK);
            // setTextSize(float) takes scaled pixels, so both texts follow the user's font size
            // setting.
            ir_txt[i].setTextSize(30);
            im_txt[i].setTextSize(30);
            // Picks the answer array that belongs to row i. For example, with paps_rok[3] = 7 the
            // row shows pap_7 and Answer_q_3[7].
            switch (i){
                case 0:
                    ir_txt[i].setText(Answer_q_0[paps_rok[i]]);
                    break;
                case 1:
                    ir_txt[i].setText(Answer_q_1[paps_rok[i]]);
                    break;
                case 2:
                    ir_txt[i].setText(Answer_q_2[paps_rok[i]]);
                    break;
                case 3:
                    ir_txt[i].setText(Answer_q_3[paps_rok[i]]);
                    break;
                case 4:
                    ir_txt[i].setText(Answer_q_4[paps_rok[i]]);
                    break;
                case 5:
                    ir_txt[i].setText(Answer_q_5[paps_rok[i]]);
                    break;
                case 6:
                    ir_txt[i].setText(Answer_q_6[paps_rok[i]]);
                    break;
                case 7:
                    ir_txt[i].setText(Answer_q_7[paps_rok[i]]);
                    break;
                case 8:
                    ir_txt[i].setText(Answer_q_8[paps_rok[i]]);
                    break;
                case 9:
                    ir_txt[i].setText(Answer_q_9[paps_rok[i]]);
                    break;
                case 10:
                    ir_txt[i].setText(Answer_q_10[paps_rok[i]]);
                    break;
                case 11:
                    ir_txt[i].setText(Answer_q_11[paps_rok[i]]);
                    break;
            }
        }
    }
    /**
     * Runs the default back handling and then calls finish() on this reading screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
