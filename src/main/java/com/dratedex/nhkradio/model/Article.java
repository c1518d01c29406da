/*
 * Article holds one news item's metadata and text, builds media URLs from news_id, and moves
 * between Android components as a Parcel. Values come in through the full constructor, the
 * setters, or the Parcel constructor, which reads back what writeToParcel wrote, field by field in
 * the same order. Only the flags, the time and URI strings, the titles, news_id and
 * realImageAddress travel in the Parcel. id, articleDetail and dicDetail do not, so a copy rebuilt
 * from a Parcel has them null. The inherited toJson uses Gson, which reads the instance fields
 * directly, so it also covers the fields the Parcel leaves out. ArticleList parcels whole lists of
 * these through CREATOR.
 */
package com.dratedex.nhkradio.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dratedex.nhkradio.Const;

/**
 * Extends BaseModel only for toJson. The Parcelable contract is met by describeContents,
 * writeToParcel, the protected Parcel constructor and the static CREATOR, and all four must change
 * together.
 */
public class Article extends BaseModel implements Parcelable {

    /**
     * A Long, so it can be null. Only the full constructor or setId sets it, and it is not
     * parceled.
     */
    private Long id;
    /**
     * These five has_ flags, plus news_display_flag, news_file_ver and news_publication_status,
     * are each parceled as one byte: 1 for true, 0 for false.
     */
    private boolean has_news_easy_image;
    private boolean has_news_easy_movie;
    private boolean has_news_easy_voice;
    private boolean has_news_web_image;
    private boolean has_news_web_movie;
    /**
     * Time values are kept as raw strings. Only news_prearranged_time is ever parsed, and that
     * happens in getDate.
     */
    private String news_creation_time;
    private boolean news_display_flag;
    private String news_easy_image_uri;
    private String news_easy_movie_uri;
    private String news_easy_voice_uri;
    private boolean news_file_ver;
    /**
     * news_id is the only input to getAudioAddress, getDicAddress, getImageAddress and
     * getWebAddress. When it is null, each of them returns a URL with the text "null" in both
     * places, because Java string concatenation renders null that way.
     */
    private String news_id;
    private String news_prearranged_time;
    private String news_preview_time;
    private String news_priority_number;
    private boolean news_publication_status;
    private String news_publication_time;
    private String news_web_image_uri;
    private String news_web_movie_uri;
    private String news_web_url;
    private String title;
    private String title_with_ruby;
    /**
     * articleDetail and dicDetail live only in memory. toString and toJson include them, but
     * writeToParcel skips them, so they are null on the receiving side of a Parcel.
     */
    private String articleDetail;
    private String dicDetail;
    /**
     * Starts as "" for an instance made with the no-arg constructor, but the full constructor, the
     * setter or the Parcel can make it null. Unlike getImageAddress, it is stored and not derived
     * from news_id.
     */
    private String realImageAddress = "";

    /**
     * Leaves every reference field null and every boolean false, except realImageAddress, which
     * keeps its "" initializer.
     */
    public Article() {
    }

    /**
     * Sets all 26 fields from the parameters of the same names, in declaration order. The
     * arguments are positional and many share a type, so two swapped String or boolean arguments
     * still compile and silently land in the wrong fields.
     */
    public Article(Long id, boolean has_news_easy_image, boolean has_news_easy_movie, boolean has_news_easy_voice, boolean has_news_web_image, boolean has_news_web_movie, String news_creation_time, boolean news_display_flag, String news_easy_image_uri, String news_easy_movie_uri, String news_easy_voice_uri, boolean news_file_ver, String news_id, String news_prearranged_time, String news_preview_time, String news_priority_number, boolean news_publication_status, String news_publication_time, String news_web_image_uri,
                   String news_web_movie_uri, String news_web_url, String title, String title_with_ruby, String articleDetail, String dicDetail, String realImageAddress) {
        this.id = id;
        this.has_news_easy_image = has_news_easy_image;
        this.has_news_easy_movie = has_news_easy_movie;
        this.has_news_easy_voice = has_news_easy_voice;
        this.has_news_web_image = has_news_web_image;
        this.has_news_web_movie = has_news_web_movie;
        this.news_creation_time = news_creation_time;
        this.news_display_flag = news_display_flag;
        this.news_easy_image_uri = news_easy_image_uri;
        this.news_easy_movie_uri = news_easy_movie_uri;
        this.news_easy_voice_uri = news_easy_voice_uri;
        this.news_file_ver = news_file_ver;
        this.news_id = news_id;
        this.news_prearranged_time = news_prearranged_time;
        this.news_preview_time = news_preview_time;
        this.news_priority_number = news_priority_number;
        this.news_publication_status = news_publication_status;
        this.news_publication_time = news_publication_time;
        this.news_web_image_uri = news_web_image_uri;
        this.news_web_movie_uri = news_web_movie_uri;
        this.news_web_url = news_web_url;
        this.title = title;
        this.title_with_ruby = title_with_ruby;
        this.articleDetail = articleDetail;
        this.dicDetail = dicDetail;
        this.realImageAddress = realImageAddress;
    }

