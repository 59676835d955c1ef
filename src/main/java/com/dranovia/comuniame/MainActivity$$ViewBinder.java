/*
 * Wires MainActivity's four view fields from the inflated layout by id, casting the web view and
 * toolbar to their types. findRequiredView fails when an id is absent, so the layout must contain
 * all four. unbind clears the same fields to drop the view references.
 */
package com.dranovia.comuniame;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends com.dranovia.comuniame.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.splash, "field 'splash'");
    target.splash = view;
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
    target.splash = null;
    target.progress = null;
    target.toolbar = null;
  }
}
