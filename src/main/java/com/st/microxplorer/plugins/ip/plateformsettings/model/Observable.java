package com.st.microxplorer.plugins.ip.plateformsettings.model;

/**
 * Observable class 
 * 
 * Aim : Class implemented by Abstract Model and made available to Controller or view component
 * 
 *       In the current MVC Design Pattern, it is used to notify the registered observers when the model changes
 * 
 */
public interface Observable {
    public void addObserver(Observer obs);

    /**
     * Takes no argument and removes every observer at once.
     */
    public void removeObserver();

    /**
     * mode may be a mode name or a configuration key, depending on id.
     */
    public void notifyObserver(int id, String mode, DataModel model);

    public void notifyObserver(int id);

}