    /**
     * Reads in the same order writeToParcel writes, and a byte counts as true when it is nonzero.
     * Adding, removing or moving a field on only one side shifts every later read onto the wrong
     * value. id, articleDetail and dicDetail are never read here and stay null.
     */
    protected Article(Parcel in) {
        has_news_easy_image = in.readByte() != 0;
        has_news_easy_movie = in.readByte() != 0;
        has_news_easy_voice = in.readByte() != 0;
        has_news_web_image = in.readByte() != 0;
        has_news_web_movie = in.readByte() != 0;
        news_creation_time = in.readString();
        news_display_flag = in.readByte() != 0;
        news_easy_image_uri = in.readString();
        news_easy_movie_uri = in.readString();
        news_easy_voice_uri = in.readString();
        news_file_ver = in.readByte() != 0;
        news_id = in.readString();
        news_prearranged_time = in.readString();
        news_preview_time = in.readString();
        news_priority_number = in.readString();
        news_publication_status = in.readByte() != 0;
        news_publication_time = in.readString();
        news_web_image_uri = in.readString();
        news_web_movie_uri = in.readString();
        news_web_url = in.readString();
        title = in.readString();
        title_with_ruby = in.readString();
        realImageAddress = in.readString();
    }

    /**
     * Android finds a Parcelable's factory through this public static CREATOR field. ArticleList
     * passes it to createTypedArrayList to rebuild each element.
     */
    public static final Creator<Article> CREATOR = new Creator<Article>() {
        @Override
        public Article createFromParcel(Parcel in) {
            return new Article(in);
        }

        @Override
        public Article[] newArray(int size) {
            return new Article[size];
        }
    };

    public String getArticleDetail() {
        return articleDetail;
    }

    /**
     * For news_id "k1" this returns Const.newsBaseUrl followed by "k1/k1.mp3". No separator is
     * inserted between the base and news_id, so the base string supplies whatever the path needs
     * there.
     */
    public String getAudioAddress() {
        return Const.newsBaseUrl + news_id + "/" + news_id + ".mp3";
    }

    /**
     * Returns the text before the first space of news_prearranged_time: "D T" gives "D". With no
     * space, the whole string comes back, and a leading space gives "". A null field throws
     * NullPointerException.
     */
    public String getDate() {
        String[] dates = this.getNews_prearranged_time().split(" ");
        return dates[0];
    }

    /**
     * Same path scheme as getAudioAddress, ending in .out.dic instead of .mp3.
     */
    public String getDicAddress() {
        return Const.newsBaseUrl + news_id + "/" + news_id + ".out.dic";
    }

    public String getDicDetail() {
        return dicDetail;
    }

    /**
     * getHas_news_easy_image and isHas_news_easy_image read the same field, and so does each other
     * get/is pair of boolean getters. Both names exist side by side, so if one is changed and its
     * twin is not, callers get different answers.
     */
    public boolean getHas_news_easy_image() {
        return has_news_easy_image;
    }

    public boolean getHas_news_easy_movie() {
        return has_news_easy_movie;
    }

    public boolean getHas_news_easy_voice() {
        return has_news_easy_voice;
    }

    public boolean getHas_news_web_image() {
        return has_news_web_image;
    }

    public boolean getHas_news_web_movie() {
        return has_news_web_movie;
    }

    public Long getId() {
        return id;
    }

