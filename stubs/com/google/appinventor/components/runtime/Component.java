// Stands in for App Inventor's runtime, which can't be had here: a component of a form.
package com.google.appinventor.components.runtime;

public interface Component {
    /** The form that receives this component's events. */
    Form getDispatchDelegate();
}
