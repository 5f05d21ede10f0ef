/*
 * Maps Android layout resource ids and root-view tags to data-binding objects for the 40 layouts
 * listed here. A binding request turns a layout id into a dense number from 1 to 40 through
 * layoutIdIndex, checks the root view's tag against the expected "layout/<name>_0" string, and
 * then constructs the matching BindingImpl class. The reverse lookup, from tag to layout id, goes
 * through InnerLayoutIdLookup, and binding-variable ids become names through InnerBrLookup. All
 * three tables are static, filled once when their class loads and only read afterwards, so adding
 * a layout means updating each table and the switch together.
 */
package com.obravex.chanjiangonglue;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obravex.chanjiangonglue.databinding.ActivityAboutUsBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityAddressSelectionBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityBillingDetailsBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityBuyBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityEndService1BindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityEndService2BindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityFillInTheCourierBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityHeartRecordBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityImageBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityLoginBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityLogisticsDetailsBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityMainBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityMyAccountBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityMyCreditAccountBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityMyOrderBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityMyReportBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityPersonalInformationBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityQuickeningCardiacBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityRecordTocoPromptUploadBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityRefunddDetailsBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityRevertBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityShowTimeBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivitySingleSelectionBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityStartBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityUploadTheReportBindingImpl;
import com.obravex.chanjiangonglue.databinding.ActivityUserinfoModificationBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentBornToCheckBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentChooseInputBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentCountQuickeningBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentExamineBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentFetalHeartMonitoringBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentGuideBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentHeartRateListBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentHeartRateResultsBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentHomeBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentImportBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentInformationBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentMainBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentMyBindingImpl;
import com.obravex.chanjiangonglue.databinding.FragmentRecordBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the app's mapper for the data-binding library: the overrides below answer the
 * library's questions about which binding class belongs to a layout, which layout a tag names, and
 * which variable name an id stands for, while further mappers come from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Translates an R.layout id into a local number from 1 to 40 that selects a case in
   * getDataBinder; the capacity of 40 matches the entry count and only sizes the array up front,
   * so a 41st entry would still fit. A layout absent from this table reads back as 0 from
   * SparseIntArray.get, which getDataBinder treats as "not handled here".
   */
  private static final SparseIntArray layoutIdIndex = new SparseIntArray(40);

  static {
      // Each local number must equal the case label in getDataBinder that builds the same layout,
      // and every number must be above 0, because 0 is the value SparseIntArray returns for a
      // missing key.
      layoutIdIndex.put(R.layout.activity_about_us, 1);
      layoutIdIndex.put(R.layout.activity_address_selection, 2);
      layoutIdIndex.put(R.layout.activity_billing_details, 3);
      layoutIdIndex.put(R.layout.activity_buy, 4);
      layoutIdIndex.put(R.layout.activity_end_service1, 5);
      layoutIdIndex.put(R.layout.activity_end_service2, 6);
      layoutIdIndex.put(R.layout.activity_fill_in_the_courier, 7);
      layoutIdIndex.put(R.layout.activity_heart_record, 8);
      layoutIdIndex.put(R.layout.activity_image, 9);
      layoutIdIndex.put(R.layout.activity_login, 10);
      layoutIdIndex.put(R.layout.activity_logistics_details, 11);
      layoutIdIndex.put(R.layout.activity_main, 12);
      layoutIdIndex.put(R.layout.activity_my_account, 13);
      layoutIdIndex.put(R.layout.activity_my_credit_account, 14);
      layoutIdIndex.put(R.layout.activity_my_order, 15);
      layoutIdIndex.put(R.layout.activity_my_report, 16);
      layoutIdIndex.put(R.layout.activity_personal_information, 17);
      layoutIdIndex.put(R.layout.activity_quickening_cardiac, 18);
      layoutIdIndex.put(R.layout.activity_record_toco_prompt_upload, 19);
      layoutIdIndex.put(R.layout.activity_refundd_details, 20);
      layoutIdIndex.put(R.layout.activity_revert, 21);
      layoutIdIndex.put(R.layout.activity_show_time, 22);
      layoutIdIndex.put(R.layout.activity_single_selection, 23);
      layoutIdIndex.put(R.layout.activity_start, 24);
      layoutIdIndex.put(R.layout.activity_upload_the_report, 25);
      layoutIdIndex.put(R.layout.activity_userinfo_modification, 26);
      // Fragment layouts continue the same numbering after the 26 activity layouts, so numbers 27
      // to 40 map to the fragment cases of the switch in the same order.
      layoutIdIndex.put(R.layout.fragment_born_to_check, 27);
      layoutIdIndex.put(R.layout.fragment_choose_input, 28);
      layoutIdIndex.put(R.layout.fragment_count_quickening, 29);
      layoutIdIndex.put(R.layout.fragment_examine, 30);
      layoutIdIndex.put(R.layout.fragment_fetal_heart_monitoring, 31);
      layoutIdIndex.put(R.layout.fragment_guide, 32);
      layoutIdIndex.put(R.layout.fragment_heart_rate_list, 33);
      layoutIdIndex.put(R.layout.fragment_heart_rate_results, 34);
      layoutIdIndex.put(R.layout.fragment_home, 35);
      layoutIdIndex.put(R.layout.fragment_import, 36);
      layoutIdIndex.put(R.layout.fragment_information, 37);
      layoutIdIndex.put(R.layout.fragment_main, 38);
      layoutIdIndex.put(R.layout.fragment_my, 39);
      layoutIdIndex.put(R.layout.fragment_record, 40);
  }

  /**
   * Builds the binding for a single inflated root view. For example, a call with
   * R.layout.fragment_home looks up 35, finds the tag "layout/fragment_home_0" on the view and
   * returns a new FragmentHomeBindingImpl wrapping that view and component.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module or a non-binding layout yields 0 here, which skips every
    // check below and ends in the null return.
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    // Only layouts known to this mapper reach the tag checks; unknown ones are left for other
    // mappers by returning null instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in, so the caller must hand over the inflated
      // layout's root, not a child view.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is rejected with a RuntimeException rather than a
      // null result, because null would signal "unknown layout" to the caller.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The labels run from 1 to 40 without gaps, matching every value stored in layoutIdIndex, so
      // a known layout always lands in one of these cases and each case either returns a binding
      // or throws.
      switch(localizedLayoutId) {
        // Every case follows the same pattern: compare the tag with the exact string for that
        // layout, construct its binding on a match, otherwise throw with the received tag in the
        // message.
        case  1: {
          // The literal is the receiver of equals, so a tag of any type is compared without a
          // cast; a non-String tag or a tag naming another layout never matches.
          if ("layout/activity_about_us_0".equals(tag)) {
            return new ActivityAboutUsBindingImpl(component, view);
          }
          // For example, a view tagged "layout/fragment_my_0" passed with
          // R.layout.activity_about_us ends here, and the message reports the received tag through
          // its toString value.
          throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_address_selection_0".equals(tag)) {
            return new ActivityAddressSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_address_selection is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_billing_details_0".equals(tag)) {
            return new ActivityBillingDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_billing_details is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_buy_0".equals(tag)) {
            return new ActivityBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_end_service1_0".equals(tag)) {
            return new ActivityEndService1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_end_service1 is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_end_service2_0".equals(tag)) {
            return new ActivityEndService2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_end_service2 is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_fill_in_the_courier_0".equals(tag)) {
            return new ActivityFillInTheCourierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fill_in_the_courier is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_heart_record_0".equals(tag)) {
            return new ActivityHeartRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_heart_record is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_image_0".equals(tag)) {
            return new ActivityImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_logistics_details_0".equals(tag)) {
            return new ActivityLogisticsDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_logistics_details is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_my_account_0".equals(tag)) {
            return new ActivityMyAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_account is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_my_credit_account_0".equals(tag)) {
            return new ActivityMyCreditAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_credit_account is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_my_order_0".equals(tag)) {
            return new ActivityMyOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_order is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_my_report_0".equals(tag)) {
            return new ActivityMyReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_report is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/activity_personal_information_0".equals(tag)) {
            return new ActivityPersonalInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_information is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/activity_quickening_cardiac_0".equals(tag)) {
            return new ActivityQuickeningCardiacBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_quickening_cardiac is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/activity_record_toco_prompt_upload_0".equals(tag)) {
            return new ActivityRecordTocoPromptUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_toco_prompt_upload is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/activity_refundd_details_0".equals(tag)) {
            return new ActivityRefunddDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_refundd_details is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/activity_revert_0".equals(tag)) {
            return new ActivityRevertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_revert is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/activity_show_time_0".equals(tag)) {
            return new ActivityShowTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_show_time is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/activity_single_selection_0".equals(tag)) {
            return new ActivitySingleSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_selection is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/activity_upload_the_report_0".equals(tag)) {
            return new ActivityUploadTheReportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload_the_report is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/activity_userinfo_modification_0".equals(tag)) {
            return new ActivityUserinfoModificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_userinfo_modification is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/fragment_born_to_check_0".equals(tag)) {
            return new FragmentBornToCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_born_to_check is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/fragment_choose_input_0".equals(tag)) {
            return new FragmentChooseInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_choose_input is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/fragment_count_quickening_0".equals(tag)) {
            return new FragmentCountQuickeningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_count_quickening is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/fragment_examine_0".equals(tag)) {
            return new FragmentExamineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_examine is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/fragment_fetal_heart_monitoring_0".equals(tag)) {
            return new FragmentFetalHeartMonitoringBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fetal_heart_monitoring is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_guide_0".equals(tag)) {
            return new FragmentGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_heart_rate_list_0".equals(tag)) {
            return new FragmentHeartRateListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heart_rate_list is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_heart_rate_results_0".equals(tag)) {
            return new FragmentHeartRateResultsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heart_rate_results is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/fragment_import_0".equals(tag)) {
            return new FragmentImportBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_import is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/fragment_information_0".equals(tag)) {
            return new FragmentInformationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_information is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/fragment_my_0".equals(tag)) {
            return new FragmentMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my is invalid. Received: " + tag);
        }
        // The last case; any new layout needs a case with the next free number and a matching
        // layoutIdIndex entry.
        case  40: {
          if ("layout/fragment_record_0".equals(tag)) {
            return new FragmentRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIdIndex held no entry for layoutId, since every case above returns
    // or throws.
    return null;
  }

  /**
   * Handles requests where a layout supplies several root views. None of the layouts in this
   * mapper builds a binding from a view array, so the method returns null in every path except a
   * missing tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is answered with null before any lookup, which also keeps views[0]
    // below from failing with an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload, so a layout unknown to this mapper again
    // yields 0 and goes straight to the null return.
    int localizedLayoutId = layoutIdIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Keeps the same rule as the single-view overload: a known layout without a tag throws
        // rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known layouts with a tag and unknown layouts both arrive here and receive null.
    return null;
  }

  /**
   * Converts a root-view tag back into its R.layout id, the inverse of the tag strings checked in
   * getDataBinder. For example, "layout/fragment_home_0" returns R.layout.fragment_home.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the table, and 0 is also the answer for an
    // unrecognised tag, so callers test for 0 rather than catching an exception.
    if (tag == null) {
      return 0;
    }
    // This first access loads InnerLayoutIdLookup and runs its static block, so the map is filled
    // before the get on the same line reads it.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxes only when the key was found, which avoids a NullPointerException for unknown tags.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name by consulting InnerBrLookup, which holds the single
   * entry 0 mapped to "_all".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key, so any id other than 0 gives null to the
    // caller.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Supplies the additional mappers the data-binding library consults besides this one; the list
   * here holds exactly one, the base adapters mapper from androidx.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added below; a fresh list is built on each call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Each call creates a new instance of the androidx base-adapters mapper rather than reusing
    // one.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the id-to-name table for binding variables in its own nested class, so the table is
   * built only when convertBrIdToString first reaches it.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its one entry; ids not stored here read back as null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry and maps to the name "_all".
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout table in a nested class, so the HashMap is created and filled on the
   * first getLayoutId call with a non-null tag rather than when the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 40 tags stored below; each key is the exact tag string that getDataBinder
     * accepts for the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

    static {
      // Each key must match, character for character, the string compared in the corresponding
      // getDataBinder case, or getLayoutId and getDataBinder would disagree about the same view.
      sKeys.put("layout/activity_about_us_0", com.obravex.chanjiangonglue.R.layout.activity_about_us);
      sKeys.put("layout/activity_address_selection_0", com.obravex.chanjiangonglue.R.layout.activity_address_selection);
      sKeys.put("layout/activity_billing_details_0", com.obravex.chanjiangonglue.R.layout.activity_billing_details);
      sKeys.put("layout/activity_buy_0", com.obravex.chanjiangonglue.R.layout.activity_buy);
      sKeys.put("layout/activity_end_service1_0", com.obravex.chanjiangonglue.R.layout.activity_end_service1);
      sKeys.put("layout/activity_end_service2_0", com.obravex.chanjiangonglue.R.layout.activity_end_service2);
      sKeys.put("layout/activity_fill_in_the_courier_0", com.obravex.chanjiangonglue.R.layout.activity_fill_in_the_courier);
      sKeys.put("layout/activity_heart_record_0", com.obravex.chanjiangonglue.R.layout.activity_heart_record);
      sKeys.put("layout/activity_image_0", com.obravex.chanjiangonglue.R.layout.activity_image);
      sKeys.put("layout/activity_login_0", com.obravex.chanjiangonglue.R.layout.activity_login);
      sKeys.put("layout/activity_logistics_details_0", com.obravex.chanjiangonglue.R.layout.activity_logistics_details);
      sKeys.put("layout/activity_main_0", com.obravex.chanjiangonglue.R.layout.activity_main);
      sKeys.put("layout/activity_my_account_0", com.obravex.chanjiangonglue.R.layout.activity_my_account);
      sKeys.put("layout/activity_my_credit_account_0", com.obravex.chanjiangonglue.R.layout.activity_my_credit_account);
      sKeys.put("layout/activity_my_order_0", com.obravex.chanjiangonglue.R.layout.activity_my_order);
      sKeys.put("layout/activity_my_report_0", com.obravex.chanjiangonglue.R.layout.activity_my_report);
      sKeys.put("layout/activity_personal_information_0", com.obravex.chanjiangonglue.R.layout.activity_personal_information);
      sKeys.put("layout/activity_quickening_cardiac_0", com.obravex.chanjiangonglue.R.layout.activity_quickening_cardiac);
      sKeys.put("layout/activity_record_toco_prompt_upload_0", com.obravex.chanjiangonglue.R.layout.activity_record_toco_prompt_upload);
      sKeys.put("layout/activity_refundd_details_0", com.obravex.chanjiangonglue.R.layout.activity_refundd_details);
      sKeys.put("layout/activity_revert_0", com.obravex.chanjiangonglue.R.layout.activity_revert);
      sKeys.put("layout/activity_show_time_0", com.obravex.chanjiangonglue.R.layout.activity_show_time);
      sKeys.put("layout/activity_single_selection_0", com.obravex.chanjiangonglue.R.layout.activity_single_selection);
      sKeys.put("layout/activity_start_0", com.obravex.chanjiangonglue.R.layout.activity_start);
      sKeys.put("layout/activity_upload_the_report_0", com.obravex.chanjiangonglue.R.layout.activity_upload_the_report);
      sKeys.put("layout/activity_userinfo_modification_0", com.obravex.chanjiangonglue.R.layout.activity_userinfo_modification);
      sKeys.put("layout/fragment_born_to_check_0", com.obravex.chanjiangonglue.R.layout.fragment_born_to_check);
      sKeys.put("layout/fragment_choose_input_0", com.obravex.chanjiangonglue.R.layout.fragment_choose_input);
      sKeys.put("layout/fragment_count_quickening_0", com.obravex.chanjiangonglue.R.layout.fragment_count_quickening);
      sKeys.put("layout/fragment_examine_0", com.obravex.chanjiangonglue.R.layout.fragment_examine);
      sKeys.put("layout/fragment_fetal_heart_monitoring_0", com.obravex.chanjiangonglue.R.layout.fragment_fetal_heart_monitoring);
      sKeys.put("layout/fragment_guide_0", com.obravex.chanjiangonglue.R.layout.fragment_guide);
      sKeys.put("layout/fragment_heart_rate_list_0", com.obravex.chanjiangonglue.R.layout.fragment_heart_rate_list);
      sKeys.put("layout/fragment_heart_rate_results_0", com.obravex.chanjiangonglue.R.layout.fragment_heart_rate_results);
      sKeys.put("layout/fragment_home_0", com.obravex.chanjiangonglue.R.layout.fragment_home);
      sKeys.put("layout/fragment_import_0", com.obravex.chanjiangonglue.R.layout.fragment_import);
      sKeys.put("layout/fragment_information_0", com.obravex.chanjiangonglue.R.layout.fragment_information);
      sKeys.put("layout/fragment_main_0", com.obravex.chanjiangonglue.R.layout.fragment_main);
      sKeys.put("layout/fragment_my_0", com.obravex.chanjiangonglue.R.layout.fragment_my);
      // The last entry; together with the 39 above it covers the same 40 layouts as layoutIdIndex,
      // so a tag that maps to a layout here also has a case in getDataBinder.
      sKeys.put("layout/fragment_record_0", com.obravex.chanjiangonglue.R.layout.fragment_record);
    }
  }
}
