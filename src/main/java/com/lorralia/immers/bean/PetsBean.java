package com.lorralia.immers.bean;

import java.io.Serializable;

/**
 * Describes one pet entry: id, name, image, the isAdopt and percent ints, and a verification flag.
 * isAdopt and percent are the only values with setters, so only those two can change on a held
 * instance.
 */
public class PetsBean implements Serializable {

    private int id;
    private String petName;
    private String petImage;
    private int isAdopt;
    private int percent;
    private boolean verification;

    public int getId() {
        return id;
    }

    public String getPetName() {
        return petName;
    }

    public String getPetImage() {
        return petImage;
    }

    public int getIsAdopt() {
        return isAdopt;
    }

    public void setIsAdopt(int isAdopt) {
        this.isAdopt = isAdopt;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isVerification() {
        return verification;
    }
}
