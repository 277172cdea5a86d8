/*
 * Base for controllers that take a request id with one DataModel or a list of them; subclasses act
 * on the AbstractModel passed to the constructor.
 */
package com.st.microxplorer.plugins.ip.plateformsettings.controller;

import com.st.microxplorer.plugins.ip.plateformsettings.model.AbstractModel;
import com.st.microxplorer.plugins.ip.plateformsettings.model.DataModel;

import java.util.List;

public abstract class AbstractControler {
  public AbstractControler(AbstractModel _model) {
    model = _model;
  }
  public abstract void processRequest(int id, DataModel value) ;
  public abstract void processRequest(int id, List<DataModel> value) ;
  
  protected AbstractModel model;
  protected int           id      = -1;
  protected String        value   = "";
  
}
