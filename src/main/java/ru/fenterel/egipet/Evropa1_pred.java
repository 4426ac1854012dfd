/*
 * Lists the entries of the moneta_quest string array and opens Evropa1 for the tapped one. Each
 * entry is wrapped in a one-key map so that SimpleAdapter can bind it into R.id.textView of
 * my_list_item, and the adapter's getView override applies font3 to every row. The click listener
 * passes the row position and its text on as extras.
 */
package ru.fenterel.egipet;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class Evropa1_pred extends AppCompatActivity {


    /**
     * The one map key shared by row building, the adapter's from array and the click listener; all
     * three must use the same key.
     */
    private static final String TITLE = "";
    private Drawable fonDrawable;
    private String[] Tolk1;
    private ArrayList<HashMap<String, Object>> mQuest;
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evropa1_pred);



        Typeface font, font2, font3;
        font = Typeface.createFromAsset(getAssets(), getString(R.string.font1));
        font2 = Typeface.createFromAsset(getAssets(), getString(R.string.font2));
        font3 = Typeface.createFromAsset(getAssets(), getString(R.string.font3));





        RelativeLayout activity_quest;
        TextView text;



        activity_quest = findViewById(R.id.activity_quest);


        text = (TextView) findViewById(R.id.text);


        text.setTypeface(font2);


        Tolk1 = getResources().getStringArray(R.array.moneta_quest);


        mQuest = new ArrayList<HashMap<String, Object>>();

        // Builds one map per array element, in array order, so a row's position equals its index
        // in moneta_quest.
        for (int i = 0; i <= Tolk1.length - 1; i++) {

            HashMap<String, Object> hm = new HashMap<String, Object>();
            hm.put(TITLE, Tolk1[i]);
            mQuest.add(hm);

        }

        String[] from = {TITLE};
        int[] to = {R.id.textView};

        SimpleAdapter simpleAdapter = new SimpleAdapter(this, mQuest, R.layout.my_list_item, from, to) {
            // font3 is captured by this anonymous class, so it must stay effectively final, and a
            // second assignment in onCreate would not compile. Recycled row views get the font
            // again on every bind.
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView txtView = (TextView) view.findViewById(R.id.textView);
                txtView.setTypeface(font3);
                return view;
            }
        };




        ListView lst = (ListView) findViewById(R.id.listView);
        lst.setAdapter(simpleAdapter);

        lst.setOnItemClickListener(itemClickListener);

    }


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The adapter item is the map added above for this position.
            HashMap<String, Object> hm = (HashMap<String, Object>) parent.getItemAtPosition(position);
            Object type = hm.get(TITLE);

            Intent intent ;

            String quest;
            quest = type.toString();

            intent = new Intent(Evropa1_pred.this, Evropa1.class);

            // For example, tapping the third row sends qnom 2 and that entry's text as qtxt.
            intent.putExtra("qnom", position);
            intent.putExtra("qtxt", quest);
            startActivity(intent);


        }
    };


}
