/*
 * Data binding mapper for this module. It knows one layout, openapp_activity, but gives no binding
 * object for it, so any binding lookup through this mapper returns null. Tag lookup maps only that
 * layout's root tag to its id. Other bindings come from the base adapters mapper, which it lists
 * as its one dependency.
 */
package com.solmetor.pixelgun.airplanes.modsmcpe;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_OPENAPPACTIVITY = 1;

  /**
   * Maps layout resource ids to local constants; it holds a single entry, hence the capacity of 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.openapp_activity, LAYOUT_OPENAPPACTIVITY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // No binding class exists: openapp_activity is inflated with setContentView.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Any tag other than the one known root tag returns 0, meaning no layout.
    return "layout/openapp_activity_0".equals(tag) ? R.layout.openapp_activity : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Id 0 stands for the "_all" binding resource; every other id gives null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
