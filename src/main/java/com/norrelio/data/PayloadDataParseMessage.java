/*
 * Plain mutable holder for two strings and two ints, exposed only through getters and setters; it
 * does no parsing, validation or parceling of its own.
 */
package com.norrelio.data;

public class PayloadDataParseMessage {
    private String d;
    private String m;
    private int o;
    private int p;

    public String getD() {
        return d;
    }

    public String getM() {
        return m;
    }

    public int getO() {
        return o;
    }

    public int getP() {
        return p;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setO(int o) {
        this.o = o;
    }

    public void setP(int p) {
        this.p = p;
    }
}
