/*
 * Maps integer layout ids and view tag strings to data binding classes for the androidx data
 * binding framework. getDataBinder turns an incoming layout id into a dense local constant from 1
 * to 42 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against one exact
 * expected string before constructing the matching binding class. getLayoutId goes the other way,
 * from a tag string to a layout id, via InnerLayoutIdLookup, and convertBrIdToString turns a small
 * integer id into a name via InnerBrLookup. All tables are static and filled once by static
 * initializers, so instances hold no state. Unknown layouts yield null or 0, and
 * collectDependencies names two further mappers.
 */
package com.solveria.fskstaff;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solveria.fskstaff.databinding.ActivityBeaconTestBindingImpl;
import com.solveria.fskstaff.databinding.ActivityBleListBindingImpl;
import com.solveria.fskstaff.databinding.ActivityBleListItemBindingImpl;
import com.solveria.fskstaff.databinding.ActivityClientDetailBindingImpl;
import com.solveria.fskstaff.databinding.ActivityClientListBindingImpl;
import com.solveria.fskstaff.databinding.ActivityClientListItemBindingImpl;
import com.solveria.fskstaff.databinding.ActivityDrugAddBindingImpl;
import com.solveria.fskstaff.databinding.ActivityHistoryOrderListItemBindingImpl;
import com.solveria.fskstaff.databinding.ActivityIbeaconTestBindingImpl;
import com.solveria.fskstaff.databinding.ActivityImgDetailBindingImpl;
import com.solveria.fskstaff.databinding.ActivityLoginBindingImpl;
import com.solveria.fskstaff.databinding.ActivityLunchBindingImpl;
import com.solveria.fskstaff.databinding.ActivityLyFileListItemBindingImpl;
import com.solveria.fskstaff.databinding.ActivityMainBindingImpl;
import com.solveria.fskstaff.databinding.ActivityMapDetailBindingImpl;
import com.solveria.fskstaff.databinding.ActivityMemberListBindingImpl;
import com.solveria.fskstaff.databinding.ActivityMemberListItemBindingImpl;
import com.solveria.fskstaff.databinding.ActivityMineHistoryOrderBindingImpl;
import com.solveria.fskstaff.databinding.ActivityNurseLogBindingImpl;
import com.solveria.fskstaff.databinding.ActivityNurseLogItemBindingImpl;
import com.solveria.fskstaff.databinding.ActivityOrderAddBindingImpl;
import com.solveria.fskstaff.databinding.ActivityOrderCheckInBindingImpl;
import com.solveria.fskstaff.databinding.ActivityOrderCheckOutBindingImpl;
import com.solveria.fskstaff.databinding.ActivityOrderDeleteBindingImpl;
import com.solveria.fskstaff.databinding.ActivityOrderDetailBindingImpl;
import com.solveria.fskstaff.databinding.ActivityOrderEditBindingImpl;
import com.solveria.fskstaff.databinding.ActivityOssTestBindingImpl;
import com.solveria.fskstaff.databinding.ActivityReadBeaconBindingImpl;
import com.solveria.fskstaff.databinding.ActivityRecordDeviceBindingImpl;
import com.solveria.fskstaff.databinding.ActivityRecordTestBindingImpl;
import com.solveria.fskstaff.databinding.ActivitySalaryWebviewBindingImpl;
import com.solveria.fskstaff.databinding.ActivityScanTestBindingImpl;
import com.solveria.fskstaff.databinding.ActivitySettingBindingImpl;
import com.solveria.fskstaff.databinding.ActivityUploadLYFileBindingImpl;
import com.solveria.fskstaff.databinding.FragmentMainMineBindingImpl;
import com.solveria.fskstaff.databinding.FragmentMainOrderBindingImpl;
import com.solveria.fskstaff.databinding.FragmentMainOrderListItemBindingImpl;
import com.solveria.fskstaff.databinding.FragmentMineHistoryOrderBindingImpl;
import com.solveria.fskstaff.databinding.MedicationItemBindingImpl;
import com.solveria.fskstaff.databinding.OrderDeleteWorkItemNormalBindingImpl;
import com.solveria.fskstaff.databinding.OrderDeleteWorkItemOtherBindingImpl;
import com.solveria.fskstaff.databinding.OrderDeleteWorkOrderPopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every public method here overrides the DataBinderMapper contract. Because all lookup data is
 * static, creating many instances costs nothing beyond the object itself, and all instances answer
 * identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local layout constants run from 1 to 42 with no gaps or repeats, and they serve only as
     * switch labels in getDataBinder. Zero is never used because SparseIntArray.get returns 0 for
     * an absent key, and getDataBinder treats any value not above 0 as an unknown layout.
     */
    private static final int LAYOUT_ACTIVITYBEACONTEST = 1;
    private static final int LAYOUT_ACTIVITYBLELIST = 2;
    private static final int LAYOUT_ACTIVITYBLELISTITEM = 3;
    private static final int LAYOUT_ACTIVITYCLIENTDETAIL = 4;
    private static final int LAYOUT_ACTIVITYCLIENTLIST = 5;
    private static final int LAYOUT_ACTIVITYCLIENTLISTITEM = 6;
    private static final int LAYOUT_ACTIVITYDRUGADD = 7;
    private static final int LAYOUT_ACTIVITYHISTORYORDERLISTITEM = 8;
    private static final int LAYOUT_ACTIVITYIBEACONTEST = 9;
    private static final int LAYOUT_ACTIVITYIMGDETAIL = 10;
    private static final int LAYOUT_ACTIVITYLOGIN = 11;
    private static final int LAYOUT_ACTIVITYLUNCH = 12;
    private static final int LAYOUT_ACTIVITYLYFILELISTITEM = 13;
    private static final int LAYOUT_ACTIVITYMAIN = 14;
    private static final int LAYOUT_ACTIVITYMAPDETAIL = 15;
    private static final int LAYOUT_ACTIVITYMEMBERLIST = 16;
    private static final int LAYOUT_ACTIVITYMEMBERLISTITEM = 17;
    private static final int LAYOUT_ACTIVITYMINEHISTORYORDER = 18;
    private static final int LAYOUT_ACTIVITYNURSELOG = 19;
    private static final int LAYOUT_ACTIVITYNURSELOGITEM = 20;
    private static final int LAYOUT_ACTIVITYORDERADD = 21;
    private static final int LAYOUT_ACTIVITYORDERCHECKIN = 22;
    private static final int LAYOUT_ACTIVITYORDERCHECKOUT = 23;
    private static final int LAYOUT_ACTIVITYORDERDELETE = 24;
    private static final int LAYOUT_ACTIVITYORDERDETAIL = 25;
    private static final int LAYOUT_ACTIVITYORDEREDIT = 26;
    private static final int LAYOUT_ACTIVITYOSSTEST = 27;
    private static final int LAYOUT_ACTIVITYREADBEACON = 28;
    private static final int LAYOUT_ACTIVITYRECORDDEVICE = 29;
    private static final int LAYOUT_ACTIVITYRECORDTEST = 30;
    private static final int LAYOUT_ACTIVITYSALARYWEBVIEW = 31;
    private static final int LAYOUT_ACTIVITYSCANTEST = 32;
    private static final int LAYOUT_ACTIVITYSETTING = 33;
    private static final int LAYOUT_ACTIVITYUPLOADLYFILE = 34;
    private static final int LAYOUT_FRAGMENTMAINMINE = 35;
    private static final int LAYOUT_FRAGMENTMAINORDER = 36;
    private static final int LAYOUT_FRAGMENTMAINORDERLISTITEM = 37;
    private static final int LAYOUT_FRAGMENTMINEHISTORYORDER = 38;
    private static final int LAYOUT_MEDICATIONITEM = 39;
    private static final int LAYOUT_ORDERDELETEWORKITEMNORMAL = 40;
    private static final int LAYOUT_ORDERDELETEWORKITEMOTHER = 41;
    /**
     * Adding a layout takes four matching edits: a new constant here, a put in the static block
     * below, a case in getDataBinder, and a tag entry in InnerLayoutIdLookup. Skipping any one of
     * them leaves that layout unresolvable, or resolvable in one direction only.
     */
    private static final int LAYOUT_ORDERDELETEWORKORDERPOP = 42;

    /**
     * Keyed by the R.layout value and holding the local constant declared above. The initial
     * capacity of 42 equals the number of entries put in the static block, so filling it needs no
     * growth.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(42);

    static {
        // Runs once, when the class is initialised, so the table is full before any method can
        // read it. Each R.layout value must appear only once, because a repeated key in
        // SparseIntArray.put silently replaces the earlier local constant.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_beacon_test, LAYOUT_ACTIVITYBEACONTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_list, LAYOUT_ACTIVITYBLELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ble_list_item, LAYOUT_ACTIVITYBLELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_client_detail, LAYOUT_ACTIVITYCLIENTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_client_list, LAYOUT_ACTIVITYCLIENTLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_client_list_item, LAYOUT_ACTIVITYCLIENTLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_drug_add, LAYOUT_ACTIVITYDRUGADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history_order_list_item, LAYOUT_ACTIVITYHISTORYORDERLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ibeacon_test, LAYOUT_ACTIVITYIBEACONTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_img_detail, LAYOUT_ACTIVITYIMGDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lunch, LAYOUT_ACTIVITYLUNCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ly_file_list_item, LAYOUT_ACTIVITYLYFILELISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_map_detail, LAYOUT_ACTIVITYMAPDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_list, LAYOUT_ACTIVITYMEMBERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_list_item, LAYOUT_ACTIVITYMEMBERLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine_history_order, LAYOUT_ACTIVITYMINEHISTORYORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nurse_log, LAYOUT_ACTIVITYNURSELOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nurse_log_item, LAYOUT_ACTIVITYNURSELOGITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_add, LAYOUT_ACTIVITYORDERADD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_check_in, LAYOUT_ACTIVITYORDERCHECKIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_check_out, LAYOUT_ACTIVITYORDERCHECKOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_delete, LAYOUT_ACTIVITYORDERDELETE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_detail, LAYOUT_ACTIVITYORDERDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_edit, LAYOUT_ACTIVITYORDEREDIT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_oss_test, LAYOUT_ACTIVITYOSSTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_beacon, LAYOUT_ACTIVITYREADBEACON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_device, LAYOUT_ACTIVITYRECORDDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_test, LAYOUT_ACTIVITYRECORDTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_salary_webview, LAYOUT_ACTIVITYSALARYWEBVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_test, LAYOUT_ACTIVITYSCANTEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
        // The layout name here is spelled activity_upload_l_y_file. The tag literal in
        // getDataBinder and the key in InnerLayoutIdLookup use the same underscored spelling, and
        // all three must stay identical for lookups in both directions to agree.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload_l_y_file, LAYOUT_ACTIVITYUPLOADLYFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_mine, LAYOUT_FRAGMENTMAINMINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_order, LAYOUT_FRAGMENTMAINORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_order_list_item, LAYOUT_FRAGMENTMAINORDERLISTITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine_history_order, LAYOUT_FRAGMENTMINEHISTORYORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.medication_item, LAYOUT_MEDICATIONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_delete_work_item_normal, LAYOUT_ORDERDELETEWORKITEMNORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_delete_work_item_other, LAYOUT_ORDERDELETEWORKITEMOTHER);
        // Last of the 42 puts, one for each local constant above. A layout left out of this block
        // is treated as unknown by both getDataBinder overloads.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_delete_work_order_pop, LAYOUT_ORDERDELETEWORKORDERPOP);
    }

    /**
     * Returns a new list on every call, holding two other mappers: one from the androidx
     * baseAdapters package and one from com.solveria.fskbaselibrary. Nothing in this class reads
     * the list or delegates to those mappers itself.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 2 matches the two adds that follow, so the backing array is never grown.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        // Each call builds fresh mapper instances. Nothing here caches them, so callers that need
        // identity across calls must keep the list themselves.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solveria.fskbaselibrary.DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks localId up in InnerBrLookup. Ids 0 to 7 return a name; for example, 4 returns "Order"
     * and 0 returns "_all". Any other id returns null, because SparseArray.get returns null for a
     * missing key.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // The first call to this method is what initialises InnerBrLookup and fills its table.
        // Later calls only read from it.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Builds the binding for a single root view. Example: layoutId R.layout.activity_login maps to
     * 11, so the view's tag must equal "layout/activity_login_0", and an ActivityLoginBindingImpl
     * is returned. Any other tag throws IllegalArgumentException naming the layout and the tag
     * received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId) {
        // An R.layout value absent from the table comes back as 0. That skips the tag checks
        // entirely and falls through to the null return at the end.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only once the layout is known. A view without a tag is therefore an
            // error only for layouts that this mapper handles.
            final Object tag = view.getTag();
            if(tag == null) {
                // Throws instead of returning null: for a known layout, an untagged root view
                // cannot be matched to any binding, so there is nothing to return.
                throw new RuntimeException("view must have a tag");
            }
            // Each case calls equals on a string literal, so a tag that is not a String never
            // matches. Such a tag ends in the case's IllegalArgumentException, not a
            // ClassCastException.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYBEACONTEST: {
                    if("layout/activity_beacon_test_0".equals(tag)) {
                        // The component is passed on to the binding constructor as received. This
                        // method does not inspect or replace it, and null is passed on as is.
                        return new ActivityBeaconTestBindingImpl(component, view);
                    }
                    // Throwing here ends the case, so no case can fall through into the next
                    // label. The message carries the received tag, which helps spot a layout
                    // paired with the wrong tag.
                    throw new IllegalArgumentException("The tag for activity_beacon_test is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBLELIST: {
                    if("layout/activity_ble_list_0".equals(tag)) {
                        return new ActivityBleListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ble_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYBLELISTITEM: {
                    if("layout/activity_ble_list_item_0".equals(tag)) {
                        return new ActivityBleListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ble_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCLIENTDETAIL: {
                    if("layout/activity_client_detail_0".equals(tag)) {
                        return new ActivityClientDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_client_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCLIENTLIST: {
                    if("layout/activity_client_list_0".equals(tag)) {
                        return new ActivityClientListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_client_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYCLIENTLISTITEM: {
                    if("layout/activity_client_list_item_0".equals(tag)) {
                        return new ActivityClientListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_client_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDRUGADD: {
                    if("layout/activity_drug_add_0".equals(tag)) {
                        return new ActivityDrugAddBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_drug_add is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYHISTORYORDERLISTITEM: {
                    if("layout/activity_history_order_list_item_0".equals(tag)) {
                        return new ActivityHistoryOrderListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_history_order_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYIBEACONTEST: {
                    if("layout/activity_ibeacon_test_0".equals(tag)) {
                        return new ActivityIbeaconTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ibeacon_test is invalid. Received: " + tag);
                }
                // Every case body has the same three steps: match the tag, construct the binding,
                // or throw. A new case should copy that shape and change the literal, the binding
                // class and the message text together.
                case  LAYOUT_ACTIVITYIMGDETAIL: {
                    if("layout/activity_img_detail_0".equals(tag)) {
                        return new ActivityImgDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_img_detail is invalid. Received: " + tag);
                }
                // Local constant 11, reached only when layoutId is R.layout.activity_login; see
                // the worked example at the top of this method.
                case  LAYOUT_ACTIVITYLOGIN: {
                    if("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLUNCH: {
                    if("layout/activity_lunch_0".equals(tag)) {
                        return new ActivityLunchBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_lunch is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYLYFILELISTITEM: {
                    if("layout/activity_ly_file_list_item_0".equals(tag)) {
                        return new ActivityLyFileListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_ly_file_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAIN: {
                    if("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMAPDETAIL: {
                    if("layout/activity_map_detail_0".equals(tag)) {
                        return new ActivityMapDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_map_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMEMBERLIST: {
                    if("layout/activity_member_list_0".equals(tag)) {
                        return new ActivityMemberListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_member_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMEMBERLISTITEM: {
                    if("layout/activity_member_list_item_0".equals(tag)) {
                        return new ActivityMemberListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_member_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYMINEHISTORYORDER: {
                    if("layout/activity_mine_history_order_0".equals(tag)) {
                        return new ActivityMineHistoryOrderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_mine_history_order is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNURSELOG: {
                    if("layout/activity_nurse_log_0".equals(tag)) {
                        return new ActivityNurseLogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nurse_log is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYNURSELOGITEM: {
                    if("layout/activity_nurse_log_item_0".equals(tag)) {
                        return new ActivityNurseLogItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_nurse_log_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYORDERADD: {
                    if("layout/activity_order_add_0".equals(tag)) {
                        return new ActivityOrderAddBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order_add is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYORDERCHECKIN: {
                    if("layout/activity_order_check_in_0".equals(tag)) {
                        return new ActivityOrderCheckInBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order_check_in is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYORDERCHECKOUT: {
                    if("layout/activity_order_check_out_0".equals(tag)) {
                        return new ActivityOrderCheckOutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order_check_out is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYORDERDELETE: {
                    if("layout/activity_order_delete_0".equals(tag)) {
                        return new ActivityOrderDeleteBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order_delete is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYORDERDETAIL: {
                    if("layout/activity_order_detail_0".equals(tag)) {
                        return new ActivityOrderDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYORDEREDIT: {
                    if("layout/activity_order_edit_0".equals(tag)) {
                        return new ActivityOrderEditBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order_edit is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYOSSTEST: {
                    if("layout/activity_oss_test_0".equals(tag)) {
                        return new ActivityOssTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_oss_test is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREADBEACON: {
                    if("layout/activity_read_beacon_0".equals(tag)) {
                        return new ActivityReadBeaconBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_read_beacon is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRECORDDEVICE: {
                    if("layout/activity_record_device_0".equals(tag)) {
                        return new ActivityRecordDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_record_device is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYRECORDTEST: {
                    if("layout/activity_record_test_0".equals(tag)) {
                        return new ActivityRecordTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_record_test is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSALARYWEBVIEW: {
                    if("layout/activity_salary_webview_0".equals(tag)) {
                        return new ActivitySalaryWebviewBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_salary_webview is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSCANTEST: {
                    if("layout/activity_scan_test_0".equals(tag)) {
                        return new ActivityScanTestBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_scan_test is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYSETTING: {
                    if("layout/activity_setting_0".equals(tag)) {
                        return new ActivitySettingBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
                }
                // The literal "layout/activity_upload_l_y_file_0" must match the key used for this
                // layout in InnerLayoutIdLookup. If the two differ, getLayoutId and this method
                // disagree about which tag is valid.
                case  LAYOUT_ACTIVITYUPLOADLYFILE: {
                    if("layout/activity_upload_l_y_file_0".equals(tag)) {
                        return new ActivityUploadLYFileBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_upload_l_y_file is invalid. Received: " + tag);
                }
                // Fragment layouts take exactly the same path as activity layouts. Nothing in this
                // method tells them apart beyond their local constant.
                case  LAYOUT_FRAGMENTMAINMINE: {
                    if("layout/fragment_main_mine_0".equals(tag)) {
                        return new FragmentMainMineBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_mine is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAINORDER: {
                    if("layout/fragment_main_order_0".equals(tag)) {
                        return new FragmentMainOrderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_order is invalid. Received: " + tag);
                }
                // Item layouts get no special handling. Like every other layout, they can only be
                // bound through this single-view method, since the View[] overload returns null
                // for all layouts.
                case  LAYOUT_FRAGMENTMAINORDERLISTITEM: {
                    if("layout/fragment_main_order_list_item_0".equals(tag)) {
                        return new FragmentMainOrderListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main_order_list_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMINEHISTORYORDER: {
                    if("layout/fragment_mine_history_order_0".equals(tag)) {
                        return new FragmentMineHistoryOrderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_mine_history_order is invalid. Received: " + tag);
                }
                case  LAYOUT_MEDICATIONITEM: {
                    if("layout/medication_item_0".equals(tag)) {
                        return new MedicationItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for medication_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ORDERDELETEWORKITEMNORMAL: {
                    if("layout/order_delete_work_item_normal_0".equals(tag)) {
                        return new OrderDeleteWorkItemNormalBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for order_delete_work_item_normal is invalid. Received: " + tag);
                }
                case  LAYOUT_ORDERDELETEWORKITEMOTHER: {
                    if("layout/order_delete_work_item_other_0".equals(tag)) {
                        return new OrderDeleteWorkItemOtherBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for order_delete_work_item_other is invalid. Received: " + tag);
                }
                // Last of the 42 cases. A local constant that has no case here would leave the
                // switch after its tag was checked for null, and would then return null.
                case  LAYOUT_ORDERDELETEWORKORDERPOP: {
                    if("layout/order_delete_work_order_pop_0".equals(tag)) {
                        return new OrderDeleteWorkOrderPopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for order_delete_work_order_pop is invalid. Received: " + tag);
                }
            }
        }
        // Reached for any layoutId not present in INTERNAL_LAYOUT_ID_LOOKUP. Null means this
        // mapper does not recognise the layout, and callers must allow for it.
        return null;
    }

    /**
     * Works in the reverse direction of getDataBinder, from a tag string to an R.layout value.
     * Example: "layout/activity_main_0" returns R.layout.activity_main, while
     * "layout/activity_main_1" returns 0, because only exact keys match.
     */
    @Override
    public int getLayoutId(String tag) {
        // Returning early for a null tag gives 0 without touching InnerLayoutIdLookup. The nested
        // class is therefore not initialised when there is nothing to look up.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check guards the unboxing, so a missing key returns 0 instead of throwing
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Variant whose binding spans several root views, with the first view expected to carry the
     * tag. A null or empty array returns null before any table is consulted.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId) {
        // views[0] is read below, so checking for an empty array here keeps that read from
        // throwing ArrayIndexOutOfBoundsException.
        if (views == null || views.length == 0) {
            return null;
        }
        // Uses the same lookup as the single-view overload. An unknown id gives 0 and goes
        // straight to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is examined; tags on the remaining views are never read.
            final Object tag = views[0].getTag();
            if(tag == null) {
                // As in the single-view overload, this throws only for layouts that appear in
                // INTERNAL_LAYOUT_ID_LOOKUP.
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so once the tag check passes, every layout reaches the null
            // return below.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    /**
     * Holds the id-to-name table for convertBrIdToString in its own nested class. The table is
     * therefore filled only when that method is first called, not when the outer class loads.
     */
    private static class InnerBrLookup {
        /**
         * The capacity of 8 matches the eight keys, 0 to 7, put below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(8);

        static {
            // Each integer key fixes which name convertBrIdToString reports for that id. Changing
            // a key or reordering these puts changes the name returned for the same id.
            sKeys.put(0, "_all");
            sKeys.put(1, "ClientInfo");
            sKeys.put(2, "LYFile");
            sKeys.put(3, "MemberInfo");
            sKeys.put(4, "Order");
            sKeys.put(5, "User");
            sKeys.put(6, "item");
            sKeys.put(7, "orderInfo");
        }
    }

    /**
     * Tag-to-layout table for getLayoutId, the inverse of the tag checks in getDataBinder. Each
     * key must be the exact string that the matching case in getDataBinder compares against.
     */
    private static class InnerLayoutIdLookup {
        /**
         * An initial capacity of 42 rounds up to 64 buckets, which gives a resize threshold of 48
         * at the default 0.75 load factor. The 42 puts therefore never trigger a rehash.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(42);

        static {
            // Every key follows the pattern layout/<name>_0. HashMap.put replaces on a duplicate
            // key, so a repeated tag would silently point at the later layout.
            sKeys.put("layout/activity_beacon_test_0", R.layout.activity_beacon_test);
            sKeys.put("layout/activity_ble_list_0", R.layout.activity_ble_list);
            sKeys.put("layout/activity_ble_list_item_0", R.layout.activity_ble_list_item);
            sKeys.put("layout/activity_client_detail_0", R.layout.activity_client_detail);
            sKeys.put("layout/activity_client_list_0", R.layout.activity_client_list);
            sKeys.put("layout/activity_client_list_item_0", R.layout.activity_client_list_item);
            sKeys.put("layout/activity_drug_add_0", R.layout.activity_drug_add);
            sKeys.put("layout/activity_history_order_list_item_0", R.layout.activity_history_order_list_item);
            sKeys.put("layout/activity_ibeacon_test_0", R.layout.activity_ibeacon_test);
            sKeys.put("layout/activity_img_detail_0", R.layout.activity_img_detail);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_lunch_0", R.layout.activity_lunch);
            sKeys.put("layout/activity_ly_file_list_item_0", R.layout.activity_ly_file_list_item);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_map_detail_0", R.layout.activity_map_detail);
            sKeys.put("layout/activity_member_list_0", R.layout.activity_member_list);
            sKeys.put("layout/activity_member_list_item_0", R.layout.activity_member_list_item);
            sKeys.put("layout/activity_mine_history_order_0", R.layout.activity_mine_history_order);
            sKeys.put("layout/activity_nurse_log_0", R.layout.activity_nurse_log);
            sKeys.put("layout/activity_nurse_log_item_0", R.layout.activity_nurse_log_item);
            sKeys.put("layout/activity_order_add_0", R.layout.activity_order_add);
            sKeys.put("layout/activity_order_check_in_0", R.layout.activity_order_check_in);
            sKeys.put("layout/activity_order_check_out_0", R.layout.activity_order_check_out);
            sKeys.put("layout/activity_order_delete_0", R.layout.activity_order_delete);
            sKeys.put("layout/activity_order_detail_0", R.layout.activity_order_detail);
            sKeys.put("layout/activity_order_edit_0", R.layout.activity_order_edit);
            sKeys.put("layout/activity_oss_test_0", R.layout.activity_oss_test);
            sKeys.put("layout/activity_read_beacon_0", R.layout.activity_read_beacon);
            sKeys.put("layout/activity_record_device_0", R.layout.activity_record_device);
            sKeys.put("layout/activity_record_test_0", R.layout.activity_record_test);
            sKeys.put("layout/activity_salary_webview_0", R.layout.activity_salary_webview);
            sKeys.put("layout/activity_scan_test_0", R.layout.activity_scan_test);
            sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
            sKeys.put("layout/activity_upload_l_y_file_0", R.layout.activity_upload_l_y_file);
            sKeys.put("layout/fragment_main_mine_0", R.layout.fragment_main_mine);
            sKeys.put("layout/fragment_main_order_0", R.layout.fragment_main_order);
            sKeys.put("layout/fragment_main_order_list_item_0", R.layout.fragment_main_order_list_item);
            sKeys.put("layout/fragment_mine_history_order_0", R.layout.fragment_mine_history_order);
            sKeys.put("layout/medication_item_0", R.layout.medication_item);
            sKeys.put("layout/order_delete_work_item_normal_0", R.layout.order_delete_work_item_normal);
            sKeys.put("layout/order_delete_work_item_other_0", R.layout.order_delete_work_item_other);
            // Last of 42 entries, matching the 42 local constants and the 42 puts in
            // INTERNAL_LAYOUT_ID_LOOKUP. A layout listed there but not here can be bound, yet
            // getLayoutId returns 0 for its tag.
            sKeys.put("layout/order_delete_work_order_pop_0", R.layout.order_delete_work_order_pop);
        }
    }
}
