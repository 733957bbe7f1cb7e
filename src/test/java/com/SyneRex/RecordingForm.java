package com.SyneRex;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A form that keeps each event it receives, as the app's "any component" blocks would. */
public class RecordingForm extends Form {
    public final List<String> events = new ArrayList<>();

    @Override
    public void dispatchGenericEvent(Component component, String eventName, boolean notAlreadyHandled, Object[] args) {
        // Each event is kept as its name and arguments, for example "ImageDown[150, 120, true]".
        events.add(eventName + Arrays.toString(args));
    }
}
