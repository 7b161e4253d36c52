/*
 * Checks the interface-to-implementation map in ProviderRegistry and the ProviderDelegate property
 * delegate that resolves it, along with the string-keyed map of ProviderRegistry2. A resolved
 * instance is kept in providerInstances, so every delegate for the same interface yields one
 * object.
 */
package com.brareto.architecture.provider

import com.brareto.architecture.base.LibApplication
import com.brareto.datastorage.kv.NewKVProviderImpl
import com.brareto.provider.center.kv.KVProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class ProviderRegistryTest {

    interface Unregistered : IProvider

    @Test
    fun registeredInterfaceGivesOneInstanceOfItsImplementation() {
        assertEquals(NewKVProviderImpl::class.java, ProviderRegistry.providerClasses[KVProvider::class.java])
        val byType: KVProvider by ProviderDelegate()
        // One delegate takes the interface from the property type and the other is given it; both
        // must return the cached instance.
        val byClass: KVProvider by ProviderDelegate(KVProvider::class.java)
        assertTrue(byType is NewKVProviderImpl)
        assertSame(byType, byClass)
        assertSame(byType, ProviderRegistry.providerInstances[KVProvider::class.java])
    }

    @Test(expected = NullPointerException::class)
    fun unregisteredInterfaceIsAnError() {
        // Reading the property is what resolves it, and with no registration that read throws
        // NullPointerException.
        val missing: Unregistered by ProviderDelegate()
        missing.hashCode()
    }

    @Test
    fun pairWithAMissingClassDoesNotDropTheOthers() {
        ProviderRegistry2.registerAll()
        // The extra pair names classes that cannot be loaded; the finally removes it because
        // providerMap is shared with every other test.
        ProviderRegistry2.providerMap["com.example.Absent"] = "com.example.AbsentImpl"
        try {
            val classes = ProviderRegistry2.toClassMap()
            assertEquals(NewKVProviderImpl::class.java, classes[KVProvider::class.java])
        } finally {
            ProviderRegistry2.providerMap.remove("com.example.Absent")
        }
    }
}
