/*
 * Maps the single data-binding layout of this module to its generated binding class and hands
 * every other layout to the mappers returned by collectDependencies. layoutIds turns a layout
 * resource id into a local case number. getDataBinder checks the root view's tag before building
 * the binding, and getLayoutId does the reverse lookup from a tag string to the resource id.
 */
package com.zalriren.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import databinding.LayoutNoNetworkDataErrorBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and the
   * lookups below treat 0 as a layout this module does not handle.
   */
  private static final int LAYOUT_LAYOUTNONETWORKDATAERROR = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.layout_no_network_data_error, LAYOUT_LAYOUTNONETWORKDATAERROR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.sysalor.common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTNONETWORKDATAERROR: {
          // The tag must equal this exact string; any other non-null tag throws
          // IllegalArgumentException instead of returning null.
          if ("layout/layout_no_network_data_error_0".equals(tag)) {
            return new LayoutNoNetworkDataErrorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_no_network_data_error is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // This multi-root variant returns null for every input; for a known layout it only checks that
    // the first view carries a tag, and throws if it does not.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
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
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag yields 0, the same not-found value that layoutIds gives.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<>(1);

    static {
      sKeys.put("layout/layout_no_network_data_error_0", R.layout.layout_no_network_data_error);
    }
  }

    @Override
    public String convertBrIdToString(int localId) {
        // BR id 0 maps to "_all"; every other id gives null.
        return localId == 0 ? "_all" : null;
    }
}
