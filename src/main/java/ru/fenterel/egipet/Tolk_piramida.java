/*
 * Shows a three-slot reading. Indexes from the extras "t0", "t1" and "t2" each pick a drawable
 * from pir_i and a text from the matching string array in ttolk. onCreate first sets font3 on
 * every TextView under the mmm container through setFont, then fills the three slots in order.
 * Slot i always reads from ttolk[i].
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

public class Tolk_piramida extends AppCompatActivity {

    private String TAG = Piramida.class.getSimpleName();
    /**
     * Holds 21 drawables, so each index from the extras must be 0 to 20. It must also fit the
     * string array for its slot.
     */
    private int[] pir_i = {R.drawable.ip_1,R.drawable.ip_2,R.drawable.ip_3,R.drawable.ip_4,R.drawable.ip_5,R.drawable.ip_6,
            R.drawable.ip_7,R.drawable.ip_8,R.drawable.ip_9,R.drawable.ip_10,R.drawable.ip_11,R.drawable.ip_12,R.drawable.ip_13,
            R.drawable.ip_14,R.drawable.ip_15,R.drawable.ip_16,R.drawable.ip_17,R.drawable.ip_18,R.drawable.ip_19,R.drawable.ip_20,
            R.drawable.ip_21};
    private ImageView[] ir_img = new ImageView[3];
    private TextView[] ir_txt = new TextView[3];
    private int[] ir_pos = new int[3];
    private int[] irf={R.id.i0,R.id.i1,R.id.i2};
    private int[] irstr={R.id.ir0,R.id.ir1,R.id.ir2};
    /**
     * One string array per slot, in slot order; slot i reads its text from ttolk[i].
     */
    private int[] ttolk={R.array.pir_force,R.array.pir_infir,R.array.pir_out};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tolk_piramida);
        Typeface typeface_font3 = Typeface.createFromAsset(getAssets(), getString(R.string.font3));
        ViewGroup mmm=(ViewGroup)findViewById(R.id.mmm);
        setFont(mmm,typeface_font3);
        TextView v1=(TextView)findViewById(R.id.v1);
        Typeface typeface_font2 = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        v1.setTypeface(typeface_font3);
        Intent intent = getIntent();
        // A missing extra defaults to 0, so that slot shows the first image and the first text.
        ir_pos[0]=intent.getIntExtra("t0",0);ir_pos[1]=intent.getIntExtra("t1",0);
        ir_pos[2]=intent.getIntExtra("t2",0);
        for (int i=0;i<3;i++){
            Log.d(TAG, "result_tolk["+i+"]="+ir_pos[i]);
            String []answer= getResources().getStringArray(ttolk[i]);
            ir_img[i]=(ImageView) findViewById(irf[i]);
            // For example, with t1 = 4, slot 1 shows ip_5 and entry 4 of pir_infir.
            ir_img[i].setImageResource(pir_i[ir_pos[i]]);
            ir_txt[i]=(TextView) findViewById(irstr[i]);
            ir_txt[i].setTypeface(typeface_font3);
            ir_txt[i].setText(answer[ir_pos[i]]);
        }

    }
    /**
     * Walks the view tree depth first, so TextViews at any depth get the font, and so do
     * subclasses such as Button. Views that are neither are left as they are.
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
