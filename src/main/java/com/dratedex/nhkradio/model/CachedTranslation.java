/*
 * Holds one looked-up query with its translation, language and favourite flag, and parcels all
 * five fields. Unlike Article, the Long id goes through writeValue and readValue, so both a null
 * id and a set id survive the round trip. It does not extend BaseModel, so it has no toJson.
 */
package com.dratedex.nhkradio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CachedTranslation implements Parcelable {

    private Long id;
    private String query;
    private String translation;
    private boolean isFav;
    private String language;

    public CachedTranslation() {
    }

    public CachedTranslation(Long id, String query, String translation, boolean isFav, String language) {
        this.id = id;
        this.query = query;
        this.translation = translation;
        this.isFav = isFav;
        this.language = language;
    }

    protected CachedTranslation(Parcel in) {
        // The cast is to Long because writeValue stored the boxed value. An id written as null
        // reads back as null instead of throwing.
        id = (Long) in.readValue(Long.class.getClassLoader());
        query = in.readString();
        translation = in.readString();
        isFav = in.readByte() != 0;
        language = in.readString();
    }

    public static final Creator<CachedTranslation> CREATOR = new Creator<CachedTranslation>() {
        @Override
        public CachedTranslation createFromParcel(Parcel in) {
            return new CachedTranslation(in);
        }

        @Override
        public CachedTranslation[] newArray(int size) {
            return new CachedTranslation[size];
        }
    };

    public Long getId() {
        return id;
    }

    /**
     * isFav is parceled as one byte: 1 for true, 0 for false.
     */
    public boolean getIsFav() {
        return isFav;
    }

    public String getLanguage() {
        return language;
    }

    public String getQuery() {
        return query;
    }

    public String getTranslation() {
        return translation;
    }

    /**
     * Nothing stores an image for a translation, so this is always null.
     */
    public String getImgUrl() {
        return null;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsFav(boolean fav) {
        isFav = fav;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order id, query, translation, isFav, language must match the Parcel constructor exactly,
     * or every later field is read as the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(query);
        dest.writeString(translation);
        dest.writeByte((byte) (isFav ? 1 : 0));
        dest.writeString(language);
    }
}
