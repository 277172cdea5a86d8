/*
 * Base for one model-view-controller set, in which subclasses fill the shared controler and model
 * fields and expose a Swing view plus cancel, apply and ok actions, with apply and ok reporting
 * success.
 */
package com.st.microxplorer.plugins.ip.plateformsettings;

import com.st.microxplorer.plugins.ip.plateformsettings.controller.AbstractControler;
import com.st.microxplorer.plugins.ip.plateformsettings.model.AbstractModel;

import javax.swing.JPanel;

public abstract class AbstractMVC {
	protected AbstractControler controler;

	protected AbstractModel model;
	protected boolean activate;
	public abstract JPanel getView();
	public abstract AbstractModel getModel();
	public abstract void cancel();
	public abstract boolean apply(); 
	public abstract boolean ok(); 
}
