/*
 * Tests the table view and its table model. shown() registers a view as the model's observer, then
 * initializes and refreshes the model; findTable reaches the table inside it. Column 0 holds the
 * bsp name, column 5 the solution with its combo editor, and column 6 the selection check box.
 * Checking a line hands it to the controller, and its entry is stored once
 * setResetMapForBspVariables runs.
 */
package com.st.microxplorer.plugins.ip.plateformsettings;

import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.items;
import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.BspDependency;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugins.ip.plateformsettings.controller.BspControler;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.ComboCellEditor;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.TableEntry;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.TableModel;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.UI_Table;
import com.st.microxplorer.plugins.ip.plateformsettings.model.BspModel;
import com.st.microxplorer.plugins.ip.plateformsettings.model.Solution;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;

import org.junit.Test;

public class UI_TableTest {

	/**
	 * Searches depth first and returns the first JTable met, or null when there is none.
	 */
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

	private static UI_Table shown(BspModel model) {
		UI_Table view = new UI_Table(null, new BspControler(model));
		model.addObserver(view);
		model.initializeModel();
		model.refresh();
		return view;
	}

	private static JComboBox<?> solutions(JTable table, int row) {
		// Builds the editor component for the cell's current value, so its items are exactly what
		// that line's editor would offer.
		return (JComboBox<?>) table.getCellEditor(row, 5).getTableCellEditorComponent(table, table.getValueAt(row, 5), false, row, 5);
	}

	@Test
	public void theTableHandsTheSelectedLineWithItsSolutionToTheController() throws Exception {
		Middleware mw = load();
		BspModel model = new BspModel(mw);
		JTable table = findTable(shown(model));
		int led = 0;
		// Finds the first line named LED.
		while (table.getValueAt(led, 0).equals("LED") == false) {
			led++;
		}
		// Index 1 picks PA6; checking column 6 hands the line over, and the stored entry then
		// carries PA6.
		solutions(table, led).setSelectedIndex(1);
		table.setValueAt(true, led, 6);
		model.setResetMapForBspVariables();
		assertEquals(Arrays.asList("LED", "GPIO", "Output", "", "PA6", "0", "0", "false"), mw.getBspConfig().get("LED"));
	}

	@Test
	public void theSolutionEditorOffersTheSolutionsOfItsOwnLine() throws Exception {
		Middleware mw = load();
		mw.getRefModeBspDependencies("Other").add(0, new BspDependency("BUTTON", "GPIO", "Input", "button"));
		mw.getModesSet().add(new Mode("Other"));
		JTable table = findTable(shown(new BspModel(mw)));
		assertEquals("BUTTON", table.getValueAt(0, 0));
		assertEquals(Arrays.asList("PC13"), items(solutions(table, 0)));

		// a line with no list keeps its own solution
		JComboBox<?> none = (JComboBox<?>) new ComboCellEditor(new HashMap<String, List<Solution>>()).getTableCellEditorComponent(table,
				new Solution("No Solution found"), false, 0, 5);
		// An editor built on an empty map still shows the cell's own solution.
		assertEquals(Arrays.asList("No Solution found"), items(none));
	}

	@Test
	public void eachEndOfSolutionsShowsOneTable() throws Exception {
		Middleware mw = load();
		List<Mode> modes = mw.getModesSet();
		mw.setModesSet(new ArrayList<Mode>());
		BspModel model = new BspModel(mw);
		UI_Table view = shown(model);
		// With no set mode the table has no lines.
		assertEquals(0, findTable(view).getRowCount());

		mw.setModesSet(modes);
		model.refresh();
		// After one refresh with the modes back, the view's panel holds exactly one component, a
		// table of 6 lines.
		assertEquals(1, ((Container) view.getComponent(0)).getComponentCount());
		assertEquals(6, findTable(view).getRowCount());
	}

	@Test
	public void oneLineIsSelectedAtATimeAndOnlyItsCellsAreEditable() {
		// Built by hand: a GPIO line, an I2C line and a line with no solution.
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
		// The "No Solution found" line cannot be checked.
		model.setValueAt(true, 2, 6);
		assertFalse(none.isSelected());

		// On the GPIO line column 5 is editable but column 4 is not; on the I2C line column 3 is
		// editable but column 2 is not.
		assertFalse(model.isCellEditable(0, 4));
		assertTrue(model.isCellEditable(0, 5));
		assertFalse(model.isCellEditable(1, 2));
		assertTrue(model.isCellEditable(1, 3));
	}
}
