/* Stand-in for the host application's class: a middleware with its ref modes and their bsp dependencies, its bsp components, its BSP configuration and the board's default settings. */
package com.st.microxplorer.mcu;

import com.st.microxplorer.codegenerator.RefBspComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A BSP setting is a list of 8 slots: 0 name, 1 IP, 2 IP mode, 3 comment, 4 solution, 5 I2C
 * address, 6 I2C register, 7 board flag ("true" or "false"). Settings are keyed by bsp name.
 */
public class Middleware extends IP {

	private LinkedHashMap<String, List<BspDependency>> refModes = new LinkedHashMap<String, List<BspDependency>>();
	private List<RefBspComponent> refBspComponents = new ArrayList<RefBspComponent>();
	private HashMap<String, List<String>> bspConfig = new HashMap<String, List<String>>();
	private HashMap<String, List<String>> bspForStBoard = new HashMap<String, List<String>>();
	private boolean configured = false;

	public Middleware(String _name, String _instanceName) {
		super(_name, _instanceName);
	}

	public void addRefMode(String mode) {
		refModes.put(mode, new ArrayList<BspDependency>());
	}

	public List<String> getRefModes() {
		return new ArrayList<String>(refModes.keySet());
	}

	/**
	 * The bsp dependencies of a ref mode; an empty list for a mode that has none.
	 */
	public List<BspDependency> getRefModeBspDependencies(String mode) {
		List<BspDependency> bspDependencies = refModes.get(mode);
		if (bspDependencies == null) {
			bspDependencies = new ArrayList<BspDependency>();
		}
		return bspDependencies;
	}

	public List<String> getSelectedModeName() {
		List<String> names = new ArrayList<String>();
		for (Mode mode : getModesSet()) {
			names.add(mode.getName());
		}
		return names;
	}

	public List<String> getAllModesNameSet() {
		return getSelectedModeName();
	}

	public List<RefBspComponent> getListOfRefBspcomponents() {
		return refBspComponents;
	}

	public HashMap<String, List<String>> getBspConfig() {
		return bspConfig;
	}

	/**
	 * The setting stored under that name when its IP and mode match, else null.
	 */
	public List<String> getBspConfig(String name, String mode, String ip) {
		List<String> setting = bspConfig.get(name);
		if ((setting != null) && setting.get(1).contentEquals(ip) && setting.get(2).contentEquals(mode)) {
			return setting;
		}
		return null;
	}

	public void addBspConfig(RefBspComponent ref, String ip, String solution, String i2cAddr, String i2cReg) {
		bspConfig.put(ref.getName(), new ArrayList<String>(Arrays.asList(ref.getName(), ip, ref.getbspModeName(), "", solution,
				i2cAddr, i2cReg, "false")));
		configured = true;
	}

	public void resetBspDependency() {
		bspConfig.clear();
		configured = false;
	}

	public void setBspDependency(HashMap<String, List<String>> bspDependency) {
		bspConfig.clear();
		bspConfig.putAll(bspDependency);
	}

	public HashMap<String, List<String>> getBspForStBoard() {
		return bspForStBoard;
	}

	/**
	 * Moves the board's default settings into the configuration.
	 */
	public void keepBspForStBoard() {
		bspConfig.putAll(bspForStBoard);
		bspForStBoard.clear();
		configured = true;
	}

	public void resetBspForStBoard() {
		bspForStBoard.clear();
	}

	/**
	 * 2 when a stored setting uses that IP with that instance as its solution, else -1.
	 */
	public int checkPinForBsp(String ip, String mode, String instance) {
		for (List<String> setting : bspConfig.values()) {
			if (usesInstance(setting, ip, instance)) {
				return 2;
			}
		}
		return -1;
	}

	public void removeIpIntoBspConfig(String ip, String mode, String instance) {
		bspConfig.values().removeIf(setting -> usesInstance(setting, ip, instance));
	}

	/**
	 * For the settings on that IP and instance: 0 when mode no longer contains the mode of one of
	 * them, else 1; -1 when no setting uses them.
	 */
	public int checkModeForBsp(String ip, String mode, String instance) {
		int status = -1;
		for (List<String> setting : bspConfig.values()) {
			if (usesInstance(setting, ip, instance)) {
				if (mode.contains(setting.get(2)) == false) {
					return 0;
				}
				status = 1;
			}
		}
		return status;
	}

	public void removeModeIntoBspConfig(String ip, String mode, String instance) {
		bspConfig.values().removeIf(setting -> usesInstance(setting, ip, instance) && (mode.contains(setting.get(2)) == false));
	}

	private boolean usesInstance(List<String> setting, String ip, String instance) {
		return setting.get(1).contentEquals(ip) && setting.get(4).contentEquals(instance);
	}

	public void setConfigured(boolean _configured) {
		configured = _configured;
	}

	public String isBspConfigured() {
		if (configured == true) {
			return "CONFIGURED";
		}
		return "NOT_CONFIGURED";
	}
}
