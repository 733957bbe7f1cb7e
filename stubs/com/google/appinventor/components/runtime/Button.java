// Stands in for App Inventor's runtime, which can't be had here: a button in the form's column
// whose click raises the event Click.
package com.google.appinventor.components.runtime;

import android.view.View;

public class Button implements Component {
    private final Form form;
    private final android.widget.Button view;

    public Button(ComponentContainer container) {
        form = container.$form();
        view = new android.widget.Button(container.$context());
        view.setOnClickListener(clicked -> EventDispatcher.dispatchEvent(this, "Click"));
        form.$add(view);
    }

    public void Text(String text) {
        view.setText(text);
    }

    public String Text() {
        return view.getText().toString();
    }

    public void BackgroundColor(int argb) {
        view.setBackgroundColor(argb);
    }

    public void FontSize(float size) {
        view.setTextSize(size);
    }

    public View getView() {
        return view;
    }

    @Override
    public Form getDispatchDelegate() {
        return form;
    }
}
