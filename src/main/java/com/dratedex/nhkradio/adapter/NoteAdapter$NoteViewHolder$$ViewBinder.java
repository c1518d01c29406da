/*
 * Binds the three view fields of a NoteViewHolder to the views with matching ids in a word-list
 * row. Each field is looked up as a required view and cast to its declared type. unbind sets all
 * three fields back to null, so the holder no longer refers to the views.
 */
package com.dratedex.nhkradio.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratedex.nhkradio.R;

public class NoteAdapter$NoteViewHolder$$ViewBinder<T extends NoteAdapter.NoteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvPopSrc = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_pop_src, "field 'mTvPopSrc'"), R.id.tv_pop_src, "field 'mTvPopSrc'");
    target.mTvTran = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_trans, "field 'mTvTran'"), R.id.tv_trans, "field 'mTvTran'");
    target.mItemWordView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.item_word_view, "field 'mItemWordView'"), R.id.item_word_view, "field 'mItemWordView'");
  }

  /**
   * Clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mTvPopSrc = null;
    target.mTvTran = null;
    target.mItemWordView = null;
  }
}
