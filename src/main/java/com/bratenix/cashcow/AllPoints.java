/*
 * Plain data holder pairing a string with an integer and a float, reachable both through public
 * fields and through getter/setter pairs. The no-argument constructor leaves the fields at null, 0
 * and 0.0f.
 */
package com.bratenix.cashcow;

public class AllPoints {

    public String kulAdi;
    public int gonderdigiPuan;
    public float payinaDusenPara;

    public AllPoints() {
    }

    public String getKulAdi() {

        return kulAdi;
    }

    public void setKulAdi(String kulAdi) {
        this.kulAdi = kulAdi;
    }

    public int getGonderdigiPuan() {
        return gonderdigiPuan;
    }

    public void setGonderdigiPuan(int gonderdigiPuan) {
        this.gonderdigiPuan = gonderdigiPuan;
    }

    public float getPayinaDusenPara() {
        return payinaDusenPara;
    }

    public void setPayinaDusenPara(float payinaDusenPara) {
        this.payinaDusenPara = payinaDusenPara;
    }

    /**
     * Sets all three fields at once without validation, so null or negative values are stored as
     * given.
     */
    public AllPoints(String kulAdi, int gonderdigiPuan, float payinaDusenPara) {
        this.kulAdi = kulAdi;
        this.gonderdigiPuan = gonderdigiPuan;
        this.payinaDusenPara = payinaDusenPara;
    }
}
