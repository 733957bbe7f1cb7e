// Stands in for App Inventor's runtime, which can't be had here: a screen, laid out as one
// vertical column; a screen's $define creates its components.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class Form extends Activity implements Component, ComponentContainer {
    private LinearLayout column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        setContentView(column);
        $define();
    }

    public void $define() {
    }

    public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
        return false;
    }

    public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
    }

    public void Title(String title) {
        setTitle(title);
    }

    /** 1 left, 2 right, 3 centre. */
    public void AlignHorizontal(int alignment) {
        column.setGravity(alignment == 3 ? Gravity.CENTER_HORIZONTAL : alignment == 2 ? Gravity.END : Gravity.START);
    }

    public void BackgroundColor(int argb) {
        column.setBackgroundColor(argb);
    }

    /** Closes the screen with the value's text as its result. */
    public void finishActivityWithResult(Object result) {
        setResult(RESULT_OK, new Intent().putExtra("APP_INVENTOR_RESULT", String.valueOf(result)));
        finish();
    }

    void $add(View view) {
        column.addView(view);
    }

    @Override
    public Form $form() {
        return this;
    }

    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form getDispatchDelegate() {
        return this;
    }
}
