package com.ralberel.variousbook.account.api

import com.google.gson.Gson
import com.brareto.architecture.network.NetConfig
import com.brareto.architecture.network.NetConfigProvider
import retrofit2.converter.gson.GsonConverterFactory

class NetworkConfigProvider : NetConfigProvider {
    override fun getConfig(): NetConfig = run {
        NetConfig
            .Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .baseUrl("http://api.service.example/api/")
            .build()
    }
}
