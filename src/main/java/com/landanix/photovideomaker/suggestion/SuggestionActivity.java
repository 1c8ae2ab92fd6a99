/*
 * Shows a vertical list of suggestions copied from the application's cached item list and passes
 * the tapped one to FeedbackHelper. onCreate copies the items, binds the views, builds the adapter
 * with this activity as its click listener and wires the back button.
 */
package com.landanix.photovideomaker.suggestion;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landanix.photovideomaker.R;
import com.landanix.photovideomaker.system.App;

import java.util.ArrayList;
import java.util.List;

import unnamed.BackClickListener;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.FeedbackHelper;
import unnamed.ItemData;
import unnamed.SuggestionAdapter;

public class SuggestionActivity extends AppCompatActivity implements SuggestionAdapter.Listener {

    public ImageView backButton;
    public RecyclerView suggestionList;
    /**
     * Replaced in onCreate by a copy of the App's items, so changes here never reach the App's
     * cache.
     */
    public List<Object> suggestions = new ArrayList();
    public SuggestionAdapter suggestionAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_suggestion);

        List<ItemData> itemDataList = ((App) getApplication()).getItems();
        // App.getItems must return a non-null list here, since the ArrayList copy constructor
        // throws on null.
        suggestions = new ArrayList(itemDataList);

        backButton = findViewById(R.id.ivBack);
        suggestionList = findViewById(R.id.rvSuggestion2);

        setupRecyclerView();

        backButton.setOnClickListener(new BackClickListener(this));
    }

    public final void setupRecyclerView() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // The adapter gets this activity twice; the second is its Listener, so taps come back to
        // onSuggestionClick.
        suggestionAdapter = new SuggestionAdapter(this, suggestions, this);

        suggestionList.setLayoutManager(layoutManager);
        suggestionList.setAdapter(suggestionAdapter);
    }

    @Override
    public void onSuggestionClick(String suggestion) {
        // The tapped text goes straight to FeedbackHelper together with this activity.
        FeedbackHelper.sendFeedback(this, suggestion);
    }
}
