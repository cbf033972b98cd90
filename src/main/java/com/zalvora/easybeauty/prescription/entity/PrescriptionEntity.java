/*
 * Carries one prescription request between Android components as a Parcelable: patient identity
 * and contact details, a nested DiseaseHistory, the condition treated, a recipe flag, and image
 * and file references. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them. Getters and setters hand out and store references directly, with no copying.
 */
package com.zalvora.easybeauty.prescription.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionEntity implements Parcelable {
    /**
     * Strings default to empty rather than null. gender and isRecipe start at "1", and
     * diseaseHistory and recipeImg start as null.
     */
    public String name = "";
    public String identityCard = "";
    public String birthday = "";
    public String gender = "1";
    public String mobile = "";
    public DiseaseHistory diseaseHistory;
    public String adaptationDisease = "";
    public String isRecipe = "1";
    public String[] recipeImg;
    /**
     * Starts as an empty list, but unparcelling replaces it with whatever was written, which is
     * null if a null list was written.
     */
    public List<String> fileList = new ArrayList<>();

    public PrescriptionEntity() {

    }

    protected PrescriptionEntity(Parcel in) {
        this.name = in.readString();
        this.identityCard = in.readString();
        this.birthday = in.readString();
        this.gender = in.readString();
        this.mobile = in.readString();
        // Uses DiseaseHistory's class loader to find its CREATOR; a null written by
        // writeParcelable comes back as null.
        this.diseaseHistory = in.readParcelable(DiseaseHistory.class.getClassLoader());
        this.adaptationDisease = in.readString();
        this.isRecipe = in.readString();
        // A null array or list written earlier comes back as null here, not as an empty
        // collection.
        this.recipeImg = in.createStringArray();
        this.fileList = in.createStringArrayList();
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns the live list, so the caller's changes show up in this entity.
     */
    public List<String> getFileList() {
        return fileList;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public DiseaseHistory getDiseaseHistory() {
        return diseaseHistory;
    }

    public void setDiseaseHistory(DiseaseHistory diseaseHistory) {
        this.diseaseHistory = diseaseHistory;
    }

    public String getAdaptationDisease() {
        return adaptationDisease;
    }

    public void setAdaptationDisease(String adaptationDisease) {
        this.adaptationDisease = adaptationDisease;
    }

    public String getIsRecipe() {
        return isRecipe;
    }

    public void setIsRecipe(String isRecipe) {
        this.isRecipe = isRecipe;
    }

    public String[] getRecipeImg() {
        return recipeImg;
    }

    public void setRecipeImg(String[] recipeImg) {
        this.recipeImg = recipeImg;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor. The nested history is written through its own
     * writeToParcel with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.identityCard);
        dest.writeString(this.birthday);
        dest.writeString(this.gender);
        dest.writeString(this.mobile);
        dest.writeParcelable(this.diseaseHistory, flags);
        dest.writeString(this.adaptationDisease);
        dest.writeString(this.isRecipe);
        dest.writeStringArray(this.recipeImg);
        dest.writeStringList(this.fileList);
    }


    public static final Creator<PrescriptionEntity> CREATOR = new Creator<PrescriptionEntity>() {
        @Override
        public PrescriptionEntity createFromParcel(Parcel source) {
            return new PrescriptionEntity(source);
        }

        @Override
        public PrescriptionEntity[] newArray(int size) {
            return new PrescriptionEntity[size];
        }
    };
}
