/*
 * Binds the views of a LearnWordSpellFragment to its fields by looking each id up through a
 * ButterKnife Finder and casting the result to the field's type. It also wires the collect and
 * sound image views so that their clicks reach the fragment's onViewClicked. inject has to run
 * once the fragment's view hierarchy exists. reset later nulls every field that inject set, so the
 * fragment no longer holds the views.
 */
package com.lanravan.morelanguage.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanravan.morelanguage.R;

import www.linwg.org.lib.LCardView;

public class LearnWordSpellFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final LearnWordSpellFragment target, Object source)
  {
    View view;
    // The quoted description names the field (and method) in the error that ButterKnife raises
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = ((TextView)view);
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = ((TextView)view);
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = ((TextView)view);
    view = finder.findRequiredView(source, R.id.addressLL, "field 'addressLL'");
    target.addressLL = ((LinearLayout)view);
    view = finder.findRequiredView(source, R.id.lcardview, "field 'lcardview'");
    target.lcardview = ((LCardView)view);
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = ((RecyclerView)view);
    view = finder.findRequiredView(source, R.id.wordRecyclerView, "field 'wordRecyclerView'");
    target.wordRecyclerView = ((RecyclerView)view);
    // Each clickable view gets its own listener, but both forward to the same onViewClicked, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.collect, "field 'collect' and method 'onViewClicked'");
    target.collect = ((ImageView)view);
    view.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View p0)
        {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.againText, "field 'againText'");
    target.againText = ((TextView)view);
    view = finder.findRequiredView(source, R.id.sound, "field 'sound' and method 'onViewClicked'");
    target.sound = ((ImageView)view);
    view.setOnClickListener(
      new View.OnClickListener()
      {
        @Override
        public void onClick(View p0)
        {
          target.onViewClicked(p0);
        }
      });
  }

  /**
   * Clears exactly the ten fields set by inject; the click listeners stay attached to the views
   * themselves.
   */
  public static void reset(LearnWordSpellFragment target)
  {
    target.word = null;
    target.title = null;
    target.content = null;
    target.addressLL = null;
    target.lcardview = null;
    target.recyclerview = null;
    target.wordRecyclerView = null;
    target.collect = null;
    target.againText = null;
    target.sound = null;
  }
}
