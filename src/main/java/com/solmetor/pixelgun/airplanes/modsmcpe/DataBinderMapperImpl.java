package com.solmetor.pixelgun.airplanes.modsmcpe;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_OPENAPPACTIVITY = 1;

  /**
   * Maps the layout resource id to its internal binding constant; openapp_activity is the only
   * bound layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.openapp_activity, LAYOUT_OPENAPPACTIVITY);
  }

  @Override
  public List<DataBinderMapper> a() {
    // Lists the base adapters' mapper as a dependency so their bindings resolve as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
