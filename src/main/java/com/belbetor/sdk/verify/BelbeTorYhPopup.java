/*
 * Serializable data holder with three string fields and an int status, each read and written only
 * through its plain getter and setter. Nothing here validates or derives a value, and the no-arg
 * constructor leaves the strings null and status at 0.
 */
package com.belbetor.sdk.verify;

import java.io.Serializable;

public class BelbeTorYhPopup implements Serializable {
    private String floatint_url;
    private String request_game_id;
    private String request_url;
    private int status;

    public BelbeTorYhPopup() {
    }

    public String getFloatint_url() {
        return this.floatint_url;
    }

    public String getRequest_game_id() {
        return this.request_game_id;
    }

    public String getRequest_url() {
        return this.request_url;
    }

    public int getStatus() {
        return this.status;
    }

    public void setFloatint_url(String str) {
        this.floatint_url = str;
    }

    public void setRequest_game_id(String str) {
        this.request_game_id = str;
    }

    public void setRequest_url(String str) {
        this.request_url = str;
    }

    public void setStatus(int i) {
        this.status = i;
    }
}
