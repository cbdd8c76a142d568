package com.zaltavia.android.zaltavia.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Stands for the message tab of MainHomeActivity: it brings the main screen back (or starts it)
 * on that tab, clearing the screens above it, and closes itself.
 */
public class MainMessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(MainHomeActivity.EXTRA_TAB, MainHomeActivity.TAB_MESSAGE);
        startActivity(intent);
        finish();
    }
}