    /**
     * Uses the same path scheme as getAudioAddress with a ".jpg" ending. It is rebuilt on each
     * call and does not depend on realImageAddress or news_easy_image_uri.
     */
    public String getImageAddress() {
        return Const.newsBaseUrl + news_id + "/" + news_id + ".jpg";
    }


    public String getNews_creation_time() {
        return news_creation_time;
    }

    public boolean getNews_display_flag() {
        return news_display_flag;
    }

    public String getNews_easy_image_uri() {
        return news_easy_image_uri;
    }

    public String getNews_easy_movie_uri() {
        return news_easy_movie_uri;
    }

    public String getNews_easy_voice_uri() {
        return news_easy_voice_uri;
    }

    public boolean getNews_file_ver() {
        return news_file_ver;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getNews_prearranged_time() {
        return news_prearranged_time;
    }

    public String getNews_preview_time() {
        return news_preview_time;
    }

    public String getNews_priority_number() {
        return news_priority_number;
    }

    public boolean getNews_publication_status() {
        return news_publication_status;
    }

    public String getNews_publication_time() {
        return news_publication_time;
    }

    public String getNews_web_image_uri() {
        return news_web_image_uri;
    }

    public String getNews_web_movie_uri() {
        return news_web_movie_uri;
    }

    public String getNews_web_url() {
        return news_web_url;
    }

    public String getRealImageAddress() {
        return realImageAddress;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_with_ruby() {
        return title_with_ruby;
    }

    /**
     * Uses the same scheme with an ".html" ending. It is built from news_id and is separate from
     * the stored news_web_url that getNews_web_url returns.
     */
    public String getWebAddress() {
        return Const.newsBaseUrl + news_id + "/" + news_id + ".html";
    }

    /**
     * This is the is-style twin of getHas_news_easy_image. The is-prefixed getters below duplicate
     * their get-prefixed partners in the same way, each pair reading one field.
     */
    public boolean isHas_news_easy_image() {
        return has_news_easy_image;
    }

    public boolean isHas_news_easy_movie() {
        return has_news_easy_movie;
    }

    public boolean isHas_news_easy_voice() {
        return has_news_easy_voice;
    }

    public boolean isHas_news_web_image() {
        return has_news_web_image;
    }

    public boolean isHas_news_web_movie() {
        return has_news_web_movie;
    }

    public boolean isNews_display_flag() {
        return news_display_flag;
    }

    public boolean isNews_file_ver() {
        return news_file_ver;
    }

    public boolean isNews_publication_status() {
        return news_publication_status;
    }

    /**
     * Text set here appears in toString and toJson but is dropped by writeToParcel.
     */
    public void setArticleDetail(String articleDetail) {
        this.articleDetail = articleDetail;
    }

    public void setDicDetail(String dicDetail) {
        this.dicDetail = dicDetail;
    }

    public void setHas_news_easy_image(boolean has_news_easy_image) {
        this.has_news_easy_image = has_news_easy_image;
    }

    public void setHas_news_easy_movie(boolean has_news_easy_movie) {
        this.has_news_easy_movie = has_news_easy_movie;
    }

    public void setHas_news_easy_voice(boolean has_news_easy_voice) {
        this.has_news_easy_voice = has_news_easy_voice;
    }

    public void setHas_news_web_image(boolean has_news_web_image) {
        this.has_news_web_image = has_news_web_image;
    }

    public void setHas_news_web_movie(boolean has_news_web_movie) {
        this.has_news_web_movie = has_news_web_movie;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setNews_creation_time(String news_creation_time) {
        this.news_creation_time = news_creation_time;
    }

    public void setNews_display_flag(boolean news_display_flag) {
        this.news_display_flag = news_display_flag;
    }

    public void setNews_easy_image_uri(String news_easy_image_uri) {
        this.news_easy_image_uri = news_easy_image_uri;
    }

    public void setNews_easy_movie_uri(String news_easy_movie_uri) {
        this.news_easy_movie_uri = news_easy_movie_uri;
    }

    public void setNews_easy_voice_uri(String news_easy_voice_uri) {
        this.news_easy_voice_uri = news_easy_voice_uri;
    }

    public void setNews_file_ver(boolean news_file_ver) {
        this.news_file_ver = news_file_ver;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setNews_prearranged_time(String news_prearranged_time) {
        this.news_prearranged_time = news_prearranged_time;
    }

    public void setNews_preview_time(String news_preview_time) {
        this.news_preview_time = news_preview_time;
    }

    public void setNews_priority_number(String news_priority_number) {
        this.news_priority_number = news_priority_number;
    }

    public void setNews_publication_status(boolean news_publication_status) {
        this.news_publication_status = news_publication_status;
    }

    public void setNews_publication_time(String news_publication_time) {
        this.news_publication_time = news_publication_time;
    }

    public void setNews_web_image_uri(String news_web_image_uri) {
        this.news_web_image_uri = news_web_image_uri;
    }

    public void setNews_web_movie_uri(String news_web_movie_uri) {
        this.news_web_movie_uri = news_web_movie_uri;
    }

    public void setNews_web_url(String news_web_url) {
        this.news_web_url = news_web_url;
    }

    public void setRealImageAddress(String realImageAddress) {
        this.realImageAddress = realImageAddress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_with_ruby(String title_with_ruby) {
        this.title_with_ruby = title_with_ruby;
    }


    /**
     * Prints all 26 fields, including articleDetail and dicDetail, which the Parcel omits. String
     * fields are quoted and booleans and id are not, so a null string shows as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "Article{" +
                "id=" + id +
                ", has_news_easy_image=" + has_news_easy_image +
                ", has_news_easy_movie=" + has_news_easy_movie +
                ", has_news_easy_voice=" + has_news_easy_voice +
                ", has_news_web_image=" + has_news_web_image +
                ", has_news_web_movie=" + has_news_web_movie +
                ", news_creation_time='" + news_creation_time + '\'' +
                ", news_display_flag=" + news_display_flag +
                ", news_easy_image_uri='" + news_easy_image_uri + '\'' +
                ", news_easy_movie_uri='" + news_easy_movie_uri + '\'' +
                ", news_easy_voice_uri='" + news_easy_voice_uri + '\'' +
                ", news_file_ver=" + news_file_ver +
                ", news_id='" + news_id + '\'' +
                ", news_prearranged_time='" + news_prearranged_time + '\'' +
                ", news_preview_time='" + news_preview_time + '\'' +
                ", news_priority_number='" + news_priority_number + '\'' +
                ", news_publication_status=" + news_publication_status +
                ", news_publication_time='" + news_publication_time + '\'' +
                ", news_web_image_uri='" + news_web_image_uri + '\'' +
                ", news_web_movie_uri='" + news_web_movie_uri + '\'' +
                ", news_web_url='" + news_web_url + '\'' +
                ", title='" + title + '\'' +
                ", title_with_ruby='" + title_with_ruby + '\'' +
                ", articleDetail='" + articleDetail + '\'' +
                ", dicDetail='" + dicDetail + '\'' +
                ", realImageAddress='" + realImageAddress + '\'' +
                '}';
    }

    /**
     * Returns 0 because no field is a file descriptor, which is the only content flag
     * describeContents reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes each boolean as a single byte and each string with writeString, which accepts null.
     * This order is the contract the Parcel constructor follows. flags is not used because no
     * nested Parcelable is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (has_news_easy_image ? 1 : 0));
        dest.writeByte((byte) (has_news_easy_movie ? 1 : 0));
        dest.writeByte((byte) (has_news_easy_voice ? 1 : 0));
        dest.writeByte((byte) (has_news_web_image ? 1 : 0));
        dest.writeByte((byte) (has_news_web_movie ? 1 : 0));
        dest.writeString(news_creation_time);
        dest.writeByte((byte) (news_display_flag ? 1 : 0));
        dest.writeString(news_easy_image_uri);
        dest.writeString(news_easy_movie_uri);
        dest.writeString(news_easy_voice_uri);
        dest.writeByte((byte) (news_file_ver ? 1 : 0));
        dest.writeString(news_id);
        dest.writeString(news_prearranged_time);
        dest.writeString(news_preview_time);
        dest.writeString(news_priority_number);
        dest.writeByte((byte) (news_publication_status ? 1 : 0));
        dest.writeString(news_publication_time);
        dest.writeString(news_web_image_uri);
        dest.writeString(news_web_movie_uri);
        dest.writeString(news_web_url);
        dest.writeString(title);
        dest.writeString(title_with_ruby);
        dest.writeString(realImageAddress);
    }
}
