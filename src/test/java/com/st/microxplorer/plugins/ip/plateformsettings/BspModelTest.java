/*
 * Tests the bsp model and its controller, with the test class itself registered as the model's
 * observer so each refresh can be recorded. setUp loads the test MCU, wraps its middleware in a
 * model and a controller, registers the observer and initializes the model. The refresh helper
 * then clears both recordings, so assertions see only the latest refresh. Rows arrive under id 2
 * in proposal order and are kept as objects, so tests can hand them back to the controller and
 * later read whether they are selected.
 */
package com.st.microxplorer.plugins.ip.plateformsettings;

import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.plugins.ip.plateformsettings.controller.BspControler;
import com.st.microxplorer.plugins.ip.plateformsettings.model.BspModel;
import com.st.microxplorer.plugins.ip.plateformsettings.model.DataModel;
import com.st.microxplorer.plugins.ip.plateformsettings.model.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class BspModelTest implements Observer {

	private Middleware mw;
	private BspModel model;
	private BspControler controler;
	private List<String> events = new ArrayList<String>();
	private List<DataModel> rows = new ArrayList<DataModel>();

	@Override
	public void update(int id, String key, DataModel d) {
		// Other keyed notifications are flattened to "id:key:solution" strings so they can be
		// compared as plain lists.
		if (id == 2) {
			rows.add(d);
		} else {
			events.add(id + ":" + key + ":" + d.getSolution().getName());
		}
	}

	@Override
	public void update(int id) {
		events.add(String.valueOf(id));
	}

	@Before
	public void setUp() throws Exception {
		mw = load();
		model = new BspModel(mw);
		controler = new BspControler(model);
		model.addObserver(this);
		model.initializeModel();
	}

	/**
	 * Clearing first keeps the notifications of initializeModel and of earlier refreshes out of
	 * the exact-list assertions.
	 */
	private boolean refresh() {
		events.clear();
		rows.clear();
		return model.refresh();
	}

	private DataModel row(String name, String solution) {
		for (DataModel d : rows) {
			if (d.getName().equals(name) && d.getSolution().getName().equals(solution)) {
				return d;
			}
		}
		// Throwing here names the missing proposal, instead of letting a null row fail later with
		// no hint.
		throw new AssertionError(name + " " + solution + " not proposed");
	}

	private List<String> selected() {
		List<String> selected = new ArrayList<String>();
		for (DataModel d : rows) {
			if (d.isSelected()) {
				selected.add(d.getName() + ":" + d.getSolution().getName());
			}
		}
		return selected;
	}

	private void boardDefault(String pin) {
		// Uses the eight-field layout that STM32CubeMX.load gives board lines, ending in "true".
		mw.getBspForStBoard().put("LED", new ArrayList<String>(Arrays.asList("LED", "GPIO", "Output", "", pin, "0", "0", "true")));
	}

	@Test
	public void pinsMatchBySignalModeAndInstancesBySetMode() {
		assertTrue(refresh());
		List<String> found = new ArrayList<String>();
		for (DataModel d : rows) {
			found.add(d.getName() + ":" + d.getSolution().getName());
		}
		// Pin rows carry no "No Solution found" entry, while each instance group ends with one;
		// SENSOR has two groups, I2C and then SPI.
		assertEquals(Arrays.asList("LED:PA5", "LED:PA6", "LED2:PA5", "LED2:PA6", "BUTTON:PC13", "SENSOR:I2C1", "SENSOR:I2C2",
				"SENSOR:No Solution found", "SENSOR:SPI1", "SENSOR:No Solution found", "SENSOR2:I2C1", "SENSOR2:I2C2",
				"SENSOR2:No Solution found"), found);
		// With nothing stored and no board default, the refresh sends only these two bare ids, in
		// this order.
		assertEquals(Arrays.asList("10", "11"), events);
	}

	@Test
	public void noSolutionRowsCanNotBeSelected() {
		refresh();
		// The placeholder row never becomes selected, yet the other SENSOR2 rows do.
		controler.processRequest(1, row("SENSOR2", "No Solution found"));
		assertEquals(Arrays.asList("SENSOR2:I2C1", "SENSOR2:I2C2"), selected());
	}

	@Test
	public void aSelectionIsKeptAcrossARefresh() {
		refresh();
		controler.processRequest(1, row("LED", "PA5"));
		refresh();
		// The selection outlives the refresh and covers both LED proposals.
		assertEquals(Arrays.asList("LED:PA5", "LED:PA6"), selected());
	}

	@Test
	public void aRowResetForAFreedPinIsNotSelectedAgain() {
		refresh();
		// The pin is freed in three places before the refresh: the stored config, the first MCU
		// pin's signal and the model.
		controler.processRequest(13, Arrays.asList(row("LED", "PA5")));
		mw.removeIpIntoBspConfig("GPIO", "Output", "PA5");
		Mcu.getMcu().getPins().get(0).setSignal("Reset");
		model.resetDataModel("GPIO", "Output", "PA5");
		refresh();
		assertEquals(new ArrayList<String>(), selected());
	}

	@Test
	public void oneBspNameKeepsOneSelectedDependency() {
		refresh();
		DataModel i2c = row("SENSOR", "I2C1");
		i2c.setI2CAddr("10");
		controler.processRequest(1, i2c);
		// The address set on I2C1 also shows on the I2C2 row, so rows of one bsp name share it.
		assertEquals("10", row("SENSOR", "I2C2").getI2CAddr());
		controler.processRequest(1, row("SENSOR", "SPI1"));
		// Choosing SPI1 replaces the I2C selection, which leaves SENSOR with a single selected
		// dependency; request 0 on the same row then clears it.
		assertEquals(Arrays.asList("SENSOR:SPI1"), selected());
		controler.processRequest(0, row("SENSOR", "SPI1"));
		assertEquals(new ArrayList<String>(), selected());
	}

	@Test
	public void selectedRowsAreStoredThroughTheExactElseTheNamedComponent() {
		refresh();
		controler.processRequest(13, Arrays.asList(row("SENSOR", "SPI1"), row("BUTTON", "PC13"), row("LED2", "PA5"),
				row("SENSOR2", "No Solution found")));
		assertEquals(Arrays.asList("SENSOR", "SPI", "Full_Duplex", "", "SPI1", "0", "0", "false"), mw.getBspConfig().get("SENSOR"));
		assertEquals("EXTI", mw.getBspConfig().get("BUTTON").get(2));
		// Of the four rows sent, only SENSOR and BUTTON end up stored.
		assertEquals(2, mw.getBspConfig().size());
		assertEquals("CONFIGURED", mw.isBspConfigured());

		refresh();
		assertTrue(events.contains("13:SENSOR:SPI1"));
	}

	@Test
	public void boardDefaultsMatchingAProposalAreOfferedAndKept() {
		boardDefault("PA5");
		refresh();
		// A board default on a proposed pin is reported as keyed id 14; request 18, given a null
		// list, moves it into the stored config and empties the board defaults.
		assertTrue(events.contains("14:LED:PA5"));
		controler.processRequest(18, (List<DataModel>) null);
		assertEquals("true", mw.getBspConfig().get("LED").get(7));
		assertTrue(mw.getBspForStBoard().isEmpty());
		assertEquals("CONFIGURED", mw.isBspConfigured());

		refresh();
		assertTrue(events.contains("14:LED:PA5"));
		assertFalse(events.contains("16"));
	}

	@Test
	public void changedBoardIpsAskAgainAndNoDropsTheDefaults() {
		boardDefault("PA5");
		refresh();
		Mcu.getMcu().getPins().get(0).setSignal("Reset");
		refresh();
		// Resetting the first pin between two refreshes puts 16 between the bare ids; request 19
		// then drops the defaults.
		assertEquals(Arrays.asList("10", "16", "11"), events);
		controler.processRequest(19, (List<DataModel>) null);
		assertTrue(mw.getBspForStBoard().isEmpty());
	}
}
