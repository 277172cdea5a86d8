package com.st.microxplorer.plugins.ip.plateformsettings.model;

/**
 * Observer class 
 * 
 * Aim : Class implemented by the view to get notified when the model is modified 
 * 
 * \sa observable class 
 * 
 */
public interface Observer {
    /**
     * The same id may arrive with or without a row.
     */
    public void update(int id, String mode, DataModel model);

    public void update(int id);
}
