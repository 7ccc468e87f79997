/*
 * Maps a binding layout resource to the binding object for an inflated view. LAYOUTS and TAGS are
 * parallel arrays: entry i pairs a layout id with the name that the root view's tag must carry as
 * "layout/<name>_0". getDataBinder first checks the view's tag against the layout it claims, then
 * builds the binding through either an Impl constructor or a static bind call. getLayoutId runs
 * the same tag match in reverse, and convertBrIdToString only turns variable ids into names.
 */
package android.databinding;

import android.view.View;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.databinding.ActivityAddGatewayBindingImpl;
import com.velnevia.missouririver.databinding.ActivityAddLockpasswordBinding;
import com.velnevia.missouririver.databinding.ActivityDeviceMessageBindingImpl;
import com.velnevia.missouririver.databinding.ActivityShowPowerBindingImpl;
import com.velnevia.missouririver.databinding.FragmentDeviceMessageBindingImpl;
import com.velnevia.missouririver.databinding.FragmentGateMessageBinding;
import com.velnevia.missouririver.databinding.FragmentPasswordManagerBinding;
import com.velnevia.missouririver.databinding.ItemGatelistFatherBinding;
import com.velnevia.missouririver.databinding.ItemHistorystateListBindingImpl;
import com.velnevia.missouririver.databinding.ItemLockPasswordBindingImpl;
import com.velnevia.missouririver.databinding.ItemOpenRecordBinding;
import com.velnevia.missouririver.databinding.ItemOperationListBinding;
import com.velnevia.missouririver.databinding.ItemsApartmentBindingImpl;
import com.velnevia.missouririver.databinding.ItemsGatelocksListBinding;

/**
 * The mapper the data-binding compiler generates for the app, which DataBindingUtil 1.3.1 calls: it
 * turns a binding layout (by id, or by the "layout/name_0" tag on its root) into its binding class.
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    /**
     * Order matters: LAYOUTS[i] and TAGS[i] describe the same layout. A new layout must be
     * appended to both arrays at the same index and also added to the switch in getDataBinder.
     */
    private static final int[] LAYOUTS = {
            R.layout.activity_add_gateway, R.layout.activity_add_lockpassword, R.layout.activity_device_message,
            R.layout.activity_show_power, R.layout.fragment_device_message, R.layout.fragment_gate_message,
            R.layout.fragment_password_manager, R.layout.item_gatelist_father, R.layout.item_historystate_list,
            R.layout.item_lock_password, R.layout.item_open_record, R.layout.item_operation_list,
            R.layout.items_apartment, R.layout.items_gatelocks_list};
    private static final String[] TAGS = {
            "activity_add_gateway", "activity_add_lockpassword", "activity_device_message",
            "activity_show_power", "fragment_device_message", "fragment_gate_message",
            "fragment_password_manager", "item_gatelist_father", "item_historystate_list",
            "item_lock_password", "item_open_record", "item_operation_list",
            "items_apartment", "items_gatelocks_list"};
    /** Variable names by BR id, as the *BindingImpl classes number them (used only to name ids in messages). */
    private static final String[] BR_NAMES = {"_all", "AAA", "enable", "event", "bean"};

    /**
     * Throws when the view has no tag, or when layoutId is listed but the tag names another
     * layout. A layout id not in LAYOUTS passes the tag loop untouched and returns null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // The tag is the only link between an inflated root and its layout, so an untagged view
        // cannot be bound, even for an unknown layout id.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        for (int i = 0; i < LAYOUTS.length; i++) {
            // Only the entry whose id equals layoutId is checked. For example, layoutId
            // activity_show_power with tag "layout/activity_add_gateway_0" throws here, while an
            // unknown layoutId never matches and falls through to the switch.
            if (LAYOUTS[i] == layoutId && !("layout/" + TAGS[i] + "_0").equals(tag)) {
                throw new IllegalArgumentException("The tag for " + TAGS[i] + " is invalid. Received: " + tag);
            }
        }
        // Layouts that have an Impl class are built with its (component, view) constructor; the
        // others go through the binding class's static bind(view, component).
        switch (layoutId) {
            case R.layout.activity_add_gateway: return new ActivityAddGatewayBindingImpl(component, view);
            case R.layout.activity_add_lockpassword: return ActivityAddLockpasswordBinding.bind(view, component);
            case R.layout.activity_device_message: return new ActivityDeviceMessageBindingImpl(component, view);
            case R.layout.activity_show_power: return new ActivityShowPowerBindingImpl(component, view);
            case R.layout.fragment_device_message: return new FragmentDeviceMessageBindingImpl(component, view);
            case R.layout.fragment_gate_message: return FragmentGateMessageBinding.bind(view, component);
            case R.layout.fragment_password_manager: return FragmentPasswordManagerBinding.bind(view, component);
            case R.layout.item_gatelist_father: return ItemGatelistFatherBinding.bind(view, component);
            case R.layout.item_historystate_list: return new ItemHistorystateListBindingImpl(component, view);
            case R.layout.item_lock_password: return new ItemLockPasswordBindingImpl(component, view);
            case R.layout.item_open_record: return ItemOpenRecordBinding.bind(view, component);
            case R.layout.item_operation_list: return ItemOperationListBinding.bind(view, component);
            case R.layout.items_apartment: return new ItemsApartmentBindingImpl(component, view);
            case R.layout.items_gatelocks_list: return ItemsGatelocksListBinding.bind(view, component);
        }
        // Reached only for an id the switch does not list.
        return null;
    }

    /** No binding layout here has a merge root, so none binds several root views. */
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Inverse of the tag check: "layout/item_open_record_0" yields R.layout.item_open_record. A
     * null tag, an unknown name or a suffix other than _0 yields 0.
     */
    public int getLayoutId(String tag) {
        if (tag != null) {
            for (int i = 0; i < TAGS.length; i++) {
                if (tag.equals("layout/" + TAGS[i] + "_0")) return LAYOUTS[i];
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        // Index 0 is "_all". Any id below 0, or at or past the array length such as 5, gives null
        // instead of an exception.
        return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
    }
}
