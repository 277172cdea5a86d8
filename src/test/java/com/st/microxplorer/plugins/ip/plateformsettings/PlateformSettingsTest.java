/*
 * Tests the plug-in as the host drives it: registration through main, its UI for each kind of IP,
 * its "Platform" tab, the OK, APPLY and CANCEL handling, and its configuration state. It also
 * checks how the plug-in reacts to the MCU property changes "PinoutChange", "changeMode" and
 * "changeServiceOrMiddleware". Each test reloads the test MCU through TestMcu.load, which replaces
 * the current Mcu, so pin and mode edits do not leak between tests. Most tests start from
 * configured(), which stores LED on PA5 and SENSOR on I2C1, and then check which entries survive a
 * change.
 */
package com.st.microxplorer.plugins.ip.plateformsettings;

import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.box;
import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.choose;
import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.configured;
import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.items;
import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.load;
import static com.st.microxplorer.plugins.ip.plateformsettings.TestMcu.plugin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.MiddleWareTabbedPanel;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.UI_ComboBox;
import com.st.microxplorer.plugins.ipmanager.pluginmanagement.IpPluginManagement;
import com.st.microxplorer.util.ActionDoneListener;
import com.st.microxplorer.util.CommonComponent;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PlateformSettingsTest {

	@Test
	public void startRegistersThePluginAndGivesAMiddlewareItsTabbedPanel() throws Exception {
		// The missing file stops the host before it opens a window.
		PlateformSettings.main(new String[] { "missing.mcu" });
		// The host's STM32CubeMX.openPlugins matches this pattern key against each IP name.
		assertSame(PlateformSettings.class, IpPluginManagement.getViews().get("MIDDLEWARE.*"));

		Middleware mw = load();
		PlateformSettings plugin = new PlateformSettings();
		// Constructing a plug-in makes that very instance the "Platform" provider.
		assertSame(plugin, CommonComponent.getProviders().get("Platform"));
		plugin.setIp(mw);
		assertTrue(plugin.getUI() instanceof MiddleWareTabbedPanel);
		plugin.setIp(Mcu.getMcu().getIP("I2C1"));
		// An IP that is not a middleware gets no UI.
		assertNull(plugin.getUI());
	}

	@Test
	public void onlyAMiddlewareWithBspDependenciesIsSupported() throws Exception {
		Middleware mw = load();
		PlateformSettings plugin = plugin(mw);
		assertTrue(plugin.isCommonComponentSupported(mw));
		assertFalse(plugin.isCommonComponentSupported(Mcu.getMcu().getIP("I2C1")));
		Middleware empty = new Middleware("MIDDLEWARE_EMPTY", "MIDDLEWARE_EMPTY");
		empty.addRefMode("Plain");
		// A middleware whose only reference mode has no bsp dependency is refused as well.
		assertFalse(plugin.isCommonComponentSupported(empty));
	}

	@Test
	public void theProposalPanelIsKeptPerIpAndRefreshedOnEveryCall() throws Exception {
		Middleware mw = load();
		PlateformSettings plugin = plugin(mw);
		Component view = plugin.getCommonComponent(mw);
		assertTrue(view instanceof UI_ComboBox);
		assertEquals(Arrays.asList("Disable", "I2C:I2C", "SPI:Full_Duplex"), items(box(view, "SENSOR", 2)));
		box(view, "LED", 2).setSelectedItem("GPIO:Output");
		// Once GPIO:Output is chosen, the solution box lists "Disable" followed by the row's pin
		// proposals.
		assertEquals(Arrays.asList("Disable", "PA5", "PA6"), items(box(view, "LED", 3)));

		Mcu.getMcu().getPins().get(1).setSignal("Reset");
		// The same panel object comes back, yet a new choice of the IP box shows that PA6 is gone.
		assertSame(view, plugin.getCommonComponent(mw));
		box(view, "LED", 2).setSelectedItem("GPIO:Output");
		assertEquals(Arrays.asList("Disable", "PA5"), items(box(view, "LED", 3)));

		// Null is returned for a plain IP, and for the middleware once it has no set mode.
		assertNull(plugin.getCommonComponent(Mcu.getMcu().getIP("I2C1")));
		mw.setModesSet(new ArrayList<Mode>());
		assertNull(plugin.getCommonComponent(mw));
	}

	@Test
	public void applyAndOkStoreTheShownRowsWhileCancelKeepsTheConfiguration() throws Exception {
		Middleware mw = load();
		PlateformSettings plugin = configured(mw);
		assertEquals(Arrays.asList("LED", "GPIO", "Output", "", "PA5", "0", "0", "false"), mw.getBspConfig().get("LED"));
		assertEquals("I2C1", mw.getBspConfig().get("SENSOR").get(4));

		Component view = plugin.getCommonComponent(mw);
		choose(view, "LED", "GPIO:Output", "PA6");
		plugin.done(ActionDoneListener.CANCEL, mw);
		// CANCEL keeps the stored PA5 although the panel shows PA6; OK then stores what is shown.
		assertEquals("PA5", mw.getBspConfig().get("LED").get(4));
		plugin.done(ActionDoneListener.OK, mw);
		assertEquals("PA6", mw.getBspConfig().get("LED").get(4));
	}

	@Test
	public void statesFollowTheMiddlewareBspConfiguration() throws Exception {
		Middleware mw = load();
		PlateformSettings plugin = new PlateformSettings();
		plugin.setIp(mw);
		// asked before its window is opened
		assertEquals("NOT_CONFIGURED", plugin.getConfigurationState());
		plugin = configured(mw);
		assertEquals("CONFIGURED", plugin.getConfigurationState());
		assertEquals("CONFIGURED", plugin.getCommonComponentState(mw));
		// An IP without a bsp configuration reads NOT_CONFIGURED.
		assertEquals("NOT_CONFIGURED", plugin.getCommonComponentState(Mcu.getMcu().getIP("I2C1")));
	}

	@Test
	public void pinChangeDropsOnlyTheSettingWhosePinIsFreed() throws Exception {
		Middleware mw = load();
		PlateformSettings plugin = configured(mw);
		// Only PA6 is unmapped, and no stored entry uses it, so both entries and the state are
		// kept.
		Mcu.getMcu().firePropertyChange("PinoutChange", "PA5:GPIO_Output,PA6:GPIO_Output,PC13:GPIO_Input",
				"PA5:GPIO_Output,PC13:GPIO_Input");
		assertEquals(2, mw.getBspConfig().size());
		assertEquals("CONFIGURED", plugin.getConfigurationState());

		// the first selected mode has no bsp dependency
		mw.getModesSet().add(0, new Mode("Plain"));
		// PA5 turns into an input, which drops LED's entry and leaves only SENSOR, so the state
		// falls to NOT_CONFIGURED.
		Mcu.getMcu().firePropertyChange("PinoutChange", "PA5:GPIO_Output,PC13:GPIO_Input", "PA5:GPIO_Input,PC13:GPIO_Input");
		assertEquals(Collections.singleton("SENSOR"), mw.getBspConfig().keySet());
		assertEquals("NOT_CONFIGURED", plugin.getConfigurationState());

		// With two middlewares, the host's first plug-in is never shown and hears the change first.
		mw = load();
		// plugin(mw) builds the extra first plug-in; the second one, from configured(), is the one
		// whose state is checked.
		plugin(mw);
		plugin = configured(mw);
		Mcu.getMcu().firePropertyChange("PinoutChange", "PA5:GPIO_Output", "PA5:GPIO_Input");
		assertEquals("NOT_CONFIGURED", plugin.getConfigurationState());
	}

	@Test
	public void modeChangeDropsTheSettingOfAnInstanceThatLostItsMode() throws Exception {
		Middleware mw = load();
		PlateformSettings plugin = configured(mw);
		// A change that names an unknown instance and I2C2 touches neither stored entry.
		Mcu.getMcu().firePropertyChange("changeMode", "NOPE,I2C2", null);
		assertEquals(2, mw.getBspConfig().size());
		assertEquals("CONFIGURED", plugin.getConfigurationState());

		IP i2c1 = Mcu.getMcu().getIP("I2C1");
		i2c1.setModesSet(new ArrayList<Mode>(Arrays.asList(new Mode("SMBus"))));
		// I2C1 losing its I2C mode drops SENSOR's entry.
		Mcu.getMcu().firePropertyChange("changeMode", "I2C1", null);
		assertEquals(Collections.singleton("LED"), mw.getBspConfig().keySet());
		assertEquals("NOT_CONFIGURED", plugin.getConfigurationState());

		mw = load();
		plugin(mw);
		plugin = configured(mw);
		Mcu.getMcu().getIP("I2C1").setModesSet(new ArrayList<Mode>());
		// The two-plug-in case again, this time with I2C1 left without any mode.
		Mcu.getMcu().firePropertyChange("changeMode", "I2C1", null);
		assertEquals("NOT_CONFIGURED", plugin.getConfigurationState());
	}

	@Test
	public void middlewareChangeKeepsOnlyTheSettingsOfItsSetModes() throws Exception {
		Middleware mw = load();
		PlateformSettings plugin = configured(mw);
		List<Mode> other = new ArrayList<Mode>(Arrays.asList(new Mode("Other")));
		mw.setModesSet(other);
		Mcu.getMcu().firePropertyChange("changeServiceOrMiddleware", "MIDDLEWARE_TEST", null);
		// After the switch to the "Other" mode only LED's entry survives, and the state stays
		// CONFIGURED.
		assertEquals(Collections.singleton("LED"), mw.getBspConfig().keySet());
		assertEquals("CONFIGURED", plugin.getConfigurationState());
	}
}
