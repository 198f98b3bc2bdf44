/*
 * Holds two strings, adSoyad and iban, set through the constructor or the public fields.
 */
package com.bratenix.cashcow;

public class BankInfos {

    public String adSoyad;
    public String iban;

    public BankInfos() {

    }

    public BankInfos(String adSoyad, String iban){
        this.adSoyad = adSoyad;
        this.iban = iban;
    }
}
