/*
 * Checks that settings declared through KVGroupOwner delegates persist per group name. Values
 * written for one group are read back by a fresh Settings of the same name, even after the cached
 * KVProvider is dropped from the registry. A different group starts from the defaults.
 */
package com.brareto.provider.center.kv

import com.brareto.architecture.base.LibApplication
import com.brareto.architecture.provider.ProviderRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LibApplication::class)
class KVGroupOwnerTest {

    /**
     * Data class equality lets assertEquals compare the read-back Info by its field values.
     */
    data class Info(val id: String = "", val level: Int = 0)

    class Settings(override val groupName: String) : KVGroupOwner {
        var agreed: Boolean by localSettings(false)
        var token: String? by localString()
        var info: Info? by KVDelegate(Info::class.java)
    }

    @Test
    fun valuesAreStoredPerGroupAndReadBackByANewProvider() {
        val first = Settings("user1")
        first.agreed = true
        first.token = "t-1"
        first.info = Info("7", 2)
        val firstProvider = first.kvProvider

        // The cached provider is removed under the registry's lock, which forces the next Settings
        // to build a new provider. The reads below therefore come from storage.
        synchronized(ProviderRegistry) { ProviderRegistry.providerInstances.remove(KVProvider::class.java) }
        val again = Settings("user1")
        // assertNotSame proves the provider really was rebuilt before the values are checked.
        assertNotSame(firstProvider, again.kvProvider)
        assertTrue(again.agreed)
        assertEquals("t-1", again.token)
        assertEquals(Info("7", 2), again.info)

        val other = Settings("user2")
        assertFalse(other.agreed)
        assertNull(other.token)
        assertNull(other.info)
    }
}
