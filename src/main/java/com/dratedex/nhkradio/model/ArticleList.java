/*
 * Pairs a date string with a list of Article objects and parcels both: the string first, then the
 * list element by element through Article's own writeToParcel and CREATOR.
 */
package com.dratedex.nhkradio.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ArticleList extends BaseModel implements Parcelable {
    private List<Article> mArticleList;

    private String mDate;

    public ArticleList() {
    }

    /**
     * Reads mDate and then the list, the order writeToParcel uses. Each Article comes back without
     * id, articleDetail or dicDetail, because Article does not parcel them.
     */
    protected ArticleList(Parcel in) {
        mDate = in.readString();
        mArticleList = in.createTypedArrayList(Article.CREATOR);
    }

    public static final Creator<ArticleList> CREATOR = new Creator<ArticleList>() {
        @Override
        public ArticleList createFromParcel(Parcel in) {
            return new ArticleList(in);
        }

        @Override
        public ArticleList[] newArray(int size) {
            return new ArticleList[size];
        }
    };

    public List<Article> getArticleList() {
        return mArticleList;
    }

    public String getDate() {
        return mDate;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getArticleList.
     */
    public void setArticleList(List<Article> mArticleList) {
        this.mArticleList = mArticleList;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDate);
        dest.writeTypedList(mArticleList);
    }
}
