/*
 * Bean holding one notification text. It has a no-argument constructor plus a getter and setter,
 * the shape the Firebase Realtime Database mapper uses to build objects.
 */
package com.bratenix.cashcow;

public class Notifications {
    private String bildirim;

    public Notifications(){

    }

    public String getBildirim() {
        return bildirim;
    }

    public void setBildirim(String bildirim) {
        this.bildirim = bildirim;
    }

    public Notifications(String bildirim) {
        this.bildirim = bildirim;
    }
}
