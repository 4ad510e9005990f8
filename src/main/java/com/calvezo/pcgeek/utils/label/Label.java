/*
 * Pairs a display name with a separate sort key and an optional description, and can be passed
 * between Android components as a Parcelable.
 */
package com.calvezo.pcgeek.utils.label;

import android.os.Parcel;
import android.os.Parcelable;

public class Label implements Parcelable {

    public Label() {
    }

    public Label(String label, String sortKey) {
        this.name = label;
        this.sortKey = sortKey;
    }

    /**
     * Uses the name as its own sort key, so sortLabelsByValue orders such labels by name.
     */
    public Label(String label) {
        this.name = label;
        this.sortKey = label;
    }

    public String name; //label
    public String sortKey; //value to sort by against in list.
    public String description;

    public static final Parcelable.Creator<Label> CREATOR = new Parcelable.Creator() {
        public Label createFromParcel(Parcel in) {
            return new Label(in);
        }

        public Label[] newArray(int size) {
            return new Label[size];
        }
    };

    /**
     * Must read the fields in the exact order writeToParcel writes them: name, sortKey,
     * description. Changing one side alone shifts every later field.
     */
    protected Label(Parcel in) {
        name = in.readString();
        sortKey = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(sortKey);
        dest.writeString(description);
    }


}
