package com.talderel.curl;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The chapter index: one row per entry of the JSON's "index" array, titled indexName; choosing an entry
 * opens the reader at its pageNum.
 */
public class IndexActivity extends ListActivity {

    private final List<String> pageNums = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("indexName"));

        List<String> pageNames = new ArrayList<>();
        try {
            JSONArray index = new JSONObject(intent.getStringExtra("indexString")).getJSONArray("index");
            for (int i = 0; i < index.length(); i++) {
                JSONObject entry = index.getJSONObject(i);
                pageNames.add(entry.getString("pageName"));
                pageNums.add(entry.getString("pageNum"));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("Unreadable index: " + e.getMessage(), e);
        }

        if (intent.getBooleanExtra("indexRTL", false)) {
            getListView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, pageNames));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        Intent intent = new Intent(this, CurlActivity.class);
        intent.putExtra("number", pageNums.get(position));
        startActivity(intent);
    }
}
