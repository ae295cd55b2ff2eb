/*
 * Finds the three views of an acknowledgement row by id and assigns them to the holder's fields,
 * then clears them again on unbind. Each ButterKnife lookup throws if the view is missing or has
 * another type, and the quoted field name goes into the error message.
 */
package com.lanrotro.plantix.dialog.acknowledgement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peat.GartenBank.R;

public class AcknowledgementAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public AcknowledgementAdapter.ItemViewHolder target;

  public AcknowledgementAdapter$ItemViewHolder_ViewBinding(AcknowledgementAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.acknowledge_org_imageView, "field 'imageView'", ImageView.class);
    target.institution = Utils.findRequiredViewAsType(source, R.id.textOrg, "field 'institution'", TextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.textCountry, "field 'country'", TextView.class);
  }

  @Override
  public void unbind() {
    AcknowledgementAdapter.ItemViewHolder target = this.target;
    // unbind may run only once, because the first call sets target to null and a second call then
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.institution = null;
    target.country = null;
  }
}
