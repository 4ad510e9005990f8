/*
 * Shows the wall of fame. A one-time read of the database node fills a RecyclerView with the
 * heroes, sorted by ListSorter, while a progress view is showing. An empty, missing or unreadable
 * node shows the empty view instead.
 */
package com.calvezo.pcgeek.ui;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.adapter.WoFRecyclerAdapter;
import com.calvezo.pcgeek.model.PlayerProfile;
import com.calvezo.pcgeek.utils.FirebaseHelper;
import com.calvezo.pcgeek.utils.ListSorter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * The heroes of the wall of fame (database node wall_of_fame), highest success score first.
 */
public class WallOfFameActivity extends BaseActivity {
    private RecyclerView wofList;
    private View progressView;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_of_fame);
        wofList = findViewById(R.id.wof_rv);
        progressView = findViewById(R.id.progress_ll);
        emptyView = findViewById(R.id.wof_empty_tv);
        wofList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.close_tv).setOnClickListener(v -> finish());

        FirebaseHelper.getInstance().getDatabase().getReference("wall_of_fame")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // GenericTypeIndicator keeps the generic ArrayList type despite erasure; a
                        // missing node gives null, which is treated as empty below.
                        ArrayList<PlayerProfile> heroes = dataSnapshot.getValue(new GenericTypeIndicator<ArrayList<PlayerProfile>>() {
                        });
                        // The progress view is hidden on every outcome, including onCancelled.
                        progressView.setVisibility(View.GONE);
                        if (heroes == null || heroes.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                            return;
                        }
                        wofList.setAdapter(new WoFRecyclerAdapter(ListSorter.sortCandidatesByHeroSuccess(heroes), WallOfFameActivity.this));
                        // The list is made visible only here, after its adapter is set.
                        wofList.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed read looks the same to the user as an empty wall.
                        progressView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }
}
