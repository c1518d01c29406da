/*
 * Holds one def string with a list of strings named hyouki and parcels them: def first, then the
 * list, which the Parcel constructor reads back in the same order. DicWithIndex rebuilds lists of
 * these through CREATOR.
 */
package com.dratedex.nhkradio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Dic implements Parcelable {
    private String def;
    private List<String> hyouki;

    public Dic() {
    }

    protected Dic(Parcel in) {
        def = in.readString();
        // createStringArrayList builds a new list from what writeStringList wrote.
        hyouki = in.createStringArrayList();
    }

    public static final Creator<Dic> CREATOR = new Creator<Dic>() {
        @Override
        public Dic createFromParcel(Parcel in) {
            return new Dic(in);
        }

        @Override
        public Dic[] newArray(int size) {
            return new Dic[size];
        }
    };

    public String getDef() {
        return def;
    }

    public List<String> getHyouki() {
        return hyouki;
    }

    public void setDef(String def) {
        this.def = def;
    }

    /**
     * Keeps the given list reference, not a copy.
     */
    public void setHyouki(List<String> hyouki) {
        this.hyouki = hyouki;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(def);
        dest.writeStringList(hyouki);
    }
}
