package com.st.microxplorer.plugins.ip.plateformsettings.model;

import com.st.microxplorer.codegenerator.RefBspComponent;
import com.st.microxplorer.mcu.BspDependency;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Abstract Model class 
 * 
 * Aim :    - Store the different data model 
 * 
 * Usage :  - AbstractClass for a table model which keep track of the data processed that will be used to display the table content. 
 *          - Provide information to Controller about the current Mcu and IP status
 */
public abstract class AbstractModel implements Observable {

    /**
     * Not read or written by BspModel, which keeps its rows in its own lists.
     */
    protected List<DataModel> dataModels = new ArrayList<DataModel>(); // table model

    protected Middleware mw;
    // proposals list of Bsp linked with the current IP selected
    protected HashMap<String, List<BspDependency>> proposals = new HashMap<String, List<BspDependency>>();

    protected List<String> currentMode = new ArrayList<String>(); // current IP mode selected by the user

    protected List<RefBspComponent> listOfRefBspComponent = new ArrayList<RefBspComponent>();

    protected Mcu mcu = null; // Current Mcu information
    protected boolean init = false; // true once the model has been initialized, false otherwise

    
    
    public boolean getStatus() {
        // Says only whether initializeModel completed. It says nothing about whether any bsp
        // solution was found.
        return init;
    }
    

    
    /**
     * Initialize all data model (objects and connection) 
     */
    abstract public void initializeModel();

    abstract public void resetDataModel(String ip, String mode, String instance);

    abstract public boolean setResetMapForBspVariables();

    public abstract boolean refresh();

    // processing method
    abstract public void processRequest(int _id, DataModel model);

    abstract public void processRequest(int _id, List<DataModel> models);

    // observer management
    private ArrayList<Observer> listObserver = new ArrayList<Observer>();

    @Override
    public void addObserver(Observer obs) {
        // There is no duplicate check, so an observer added twice is notified twice per event.
        listObserver.add(obs);
    }

    @Override
    public void removeObserver() {
        // remove all observers
        listObserver = new ArrayList<Observer>();
    }

    /**
     * Observer notification
     */
    @Override
    public void notifyObserver(int id) {
        // Observers are called in registration order. Adding an observer from inside update makes
        // the ArrayList iterator throw ConcurrentModificationException.
        for (Observer obs : listObserver) {
            obs.update(id);
        }
    }

    @Override
    public void notifyObserver(int id, String Item, DataModel m) {
        for (Observer obs : listObserver) {
            obs.update(id, Item, m);
        }
    }

}
