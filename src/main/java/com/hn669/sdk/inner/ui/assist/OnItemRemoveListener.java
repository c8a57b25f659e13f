package com.hn669.sdk.inner.ui.assist;

import android.view.View;

/**
 * The delete button of a row in the saved-account drop-down.
 */
public interface OnItemRemoveListener {

    /**
     * position is the row's index in the drop-down's list.
     */
    void OnItemRemove(View view, int position);
}
