/*
 * Binds the two TextViews of a JFsm1Adapter row holder by id and later clears them.
 * ButterKnife.inject in the holder's constructor reaches inject with the row view as source, and
 * reset drops both references.
 */
package com.lanravan.morelanguage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

public class JFsm1Adapter$ViewHolder$$ViewInjector {
  /**
   * item_jfsm1 must hold both title and desc.
   */
  public static void inject(ButterKnife.Finder finder, final JFsm1Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
    target.desc = (TextView) view;
  }

  /**
   * Sets both fields to null, so a holder must be injected again before any bind calls setText on
   * them.
   */
  public static void reset(JFsm1Adapter.ViewHolder target) {
    target.title = null;
    target.desc = null;
  }
}
