// Stand-in for Matisse's GlideEngine (com.zhihu.matisse, not served); not that library. The
// system's picker draws its own thumbnails, so this engine is only accepted, never asked.
package com.zhihu.matisse.engine.impl;

/**
 * Empty, unlike Matisse's ImageEngine implementation.
 */
public class GlideEngine {
}
