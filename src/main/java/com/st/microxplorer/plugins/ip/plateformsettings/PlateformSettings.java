/*
 * Plugs BSP configuration panels for middleware into the host's common-component and action
 * framework, and keeps middleware BSP data consistent with pin and mode changes.
 * getCommonComponent lazily creates one BspManager per middleware IP in bspManagers and returns
 * its panel, and done forwards cancel, apply and ok to that same manager. propertyChange listens
 * to the Mcu: mode and pinout changes walk every middleware to drop BSP entries that no longer
 * hold and then reset the matching BspManager's model, while middleware changes rebuild the
 * middleware's BSP dependency map. State queries defer to the middleware's own isBspConfigured
 * result.
 */
package com.st.microxplorer.plugins.ip.plateformsettings;

import com.st.microxplorer.maingui.STM32CubeMX;
import com.st.microxplorer.mcu.BspDependency;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.McuChangeEvents;
import com.st.microxplorer.mcu.MiddleWareConstants;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.MiddleWareTabbedPanel;
import com.st.microxplorer.plugins.ipmanager.generictreatment.model.ParamManager;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.ActionDoneListener;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.CommonComponentProvider;
import com.st.microxplorer.util.GuiChangeEvents;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JPanel;

public class PlateformSettings extends IPUIPlugin implements CommonComponentProvider,ActionDoneListener,PropertyChangeListener,
McuChangeEvents,GuiChangeEvents,MiddleWareConstants {
	private ParamManager paramManager;
	/**
	 * Holds one BspManager per IP, keyed by the IP object; it stays null until the first
	 * middleware panel is requested, and every reader checks for null first.
	 */
	private HashMap<IP,BspManager> bspManagers = null;
	
	
	/**
	 * Registers this instance as the provider for the "Platform" common component and subscribes
	 * to Mcu property changes, which then arrive in propertyChange.
	 */
	public PlateformSettings() {
		CommonComponent.addProvider("Platform",this);
	    Mcu.getMcu().addPropertyChangeListener(this);
	}

	@Override
	public Component getUI() {
		// A new pane and ParamManager are built on every call, and the ParamManager is created
		// even when no pane is returned, which getConfigurationState then reuses.
		MiddleWareTabbedPanel pane = new MiddleWareTabbedPanel(super.getParent());
		paramManager = new ParamManager(this.ip);

		if (this.ip instanceof Middleware) {
			// middleware->treatment
			return pane;
		}
		return null;
	}

	public static void main(String args[]){

		// Registers this plugin's view for IPs matching the pattern MIDDLEWARE.* for debugging,
		// then starts the main application with the given arguments.
		IpPluginManagement.registerViewForDebug(PlateformSettings.class, "MIDDLEWARE.*");
		STM32CubeMX.main(args);
	}

	@Override
	public Component getCommonComponent(IP ip) {
		// Returns the BSP panel for a middleware IP, creating its BspManager on first request and
		// reusing it afterwards. The panel comes back only when refresh succeeds; other IPs, a
		// failed refresh and any exception all give null.
		try {
			JPanel panel = null;
			BspManager bspManager= null;
			boolean status = true;
			if (ip instanceof Middleware) {
				// middleware->treatment

				// bspManagers is null at creation
				if (bspManagers == null) {
					bspManagers = new HashMap<>();
					bspManager = new BspManager(super.getParent(), ip);
					bspManagers.put(ip, bspManager);
				}
				else {
					//verify if the bspManager exist if not create it
					if (bspManagers.containsKey(ip) == false) {
						bspManager = new BspManager(super.getParent(), ip);
						bspManagers.put(ip, bspManager);
					}
					else {
						bspManager = bspManagers.get(ip);
					}
				}	
				// Refresh runs on every request, so a reused manager's model is brought up to date
				// before its view is handed out.
				status = bspManager.refresh();
				panel = bspManager.getView();
				if (status == true){
					return panel;
				}
				else
					return null;	
			} else {

				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public Component getCommonComponentPropertyChangeFirer(IP ip) {
		return null;
	}

	@Override
	public ActionDoneListener getActionDoneListener() {
		return this;
	}

	@Override
	public void setSpecificCodeInput() {
		// Do nothing
	}

	/**
	 * Routes the dialog outcome to this IP's BspManager. IPs that never had a panel requested have
	 * no manager, and for them nothing happens.
	 */
	@Override
	public void done(Object o, IP ip) {
		BspManager bspManager = null;
		// no BSP manager created yet
		if (bspManagers == null) {
			return;
		}
		// get the BSP manager of the IP
		bspManager = bspManagers.get(ip);
		if (bspManager != null) {
			if (o.equals(ActionDoneListener.CANCEL)) {
				bspManager.cancel();
			} else if (o.equals(ActionDoneListener.APPLY)) {
				bspManager.apply();
			} else if (o.equals(ActionDoneListener.OK)) {
				bspManager.ok();
			}
		}
	}

	@Override
	public String getConfigurationState() {
		// The host may ask for the state before it asks for the UI.
		if (paramManager == null) {
			paramManager = new ParamManager(this.ip);
		}
		String state = paramManager.getConfigurationState();
		// For a middleware, a generic state containing CONFIGURED is replaced by the BSP state the
		// middleware reports.
		if (state.contains("CONFIGURED")) {
			if (ip instanceof Middleware) {
				Middleware mw = (Middleware) ip;
				state = mw.isBspConfigured();
			}
		}
		return state;
	}

	/**
	 * Only middleware carry BSP state; any other IP reports NOT_CONFIGURED.
	 */
	@Override
	public String getCommonComponentState(IP ip) {
		String state = "NOT_CONFIGURED";

		if (ip instanceof Middleware) {
			Middleware mw = (Middleware) ip;
			state = mw.isBspConfigured();
		} else
			state = "NOT_CONFIGURED";
		return state;
	}


	@Override
	public void propertyChange(PropertyChangeEvent clEvent) {
		boolean bRes = false;
		Object oldObj = clEvent.getOldValue();
		Object newObj = clEvent.getNewValue();
		Mcu mcu = Mcu.getMcu();
		// Only events fired by the Mcu are handled. The switch acts on changeMode,
		// changeServiceOrMiddleware and PinoutChange and ignores every other property name.
		if (clEvent.getSource() instanceof Mcu) {

			switch (clEvent.getPropertyName()) {
			case "setIPParameter":
				break;
			case "changeMode":
				// The old value lists affected IP instances separated by commas, for example
				// "USART1,I2C2". Each name is resolved through the Mcu, and names with no IP are
				// skipped.
				if (oldObj instanceof String) {

					String periphInstance = (String)oldObj;
					String[] elements = periphInstance.split(",");
					if (elements.length > 0) {
						for (int i = 0; i < elements.length; i++) {
							IP ip  = mcu.getIP(elements[i]);
							if ( ip != null){
								bRes = checkIpChange(clEvent,ip,elements[i]);
							}
						}
					}
				}
				break;
			case "changePin":
				break;
			case "setPinLabel":
				break;
			case "updateIPParameters":
				break;
			case "changeConfig":
				break;
			case "loadConfigFail":
				break;
			case "disableAllPeripherals":
				break;
			case "ChangeKeepUser":
				break;
			case "changeServiceOrMiddleware":
				if (oldObj instanceof String) {

					String periphInstance = (String)oldObj;
					// The old value names the changed instance, whose middleware BSP dependency
					// map is then rebuilt.
					checkMiddleWareChange(periphInstance);
				}
				break;
			case "PinoutChange":

				// A non-string value leaves an empty configuration; on the old side,
				// checkPinChange treats that as nothing removed.
				String oldPinConfig = "";
				String newPinConfig = "";
				
				if (oldObj instanceof String) {
					oldPinConfig = (String) oldObj;

				}
				if (newObj instanceof String) {
					newPinConfig = (String) newObj;
				}
				
				bRes = checkPinChange(oldPinConfig,newPinConfig);
				break;
			case "configuredPin":
				break;
			case "changeNVICParameter":
				break;
			case "variantChanged":
				break;

			case "endLoadConfig":
				break;
			case "lockPin":
				break;
			case "CloseConfig":
				break;
			case "startNewConfig":
				break;
			case "startLoadConfig":
				break;
			case "restorePinOut":
				break;
			case "SemaphoreConfLoadOnGoing":
				break;
			default:
				// do nothing
				break;
			}
			
		}
		
		
	}

	/**
	 * Supported only for a middleware in which at least one reference mode declares a BSP
	 * dependency. The loop stops at the first such mode, and an empty mode list gives false.
	 */
	@Override
	public boolean isCommonComponentSupported(IP ip) {
		boolean bRet = false;
		// middleware->treatment
		if (ip instanceof Middleware) {
			Middleware mw = (Middleware) ip;
			List<String> modeNames = mw.getRefModes();
			List<BspDependency> bspDependencies = new ArrayList<BspDependency>();

			// for every Modes
			for (String modeName : modeNames) {
				bspDependencies = mw.getRefModeBspDependencies(modeName);
				if (bspDependencies.isEmpty() == false) {
					bRet = true;
					break;
				}
			}	
			return bRet;
		} else {
			return bRet;
		}
	}

	/**
	 * Finds each old pin entry, such as "PA1:USART_Async", that no longer appears in the new
	 * comma-separated configuration, and has isMiddleWarePinConfigValid drop it from middleware
	 * BSP data. The result is that of the last missing entry, and false when none is missing or
	 * the old configuration is empty.
	 */
	private boolean checkPinChange(String oldPinConfig,String newPinConfig) {
		boolean bRes = false;
		
		String[] oldValue = oldPinConfig.split(",");
		String[] newValue = newPinConfig.split(",");
		int oldValueSize = oldValue.length;
		int newValueSize = newValue.length;
		if (oldPinConfig.isEmpty() == false) {
			for (int i = 0; i < oldValue.length; i++) {
				//verify if the same configuration is present
				int index = 0;
				// index ends equal to newValue.length only when no new entry matches exactly; for
				// example, old "PA2:X" against new ["PA1:Y", "PA3:Z"] gives index 2, so the entry
				// counts as removed.
				String s = oldValue[i];
				for (int  j = 0; j < newValue.length; j++) {
					if (s.contentEquals(newValue[j])) {
						break;
					}
					index++;
				}
				//verify if the configuration was present in the newValue
				String oldIpName = null;
				String oldIpMode = null;
				String oldIpInstance = null;
				String newIpName = null;
				String newIpMode = null;
				String newIpInstance = null;
				if(index == newValue.length) {
					oldIpName = extractIpName(oldValue[i]);
					oldIpMode = extractIpMode(oldValue[i]);
					oldIpInstance = extractIpInstance(oldValue[i]);
					newIpName = null;
					newIpMode = null;
					newIpInstance = null;
					
					// With equal sizes the new entry at the same index i is parsed as well;
					// otherwise the new fields stay null.
					if(oldValueSize 	== newValueSize) {
						newIpName = extractIpName(newValue[i]);
						newIpMode = extractIpMode(newValue[i]);
						newIpInstance = extractIpInstance(newValue[i]);		
					}
					bRes = isMiddleWarePinConfigValid(oldIpName,oldIpMode,oldIpInstance,newIpName,newIpMode,newIpInstance);


				}
			}			
		}
		return bRes;
	}

	
	/**
	 * Checks the instance against every middleware once per mode in the IP's mode set, or once
	 * with an empty mode when the set is empty, keeping the result of the last check. For a
	 * middleware IP the BSP dependency map is then rebuilt.
	 */
	private boolean checkIpChange(PropertyChangeEvent clEvent,IP ip,String ipInstance) {
			boolean bRes = false;
			String ipName = "";
			String ipMode = "";
			ipName = ip.getName();
			List<Mode>  ipModes = ip.getModesSet();
			if(ipModes.size() == 0){
				bRes =  isMiddleWareModeConfigValid(ipName,ipMode,ipInstance);
			}
			else {

				for(Mode mode : ipModes) {
					bRes = isMiddleWareModeConfigValid(ipName,mode.getName(),ipInstance);
				}
			}
			
			if(ip instanceof Middleware){
				//copy the bsp dependency into the MW list
				checkMiddleWareChange(ipInstance);
			}
			
		return bRes;
	}
	
	/**
	 * Rebuilds a middleware's BSP dependency map from scratch: for every mode name and each of its
	 * BSP dependencies, the configuration in use is stored under the BSP name. A later dependency
	 * with the same BSP name overwrites an earlier one, dependencies with no configuration are
	 * left out, and names that do not resolve to a middleware change nothing.
	 */
	private boolean checkMiddleWareChange(String ipInstance){
		boolean bRes = false;
		Mcu mcu = Mcu.getMcu();
		IP ip = mcu.getIP(ipInstance);
		if (ip != null) {
			if (ip instanceof Middleware) {
				HashMap<String,List<String>> currentBsp = new HashMap<>();
				Middleware mw = (Middleware) ip;
				List<String> s = mw.getAllModesNameSet();
				for(String modeName : s) {
					List<BspDependency> bspDependencies = mw.getRefModeBspDependencies(modeName);
					for(BspDependency bsp : bspDependencies) {
						List<String> bspUsed = mw.getBspConfig(bsp.bspName, bsp.bspModeName, bsp.bspIPname);
						if(bspUsed != null) {
							currentBsp.put(bsp.bspName, bspUsed);
						}
					}
				}
				mw.setBspDependency(currentBsp);	
			}
		}
		return bRes;
	}
	

/**
 * Runs the same per-mode check as checkIpChange for a middleware, but without rebuilding the BSP
 * dependency map.
 */
private boolean checkMwChange(PropertyChangeEvent clEvent,Middleware ip,String ipInstance) {
		boolean bRes = false;
		String ipName = "";
		String ipMode = "";
		ipName = ip.getName();
		List<Mode>  ipModes = ip.getModesSet();
		if(ipModes.size() == 0){
			bRes =  isMiddleWareModeConfigValid(ipName,ipMode,ipInstance);
		}
		else {

			for(Mode mode : ipModes) {
				bRes = isMiddleWareModeConfigValid(ipName,mode.getName(),ipInstance);
			}
		}
		return bRes;
	}
	
	/**
	 * Asks each middleware in the Mcu's IP list in turn how the removed pin entry affects its BSP
	 * setup. Status 2 stops at that middleware, removes the IP entry from its BSP configuration
	 * and marks it unconfigured. Because bspIpStatus keeps the last middleware's answer, it equals
	 * 2 after the loop only when the loop broke there.
	 */
	private boolean isMiddleWarePinConfigValid(String oldIpName,String oldIpMode,String oldIpInstance, String newIpName,String newIpMode,String newIpInstance) {

		// verify if the modification is valid for a Middleware
		boolean bRes = false;
		Mcu mcu = Mcu.getMcu();
		Middleware mw = null;
		List<IP> ips = mcu.getListOfIP();

		int bspIpStatus = -1;
		// for every IP
		for (int i = 0; i < ips.size(); i++) {
			//check if the ip is a MW
			if(ips.get(i) instanceof Middleware){
				mw = (Middleware) ips.get(i);
				//compute the Bsp action
				bspIpStatus = mw.checkPinForBsp(oldIpName,oldIpMode,oldIpInstance);
				if(bspIpStatus == 2){
					//remove the Ip from the Bsp List
					mw.removeIpIntoBspConfig(oldIpName, oldIpMode, oldIpInstance);
					mw.setConfigured(false);
					break;
				}
			}
		}

		//call the BspManager for a reset the configuration fo Ip
		if( bspManagers != null && bspManagers.size() > 0 && bspIpStatus == 2){
			// Reached only after a status 2 break, so mw is the middleware that dropped the entry.
			// Its BspManager, if one was created, resets its model for the IP, and true is
			// returned whenever any manager exists.
			BspManager bspManager = bspManagers.get(mw);
			//call the BspManager for a reset the configuration fo the Ip
			if (bspManager != null) {
				bspManager.resetDataModel(oldIpName, oldIpMode, oldIpInstance);
			}
			bRes = true;
		}


		return bRes;
	}
	
	/**
	 * Runs the same walk for a mode change. Status 1 stops at the first middleware reporting it
	 * and changes nothing, while status 0 removes the mode entry from that middleware's BSP
	 * configuration and marks it unconfigured. Other statuses move on to the next middleware, and
	 * only status 0 leads to the BspManager reset and a true result.
	 */
	private boolean isMiddleWareModeConfigValid(String ipName,String ipMode,String ipInstance){

		// verify if the modification is valid for a Middleware
				boolean bRes = false;
				int bspIpStatus = -1;
				Mcu mcu = Mcu.getMcu();
				Middleware mw = null;
				List<IP> ips = mcu.getListOfIP();

				// for every IP
				for (int i = 0; i < ips.size(); i++) {
					//check if the ip is a MW
					if(ips.get(i) instanceof Middleware){
						mw = (Middleware) ips.get(i);
						//compute the Bsp action
						bspIpStatus = mw.checkModeForBsp(ipName,ipMode, ipInstance);
						if((bspIpStatus == 1)){
							// stop at the first middleware reporting this status
							break;
						}
						if(bspIpStatus == 0){
							//remove the Ip from the Bsp List
							mw.removeModeIntoBspConfig(ipName, ipMode, ipInstance);
							mw.setConfigured(false);
							break;
						}
					}
				}
					
					//call the BspManager for a reset the configuration fo Ip
					if( bspManagers != null && bspManagers.size() > 0 && bspIpStatus == 0){
						BspManager bspManager = bspManagers.get(mw);
						//call the BspManager for a reset the configuration fo the Ip
						if (bspManager != null) {
							bspManager.resetDataModel(ipName, ipMode, ipInstance);
						}
						bRes = true;
					}


					return bRes;
		
		
		
		
		
	}
	
	
	/**
	 * Parses an entry of the form instance:name_mode, so "PA1:USART_Async" gives USART; without a
	 * colon the default GPIO is returned.
	 */
	private String extractIpName(String s) {
		String ipName = "GPIO";
		//Ip configuration: separator is ':'
		String[] s1 = s.split(":");
		if (s1.length > 1) {
			//Ip name and mode seperator is '_'
			String[] s2 = s1[1].split("_");
			//Ip name
			ipName = s2[0];
		}

		return ipName;
	}
	/**
	 * For "PA1:USART_Async" this gives Async, and for "PA1:A_B_C" only B. With no colon, or no
	 * underscore after it, the default Input is kept.
	 */
	private String extractIpMode(String s) {
		String ipMode = "Input";
		//Ip configuration: separator is ':'
		String[] s1 = s.split(":");
		if (s1.length > 1) {
			//Ip name and mode separator is '_'
			String[] s2 = s1[1].split("_");
			//Ip mode
			if (s2.length > 1) {
				ipMode = s2[1];
			}
		}

		return ipMode;
	}
	/**
	 * Returns the text before the first colon, or the whole string when there is none; for
	 * example, "PA1:USART_Async" gives PA1.
	 */
	private String extractIpInstance(String s) {
		String ipInstance = "PA1";
		//Ip configuration: separator is ':'
		String[] s1 = s.split(":");
		//IP Instance
		ipInstance = s1[0];
		return ipInstance;
	}
	
	
	
}
