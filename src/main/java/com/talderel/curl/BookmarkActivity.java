package com.talderel.curl;

import android.app.ListActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/** Lists the bookmarks saved in the reader; choosing one opens the reader at its page. */
public class BookmarkActivity extends ListActivity {

    private List<Favorite> favorites;

    @Override
    protected void onResume() {
        super.onResume();
        // Read afresh each time the list is shown, so bookmarks added in the reader appear on return.
        FavoriteDatabase database = new FavoriteDatabase(this);
        favorites = database.getAllFavorites();
        database.close();
        List<String> rows = new ArrayList<>();
        for (Favorite favorite : favorites) {
            rows.add(favorite.name + " (page " + favorite.page + ")");
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The reader maps the 1-based page number to its index, as for the home screen's go to page.
        Intent intent = new Intent(this, CurlActivity.class);
        intent.putExtra("number", String.valueOf(favorites.get(position).page));
        startActivity(intent);
    }
}
