/*
 * Empty marker event; its type alone is the message.
 */
package com.melvalix.photo.event;

public class PhotoEditorBitmapReadyEvent {

}
