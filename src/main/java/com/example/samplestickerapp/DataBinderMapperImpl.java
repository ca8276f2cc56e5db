/*
 * Resolves a layout resource id plus its inflated root view to the generated binding class for
 * that layout, and maps tag strings and binding ids back the other way. A layout id is first
 * turned into a local code from 1 to 6 through INTERNAL_LAYOUT_ID_LOOKUP, then the root view's tag
 * must equal the exact "layout/<name>_0" string for that code before the matching binding is
 * built. Layouts not in the table yield null, leaving the lookup to the mappers returned by
 * collectDependencies.
 */
package com.example.samplestickerapp;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.example.samplestickerapp.databinding.ActivityMyTeamBindingImpl;
import com.example.samplestickerapp.databinding.ActivityNotificationBindingImpl;
import com.example.samplestickerapp.databinding.ActivityReferralUserListBindingImpl;
import com.example.samplestickerapp.databinding.AdapterNotificationBindingImpl;
import com.example.samplestickerapp.databinding.ReferralListItemBindingImpl;
import com.example.samplestickerapp.databinding.ReferralUserListItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYMYTEAM = 1;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 2;

  private static final int LAYOUT_ACTIVITYREFERRALUSERLIST = 3;

  private static final int LAYOUT_ADAPTERNOTIFICATION = 4;

  private static final int LAYOUT_REFERRALLISTITEM = 5;

  private static final int LAYOUT_REFERRALUSERLISTITEM = 6;

  /**
   * Filled once when the class loads; keys are R.layout ids and values are the local codes above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_team, LAYOUT_ACTIVITYMYTEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_referral_user_list, LAYOUT_ACTIVITYREFERRALUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_notification, LAYOUT_ADAPTERNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.referral_list_item, LAYOUT_REFERRALLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.referral_user_list_item, LAYOUT_REFERRALUSERLISTITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: a layout id that was never put in the table gives 0, fails the check below, and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag written on the root view at inflation tells which layout it came from; without one
      // no binding can be chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMYTEAM: {
          // equals is called on the constant, so a tag that is not a String, or names another
          // layout, fails the match and reaches the exception instead of building the wrong
          // binding.
          if("layout/activity_my_team_0".equals(tag)) {
            return new ActivityMyTeamBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_team is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREFERRALUSERLIST: {
          if("layout/activity_referral_user_list_0".equals(tag)) {
            return new ActivityReferralUserListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_referral_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERNOTIFICATION: {
          if("layout/adapter_notification_0".equals(tag)) {
            return new AdapterNotificationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_REFERRALLISTITEM: {
          if("layout/referral_list_item_0".equals(tag)) {
            return new ReferralListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for referral_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REFERRALUSERLISTITEM: {
          if("layout/referral_user_list_item_0".equals(tag)) {
            return new ReferralUserListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for referral_user_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Null here means the layout belongs to some other mapper, not that an error occurred.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Variant for several root views; only the first view's tag is read.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method, but no case is listed under the switch, so every path
    // ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of the tag check: returns the R.layout id for a known tag, and 0 for null or an
    // unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for ids not stored, so only id 0 maps to a name.
    String tmpVal = InnerBrLookup.sKeys.get(id);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the library's own mapper so bindings defined there are resolved as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are only initialised on first use, so each map is built the first time a
   * lookup method touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_my_team_0", R.layout.activity_my_team);
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activity_referral_user_list_0", R.layout.activity_referral_user_list);
      sKeys.put("layout/adapter_notification_0", R.layout.adapter_notification);
      sKeys.put("layout/referral_list_item_0", R.layout.referral_list_item);
      sKeys.put("layout/referral_user_list_item_0", R.layout.referral_user_list_item);
    }
  }
}
