/*
 * Tests the combo-box panel through its widgets, which TestMcu finds by row label and grid column.
 * Choosing an "ip:mode" in column 2 refills and enables the solution box in column 3. Only an I2C
 * mode enables the address field in column 4. One test gives the view a controller subclass that
 * only records the rows it receives, so the number of rows handed over can be counted.
 */
package com.st.microxplorer.plugins.ip.plateformsettings;

import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.address;
import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.box;
import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.choose;
import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.load;
import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.plugin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.plugins.ip.plateformsettings.controller.BspControler;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.UI_ComboBox;
import com.st.microxplorer.plugins.ip.plateformsettings.model.BspModel;
import com.st.microxplorer.plugins.ip.plateformsettings.model.DataModel;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFormattedTextField;

import org.junit.Test;

public class UI_ComboBoxTest {

	/**
	 * Setting the text alone does not change the value; the tests run the field's "check" action
	 * to have it accepted or refused.
	 */
	private static void enter(JFormattedTextField field, String text) {
		field.setText(text);
		field.getActionMap().get("check").actionPerformed(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, "check"));
	}

	@Test
	public void choosingAnIpRefillsTheSolutionsAndAChosenSolutionIsKept() throws Exception {
		Middleware mw = load();
		Component view = plugin(mw).getCommonComponent(mw);
		choose(view, "LED", "GPIO:Output", "PA6");
		box(view, "LED", 2).setSelectedItem("Disable");
		// Choosing "Disable" disables the solution box; choosing GPIO:Output again brings back PA6
		// rather than the first pin.
		assertFalse(box(view, "LED", 3).isEnabled());
		box(view, "LED", 2).setSelectedItem("GPIO:Output");
		assertEquals("PA6", box(view, "LED", 3).getSelectedItem());
		assertTrue(box(view, "LED", 3).isEnabled());

		// The address field is enabled only while SENSOR's mode is I2C; switching to SPI disables
		// it again.
		assertFalse(address(view, "LED").isEnabled());
		box(view, "SENSOR", 2).setSelectedItem("I2C:I2C");
		assertTrue(address(view, "SENSOR").isEnabled());
		box(view, "SENSOR", 2).setSelectedItem("SPI:Full_Duplex");
		assertFalse(address(view, "SENSOR").isEnabled());
	}

	@Test
	public void aGpioUsedByAnotherRowReachesTheMessage() throws Exception {
		Middleware mw = load();
		Component view = plugin(mw).getCommonComponent(mw);
		// two other GPIO rows still show "Disable": no clash
		box(view, "BUTTON", 2).setSelectedItem("GPIO:Input");
		// LED takes PA5 and LED2 takes PA6 without trouble; only LED2 asking for PA5, which LED
		// holds, reaches the message.
		box(view, "LED2", 2).setSelectedItem("GPIO:Output");
		choose(view, "LED", "GPIO:Output", "PA5");
		assertEquals("PA5", box(view, "LED", 3).getSelectedItem());
		choose(view, "LED2", "GPIO:Output", "PA6");
		try {
			// headless, the message dialog can't open: reaching it throws
			box(view, "LED2", 3).setSelectedItem("PA5");
			fail("the clash gave no message");
		} catch (HeadlessException e) {
		}
	}

	@Test
	public void aPanelShownAgainHandsEachRowOnce() throws Exception {
		Middleware mw = load();
		BspModel model = new BspModel(mw);
		final List<DataModel> sent = new ArrayList<DataModel>();
		// This controller stores nothing, so the count below depends only on what the view hands
		// over.
		UI_ComboBox view = new UI_ComboBox(null, new BspControler(model) {
			@Override
			public void processRequest(int id, List<DataModel> rows) {
				sent.addAll(rows);
			}
		});
		model.addObserver(view);
		model.initializeModel();
		model.refresh();
		model.refresh();
		choose(view, "LED", "GPIO:Output", "PA5");
		model.setResetMapForBspVariables();
		// Although the view was refreshed twice, exactly one row has reached the controller after
		// setResetMapForBspVariables.
		assertEquals(1, sent.size());
	}

	@Test
	public void anI2CAddressUsedOnTheSameInstanceIsRefused() throws Exception {
		Middleware mw = load();
		Component view = plugin(mw).getCommonComponent(mw);
		choose(view, "SENSOR", "I2C:I2C", "I2C1");
		choose(view, "SENSOR2", "I2C:I2C", "I2C1");
		choose(view, "LED", "GPIO:Output", "PA5");
		box(view, "LED2", 2).setSelectedItem("GPIO:Output");
		enter(address(view, "SENSOR"), "10");
		// An accepted address reads back as the Long 10L.
		assertEquals(10L, address(view, "SENSOR").getValue());
		// the address is stored with its own row, not with the row chosen last
		box(view, "LED2", 2).setSelectedItem("Disable");
		box(view, "LED2", 2).setSelectedItem("GPIO:Output");
		assertEquals("Disable", box(view, "LED2", 3).getSelectedItem());

		enter(address(view, "SENSOR2"), "10");
		// SENSOR2 shares I2C1 with SENSOR, so 10 is refused and the value falls back to the
		// Integer 0, while 11 is accepted.
		assertEquals(0, address(view, "SENSOR2").getValue());
		enter(address(view, "SENSOR2"), "11");
		assertEquals(11L, address(view, "SENSOR2").getValue());

		// On I2C2 the address 10 no longer clashes and is kept.
		box(view, "SENSOR2", 3).setSelectedItem("I2C2");
		enter(address(view, "SENSOR2"), "10");
		assertEquals(10L, address(view, "SENSOR2").getValue());
	}
}
