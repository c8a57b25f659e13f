/*
 * Callback interface for the channel's results: every method receives a WeltaNiaState with the
 * outcome, and the login, pay and role-upload callbacks also get the user, pay or role object that
 * the call concerned.
 */
package com.weltania.android.event;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;

/**
 * What the channel reports back, one call for each of WeltaNiaApi's calls.
 */
public interface BREventListener {

    void onExitFinished(WeltaNiaState state);

    void onInitFinished(WeltaNiaState state);

    void onLoginFinished(WeltaNiaState state, WeltaNiaUser user);

    void onLogoutFinished(WeltaNiaState state);

    void onPayFinished(WeltaNiaState state, WeltaNiaPay pay);

    void onProtocolEnd(WeltaNiaState state);

    void onUpRoleFinished(WeltaNiaState state, WeltaNiaRole role);
}
