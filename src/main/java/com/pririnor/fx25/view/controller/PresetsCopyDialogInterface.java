/*
 * Marker type through which the copy dialog is handed to its controller.
 */
package com.pririnor.fx25.view.controller;

public interface PresetsCopyDialogInterface {
}
