package me.iwf.photopicker.utils;

import androidx.core.content.FileProvider;

/**
 * Adds nothing to FileProvider; it only gives it its own class name.
 */
public class PhotoProvider extends FileProvider {

}
