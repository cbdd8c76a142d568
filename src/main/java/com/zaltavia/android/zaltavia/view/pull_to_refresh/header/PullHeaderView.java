/*
 * Same callback set as PullHeaderListener: drag progress, loading, reset, start, finish and the
 * header's view.
 */
package com.zaltavia.android.zaltavia.view.pull_to_refresh.header;

import android.view.View;

public interface PullHeaderView  {
    void progress(float y, float scrolledHeight);

    void loading();

    void normal();

    void begin();

    void finishing(float y, float scrolledHeight);

    View getView();
}
