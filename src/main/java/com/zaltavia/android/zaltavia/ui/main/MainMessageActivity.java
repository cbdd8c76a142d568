package com.zaltavia.android.zaltavia.ui.main;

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
        MainHomeActivity.showTab(this, MainHomeActivity.TAB_MESSAGE);
        finish();
    }
}
