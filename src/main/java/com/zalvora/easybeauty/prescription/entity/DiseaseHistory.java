/*
 * Holds a patient's medical background as yes/no flags, each paired with free text or a type
 * string, and carries it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle fields in the same order. getHistory turns the object into one display
 * string, where each flag chooses between its text and the placeholder 无 ("none"). The fields are
 * public, and DiseaseFloat also writes them directly.
 */
package com.zalvora.easybeauty.prescription.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DiseaseHistory implements Parcelable {
    public String disease;
    public boolean hasAllergy;
    public String allergy;
    public boolean hasFamilyDisease;
    public String familyDisease;
    public boolean hasLiver;
    public boolean hasRenal;
    public boolean hasPregnancy;
    public String pregnancyType;
    /**
     * Declared last but written and read second in the parcel, right after disease; field order in
     * the class does not set the parcel layout.
     */
    public boolean hasDisease;

    public String getDisease() {
        return disease;
    }

    public void setDisease(String disease) {
        this.disease = disease;
    }

    public boolean isHasDisease() {
        return hasDisease;
    }

    public void setHasDisease(boolean hasDisease) {
        this.hasDisease = hasDisease;
    }

    public boolean isHasAllergy() {
        return hasAllergy;
    }

    public void setHasAllergy(boolean hasAllergy) {
        this.hasAllergy = hasAllergy;
    }

    public boolean isHasPregnancy() {
        return hasPregnancy;
    }

    public void setHasPregnancy(boolean hasPregnancy) {
        this.hasPregnancy = hasPregnancy;
    }


    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public boolean isHasFamilyDisease() {
        return hasFamilyDisease;
    }

    public void setHasFamilyDisease(boolean hasFamilyDisease) {
        this.hasFamilyDisease = hasFamilyDisease;
    }

    public String getFamilyDisease() {
        return familyDisease;
    }

    public void setFamilyDisease(String familyDisease) {
        this.familyDisease = familyDisease;
    }

    public boolean isHasLiver() {
        return hasLiver;
    }

    public void setHasLiver(boolean hasLiver) {
        this.hasLiver = hasLiver;
    }

    public boolean isHasRenal() {
        return hasRenal;
    }

    public void setHasRenal(boolean hasRenal) {
        this.hasRenal = hasRenal;
    }

    public String getPregnancyType() {
        return pregnancyType;
    }

    public void setPregnancyType(String pregnancyType) {
        this.pregnancyType = pregnancyType;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is stored as one byte, 1 for true and 0 for false. The Parcel constructor must
     * read the same ten values in exactly this order, or every later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.disease);
        dest.writeByte(this.hasDisease ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasAllergy ? (byte) 1 : (byte) 0);
        dest.writeString(this.allergy);
        dest.writeByte(this.hasFamilyDisease ? (byte) 1 : (byte) 0);
        dest.writeString(this.familyDisease);
        dest.writeByte(this.hasLiver ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPregnancy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasRenal?(byte) 1 : (byte) 0);
        dest.writeString(this.pregnancyType);
    }

    public DiseaseHistory() {
    }

    /**
     * Reads values back in writeToParcel's order; any nonzero byte counts as true.
     */
    protected DiseaseHistory(Parcel in) {
        this.disease = in.readString();
        this.hasDisease = in.readByte() != 0;
        this.hasAllergy = in.readByte() != 0;
        this.allergy = in.readString();
        this.hasFamilyDisease = in.readByte() != 0;
        this.familyDisease = in.readString();
        this.hasLiver = in.readByte() != 0;
        this.hasPregnancy = in.readByte() != 0;
        this.hasRenal = in.readByte() != 0;
        this.pregnancyType = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays of them when unparcelling; PrescriptionEntity's
     * readParcelable finds this field through the class loader.
     */
    public static final Creator<DiseaseHistory> CREATOR = new Creator<DiseaseHistory>() {
        @Override
        public DiseaseHistory createFromParcel(Parcel source) {
            return new DiseaseHistory(source);
        }

        @Override
        public DiseaseHistory[] newArray(int size) {
            return new DiseaseHistory[size];
        }
    };

    /**
     * Builds six label/value segments joined by |, with no bar after the last. Example: hasDisease
     * true with disease "asthma", hasRenal true and every other flag false gives
     * 过往病史：asthma|过敏史：无|家族病史：无|肝功能异常：无|肾功能异常：有|是否妊娠哺乳：无. Text is used only when its flag is true,
     * so text left over from an earlier edit is ignored. A true flag with null text appends the
     * word null.
     */
    public String getHistory() {
        StringBuffer buffer = new StringBuffer();
        String empty = "无";
        if (hasDisease) {
            buffer.append("过往病史：");
            buffer.append(disease);
            buffer.append("|");
        } else {
            buffer.append("过往病史：");
            buffer.append(empty);
            buffer.append("|");
        }
        if (hasAllergy) {
            buffer.append("过敏史：");
            buffer.append(allergy);
            buffer.append("|");
        } else {
            buffer.append("过敏史：");
            buffer.append(empty);
            buffer.append("|");
        }
        if (hasFamilyDisease) {
            buffer.append("家族病史：");
            buffer.append(familyDisease);
            buffer.append("|");
        } else {
            buffer.append("家族病史：");
            buffer.append(empty);
            buffer.append("|");
        }

        // Liver and renal have no text, so they print only 有 (yes) or 无. The pregnancy segment
        // prints pregnancyType when its flag is true.
        buffer.append(hasLiver ? "肝功能异常：有" : "肝功能异常：无")
                .append("|")
                .append(hasRenal ? "肾功能异常：有" : "肾功能异常：无")
                .append("|").append("是否妊娠哺乳：")
                .append(hasPregnancy ? pregnancyType : empty);

        return buffer.toString();
    }


}
