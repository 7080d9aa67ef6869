// Part of the device stand-in (stubs/camera, not part of the SDK): the host's storage, which
// Robolectric does not provide (StorageManager.getUuidForPath finds no volumes and throws). The
// stand-in device keeps the app's files on its one internal volume, whose free space is that of
// the file system the app's data is on. Other members keep Robolectric's own shadow.
package stubs.camera

import android.os.storage.StorageManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowStorageManager
import java.io.File
import java.io.IOException
import java.util.UUID

@Implements(StorageManager::class)
class ShadowDeviceStorage : ShadowStorageManager() {
    @Implementation
    fun getUuidForPath(path: File): UUID = StorageManager.UUID_DEFAULT

    @Implementation
    fun getAllocatableBytes(storageUuid: UUID): Long = RuntimeEnvironment.getApplication().dataDir.usableSpace

    @Implementation
    fun allocateBytes(storageUuid: UUID, bytes: Long) {
        if (getAllocatableBytes(storageUuid) < bytes) throw IOException("Not enough free space for $bytes bytes")
    }
}
