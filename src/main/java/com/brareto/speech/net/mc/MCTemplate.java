/*
 * Builds on DefaultConfig, returning a token provider that asks the data center's
 * UserDataInterface proxy for the current token whenever it is invoked, and reporting debug mode
 * as off for every builder.
 */
package com.brareto.speech.net.mc;

import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.DefaultConfig;
import com.brareto.network.config.TokenProvider;

public class MCTemplate extends DefaultConfig {

  @Override
  public TokenProvider<String> getToken() {
    return () -> ProxyFactory.getInstance().create(UserDataInterface.class).getToken();
  }

  @Override
  protected boolean debugMode(ServiceBuilder<?> target) {
    return false;
  }
}
