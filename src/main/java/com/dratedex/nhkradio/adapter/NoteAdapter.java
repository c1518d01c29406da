/*
 * Shows saved translations, each as its query and its translated text, in a RecyclerView. The
 * adapter works on the caller's list itself. Tapping a row that has an image URL opens
 * GalleryImageActivity on that single image. A long press asks for confirmation, then deletes the
 * entry from the database and from the list, and calls emptyListener when the last entry is gone.
 */
package com.dratedex.nhkradio.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dratedex.nhkradio.Const;
import com.dratedex.nhkradio.R;
import com.dratedex.nhkradio.activity.GalleryImageActivity;
import com.dratedex.nhkradio.db.DatabaseManager;
import com.dratedex.nhkradio.model.CachedTranslation;

import java.util.ArrayList;

public final class NoteAdapter extends RecyclerView.Adapter
{

    /**
     * Holds the caller's list by reference, so the removals made on delete are seen by the caller
     * too.
     */
    ArrayList<CachedTranslation> translations;

    Activity activity;

    /**
     * Public, so it can be changed after construction; the change only shows once rows are bound
     * again.
     */
    public boolean hideTranslation = false;

    /**
     * May be null; it is checked before each call.
     */
    public OnEmptyListener emptyListener;

    public NoteAdapter(Activity activity, ArrayList<CachedTranslation> translations, boolean hideTrans)
    {
        this.translations = translations;
        this.activity = activity;
        this.hideTranslation = hideTrans;
    }

    @Override
    public final int getItemCount()
    {
        return translations.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_word_list, viewGroup, false);
        return new NoteViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position)
    {
        final NoteViewHolder holder = (NoteViewHolder) viewHolder;
        final CachedTranslation translation = translations.get(position);
        holder.mTvPopSrc.setText(translation.getQuery());
        if (hideTranslation)
        {
            // INVISIBLE keeps the view's layout space, so rows keep the same height whether or not
            // the translation is hidden.
            holder.mTvTran.setVisibility(View.INVISIBLE);
        } else
        {
            holder.mTvTran.setVisibility(View.VISIBLE);
            holder.mTvTran.setText(translation.getTranslation());
        }
        holder.mItemWordView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // An entry without an image URL opens nothing, but the tap still reaches the
                // rebind below.
                if (TextUtils.isEmpty(translation.getImgUrl()))
                {
                    //do nothing
                } else
                {
                    ArrayList<String> imageArray = new ArrayList<String>();
                    imageArray.add(translation.getImgUrl());
                    // The gallery receives a list of one URL and starting position 0, the only
                    // valid index.
                    Intent intent = new Intent(activity, GalleryImageActivity.class);
                    intent.putExtra(Const.KEY_IMG_URLS, imageArray);
                    intent.putExtra(Const.KEY_POSITION, 0);
                    activity.startActivity(intent);
                }
                // Runs on every tap, with or without an image, and rebinds all rows.
                notifyDataSetChanged();
            }
        });

        holder.mItemWordView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // The dialog text is the will_delete string with the query appended.
                String deleted = activity.getString(R.string.will_delete) + translation.getQuery();
                new MaterialDialog.Builder(activity)
                        .title(R.string.confirmDelete)
                        .content(deleted)
                        .positiveText(R.string.ok)
                        .negativeText(R.string.cancel)
                        .onPositive(new MaterialDialog.SingleButtonCallback()
                        {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                            {
                                // The row is removed from the database first and then from the
                                // list; remove(Object) takes out the first element equal to this
                                // entry.
                                DatabaseManager.getInstance().daoSession.cachedTranslationDao.delete(translation);
                                translations.remove(translation);
                                notifyDataSetChanged();
                                // Fires only when this deletion leaves the list empty, and only
                                // after the rows have been refreshed.
                                if (translations.size() == 0 && emptyListener != null)
                                {
                                    emptyListener.onEmpty();
                                }
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback()
                {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        dialog.dismiss();
                    }
                }).build().show();
                // Returning true consumes the long press, so the tap handler does not also run
                // when the finger lifts.
                return true;
            }
        });
    }

    class NoteViewHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.tv_pop_src)
        TextView mTvPopSrc;

        @Bind(R.id.tv_trans)
        TextView mTvTran;

        @Bind(R.id.item_word_view)
        LinearLayout mItemWordView;

        public NoteViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Set emptyListener to be told when deletions have removed the last entry.
     */
    public interface OnEmptyListener
    {
        void onEmpty();
    }
}
