/*
 * Serializable holder for one double, downNums, which reads as 0.0 until something sets it.
 */
package com.lorralia.immers.bean;

import java.io.Serializable;

public class DownNumsBean implements Serializable {

    private double downNums;

    public double getDownNums() {
        return downNums;
    }

    public void setDownNums(double downNums) {
        this.downNums = downNums;
    }
}
