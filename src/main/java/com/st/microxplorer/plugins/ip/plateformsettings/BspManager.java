/*
 * Bundles a BSP model, its controller and a combo-box view for one IP and exposes them through the
 * AbstractMVC contract. The owner calls refresh before showing getView. Apply and ok copy the
 * model's result into the configured flag that isConfigured reports, and resetDataModel lets the
 * owner clear one IP's entry in the model.
 */
package com.st.microxplorer.plugins.ip.plateformsettings;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.plugins.ip.plateformsettings.controller.BspControler;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.UI_ComboBox;
import com.st.microxplorer.plugins.ip.plateformsettings.model.AbstractModel;
import com.st.microxplorer.plugins.ip.plateformsettings.model.BspModel;

import java.awt.Window;

import javax.swing.JPanel;

public class BspManager extends AbstractMVC {

	private UI_ComboBox view;
	private boolean isConfigured = false;
	private boolean bspMapVariablesCreated = false;

	/**
	 * Builds model, controller and view in dependency order, and registers the view as observer
	 * before initializeModel runs so that any notification sent during initialization reaches it.
	 */
	public BspManager(Window parent, IP _ip) {
         model = new BspModel(_ip);
		controler = new BspControler(model);
		view = new UI_ComboBox( parent,controler);
		model.addObserver(view);
		activate = false;
		model.initializeModel();
		
	}
	@Override
	public AbstractModel getModel() {
		return model;
	}

	public boolean isConfigured() {
		return isConfigured;
	}

	public void setConfigured(boolean configured) {
		isConfigured = configured;
	}
	
	public void resetDataModel(String ipName, String ipMode, String ipInstance){
		model.resetDataModel(ipName, ipMode, ipInstance);
	}

	
	
	public boolean refresh() {
		return model.refresh();
	}
	
	@Override
	public JPanel getView() {
		return view;
	}

	@Override
	public  void cancel() {
		System.out.println("MiddleWarePanel cancel MZA ");
		bspMapVariablesCreated = false;
	}

	/**
	 * The configured flag mirrors the model's result, so a failed apply also clears a flag set by
	 * an earlier success.
	 */
	@Override
	public boolean apply() {
		boolean bRes = false;
		bRes = model.setResetMapForBspVariables();
		if (bRes == true) {
			setConfigured(true);
		}
		else {
			setConfigured(false);
		}
		
		return bRes;
	}

	@Override
	public boolean ok() {
		boolean bRes = false;
		bRes = model.setResetMapForBspVariables();
		if (bRes == true) {
			setConfigured(true);
		}
		else {
			setConfigured(false);
		}
		return bRes;
	}	
}
