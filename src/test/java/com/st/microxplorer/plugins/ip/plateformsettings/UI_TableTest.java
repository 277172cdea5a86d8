package com.st.microxplorer.plugins.ip.plateformsettings;

import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.plugins.ip.plateformsettings.controller.BspControler;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.TableEntry;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.TableModel;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.UI_Table;
import com.st.microxplorer.plugins.ip.plateformsettings.model.BspModel;

import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

public class UI_TableTest {

	private static JTable findTable(Component c) {
		if (c instanceof JTable) {
			return (JTable) c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				JTable table = findTable(child);
				if (table != null) {
					return table;
				}
			}
		}
		return null;
	}

	@Test
	public void theTableHandsTheSelectedLineWithItsSolutionToTheController() throws Exception {
		Middleware mw = load();
		BspModel model = new BspModel(mw);
		UI_Table view = new UI_Table(null, new BspControler(model));
		model.addObserver(view);
		model.initializeModel();
		model.refresh();

		JTable table = findTable(view);
		int led = 0;
		while (table.getValueAt(led, 0).equals("LED") == false) {
			led++;
		}
		JComboBox<?> solutions = (JComboBox<?>) table.getCellEditor(led, 5).getTableCellEditorComponent(table,
				table.getValueAt(led, 5), false, led, 5);
		solutions.setSelectedIndex(1);
		table.setValueAt(true, led, 6);
		model.setResetMapForBspVariables();
		assertEquals(Arrays.asList("LED", "GPIO", "Output", "", "PA6", "0", "0", "false"), mw.getBspConfig().get("LED"));
	}

	@Test
	public void oneLineIsSelectedAtATimeAndOnlyItsCellsAreEditable() {
		TableEntry gpio = new TableEntry("LED", "GPIO", "", "Output", "", "", "PA5");
		TableEntry i2c = new TableEntry("SENSOR", "I2C", "", "I2C", "", "", "I2C1");
		TableEntry none = new TableEntry("SENSOR2", "I2C", "", "I2C", "", "", "No Solution found");
		TableModel model = new TableModel(Arrays.asList(gpio, i2c, none));

		model.setValueAt(true, 0, 6);
		model.setValueAt(true, 1, 6);
		assertFalse(i2c.isSelected());
		model.setValueAt(false, 0, 6);
		model.setValueAt(true, 1, 6);
		assertEquals("SENSOR", model.getSelectedSolution().getName());
		model.setValueAt(false, 1, 6);
		model.setValueAt(true, 2, 6);
		assertFalse(none.isSelected());

		assertFalse(model.isCellEditable(0, 4));
		assertTrue(model.isCellEditable(0, 5));
		assertFalse(model.isCellEditable(1, 2));
		assertTrue(model.isCellEditable(1, 3));
	}
}
