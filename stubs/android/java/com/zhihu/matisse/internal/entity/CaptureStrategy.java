// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse, not served); not that library. The
// system's picker takes no photos, so SelectionCreator only accepts this and never reads it.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    /**
     * Ignores both arguments; Matisse keeps them as fields.
     */
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
