/*
 * Holds a background image string and a list of its own nested PetInfoVosBean, which has the same
 * fields as PetInfoBean's nested type; this class has no awaitId and no parse helper. The two
 * nested types are separate classes, so an entry of one can't be added to a list of the other.
 */
package com.lorralia.immers.bean;

import java.io.Serializable;
import java.util.List;

public class PetsInfoBean implements Serializable {

    private String backgroundImage;
    private List<PetInfoVosBean> petInfoVos;


    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public List<PetInfoVosBean> getPetInfoVos() {
        return petInfoVos;
    }

    public void setPetInfoVos(List<PetInfoVosBean> petInfoVos) {
        this.petInfoVos = petInfoVos;
    }

    /**
     * Static nested and Serializable, so its entries can be serialized with the outer object as
     * long as the list holding them is itself serializable.
     */
    public static class PetInfoVosBean implements Serializable {

        private int id;
        private String petActionName;
        private String petActionSize;
        private int petActionType;
        private String petShowImage;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPetActionName() {
            return petActionName;
        }

        public void setPetActionName(String petActionName) {
            this.petActionName = petActionName;
        }

        public String getPetActionSize() {
            return petActionSize;
        }

        public void setPetActionSize(String petActionSize) {
            this.petActionSize = petActionSize;
        }

        public int getPetActionType() {
            return petActionType;
        }

        public void setPetActionType(int petActionType) {
            this.petActionType = petActionType;
        }

        public String getPetShowImage() {
            return petShowImage;
        }

        public void setPetShowImage(String petShowImage) {
            this.petShowImage = petShowImage;
        }
    }
}
