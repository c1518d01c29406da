/*
 * Binds the four view fields of an AuthorViewHolder to the views with matching ids inside a card.
 * Each field is looked up as a required view and cast to its declared type. unbind sets the same
 * four fields back to null, so the holder no longer refers to those views.
 */
package com.dratedex.nhkradio.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratedex.nhkradio.R;

public class AuthorRecyclerAdapter$AuthorViewHolder$$ViewBinder<T extends AuthorRecyclerAdapter.AuthorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The field description goes to both the lookup and the cast, so either step can name
    // mPortraitView when it reports a problem.
    target.mPortraitView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_portrait, "field 'mPortraitView'"), R.id.iv_portrait, "field 'mPortraitView'");
    target.mMottoTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_motto, "field 'mMottoTv'"), R.id.tv_motto, "field 'mMottoTv'");
    target.mDateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date_tv, "field 'mDateTv'"), R.id.date_tv, "field 'mDateTv'");
    target.itemCv = (CardView) finder.castView((View) finder.findRequiredView(source, R.id.item_cv, "field 'itemCv'"), R.id.item_cv, "field 'itemCv'");
  }

  /**
   * Clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.mPortraitView = null;
    target.mMottoTv = null;
    target.mDateTv = null;
    target.itemCv = null;
  }
}
