package com.bratetia.library.router.impl.application;

import android.app.Application;

import androidx.annotation.Keep;

import com.bratetia.library.router.annotation.support.ComponentGeneratedAnno;
import com.bratetia.library.router.cache.ClassCache;
import com.bratetia.library.router.impl.DGRouterCenter;
import com.bratetia.library.router.impl.DGRouterDegradeCenter;
import com.bratetia.library.router.impl.fragment.DGFragmentCenter;
import com.bratetia.library.router.impl.interceptor.DGInterceptorCenter;
import com.bratetia.library.router.impl.service.DGServiceCenter;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@ComponentGeneratedAnno
@Keep
public final class BridgeModuleAppGeneratedDefault extends ModuleApplicationImpl {

  @Override
  public void onCreate(Application application) {
    super.onCreate(application);
    // This registers under getHost() in the same five centers that onDestroy unregisters from, so
    // the two lists must match.
    DGRouterCenter.getInstance().register(getHost());
    DGServiceCenter.getInstance().register(getHost());
    DGInterceptorCenter.getInstance().register(getHost());
    DGRouterDegradeCenter.getInstance().register(getHost());
    DGFragmentCenter.getInstance().register(getHost());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    DGRouterCenter.getInstance().unregister(getHost());
    DGServiceCenter.getInstance().unregister(getHost());
    DGInterceptorCenter.getInstance().unregister(getHost());
    DGRouterDegradeCenter.getInstance().unregister(getHost());
    DGFragmentCenter.getInstance().unregister(getHost());
    // This runs after every unregister call and takes no host argument.
    ClassCache.clear();
  }

  @Override
  public String getHost() {
    return "bridge";
  }

  @Override
  public int getPriority() {
    return 0;
  }

  @Override
  public void initList() {
    // Unlike BridgeModuleAppGenerated, this adds no provider, so only the base list is built.
    super.initList();
  }
}
