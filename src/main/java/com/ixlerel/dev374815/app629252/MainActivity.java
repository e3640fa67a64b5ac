/*
 * Builds the launcher list in code: a RecyclerView with one text row per entry, set as the whole
 * content view. Row order comes from two parallel arrays, SCREENS and the titles built in
 * onCreate, so a tap on row n starts SCREENS[n]. Adding a screen means adding to both arrays at
 * the same index.
 */
package com.ixlerel.dev374815.app629252;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The launcher: lists the galleries and the About screen; a tap starts that screen. It is the
 * parent that R.array.activity_000_classes names, so a gallery's up arrow leads back here.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Index i pairs with titles[i] in onCreate; the About entry comes last in both.
     */
    private static final Class<?>[] SCREENS = {
            Photogallery_1584232121_11ad21a00e_Content.class,
            Photogallery_1584233073_ea890f49a7_Content.class,
            Photogallery_1584233379_ae2c097b3d_Content.class,
            Photogallery_1584233696_0f7c83352b_Content.class,
            Photogallery_1584277079_a2b19f6997_Content.class,
            AndromoAboutActivity.class,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final String[] titles = {
                getString(R.string.Photogallery_1584232121_11ad21a00e_activity_title),
                getString(R.string.Photogallery_1584233073_ea890f49a7_activity_title),
                getString(R.string.Photogallery_1584233379_ae2c097b3d_activity_title),
                getString(R.string.Photogallery_1584233696_0f7c83352b_activity_title),
                getString(R.string.Photogallery_1584277079_a2b19f6997_activity_title),
                getString(R.string.about_dialog_title, getString(R.string.app_name)),
        };

        RecyclerView list = new RecyclerView(this);
        // 1 is the base span count. With column widths on, the manager may use more columns;
        // ReusablePartsTest gets 5 on an 800 px list.
        list.setLayoutManager(new ColumnGridLayoutManager(this, 1));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView entry = new TextView(parent.getContext());
                // Converts 16 dp to pixels for the current density, e.g. 32 px at density 2.0; the
                // 18 sp text size also follows the user's font scale.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        getResources().getDisplayMetrics());
                entry.setPadding(padding, padding, padding, padding);
                entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                return new RecyclerView.ViewHolder(entry) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(titles[position]);
                // getAdapterPosition() is read at click time rather than captured at bind time, so
                // the row's current position picks the screen.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, SCREENS[holder.getAdapterPosition()]));
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The row count follows titles, so SCREENS must have at least as many entries.
                return titles.length;
            }
        });
        setContentView(list);
    }
}
