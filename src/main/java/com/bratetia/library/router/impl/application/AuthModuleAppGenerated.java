/*
 * Module class for the "auth" host. Its constructor runs initList to collect the host's provider.
 * onCreate starts that provider and then registers the host with each routing registry, and
 * onDestroy undoes both. ModuleAppInitializer finds this class from the host name and calls
 * onCreate in priority order.
 */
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
import com.bratetia.module.auth.DGAuthModuleProvider;

@ComponentGeneratedAnno
@Keep
public final class AuthModuleAppGenerated extends ModuleApplicationImpl {

  @Override
  public void initList() {
    super.initList();
    moduleAppList.add(new DGAuthModuleProvider());
  }

  @Override
  public void onCreate(Application application) {
    super.onCreate(application);
    // super.onCreate starts the provider before this host's routes, services, interceptors and
    // fragments are registered.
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
    // The class cache is cleared only after every registry has dropped this host.
    ClassCache.clear();
  }

  @Override
  public String getHost() {
    return "auth";
  }

  @Override
  public int getPriority() {
    // Equal priorities keep their order from ModuleAppInitializer's host list, because its sort is
    // stable.
    return 0;
  }
}
