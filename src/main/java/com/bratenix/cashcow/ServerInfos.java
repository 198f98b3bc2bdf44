/*
 * Public-field bean for the ServerInfos node, holding the pot, the total submitted points and a
 * time value. The no-argument constructor lets the database mapper build it.
 */
package com.bratenix.cashcow;

public class ServerInfos {
    public int toplamPuan;
    public int kasadakiPara;
    public long simdikiZaman;
    public ServerInfos(){

    }

    public ServerInfos(long simdikiZaman, int kasadakiPara, int toplamPuan) {
        this.simdikiZaman = simdikiZaman;
        this.kasadakiPara = kasadakiPara;
        this.toplamPuan = toplamPuan;
    }
}
