/*
 * Plain record of one user; public fields and the empty constructor let the database map it.
 */
package com.bratenix.cashcow;

public class User {

    public String username;
    public int puan;
    public int seviye;
    public float exp;
    public int bakiye;
    public long sonButonTiklama;
    public boolean puanGonderdiMi;
    public boolean bankaGirdiMi;

    public User() {

    }
}
