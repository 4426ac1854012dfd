/*
 * Shows a list of signs whose indexes arrive as the int array extra v_znak, one row per index in
 * the order given. Row i fills prebuilt layout slot i with the sign's image from img_znak, its
 * text from R.array.india1_tolk and a label chosen by the row position. The header text depends
 * only on whether the array is empty. After filling, the slots past the array's length are removed
 * from the container, so the layout must hold 30 slots and the array may carry at most 30 indexes.
 */
package ru.fenterel.egipet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Tolk_india1 extends AppCompatActivity {
    private ImageView[] ir_img,ir_img_z;
    private TextView [] ir_txt, ir_tt;
    private int[] ir_pos;

    private int[] img_perl = new int []{R.drawable.perl2,R.drawable.perl3,R.drawable.perl4,R.drawable.perl5,R.drawable.perl9,
            R.drawable.perl10,R.drawable.perl11,R.drawable.perl12,R.drawable.perl13,R.drawable.perl14,R.drawable.perl15,
            R.drawable.perl16,R.drawable.perl17,R.drawable.perl18,R.drawable.perl19,R.drawable.perl20
    };

    /**
     * 78 drawables, so each value in v_znak must lie in 0 to 77 and also be a valid index into
     * R.array.india1_tolk, which supplies the matching text.
     */
    private int[] img_znak = new int []{R.drawable.znak1,R.drawable.znak2,R.drawable.znak3,R.drawable.znak4,R.drawable.znak5,
            R.drawable.znak6,R.drawable.znak7,R.drawable.znak8,R.drawable.znak9,R.drawable.znak10,R.drawable.znak11,
            R.drawable.znak12,R.drawable.znak13,R.drawable.znak14,R.drawable.znak15,R.drawable.znak16,R.drawable.znak17,
            R.drawable.znak18,R.drawable.znak19,R.drawable.znak20,R.drawable.znak21,R.drawable.znak22,R.drawable.znak23,
            R.drawable.znak24,R.drawable.znak25,R.drawable.znak26,R.drawable.znak27,R.drawable.znak28,R.drawable.znak29,
            R.drawable.znak30,R.drawable.znak31,R.drawable.znak32,R.drawable.znak33,R.drawable.znak34,R.drawable.znak35,
            R.drawable.znak36,R.drawable.znak37,R.drawable.znak38,R.drawable.znak39,R.drawable.znak40,R.drawable.znak41,
            R.drawable.znak42,R.drawable.znak43,R.drawable.znak44,R.drawable.znak45,R.drawable.znak46,R.drawable.znak47,
            R.drawable.znak48,R.drawable.znak49,R.drawable.znak50,R.drawable.znak51,R.drawable.znak52,R.drawable.znak53,
            R.drawable.znak54,R.drawable.znak55,R.drawable.znak56,R.drawable.znak57,R.drawable.znak58,R.drawable.znak59,
            R.drawable.znak60,R.drawable.znak61,R.drawable.znak62,R.drawable.znak63,R.drawable.znak64,R.drawable.znak65,
            R.drawable.znak66,R.drawable.znak67,R.drawable.znak68,R.drawable.znak69,R.drawable.znak70,R.drawable.znak71,
            R.drawable.znak72,R.drawable.znak73,R.drawable.znak74,R.drawable.znak75,R.drawable.znak76,R.drawable.znak77,
            R.drawable.znak78
    };
    /**
     * Slot IDs 0 to 29; irf, irstr and irtt are parallel, entry i being the image, text and label
     * views of row i.
     */
    private int [] irf = new int[]{R.id.i0,R.id.i1,R.id.i2,R.id.i3,R.id.i4,R.id.i5,R.id.i6,R.id.i7,R.id.i8,
            R.id.i9,R.id.i10,R.id.i11,R.id.i12,R.id.i13,R.id.i14,R.id.i15,R.id.i16,R.id.i17,R.id.i18,
            R.id.i19,R.id.i20,R.id.i21,R.id.i22,R.id.i23,R.id.i24,R.id.i25,R.id.i26,R.id.i27,R.id.i28,
            R.id.i29};

    private int [] irstr=  new int[]{R.id.ir0,R.id.ir1,R.id.ir2,R.id.ir3,R.id.ir4,R.id.ir5,R.id.ir6,R.id.ir7,R.id.ir8,
            R.id.ir9,R.id.ir10,R.id.ir11,R.id.ir12,R.id.ir13,R.id.ir14,R.id.ir15,R.id.ir16,R.id.ir17,R.id.ir18,
            R.id.ir19,R.id.ir20,R.id.ir21,R.id.ir22,R.id.ir23,R.id.ir24,R.id.ir25,R.id.ir26,R.id.ir27,R.id.ir28,
            R.id.ir29 };

    private int [] irtt = new int[]{R.id.tt0,R.id.tt1,R.id.tt2,R.id.tt3,R.id.tt4,R.id.tt5,R.id.tt6,
            R.id.tt7,R.id.tt8,R.id.tt9,R.id.tt10,R.id.tt11,R.id.tt12,R.id.tt13,R.id.tt14,
            R.id.tt15,R.id.tt16,R.id.tt17,R.id.tt18,R.id.tt19,R.id.tt20,R.id.tt21,R.id.tt22,R.id.tt23,
            R.id.tt24,R.id.tt25,R.id.tt26,R.id.tt27,R.id.tt28,R.id.tt29
    };

    private int [] ttolk = new int[]{R.array.pir_force,R.array.pir_infir,R.array.pir_out};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tolk_india1);
        RelativeLayout mm = findViewById(R.id.mmm);

        Intent intv = getIntent();
        // The caller must put this extra in the Intent, since its length is used directly below.
        // That length sets how many rows are filled and must not exceed 30, the number of slots in
        // irf.
        int[] kad_znak = intv.getIntArrayExtra("v_znak");

        // Sized to the number of signs, so these arrays hold views only for the filled rows.
        ir_img= new ImageView[kad_znak.length];
        ir_img_z=new ImageView[kad_znak.length];
        ir_txt = new TextView[kad_znak.length];
        ir_tt = new TextView[kad_znak.length];

        TextView vivod = findViewById(R.id.v1);
        // An empty array shows a different header, and then no row is filled and the removal loop
        // below detaches all 30 slots.
        if (kad_znak.length==0){
            vivod.setText(R.string.repeat_sever2);
        }else{
            vivod.setText(R.string.india1_tolk_title);
        }

        String[] zz = getResources().getStringArray(R.array.india1_tolk);


        for (int i=0;i<kad_znak.length;i++){
            ir_img[i] = findViewById(irf[i]);
            ir_img[i].setImageResource(img_znak[kad_znak[i]]);
            ir_img[i].setVisibility(View.VISIBLE);
            ir_txt[i]=findViewById(irstr[i]);
            ir_txt[i].setText(zz[kad_znak[i]]);
            ir_txt[i].setVisibility(View.VISIBLE);
            ir_tt[i] = findViewById(irtt[i]);
            String totxt;

            // Label by row position: row 0 has its own string; rows 1 and 21 use india1_day0_1,
            // rows 2 to 4 and 22 to 24 use india1_day1, and every other row uses india1_day2, each
            // prefixed by india1_tolk and the row number. Example: row 7 gives india1_tolk, then '
            // 7 ', then india1_day2.
            switch (i){
                case 0:
                    totxt = getString(R.string.india1_day0_0);
                    break;
                case 1:
                    totxt = getString(R.string.india1_tolk)+" "+i+" "+getString(R.string.india1_day0_1);
                    break;
                case 2:
                    totxt = getString(R.string.india1_tolk)+" "+i+" "+getString(R.string.india1_day1);
                    break;
                case 3:
                    totxt = getString(R.string.india1_tolk)+" "+i+" "+getString(R.string.india1_day1);
                    break;
                case 4:
                    totxt = getString(R.string.india1_tolk)+" "+i+" "+getString(R.string.india1_day1);
                    break;
                case 21:
                    totxt = getString(R.string.india1_tolk)+" "+i+" "+getString(R.string.india1_day0_1);
                    break;
                case 22:
                    totxt = getString(R.string.india1_tolk)+" "+i+" "+getString(R.string.india1_day1);
                    break;
                case 23:
                    totxt = getString(R.string.india1_tolk)+" "+i+" "+getString(R.string.india1_day1);
                    break;
                case 24:
                    totxt = getString(R.string.india1_tolk)+" "+i+" "+getString(R.string.india1_day1);
                    break;
                default:
                    totxt = getString(R.string.india1_tolk)+" "+i+" "+getString(R.string.india1_day2);
                    break;
            }
            ir_tt[i].setText(totxt);
            ir_tt[i].setVisibility(View.VISIBLE);

        }

        // Slots from kad_znak.length up to 29 are detached from mm rather than hidden. With 30
        // signs the loop does not run.
        for (int i=kad_znak.length;i<30;i++){
            // Looked up again by ID because ir_img, ir_txt and ir_tt hold only the filled rows,
            // not these unused slots.
            mm.removeView((ImageView) findViewById(irf[i]));
            mm.removeView((TextView) findViewById(irstr[i]));
            mm.removeView((TextView) findViewById(irtt[i]));
        }
    }


}
