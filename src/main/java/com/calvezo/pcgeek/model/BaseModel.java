/*
 * Common fields for Firebase records: identifier, name, status, and who created or changed the
 * record and when, all held as strings. It is Parcelable, so records can be passed between Android
 * components. The parcel constructor reads the seven strings in the same order writeToParcel
 * writes them.
 */
package com.calvezo.pcgeek.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.database.PropertyName;
import com.google.firebase.database.IgnoreExtraProperties;

/**
 * Lets Firebase skip stored keys that have no matching field instead of warning about them.
 */
@IgnoreExtraProperties
public class BaseModel implements Parcelable {
    @PropertyName("id")
    public String id;

    @PropertyName("name")
    public String name;

    @PropertyName("modifiedOn")
    public String modifiedOn;

    @PropertyName("createdOn")
    public String createdOn;

    @PropertyName("status")
    public String status;

    @PropertyName("createdBy")
    public String createdBy;

    @PropertyName("modifiedBy")
    public String modifiedBy;

    public BaseModel() {
    }

    /**
     * The order must match writeToParcel exactly; changing one without the other shifts every
     * value into the wrong field.
     */
    protected BaseModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        modifiedOn = in.readString();
        createdOn = in.readString();
        status = in.readString();
        createdBy = in.readString();
        modifiedBy = in.readString();
    }

    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        @Override
        public BaseModel createFromParcel(Parcel in) {
            return new BaseModel(in);
        }

        @Override
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(modifiedOn);
        dest.writeString(createdOn);
        dest.writeString(status);
        dest.writeString(createdBy);
        dest.writeString(modifiedBy);
    }
}
