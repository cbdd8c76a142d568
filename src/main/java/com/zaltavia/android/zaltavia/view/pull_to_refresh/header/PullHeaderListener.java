/*
 * Callbacks a pull header gets for drag progress, loading, reset, start and finish, plus its view.
 */
package com.zaltavia.android.zaltavia.view.pull_to_refresh.header;

import android.view.View;

public interface PullHeaderListener {
    void progress(float y, float scrolledHeight);

    void loading();

    void normal();

    void begin();

    void finishing(float y, float scrolledHeight);

    View getView();
}
