// Stands in for App Inventor's runtime, which can't be had here: an image in the form's column.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.ImageView;

/**
 * Unlike App Inventor's Image, this stub is not a Component.
 */
public class Image {
    private final ImageView view;

    public Image(ComponentContainer container) {
        view = new ImageView(container.$context());
        container.$form().$add(view);
    }

    public View getView() {
        return view;
    }
}
