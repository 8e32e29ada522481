/*
 * Maps layout resource ids and root-view tags to generated binding classes for seventeen layouts.
 * A layout id is first turned into a local number from 1 to 17 through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder switches on that number, checks the root view's tag against the expected tag
 * string and constructs the matching binding. getLayoutId goes the other way, from tag string to
 * resource id, through InnerLayoutIdLookup, and convertBrIdToString names binding variable ids.
 * Adding a layout means keeping the constant, both lookup tables and the switch case in step, with
 * identical tag strings.
 */
package com.dramebex.mnjdigital;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dramebex.mnjdigital.databinding.ActivityAddNoRekeningBindingImpl;
import com.dramebex.mnjdigital.databinding.ActivityPaymentDetailBindingImpl;
import com.dramebex.mnjdigital.databinding.ActivityPointBindingImpl;
import com.dramebex.mnjdigital.databinding.ActivityRedeemPointBindingImpl;
import com.dramebex.mnjdigital.databinding.BottomsheetSelectBankBindingImpl;
import com.dramebex.mnjdigital.databinding.FragmentHomeCatalogBindingImpl;
import com.dramebex.mnjdigital.databinding.FragmentRedeemPointBindingImpl;
import com.dramebex.mnjdigital.databinding.ItemBankListBindingImpl;
import com.dramebex.mnjdigital.databinding.ItemLoadingBindingImpl;
import com.dramebex.mnjdigital.databinding.ItemSearchBindingImpl;
import com.dramebex.mnjdigital.databinding.ItemVoucherBindingImpl;
import com.dramebex.mnjdigital.databinding.LayoutBottomPaymentDetailBindingImpl;
import com.dramebex.mnjdigital.databinding.LayoutEmptyGlobalBindingImpl;
import com.dramebex.mnjdigital.databinding.LayoutItemPointBindingImpl;
import com.dramebex.mnjdigital.databinding.LayoutItemPointNewBindingImpl;
import com.dramebex.mnjdigital.databinding.LayoutToolbarBackBindingImpl;
import com.dramebex.mnjdigital.databinding.LayoutToolbarHomeCatalogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
     * the layout id is not handled here and no constant may use it.
     */
    private static final int LAYOUT_ACTIVITYADDNOREKENING = 1;
    private static final int LAYOUT_ACTIVITYPAYMENTDETAIL = 2;
    private static final int LAYOUT_ACTIVITYPOINT = 3;
    private static final int LAYOUT_ACTIVITYREDEEMPOINT = 4;
    private static final int LAYOUT_BOTTOMSHEETSELECTBANK = 5;
    private static final int LAYOUT_FRAGMENTHOMECATALOG = 6;
    private static final int LAYOUT_FRAGMENTREDEEMPOINT = 7;
    private static final int LAYOUT_ITEMBANKLIST = 8;
    private static final int LAYOUT_ITEMLOADING = 9;
    private static final int LAYOUT_ITEMSEARCH = 10;
    private static final int LAYOUT_ITEMVOUCHER = 11;
    private static final int LAYOUT_LAYOUTBOTTOMPAYMENTDETAIL = 12;
    private static final int LAYOUT_LAYOUTEMPTYGLOBAL = 13;
    private static final int LAYOUT_LAYOUTITEMPOINT = 14;
    private static final int LAYOUT_LAYOUTITEMPOINTNEW = 15;
    private static final int LAYOUT_LAYOUTTOOLBARBACK = 16;
    private static final int LAYOUT_LAYOUTTOOLBARHOMECATALOG = 17;
    /**
     * Capacity 17 matches the number of entries put below. Keys are R.layout ids and values are
     * the local numbers above; the table is filled once in the static block and only read
     * afterwards.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(17);
    static {
        // A layout left out of this table makes getDataBinder return null for it, even if a switch
        // case exists.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_no_rekening, LAYOUT_ACTIVITYADDNOREKENING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_detail, LAYOUT_ACTIVITYPAYMENTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_point, LAYOUT_ACTIVITYPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_redeem_point, LAYOUT_ACTIVITYREDEEMPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_select_bank, LAYOUT_BOTTOMSHEETSELECTBANK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_catalog, LAYOUT_FRAGMENTHOMECATALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_point, LAYOUT_FRAGMENTREDEEMPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bank_list, LAYOUT_ITEMBANKLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_loading, LAYOUT_ITEMLOADING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_voucher, LAYOUT_ITEMVOUCHER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_payment_detail, LAYOUT_LAYOUTBOTTOMPAYMENTDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_empty_global, LAYOUT_LAYOUTEMPTYGLOBAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_point, LAYOUT_LAYOUTITEMPOINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_item_point_new, LAYOUT_LAYOUTITEMPOINTNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar_back, LAYOUT_LAYOUTTOOLBARBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_toolbar_home_catalog, LAYOUT_LAYOUTTOOLBARHOMECATALOG);
    }

    /**
     * Returns a list with one mapper from the data binding base adapters library, so the framework
     * also consults it for ids this class does not know. A new instance is created on each call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single dependency added.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Builds the binding for one root view. Example: layoutId R.layout.item_voucher looks up to
     * 11, the tag must equal "layout/item_voucher_0", and an ItemVoucherBindingImpl is returned. A
     * layout id missing from the table gives 0, and the method returns null without reading the
     * view.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is read only for known layouts. A null tag is rejected with a
            // RuntimeException before any case is tried, while a non-null tag of the wrong value
            // reaches that case's IllegalArgumentException.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYADDNOREKENING: {
                    // equals is called on the literal, so a tag of any other type, or a string
                    // with a different suffix, simply fails the match.
                    if ("layout/activity_add_no_rekening_0".equals(tag)) {
                        return new ActivityAddNoRekeningBindingImpl(bindingComponent, view);
                    }
                    // The message includes the received tag, so a mismatch between the inflated
                    // layout and the requested layout id shows directly.
                    throw new IllegalArgumentException("The tag for activity_add_no_rekening is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPAYMENTDETAIL: {
                    if ("layout/activity_payment_detail_0".equals(tag)) {
                        return new ActivityPaymentDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_payment_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYPOINT: {
                    if ("layout/activity_point_0".equals(tag)) {
                        return new ActivityPointBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_point is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYREDEEMPOINT: {
                    if ("layout/activity_redeem_point_0".equals(tag)) {
                        return new ActivityRedeemPointBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_redeem_point is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETSELECTBANK: {
                    if ("layout/bottomsheet_select_bank_0".equals(tag)) {
                        return new BottomsheetSelectBankBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for bottomsheet_select_bank is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTHOMECATALOG: {
                    if ("layout/fragment_home_catalog_0".equals(tag)) {
                        return new FragmentHomeCatalogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_catalog is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTREDEEMPOINT: {
                    if ("layout/fragment_redeem_point_0".equals(tag)) {
                        return new FragmentRedeemPointBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_redeem_point is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMBANKLIST: {
                    if ("layout/item_bank_list_0".equals(tag)) {
                        return new ItemBankListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_bank_list is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMLOADING: {
                    if ("layout/item_loading_0".equals(tag)) {
                        return new ItemLoadingBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_loading is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMSEARCH: {
                    if ("layout/item_search_0".equals(tag)) {
                        return new ItemSearchBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMVOUCHER: {
                    if ("layout/item_voucher_0".equals(tag)) {
                        return new ItemVoucherBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_voucher is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTBOTTOMPAYMENTDETAIL: {
                    if ("layout/layout_bottom_payment_detail_0".equals(tag)) {
                        return new LayoutBottomPaymentDetailBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_bottom_payment_detail is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTEMPTYGLOBAL: {
                    if ("layout/layout_empty_global_0".equals(tag)) {
                        return new LayoutEmptyGlobalBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_empty_global is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTITEMPOINT: {
                    if ("layout/layout_item_point_0".equals(tag)) {
                        return new LayoutItemPointBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_item_point is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTITEMPOINTNEW: {
                    if ("layout/layout_item_point_new_0".equals(tag)) {
                        return new LayoutItemPointNewBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_item_point_new is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTTOOLBARBACK: {
                    if ("layout/layout_toolbar_back_0".equals(tag)) {
                        return new LayoutToolbarBackBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_toolbar_back is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTTOOLBARHOMECATALOG: {
                    if ("layout/layout_toolbar_home_catalog_0".equals(tag)) {
                        return new LayoutToolbarHomeCatalogBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_toolbar_home_catalog is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known
        // case either returns or throws.
        return null;
    }

    /**
     * Multi-root variant: a null or empty array gives null. For a known layout id the first view
     * must still have a tag, but no case follows that check, so the method returns null for every
     * input that does not throw.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
        int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        // The keys must match the tag strings tested in getDataBinder exactly. Example:
        // "layout/item_search_0" gives R.layout.item_search, and any unknown tag gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // The null check keeps a missing entry from being unboxed, which would throw
        // NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0, the _all value in BR, has a name here; SparseArray.get returns null for any
        // other id.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Keeping the table in a nested class means it is built when first accessed, not when the
     * outer class loads, under Java's class initialization rules.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Uses the same lazy holder. Capacity 17 equals the entry count, and each key must be the
     * exact string tested in the matching getDataBinder case.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(17);

        static {
            sKeys.put("layout/activity_add_no_rekening_0", R.layout.activity_add_no_rekening);
            sKeys.put("layout/activity_payment_detail_0", R.layout.activity_payment_detail);
            sKeys.put("layout/activity_point_0", R.layout.activity_point);
            sKeys.put("layout/activity_redeem_point_0", R.layout.activity_redeem_point);
            sKeys.put("layout/bottomsheet_select_bank_0", R.layout.bottomsheet_select_bank);
            sKeys.put("layout/fragment_home_catalog_0", R.layout.fragment_home_catalog);
            sKeys.put("layout/fragment_redeem_point_0", R.layout.fragment_redeem_point);
            sKeys.put("layout/item_bank_list_0", R.layout.item_bank_list);
            sKeys.put("layout/item_loading_0", R.layout.item_loading);
            sKeys.put("layout/item_search_0", R.layout.item_search);
            sKeys.put("layout/item_voucher_0", R.layout.item_voucher);
            sKeys.put("layout/layout_bottom_payment_detail_0", R.layout.layout_bottom_payment_detail);
            sKeys.put("layout/layout_empty_global_0", R.layout.layout_empty_global);
            sKeys.put("layout/layout_item_point_0", R.layout.layout_item_point);
            sKeys.put("layout/layout_item_point_new_0", R.layout.layout_item_point_new);
            sKeys.put("layout/layout_toolbar_back_0", R.layout.layout_toolbar_back);
            sKeys.put("layout/layout_toolbar_home_catalog_0", R.layout.layout_toolbar_home_catalog);
        }
    }
}
