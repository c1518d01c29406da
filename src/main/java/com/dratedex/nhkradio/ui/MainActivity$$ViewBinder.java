/*
 * Copies views from MainActivity's layout into its fields, and clears those fields again. bind()
 * handles eight ids one after another. For each id it asks the Finder for a required view and
 * casts the view to the field's declared type. The quoted text names the field for the Finder's
 * error messages.
 */
package com.dratedex.nhkradio.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.dratedex.nhkradio.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows the same pattern: look up the view by id, then cast it and assign
    // it to the matching field of target.
    view = finder.findRequiredView(source, R.id.coordinator_cl, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_cl, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.login_pb, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.login_pb, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.progress_tv, "field 'mInitProgressbar'");
    target.mInitProgressbar = finder.castView(view, R.id.progress_tv, "field 'mInitProgressbar'");
    view = finder.findRequiredView(source, R.id.splash_fl, "field 'splashFl'");
    target.splashFl = finder.castView(view, R.id.splash_fl, "field 'splashFl'");
    view = finder.findRequiredView(source, R.id.content_frame, "field 'contentFrame'");
    target.contentFrame = finder.castView(view, R.id.content_frame, "field 'contentFrame'");
  }

  @Override
  public void unbind(T target) {
    // unbind() nulls exactly the fields that bind() fills. A field added to or removed from bind()
    // must be changed here too.
    target.mCoordinatorLayout = null;
    target.mProgressBar = null;
    target.mToolBar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mInitProgressbar = null;
    target.splashFl = null;
    target.contentFrame = null;
  }
}
