/*
 * Holds a text status and an integer amount in public fields with getters; the no-argument
 * constructor lets reflective readers create it before filling fields.
 */
package com.bratenix.cashcow;

public class WithdrawRequest {

    public String durum;
    public int cekilenMiktar;

    public WithdrawRequest() {

    }

    public WithdrawRequest(String durum, int cekilenMiktar) {
        this.durum = durum;
        this.cekilenMiktar = cekilenMiktar;
    }

    public String getDurum() {
        return durum;
    }

    public int getCekilenMiktar() {
        return cekilenMiktar;
    }
}
