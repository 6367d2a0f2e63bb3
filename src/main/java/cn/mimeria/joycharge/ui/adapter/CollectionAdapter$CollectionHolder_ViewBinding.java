/*
 * Looks up each annotated view of a collection row by its id inside the row's view, casts it to
 * the field's declared type and stores it on the holder. unbind later sets those fields to null
 * and forgets the holder. The constructor must run before the holder's fields are read. unbind can
 * succeed only once, because after that the holder reference is null and the check in unbind
 * throws.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.myview.CircularImageView;
import cn.mimeria.joycharge.common.myview.SlidingButtonView;

public class CollectionAdapter$CollectionHolder_ViewBinding<T extends CollectionAdapter.CollectionHolder> implements Unbinder {

    /**
     * Holder whose fields this binding fills; unbind sets it back to null, which marks the binding
     * as cleared.
     */
    protected T target;

    @UiThread
    public CollectionAdapter$CollectionHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails if the id is not found under source or the view there is not of the
        // requested class, and the quoted field name appears in that error.
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", LinearLayout.class);
        target.chargeIcon = Utils.findRequiredViewAsType(source, R.id.charge_icon, "field 'chargeIcon'", CircularImageView.class);
        target.chargeLocationName = Utils.findRequiredViewAsType(source, R.id.charge_location_name, "field 'chargeLocationName'", TextView.class);
        target.chargeLocationIcon = Utils.findRequiredViewAsType(source, R.id.charge_location_icon, "field 'chargeLocationIcon'", ImageView.class);
        target.chargeLocation = Utils.findRequiredViewAsType(source, R.id.charge_location, "field 'chargeLocation'", TextView.class);
        target.chargePrice = Utils.findRequiredViewAsType(source, R.id.charge_price, "field 'chargePrice'", TextView.class);
        target.servicePrice = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'servicePrice'", TextView.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
        target.parkingFee = Utils.findRequiredViewAsType(source, R.id.parking_fee, "field 'parkingFee'", TextView.class);
        target.specialItem = Utils.findRequiredViewAsType(source, R.id.special_item, "field 'specialItem'", SlidingButtonView.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call stops here, so the holder's fields are cleared at most once and a repeated
        // unbind surfaces as an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvDelete = null;
        target.chargeIcon = null;
        target.chargeLocationName = null;
        target.chargeLocationIcon = null;
        target.chargeLocation = null;
        target.chargePrice = null;
        target.servicePrice = null;
        target.layoutContent = null;
        target.parkingFee = null;
        target.specialItem = null;

        // Dropping the holder reference here is what makes the null check above fire on any later
        // call.
        this.target = null;
    }
}
