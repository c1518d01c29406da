/*
 * Shows the saved translations from the starting intent in a divided vertical list through
 * NoteAdapter. The screen closes once the adapter reports that its list is empty.
 */
package com.dratedex.nhkradio.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratedex.nhkradio.R;
import com.dratedex.nhkradio.adapter.NoteAdapter;
import com.dratedex.nhkradio.model.CachedTranslation;
import com.dratedex.nhkradio.view.ListDividerDecoration;

import java.util.ArrayList;

/**
 * Lists the saved translations handed over under "INTENT_NOTE"; closes when the last one is
 * deleted.
 */
public class NoteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        ArrayList<CachedTranslation> notes = getIntent().getParcelableArrayListExtra("INTENT_NOTE");
        // Without the extra the adapter still gets a list, so an empty screen shows instead of a
        // null list reaching NoteAdapter.
        if (notes == null) {
            notes = new ArrayList<>();
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.note_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ListDividerDecoration(this));
        NoteAdapter adapter = new NoteAdapter(this, notes, false);
        // The listener is set before setAdapter, and finish() ends this screen whenever
        // NoteAdapter calls onEmpty.
        adapter.emptyListener = new NoteAdapter.OnEmptyListener() {
            @Override
            public void onEmpty() {
                finish();
            }
        };
        recyclerView.setAdapter(adapter);
    }
}
