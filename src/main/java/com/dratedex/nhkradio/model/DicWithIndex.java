/*
 * Pairs a list of Dic entries with an int index and parcels both: the int first, then each Dic
 * through Dic's own writeToParcel and CREATOR.
 */
package com.dratedex.nhkradio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DicWithIndex implements Parcelable {
    private List<Dic> mDicList;

    private int index;

    public DicWithIndex() {
    }

    protected DicWithIndex(Parcel in) {
        index = in.readInt();
        mDicList = in.createTypedArrayList(Dic.CREATOR);
    }

    public static final Creator<DicWithIndex> CREATOR = new Creator<DicWithIndex>() {
        @Override
        public DicWithIndex createFromParcel(Parcel in) {
            return new DicWithIndex(in);
        }

        @Override
        public DicWithIndex[] newArray(int size) {
            return new DicWithIndex[size];
        }
    };

    public List<Dic> getDicList() {
        return mDicList;
    }

    public int getIndex() {
        return index;
    }

    public void setDicList(List<Dic> mDicList) {
        this.mDicList = mDicList;
    }

    /**
     * The index is stored as given. Nothing here checks it against the size of mDicList, so any
     * reader that uses it to index the list must do its own bounds check.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(index);
        dest.writeTypedList(mDicList);
    }
}
