/*
 * Controller that hands each request, single value or list, straight to the model with the same
 * id, adding no checks or changes of its own.
 */
package com.st.microxplorer.plugins.ip.plateformsettings.controller;

import com.st.microxplorer.plugins.ip.plateformsettings.model.AbstractModel;
import com.st.microxplorer.plugins.ip.plateformsettings.model.DataModel;

import java.util.List;

//----------------------------------------------
// Middleware Controler 
//----------------------------------------------
public class BspControler extends AbstractControler {
  public BspControler(AbstractModel _model) {
    super(_model);
  }

  protected boolean isValid(int id) {
    return false;
  }
  
  public void  processRequest(int _id, DataModel bspDependency) {
    model.processRequest(_id, bspDependency);
  }

  /**
   * The list form matches UI_Table's selected-solution request, whose list holds zero or one
   * entry.
   */
  public void  processRequest(int _id, List<DataModel> bspDependency) {
   model.processRequest(_id, bspDependency);
  }
}
