/* Stand-in for the host application's main class: loads an MCU description file, opens the window of each plug-in registered for its IPs, and applies the pin and mode commands typed on standard input. */
package com.st.microxplorer.maingui;

import com.st.microxplorer.codegenerator.RefBspComponent;
import com.st.microxplorer.mcu.BspDependency;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IPUIPlugin;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.ActionDoneListener;
import com.st.microxplorer.util.CommonComponent;
import com.st.microxplorer.util.CommonComponentProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

public class STM32CubeMX {

	/**
	 * One per open window: fills its tabs again and prints its state line after the given word.
	 */
	private static List<Consumer<String>> openWindows = new ArrayList<Consumer<String>>();

	/**
	 * args[0] names the MCU description file. Each line of standard input is then run as a command
	 * on the Swing thread: "pin <pin> <signal>" or "mode <instance> [<mode>,<mode>...]".
	 */
	public static void main(String[] args) {
		try {
			Mcu.setMcu(load(args[0]));
			SwingUtilities.invokeAndWait(() -> openPlugins());
			BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
			String line;
			while ((line = input.readLine()) != null) {
				String[] command = line.trim().split("\\s+");
				SwingUtilities.invokeAndWait(() -> runCommand(command));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads an MCU description file: one item a line, fields split by ';', '#' starts a comment.
	 * The mode, bsp, component and board lines belong to the middleware line above them.
	 */
	public static Mcu load(String path) throws IOException {
		Mcu mcu = new Mcu();
		Middleware mw = null;
		for (String line : Files.readAllLines(Paths.get(path))) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] f = line.split(";", -1);
			switch (f[0]) {
			case "ip":
				IP ip = new IP(f[1], f[2]);
				ip.setModesSet(modes(f[3]));
				mcu.listOfIP.add(ip);
				break;
			case "pin":
				mcu.getPins().add(new Pin(f[1], f[2]));
				break;
			case "middleware":
				mw = new Middleware(f[1], f[2]);
				mcu.listOfIP.add(mw);
				break;
			case "mode":
				mw.addRefMode(f[1]);
				if (f[2].isEmpty() == false) {
					mw.getModesSet().add(new Mode(f[1]));
				}
				break;
			case "bsp":
				mw.getRefModeBspDependencies(f[1]).add(new BspDependency(f[2], f[3], f[4], f[5]));
				break;
			case "component":
				mw.getListOfRefBspcomponents().add(new RefBspComponent(f[1], f[2], f[3], Arrays.asList(f[4].split(","))));
				break;
			case "board":
				mw.getBspForStBoard().put(f[1], new ArrayList<String>(Arrays.asList(f[1], f[2], f[3], "", f[4], f[5], f[6], "true")));
				break;
			default:
				throw new IOException("Unknown line in " + path + ": " + line);
			}
		}
		return mcu;
	}

	private static List<Mode> modes(String names) {
		List<Mode> modes = new ArrayList<Mode>();
		for (String name : names.split(",")) {
			if (name.isEmpty() == false) {
				modes.add(new Mode(name));
			}
		}
		return modes;
	}

	/**
	 * Creates the plug-in of every matching IP before opening any window, so that all windows reach
	 * the providers registered last.
	 */
	private static void openPlugins() {
		Map<IPUIPlugin, IP> plugins = new LinkedHashMap<IPUIPlugin, IP>();
		for (IP ip : Mcu.getMcu().getListOfIP()) {
			for (Map.Entry<String, Class> view : IpPluginManagement.getViews().entrySet()) {
				if (ip.getName().matches(view.getKey())) {
					try {
						plugins.put((IPUIPlugin) view.getValue().newInstance(), ip);
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}
		plugins.forEach(STM32CubeMX::open);
	}

	private static void open(IPUIPlugin plugin, IP ip) {
		JFrame frame = new JFrame(ip.getInstanceName());
		plugin.setIp(ip);
		plugin.setParent(frame);
		Component ui = plugin.getUI();
		openWindows.add(what -> {
			fillTabs(ui, ip);
			if (frame.isDisplayable()) {
				frame.pack();
			}
			printState(what, plugin, ip);
		});
		if (ui != null) {
			fillTabs(ui, ip);
			frame.add(ui, BorderLayout.CENTER);
		}
		JPanel buttons = new JPanel();
		buttons.add(button("Cancel", ActionDoneListener.CANCEL, frame, plugin, ip));
		buttons.add(button("Apply", ActionDoneListener.APPLY, frame, plugin, ip));
		buttons.add(button("OK", ActionDoneListener.OK, frame, plugin, ip));
		frame.add(buttons, BorderLayout.SOUTH);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * Adds to a tabbed UI, again each time it is shown, one tab per provider that supports the IP.
	 */
	private static void fillTabs(Component ui, IP ip) {
		if (ui instanceof JTabbedPane) {
			JTabbedPane pane = (JTabbedPane) ui;
			pane.removeAll();
			for (Map.Entry<String, CommonComponentProvider> provider : CommonComponent.getProviders().entrySet()) {
				if (provider.getValue().isCommonComponentSupported(ip)) {
					Component component = provider.getValue().getCommonComponent(ip);
					if (component != null) {
						pane.addTab(provider.getKey() + " Settings", component);
					}
				}
			}
		}
	}

	private static JButton button(String label, String action, JFrame frame, IPUIPlugin plugin, IP ip) {
		JButton button = new JButton(label);
		button.addActionListener(e -> {
			for (CommonComponentProvider provider : CommonComponent.getProviders().values()) {
				if (provider.isCommonComponentSupported(ip)) {
					provider.getActionDoneListener().done(action, ip);
				}
			}
			if (action.equals(ActionDoneListener.APPLY) == false) {
				frame.dispose();
			}
			printState(action, plugin, ip);
		});
		return button;
	}

	private static void printState(String what, IPUIPlugin plugin, IP ip) {
		String bspConfig = "";
		if (ip instanceof Middleware) {
			bspConfig = ((Middleware) ip).getBspConfig().toString();
		}
		String providerStates = "";
		for (Map.Entry<String, CommonComponentProvider> provider : CommonComponent.getProviders().entrySet()) {
			providerStates += " " + provider.getKey() + ":" + provider.getValue().getCommonComponentState(ip);
		}
		System.out.println(what + " " + plugin.getConfigurationState() + " " + bspConfig + providerStates);
	}

	private static void runCommand(String[] command) {
		Mcu mcu = Mcu.getMcu();
		if (command[0].equals("pin") && (command.length == 3)) {
			String oldPins = pinList(mcu);
			Pin pin = null;
			for (Pin p : mcu.getPins()) {
				if (p.getName().equals(command[1])) {
					pin = p;
				}
			}
			if (pin == null) {
				pin = new Pin(command[1], command[2]);
				mcu.getPins().add(pin);
			}
			pin.setSignal(command[2]);
			mcu.firePropertyChange("PinoutChange", oldPins, pinList(mcu));
		} else if (command[0].equals("mode") && (command.length >= 2) && (mcu.getIP(command[1]) != null)) {
			IP ip = mcu.getIP(command[1]);
			ip.setModesSet(modes(command.length > 2 ? command[2] : ""));
			mcu.firePropertyChange(ip instanceof Middleware ? "changeServiceOrMiddleware" : "changeMode", ip.getInstanceName(), null);
		} else {
			System.out.println("Commands: pin <pin> <signal> | mode <instance> [<mode>,<mode>...]");
			return;
		}
		for (Consumer<String> window : openWindows) {
			window.accept(command[0]);
		}
	}

	/**
	 * The mapped pins written "pin:signal,pin:signal".
	 */
	private static String pinList(Mcu mcu) {
		List<String> pins = new ArrayList<String>();
		for (Pin pin : mcu.getMappedPins()) {
			pins.add(pin.getName() + ":" + pin.GetCurrentSignalIOMode());
		}
		return String.join(",", pins);
	}
}
