/*
 * Holds three ratio values as strings, filled through setters and read back through getters with
 * no parsing or checks, so an unset value stays null.
 */
package com.obravex.chanjiangonglue.model;

public class HeartRatioBean {
    private String firstKindRatio;
    private String secondKindRatio;
    private String thirdKindRatio;

    public String getSecondKindRatio() {
        return secondKindRatio;
    }

    public void setSecondKindRatio(String secondKindRatio) {
        this.secondKindRatio = secondKindRatio;
    }

    public String getFirstKindRatio() {
        return firstKindRatio;
    }

    public void setFirstKindRatio(String firstKindRatio) {
        this.firstKindRatio = firstKindRatio;
    }

    public String getThirdKindRatio() {
        return thirdKindRatio;
    }

    public void setThirdKindRatio(String thirdKindRatio) {
        this.thirdKindRatio = thirdKindRatio;
    }

    @Override
    public String toString() {
        // Prints the second ratio before the first and third, unlike the field order; each value
        // is quoted, so an unset one shows as 'null'.
        return "HeartRatioBean{" +
                "secondKindRatio='" + secondKindRatio + '\'' +
                ", firstKindRatio='" + firstKindRatio + '\'' +
                ", thirdKindRatio='" + thirdKindRatio + '\'' +
                '}';
    }
}
