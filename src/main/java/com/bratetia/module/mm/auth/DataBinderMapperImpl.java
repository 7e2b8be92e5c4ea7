/*
 * Data-binding mapper for this module, which declares no binding layouts of its own. Its lookup
 * tables are empty, so layout ids and tags never resolve here. collectDependencies hands
 * resolution to the base adapters mapper and the common module's mapper.
 */
package com.bratetia.module.mm.auth;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
  
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratetia.module.common.DataBinderMapperImpl());
    return result;
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // The lookup is empty, so get returns 0 for every layoutId and this method returns null before
    // the tag is checked.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0)
      return null; 
    if (view.getTag() == null)
      throw new RuntimeException("view must have a tag"); 
    return null;
  }
  
  public int getLayoutId(String tag) {
    if (tag == null)
      return 0; 
    // sKeys holds no entries, so every non-null tag also yields 0.
    Integer tmpVal = (Integer)InnerLayoutIdLookup.sKeys.get(tag);
    return (tmpVal == null) ? 0 : tmpVal.intValue();
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if (views == null || views.length == 0)
      return null; 
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0)
      return null; 
    if (views[0].getTag() == null)
      throw new RuntimeException("view must have a tag"); 
    return null;
  }
  
  public String convertBrIdToString(int localId) {
    // Only id 0 maps, to "_all"; the SparseArray gives null for any other id.
    return (String)InnerBrLookup.sKeys.get(localId);
  }
  
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);
    
    static {
      sKeys.put(0, "_all");
    }
    
    private InnerBrLookup() {}
  }
  
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
    
    private InnerLayoutIdLookup() {}
  }
}
