// Stand-in for Matisse (a modified fork, not served by any registry): picks media from the device's MediaStore.
package com.zhihu.matisse;

/** Where the picker is opened from; NORMAL picks without a crop step. */
public enum FromType {
    NORMAL
}
