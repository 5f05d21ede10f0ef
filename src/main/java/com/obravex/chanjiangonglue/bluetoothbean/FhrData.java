/*
 * A serializable holder for thirteen int values, each starting at 0, with one plain getter and
 * setter per field and a toString that prints them all. The fields are public, so assigning a
 * field directly and calling its setter have the same effect.
 */
package com.obravex.chanjiangonglue.bluetoothbean;

import java.io.Serializable;

public class FhrData implements Serializable {
    public int rate = 0;
    public int rate2 = 0;
    public int tocoValue = 0;
    public int afm = 0;
    public int signal = 0;
    public int afmFlag = 0;
    public int fmFlag = 0;
    public int tocoFlag = 0;
    public int battValue = 0;
    public int isRate = 0;
    public int isRate2 = 0;
    public int isToco = 0;
    public int isAfm = 0;


    public int getRate() {
        return rate;
    }

    /**
     * Like every setter in this class, it stores the argument as given, with no range check or
     * conversion.
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getRate2() {
        return rate2;
    }

    public void setRate2(int rate2) {
        this.rate2 = rate2;
    }

    public int getTocoValue() {
        return tocoValue;
    }

    public void setTocoValue(int tocoValue) {
        this.tocoValue = tocoValue;
    }

    public int getAfm() {
        return afm;
    }

    public void setAfm(int afm) {
        this.afm = afm;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public int getAfmFlag() {
        return afmFlag;
    }

    public void setAfmFlag(int afmFlag) {
        this.afmFlag = afmFlag;
    }

    public int getFmFlag() {
        return fmFlag;
    }

    public void setFmFlag(int fmFlag) {
        this.fmFlag = fmFlag;
    }

    public int getTocoFlag() {
        return tocoFlag;
    }

    public void setTocoFlag(int tocoFlag) {
        this.tocoFlag = tocoFlag;
    }

    public int getBattValue() {
        return battValue;
    }

    public void setBattValue(int battValue) {
        this.battValue = battValue;
    }

    /**
     * The is-prefixed fields are ints like the rest, not booleans; the shown code gives them no
     * fixed range.
     */
    public int getIsRate() {
        return isRate;
    }

    public void setIsRate(int isRate) {
        this.isRate = isRate;
    }

    public int getIsRate2() {
        return isRate2;
    }

    public void setIsRate2(int isRate2) {
        this.isRate2 = isRate2;
    }

    public int getIsToco() {
        return isToco;
    }

    public void setIsToco(int isToco) {
        this.isToco = isToco;
    }

    public int getIsAfm() {
        return isAfm;
    }

    public void setIsAfm(int isAfm) {
        this.isAfm = isAfm;
    }

    @Override
    public String toString() {
        // Prints the fields as raw ints in declaration order on one line, e.g. FhrData{rate=0,
        // rate2=0, ..., isAfm=0} for a fresh instance.
        return "FhrData{" +
                "rate=" + rate +
                ", rate2=" + rate2 +
                ", tocoValue=" + tocoValue +
                ", afm=" + afm +
                ", signal=" + signal +
                ", afmFlag=" + afmFlag +
                ", fmFlag=" + fmFlag +
                ", tocoFlag=" + tocoFlag +
                ", battValue=" + battValue +
                ", isRate=" + isRate +
                ", isRate2=" + isRate2 +
                ", isToco=" + isToco +
                ", isAfm=" + isAfm +
                '}';
    }
}
