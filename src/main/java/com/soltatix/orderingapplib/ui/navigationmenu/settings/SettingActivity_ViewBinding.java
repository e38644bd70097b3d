/*
 * Fills SettingActivity's nine bound fields (five rows, two switches and two section layouts) from
 * ids in a source view, and nulls them on unbind. The one-argument constructor takes its source
 * from the window's decor view, so the content view must already be set.
 */
package com.soltatix.orderingapplib.ui.navigationmenu.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltatix.orderingapplib.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The decor view contains the layout installed by setContentView, so lookups search the whole
   * screen.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the expected type, naming the
    // field in the message. The first failure stops binding and leaves the later fields unset.
    target.rlNotification = Utils.findRequiredViewAsType(source, R.id.rlNotification, "field 'rlNotification'", RelativeLayout.class);
    target.rlFeedback = Utils.findRequiredViewAsType(source, R.id.rlFeedback, "field 'rlFeedback'", RelativeLayout.class);
    target.rlTerms = Utils.findRequiredViewAsType(source, R.id.rlTerms, "field 'rlTerms'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rlAbout, "field 'rlAbout'", RelativeLayout.class);
    target.rlHelp = Utils.findRequiredViewAsType(source, R.id.rlHelp, "field 'rlHelp'", RelativeLayout.class);
    target.switchTheme = Utils.findRequiredViewAsType(source, R.id.switchTheme, "field 'switchTheme'", Switch.class);
    target.switchMenuType = Utils.findRequiredViewAsType(source, R.id.switchMenuType, "field 'switchMenuType'", Switch.class);
    target.layoutTheme = Utils.findRequiredViewAsType(source, R.id.layoutTheme, "field 'layoutTheme'", LinearLayout.class);
    target.layoutAlternativeMenu = Utils.findRequiredViewAsType(source, R.id.layoutAlternativeMenu, "field 'layoutAlternativeMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The first unbind clears target, so any later call throws here rather than nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNotification = null;
    target.rlFeedback = null;
    target.rlTerms = null;
    target.rlAbout = null;
    target.rlHelp = null;
    target.switchTheme = null;
    target.switchMenuType = null;
    target.layoutTheme = null;
    target.layoutAlternativeMenu = null;
  }
}
