package com.zaltavia.android.zaltavia.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaltavia.android.zaltavia.ui.order.MyOrderActivity;
import com.zaltavia.android.zaltavia.util.AppConstants;

/**
 * Stands for the order list of the main screen: it brings MainHomeActivity back (or starts it),
 * clearing the screens above it, on the order tab; when the second tab holds the circle instead
 * (AppConstants.cacheEnabled), the order list opens above the main screen. Then it closes itself.
 */
public class MainOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (AppConstants.cacheEnabled) {
            Intent orders = new Intent(this, MyOrderActivity.class);
            // Back from the list then returns to the main screen below it.
            orders.putExtra("Flag", "MainActivity");
            startActivities(new Intent[]{intent, orders});
        } else {
            intent.putExtra(MainHomeActivity.EXTRA_TAB, MainHomeActivity.TAB_ORDER);
            startActivity(intent);
        }
        finish();
    }
}
