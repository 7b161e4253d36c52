/*
 * Supplies the network config used for ThirdPartyApi: Gson converts the response bodies, and
 * relative paths resolve against a fixed base URL.
 */
package com.ralberel.variousbook.account.api

import com.google.gson.Gson
import com.brareto.architecture.network.NetworkConfig
import com.brareto.architecture.network.NetConfigProvider
import retrofit2.converter.gson.GsonConverterFactory

class NetworkConfigProvider : NetConfigProvider {
    /**
     * A new config is built on every call.
     */
    override fun getConfig(): NetworkConfig = run {
        NetworkConfig
            .Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .baseUrl("http://api.service.example/api/")
            .build()
    }
}
