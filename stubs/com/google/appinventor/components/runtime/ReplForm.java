// Stands in for App Inventor's runtime, which can't be had here: the companion's form.
package com.google.appinventor.components.runtime;

/**
 * Adds nothing to Form here, unlike App Inventor's companion form.
 */
public class ReplForm extends Form {
}
