/*
 * Adds no members of its own to ListPhotos.
 */
package com.dratelor.publicutils.entity;

public class UploadPhotobean extends ListPhotos {
}
