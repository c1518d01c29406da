/*
 * Binds each view field of an ArticleFragment to its layout view by id, and clears those fields
 * again. bind looks up every required view in the given source through the finder, casts it to the
 * field's type and stores it on the target. The quoted field text is what the finder reports when
 * a view is missing or has the wrong type. unbind nulls the same eight fields, so the fragment
 * holds no view references once its view is gone.
 */
package com.dratedex.nhkradio.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratedex.nhkradio.R;

public class ArticleFragment$$ViewBinder<T extends ArticleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one view variable is reused for every lookup, and each cast takes the type of the field
    // it is assigned to.
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.header_iv, "field 'headerIv'");
    target.headerIv = finder.castView(view, R.id.header_iv, "field 'headerIv'");
    view = finder.findRequiredView(source, R.id.coordinator, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.play_btn, "field 'mPlayBtn'");
    target.mPlayBtn = finder.castView(view, R.id.play_btn, "field 'mPlayBtn'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.videoview, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.videoview, "field 'mSurfaceView'");
  }

  /**
   * This method must list the same fields as bind. A field left out here keeps pointing at the old
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.collapsingToolbarLayout = null;
    target.appbar = null;
    target.headerIv = null;
    target.mCoordinatorLayout = null;
    target.mPlayBtn = null;
    target.mWebView = null;
    target.titleTv = null;
    target.mSurfaceView = null;
  }
}
