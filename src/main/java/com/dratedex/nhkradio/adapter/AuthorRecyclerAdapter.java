/*
 * Flattens groups of articles into one flat list of cards for a RecyclerView. Each card shows a
 * title, a date, an optional video icon and an image loaded with Glide. The constructor copies the
 * articles once, so the card count is fixed at that point. Binding picks an image URL, records it
 * on the article, and marks the article when a request fails so later binds skip it. Tapping a
 * card posts an ArticleHolder event on the default EventBus.
 */
package com.dratedex.nhkradio.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dratedex.nhkradio.App;
import com.dratedex.nhkradio.R;
import com.dratedex.nhkradio.event.ArticleHolder;
import com.dratedex.nhkradio.model.Article;
import com.dratedex.nhkradio.model.ArticleList;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public final class AuthorRecyclerAdapter extends RecyclerView.Adapter
{

    /**
     * The constructor replaces this with the caller's list.
     */
    private ArrayList<ArticleList> articleLists = new ArrayList<>();
    /**
     * Flat copy built by the constructor; positions passed to onBindViewHolder index into it.
     */
    private List<Article> articles = new ArrayList<>();
    /**
     * card count
     */
    private int articleCount = 0;

    private boolean showImages;

    public AuthorRecyclerAdapter(ArrayList<ArticleList> articleLists, boolean showImages)
    {
        this.articleLists = articleLists;
        this.showImages = showImages;
        // Articles are added in group order and then in list order. For example, groups of 3 and 2
        // articles give positions 0–2 from the first group and 3–4 from the second.
        for (ArticleList articleList : this.articleLists) {
            for (int i = 0; i < articleList.getArticleList().size(); i++) {
                articles.add(articleList.getArticleList().get(i));
            }
        }
        // getItemCount returns this cached size, so articles added to the groups later never show
        // up as cards.
        articleCount = articles.size();
    }

    @Override
    public final int getItemCount()
    {
        return articleCount;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.author_card_layout, parent, false);
        return new AuthorViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        final AuthorViewHolder holder = (AuthorViewHolder) viewHolder;
        // An empty list skips all binding work; with articleCount at 0 the view asks for no rows
        // anyway.
        if (articles != null && articles.size() > 0)
        {
            final Article article = articles.get(position);
            // Hidden first, because holders are recycled; only onResourceReady makes it visible
            // again. A skipped or failed load therefore leaves no image on the card.
            holder.mPortraitView.setVisibility(View.GONE);
            String imgUrl = "";

            // an image that failed to load before is not requested again
            if (!TextUtils.isEmpty(article.getRealImageAddress()) && article.getRealImageAddress().equals("EXCEPTION"))
            {
                //do nothing
            } else
            {
                // The web image wins when its URI has ".jpg". Otherwise the easy image counts, but
                // its URL comes from getImageAddress(). With neither, imgUrl stays empty and that
                // empty value is still stored and loaded.
                if (article.getNews_web_image_uri() != null && article.getNews_web_image_uri().contains(".jpg"))
                {
                    imgUrl = article.getNews_web_image_uri();
                } else if (article.getNews_easy_image_uri() != null && article.getNews_easy_image_uri().contains(".jpg"))
                {
                    imgUrl = article.getImageAddress();
                }
                // Storing the chosen URL lets onException overwrite it with the failure marker.
                // The next bind then sees that marker and sends no request.
                article.setRealImageAddress(imgUrl);
                Glide.with(App.getContext())
                        .load(imgUrl).centerCrop().crossFade()
                        .listener(new RequestListener<String, GlideDrawable>()
                        {
                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource)
                            {
                                holder.mPortraitView.setVisibility(View.VISIBLE);
                                // Returning false lets Glide go on and put the drawable into the
                                // image view.
                                return false;
                            }

                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource)
                            {
                                // Only failures whose message contains "Request failed" mark the
                                // article. Any other exception leaves the URL in place, so the
                                // next bind tries again.
                                if (e.getMessage() != null && e.getMessage().contains("Request failed"))
                                {
                                    article.setRealImageAddress("EXCEPTION");
                                }
                                return false;
                            }
                        })
                        .into(holder.mPortraitView);
            }

            holder.mMottoTv.setText(article.getTitle());
            if (article.getNews_prearranged_time() != null)
                holder.mDateTv.setText(article.getNews_prearranged_time().substring(0, 10));
            else
                holder.mDateTv.setText("");

            // The listener is replaced on every bind, so a recycled card posts the article it
            // currently shows.
            holder.itemCv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    EventBus.getDefault().post(new ArticleHolder(article));
                }
            });

            // The icon is set or cleared on every bind, so a recycled card does not keep a video
            // icon from an earlier article.
            if (TextUtils.isEmpty(article.getNews_web_movie_uri()))
            {
                holder.mDateTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else
            {
                holder.mDateTv.setCompoundDrawablesWithIntrinsicBounds(
                        App.getContext().getResources().getDrawable(R.mipmap.ic_video_grey600_18dp), null, null, null);
            }
        }
    }

    /**
     * The four fields are filled by ButterKnife.bind in the constructor and must not be used
     * before that.
     */
    class AuthorViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.iv_portrait)
        ImageView mPortraitView;

        @Bind(R.id.tv_motto)
        TextView mMottoTv;

        @Bind(R.id.date_tv)
        TextView mDateTv;

        @Bind(R.id.item_cv)
        CardView itemCv;


        public AuthorViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
