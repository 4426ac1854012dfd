/*
 * Shows an eight-slot reading. The extras "t0"–"t7" each give an index that picks a picture from
 * beet_i and a text from that slot's string array in ttolk. onCreate sets font3 on every TextView
 * under mmm through setFont, switches only the v1 header to font2, then fills the slots in order 0
 * to 7.
 */
package ru.fenterel.egipet;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Tolk_skar extends AppCompatActivity {

    /**
     * Has 32 entries, so positions must be 0 to 31.
     */
    private int[] beet_i={R.drawable.beet1,R.drawable.beet2,R.drawable.beet3,R.drawable.beet4,R.drawable.beet5,R.drawable.beet6,
            R.drawable.beet7,R.drawable.beet8,R.drawable.beet9,R.drawable.beet10,R.drawable.beet11,R.drawable.beet12,
            R.drawable.beet13,R.drawable.beet14,R.drawable.beet15,R.drawable.beet16,R.drawable.beet17,R.drawable.beet18,
            R.drawable.beet19,R.drawable.beet20,R.drawable.beet21,R.drawable.beet22,R.drawable.beet23,R.drawable.beet24,
            R.drawable.beet25,R.drawable.beet26,R.drawable.beet27,R.drawable.beet28,R.drawable.beet29,R.drawable.beet30,
            R.drawable.beet31,R.drawable.beet32};
    private Rect mDisplaySize = new Rect();
    /**
     * Parallel to ttolk and to the loop bound of 8: entry i names the picture view of slot i, and
     * irstr entry i names its text view.
     */
    private int[] irf={R.id.i0,R.id.i1,R.id.i2,R.id.i3,R.id.i4,R.id.i5,R.id.i6,R.id.i7};
    private int[] irstr={R.id.ir0,R.id.ir1,R.id.ir2,R.id.ir3,R.id.ir4,R.id.ir5,R.id.ir6,R.id.ir7,R.id.ir8};
    /**
     * Slot i reads its text from ttolk[i], so each index must fit both this array and beet_i.
     */
    private int[] ttolk={R.array.sk_love,R.array.sk_money,R.array.sk_kareer,R.array.sk_family,R.array.sk_health,R.array.sk_people,
            R.array.sk_time,R.array.sk_place};
    private ImageView[] ir_img=new ImageView[8];
    private TextView[] ir_txt=new TextView[8];
    private int[] ir_pos = new int[8];
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tolk_skar);
        Typeface typeface_font3 = Typeface.createFromAsset(getAssets(), getString(R.string.font3));
        ViewGroup mmm=(ViewGroup)findViewById(R.id.mmm);
        setFont(mmm,typeface_font3);
        TextView v1=(TextView)findViewById(R.id.v1);
        Typeface typeface_font2 = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        // Set after setFont, so v1 ends up in font2 while the rest of the tree keeps font3.
        v1.setTypeface(typeface_font2);
        Intent intent = getIntent();
        // A missing extra defaults to 0, giving beet1 and the first text of that slot's array.
        ir_pos[0]=intent.getIntExtra("t0",0);ir_pos[1]=intent.getIntExtra("t1",0);
        ir_pos[2]=intent.getIntExtra("t2",0);ir_pos[3]=intent.getIntExtra("t3",0);
        ir_pos[4]=intent.getIntExtra("t4",0);ir_pos[5]=intent.getIntExtra("t5",0);
        ir_pos[6]=intent.getIntExtra("t6",0);ir_pos[7]=intent.getIntExtra("t7",0);
        for (int i=0;i<8;i++){
            String []answer= getResources().getStringArray(ttolk[i]);
            ir_img[i]=(ImageView) findViewById(irf[i]);
            // For example, t5 = 12 shows beet13 in slot 5 with entry 12 of sk_people.
            ir_img[i].setImageResource(beet_i[ir_pos[i]]);
            ir_txt[i]=(TextView) findViewById(irstr[i]);
            ir_txt[i].setTypeface(typeface_font3);
            ir_txt[i].setText(answer[ir_pos[i]]);
        }
    }
    /**
     * The recursion covers nested layouts of any depth; views that are neither TextView nor
     * ViewGroup are skipped.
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
