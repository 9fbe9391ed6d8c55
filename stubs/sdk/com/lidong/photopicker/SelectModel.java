// Stand-in for the PhotoPicker library's SelectModel (com.lidong.photopicker), which no public
// registry serves: pick one picture or several.
package com.lidong.photopicker;

public enum SelectModel {
    SINGLE,
    MULTI
}
