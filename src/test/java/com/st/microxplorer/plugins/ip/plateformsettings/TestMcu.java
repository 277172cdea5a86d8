package com.st.microxplorer.plugins.ip.plateformsettings;

import com.st.microxplorer.maingui.STM32CubeMX;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.util.ActionDoneListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;

/**
 * Loads the tests' MCU description file as the current Mcu and reaches the widgets of a
 * "Platform Settings" panel by the name of their row.
 */
class TestMcu {

	static Middleware load() throws Exception {
		Mcu.setMcu(STM32CubeMX.load(TestMcu.class.getResource("/test.mcu").getPath()));
		return (Middleware) Mcu.getMcu().getIP("MIDDLEWARE_TEST");
	}

	/** A plug-in set up as the host does: given its IP, then asked for its UI. */
	static PlateformSettings plugin(IP ip) {
		PlateformSettings plugin = new PlateformSettings();
		plugin.setIp(ip);
		plugin.getUI();
		return plugin;
	}

	/** The widget of a row: column 2 the IP box, 3 the solution box, 4 the I2C address. */
	static Component cell(Component view, String bspName, int gridx) {
		Container panel = (Container) ((Container) view).getComponent(0);
		GridBagLayout layout = (GridBagLayout) panel.getLayout();
		int row = -1;
		for (Component c : panel.getComponents()) {
			GridBagConstraints gbc = layout.getConstraints(c);
			if (gbc.gridx == 1 && (c instanceof JLabel) && ((JLabel) c).getText().equals(bspName)) {
				row = gbc.gridy;
			}
		}
		for (Component c : panel.getComponents()) {
			GridBagConstraints gbc = layout.getConstraints(c);
			if (gbc.gridx == gridx && gbc.gridy == row) {
				return c;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static JComboBox<String> box(Component view, String bspName, int gridx) {
		return (JComboBox<String>) cell(view, bspName, gridx);
	}

	static JFormattedTextField address(Component view, String bspName) {
		return (JFormattedTextField) cell(view, bspName, 4);
	}

	/** Chooses "ip:mode" then the solution of a row, as a user would. */
	static void choose(Component view, String bspName, String ipMode, String solution) {
		box(view, bspName, 2).setSelectedItem(ipMode);
		box(view, bspName, 3).setSelectedItem(solution);
	}

	static List<String> items(JComboBox<?> box) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < box.getItemCount(); i++) {
			items.add(box.getItemAt(i).toString());
		}
		return items;
	}

	/** Shows the panel, picks LED on PA5 and SENSOR on I2C1, and applies. */
	static PlateformSettings configured(Middleware mw) {
		PlateformSettings plugin = plugin(mw);
		Component view = plugin.getCommonComponent(mw);
		choose(view, "LED", "GPIO:Output", "PA5");
		choose(view, "SENSOR", "I2C:I2C", "I2C1");
		plugin.done(ActionDoneListener.APPLY, mw);
		return plugin;
	}
}
