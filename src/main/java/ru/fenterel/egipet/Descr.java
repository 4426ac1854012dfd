/*
 * Shows a text screen whose content is picked by the integer "act" extra from the launching
 * Intent. onCreate chooses one of two layouts, applies one typeface to every text view under the
 * root through the recursive setFont, then overwrites or hides the desc views with the string set
 * for that act. onResume separately reloads a stored integer from the private "mysettings"
 * preferences file.
 */
package ru.fenterel.egipet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Descr extends AppCompatActivity {
    private SharedPreferences mSettings;
    private String APP_PREFERENCES = "mysettings";
    private String APP_PREFERENCES_ZVUK = "zvuk";
    /**
     * Holds the value read in onResume; it is 0 until then and is never left at 0 once onResume
     * has run.
     */
    private int zvuk;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent= getIntent ();
        // A missing extra yields 0, which matches no branch below, so the layout's own texts are
        // shown with only the common font applied.
        int act=intent.getIntExtra ("act",0);

        // Values 5 and above, including any beyond 10, use the alternate layout. Both layouts must
        // provide the descr root and the desc ids looked up below, because findViewById returns
        // null for a missing id and the later call on that view throws.
        if (act>=5) {setContentView(R.layout.activity_descr_ind);}
        else
            setContentView(R.layout.activity_descr);




        mSettings = getSharedPreferences (APP_PREFERENCES, Context.MODE_PRIVATE);

        RelativeLayout dist;
        TextView desc1, desc2, desc3, desc4, desc5, desc6, desc7, desc8, desc9;
        Typeface font2,font3;
        dist = (RelativeLayout) findViewById (R.id.descr);

        desc1 = (TextView) findViewById (R.id.desc1);
        desc2 = (TextView) findViewById (R.id.desc2);
        desc3 = (TextView) findViewById (R.id.desc3);
        desc4 = (TextView) findViewById (R.id.desc4);
        desc5 = (TextView) findViewById (R.id.desc5);
        desc6 = (TextView) findViewById (R.id.desc6);
        desc7 = (TextView) findViewById (R.id.desc7);
        desc8 = (TextView) findViewById (R.id.desc8);
        desc9 = (TextView) findViewById (R.id.desc9);

        font2 = Typeface.createFromAsset (getAssets(), getString (R.string.font2));
        font3 = Typeface.createFromAsset (getAssets(), getString (R.string.font3));
        // Applies font3 to all text under the root, including views in nested groups.
        setFont (dist, font3);

        // Act 1 keeps the layout's texts and only switches desc2 to font2; this works only because
        // it runs after the blanket setFont above, which would otherwise overwrite it.
        if (act==1) {desc2.setTypeface (font2);}

        // Acts 2 and 4 show two lines and hide desc3 to desc8. INVISIBLE keeps their space in the
        // layout, unlike GONE, so the visible lines stay where the layout puts them. No branch
        // changes desc9.
        if (act==2) {
            desc1.setText (R.string.desc10);
            desc2.setText (R.string.desc9);
            desc3.setVisibility (View.INVISIBLE);
            desc4.setVisibility (View.INVISIBLE);
            desc5.setVisibility (View.INVISIBLE);
            desc6.setVisibility (View.INVISIBLE);
            desc7.setVisibility (View.INVISIBLE);
            desc8.setVisibility (View.INVISIBLE);

        }

        // Act 3 replaces all eight lines with its own set and hides nothing.
        if (act==3) {
            desc1.setText (R.string.desc2_s);
            desc2.setText (R.string.desc3);
            desc3.setText (R.string.desc4_s);
            desc4.setText (R.string.desc5_s);
            desc5.setText (R.string.desc6_s);
            desc6.setText (R.string.desc7_s);
            desc7.setText (R.string.desc8_s);
            desc8.setText (R.string.desc9_s);

        }

        if (act==4) {
            desc1.setText (R.string.desc10_pir);
            desc2.setText (R.string.desc9);
            desc3.setVisibility (View.INVISIBLE);
            desc4.setVisibility (View.INVISIBLE);
            desc5.setVisibility (View.INVISIBLE);
            desc6.setVisibility (View.INVISIBLE);
            desc7.setVisibility (View.INVISIBLE);
            desc8.setVisibility (View.INVISIBLE);

        }

        // Acts 5 to 8 share one shape on the alternate layout: six lines of text, with desc7 and
        // desc8 hidden. For example, act=6 sets desc1 to desc6 from the loskut strings and leaves
        // desc9 as the layout defines it.
        if (act==5) {
            desc1.setText (R.string.desc2_ind);
            desc2.setText (R.string.desc3_ind);
            desc3.setText (R.string.desc4_ind);
            desc4.setText (R.string.desc5_ind);
            desc5.setText (R.string.desc6_ind);
            desc6.setText (R.string.desc9_ind);
            desc7.setVisibility (View.INVISIBLE);
            desc8.setVisibility (View.INVISIBLE);
        }

        if (act==6) {
            desc1.setText (R.string.desc2_loskut);
            desc2.setText (R.string.desc3_loskut);
            desc3.setText (R.string.desc4_loskut);
            desc4.setText (R.string.desc5_loskut);
            desc5.setText (R.string.desc6_loskut);
            desc6.setText (R.string.desc9_loskut);
            desc7.setVisibility (View.INVISIBLE);
            desc8.setVisibility (View.INVISIBLE);
        }

        if (act==7) {
            desc1.setText (R.string.desc2_sever);
            desc2.setText (R.string.desc3_sever);
            desc3.setText (R.string.desc4_sever);
            desc4.setText (R.string.desc5_sever);
            desc5.setText (R.string.desc6_sever);
            desc6.setText (R.string.desc9_sever);
            desc7.setVisibility (View.INVISIBLE);
            desc8.setVisibility (View.INVISIBLE);
        }

        if (act==8) {
            desc1.setText (R.string.desc2_monet);
            desc2.setText (R.string.desc3_monet);
            desc3.setText (R.string.desc4_monet);
            desc4.setText (R.string.desc5_monet);
            desc5.setText (R.string.desc6_monet);
            desc6.setText (R.string.desc9_monet);
            desc7.setVisibility (View.INVISIBLE);
            desc8.setVisibility (View.INVISIBLE);
        }

        // Acts 9 and 10 fill seven lines and hide only desc8.
        if (act==9) {
            desc1.setText (R.string.desc2_sever2);
            desc2.setText (R.string.desc3_sever2);
            desc3.setText (R.string.desc4_sever2);
            desc4.setText (R.string.desc5_sever2);
            desc5.setText (R.string.desc6_sever2);
            desc6.setText (R.string.desc7_sever2);
            desc7.setText (R.string.desc9_sever2);
            desc8.setVisibility (View.INVISIBLE);
        }

        if (act==10) {
            desc1.setText (R.string.desc2_india1);
            desc2.setText (R.string.desc3_india1);
            desc3.setText (R.string.desc4_india1);
            desc4.setText (R.string.desc5_india1);
            desc5.setText (R.string.desc6_india1);
            desc6.setText (R.string.desc7_india1);
            desc7.setText (R.string.desc9_india1);
            desc8.setVisibility (View.INVISIBLE);
        }


    }

    /**
     * Walks the view tree depth-first from mContainer and sets font on every TextView it finds,
     * which includes Button and other TextView subclasses. Views that are neither a TextView nor a
     * ViewGroup are skipped.
     */
    public void setFont(ViewGroup mContainer, Typeface font) {
        final int mCount = mContainer.getChildCount();

        // Loop through all of the children.
        for (int i = 0; i < mCount; ++i) {
            final View mChild = mContainer.getChildAt(i);
            if (mChild instanceof TextView) {
                // Set the font if it is a TextView.
                ((TextView) mChild).setTypeface(font);
            } else if (mChild instanceof ViewGroup) {
                // Recursively attempt another ViewGroup.
                setFont((ViewGroup) mChild, font);
            }
        }
    }

    /**
     * The empty body means that leaving this screen through the home button runs nothing extra
     * here.
     */
    @Override
    protected void onUserLeaveHint() {
    }


    @Override
    public void onResume() {
        super.onResume ();
        // Re-reads the preferences on every resume, so a value changed on another screen is picked
        // up.
        mSettings = getSharedPreferences (APP_PREFERENCES, MODE_PRIVATE);
        if (mSettings.contains (APP_PREFERENCES_ZVUK)) {
            zvuk = mSettings.getInt (APP_PREFERENCES_ZVUK, 0);
        }
        // A missing key leaves zvuk at its previous value. A 0, whether from a fresh instance or
        // from storage, becomes 1.
        if (zvuk==0){
            zvuk=1;}
    }

}
