package com.hn669.sdk.inner.params;

/**
 * A login or register answer that says whether real name is needed before paying.
 */
public interface IShowPayIdcardPopup {

    /**
     * True means the ID form comes before a payment goes on.
     */
    boolean isShowPayIdcardPopup();
}
