package com.hn669.sdk.inner.ui.assist;

import androidx.fragment.app.Fragment;

/**
 * A dialog of the login screen tells its host that it is done; the host picks the next step by
 * the fragment's class.
 */
public interface OnFinishActivityListener {

    /**
     * The host tells what comes next by the fragment's class.
     */
    void doFinishActivity(Fragment fragment);
}
