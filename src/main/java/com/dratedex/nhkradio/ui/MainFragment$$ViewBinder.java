/*
 * Binds MainFragment's recyclerView for ButterKnife. bind looks up the required view by id and
 * casts it into the field, and unbind sets the field to null so the fragment drops its reference
 * to the view.
 */
package com.dratedex.nhkradio.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.dratedex.nhkradio.R;

public class MainFragment$$ViewBinder<T extends com.dratedex.nhkradio.ui.MainFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
