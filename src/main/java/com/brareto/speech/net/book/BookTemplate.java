/*
 * Sets up clients for the book speech service, taking the base URL and login token from the
 * VariousBookProxy singleton and sending JSON content type and a User-Token header on every
 * request.
 */
package com.brareto.speech.net.book;

import com.brareto.network.Http;
import com.brareto.network.ServiceBuilder;
import com.brareto.network.template.ClientConfigurer;
import com.brareto.network.config.Header;
import com.brareto.network.optional.HttpLoggingInterceptor;
import com.brareto.speech.VariousBookProxy;

public class BookTemplate implements ClientConfigurer {

  @Override
  public void config(ServiceBuilder target) {
    target
        .setBaseUrl(VariousBookProxy.getInstance().getHttpBaseUrl())
        .addHeader(new Header("Content-Type","application/json"))
        .addHeader(new Header("User-Token",VariousBookProxy.getInstance().getLoginToken()))
    ;
    // Full body logging is added only while Http.getLogOut() reports true.
    if(Http.getLogOut()){
      target.addInterceptor(new HttpLoggingInterceptor().withLevel(HttpLoggingInterceptor.Level.BODY));
    }
  }
}
