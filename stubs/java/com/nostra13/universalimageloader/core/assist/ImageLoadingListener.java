/*
 * Stand-in: Universal Image Loader before 1.8 kept ImageLoadingListener in core.assist; the
 * served 1.9.5 keeps it in core.listener. This alias lets code written against the old place
 * hand its listener to the served loader unchanged.
 */
package com.nostra13.universalimageloader.core.assist;

public interface ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
}
