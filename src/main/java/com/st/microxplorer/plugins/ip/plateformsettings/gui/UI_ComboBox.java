package com.st.microxplorer.plugins.ip.plateformsettings.gui;

import com.st.microxplorer.plugins.ip.plateformsettings.controller.AbstractControler;
import com.st.microxplorer.plugins.ip.plateformsettings.model.DataModel;
import com.st.microxplorer.plugins.ip.plateformsettings.model.Observer;
import com.st.microxplorer.plugins.ip.plateformsettings.model.Solution;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.NumberFormatter;

/**
 * Panel showing the platform proposals in combo boxes, so the user can pick
 * the IP and the solution used by each component.
 */
public class UI_ComboBox extends JPanel implements ActionListener, Observer, MiddleWareGuiConstants {

	private static final long serialVersionUID = 1L;
	private JPanel proposalPanel;
	private AbstractControler controler;
	private GridBagConstraints gbc;
	private HashMap<String, List<TableEntry>> entryMap = new HashMap<String, List<TableEntry>>();
	private JLabel refMode;
	private JLabel BspName;
	private JLabel BspIp;
	private JLabel Solution;
	private JLabel I2CAddr;
	private JLabel I2CReg;
	private HashMap<String, JComboBox<String>> allIpComboBox = new HashMap<String, JComboBox<String>>();
	private HashMap<String, JComboBox<String>> allSolutionComboBox = new HashMap<String, JComboBox<String>>();
	private HashMap<String, JFormattedTextField> allI2CAddr = new HashMap<String, JFormattedTextField>();
	private HashMap<String, JFormattedTextField> allI2CReg = new HashMap<String, JFormattedTextField>();
	private List<JLabel> allBspName = new ArrayList<JLabel>();
	private HashMap<String, DataModel> bspDatas = new HashMap<String, DataModel>();
	private List<String> bspDataKeys = new ArrayList<String>();

	private String bspKey = "";
	private String selectedIpMode = "";
	private String selectedBspName = "";
	private String selectedIp = "";
	private String selectedMode = "";
	private String selectedSolution = "";
	private String selectI2CAddr = "";
	private String selectI2CReg = "";
	private String currentSolution = "";
	private String previousSolution = "";
	private String iocSolution = "";

	private boolean doAction = false;
	private boolean stBoard = false;
	private boolean byPassSolution = false;
	private JCheckBox checkStBoard = new JCheckBox("keep ST proposal");

	/**
	 * Constructor: Creates a JPanel within its parent. We draw out information
	 * on the side: GridBagLayout.
	 * 
	 * @param parent:      parent of this object.
	 * @param controler_:  object created to be used by this class.
	 */
	public UI_ComboBox(Window parent, AbstractControler controler_) {

		this.controler = controler_;
		proposalPanel = new JPanel();
		proposalPanel.setLayout(new GridBagLayout());
		proposalPanel.setBorder(BorderFactory.createTitledBorder("Platform proposal"));
		proposalPanel.setVisible(true);
		proposalPanel.setPreferredSize(new Dimension(PlateformPanelWidth_Cte, PlateformPanelHeigth_Cte));
		initLayout();
		// The checkbox is created checked and hidden. Toggling it reapplies the stored selections
		// and their locked state.
		checkStBoard.setSelected(true);
		checkStBoard.setToolTipText("If unchecked, user can select another platform setting proposition");
		checkStBoard.setVisible(false);
		checkStBoard.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				setIocSolutionItem();
			}
		});
		add(proposalPanel);
		add(checkStBoard);
		this.setMinimumSize(getPreferredSize());
	}




	/**
	 * Gets the minimum size of the Dimension.
	 * 
	 * @return: Dimension, of the proposal panel.
	 */
	@Override
	public Dimension getMinimumSize() {

		return new Dimension(PlateformPanelWidth_Cte, PlateformPanelHeigth_Cte);
	}
	



	/**
	 * Gets the preferred size of the Dimension, which is the minimum size.
	 * @return:Dimension the minimum size of the Dimension.
	 */
	@Override
	public Dimension getPreferredSize() {
		return getMinimumSize();
	}
	
	
	/**
	 * Size requests are ignored, so the preferred size stays the fixed 700x200 from
	 * getMinimumSize.
	 */
	public void setPreferredSize(Dimension d) {
	} 

	
	
	
	
	/**
	 * Adds the user choice with the Platform proposal panel.
	 * @param id       An integer defined to choose which labels will get updated.
	 * @param key      The label to be updated.
	 * @param value    New panel with the dataModel.
	 */
	@Override
	public void update(int id, String key, DataModel value) {
		int index = 0;
		List<DataModel> datas = null;

		switch (id) {
		case newSolution_Cte: // new table entry
			// newSolution_Cte groups entries by key. An entry equal to one already in the group only
			// adds its solution to that entry's list.
			TableEntry entry = new TableEntry(value.getName(), value.getIp(), value.getComment(), value.getMode(),
					value.getI2CAddr(), value.getI2CReg(), value.getSolution().getName());

			entry.addSolution(value.getSolution().getName());
			if (entryMap.get(key) == null) {
				List<TableEntry> entrys = new ArrayList<TableEntry>();
				entrys.add(entry);
				entryMap.put(key, entrys);
			} else {
				List<TableEntry> entrys = entryMap.get(key);
				for (TableEntry entry_ : entrys) {
					if (entry_.equals(entry)) {
						entry_.addSolution(entry.getSolution());
						break;
					}
					index++;
				}
				// index reaches the list size only when no equal entry was found, so the new entry
				// is appended.
				if (index == entrys.size()) {
					entrys.add(entry);
				}
			}
			break;

		case setSolution_Cte: // user choice
			// Stored rows are keyed "name:ip:mode". Other methods split on ':' and expect the name
			// first, so names must not contain ':'.
			bspKey = value.getName() + ":" + value.getIp() + ":" + value.getMode();
			bspDataKeys.add(bspKey);
			value.setSelect(true);
			previousSolution = bspKey;
			bspDatas.put(bspKey, value);
			stBoard = false;
			break;

		case setStBoardSolution_Cte: // ST board choice
			if (entryMap.isEmpty() == false) {
				int result = JOptionPane.showConfirmDialog(this,
						"Click Yes to use STMicroelectronics platform default settings.\nClick No to customize the platform settings.",
						null, JOptionPane.YES_NO_OPTION);

				// 0 = paramettres ST
				// 1 = parametre utilisateur
				if (result == JOptionPane.YES_OPTION) {
					bspKey = value.getName() + ":" + value.getIp() + ":" + value.getMode();
					bspDataKeys.add(bspKey);
					value.setSelect(true);
					previousSolution = bspKey;
					bspDatas.put(bspKey, value);
					stBoard = true;
					checkStBoard.setVisible(false);
					controler.processRequest(keepStBoardCte, datas);
				} else {
					byPassSolution = true;
					controler.processRequest(resetStBoardCte, datas); // bypass ST Solution
				}

			} else {
				bspKey = value.getName() + ":" + value.getIp() + ":" + value.getMode();
				bspDataKeys.add(bspKey);
				value.setSelect(true);
				previousSolution = bspKey;
				bspDatas.put(bspKey, value);
				stBoard = true;
				checkStBoard.setVisible(false);
			}
			break;

		default:
			break;
		}
	}

	
	/**
	 * Rebuilds, clears or reads back the table depending on the request id.
	 * @param id: An integer defined, such as when to add the data models to the IOC 
	 * (refresh) or to update choices.
	 * 
	 */
	@Override
	public void update(int id) {
		List<DataModel> dataModels = new ArrayList<DataModel>();
		switch (id) {
		// startOfSolution_Cte also drops the stored keys and name labels and rebuilds the header row.
		// noSolution_Cte clears only the entry and combo box maps and leaves the panel components in
		// place.
		case startOfSolution_Cte: // clear everything
			entryMap.clear();
			allIpComboBox.clear();
			allSolutionComboBox.clear();
			allBspName.clear();
			bspDataKeys.clear();
			proposalPanel.removeAll();
			initLayout();
			break;

		// The columns are built left to right and each one sets its own gridx. enableI2C must run
		// after the I2C fields exist so it can hide them.
		case endOfSolution_Cte: // display the table
			createRefModeLabel();
			createBspNameLabel();
			createBspIpComboBox();
			createBspSolutionComboBox();
			createI2CAddresstextField();
			createI2CRegtextField();
			enableI2C();
			// byPassSolution lasts for one display only. It is cleared here, and only the row
			// under bspKey is restored, unlocked.
			if (byPassSolution == false) {
				setIocSolutionItem();
			} else {
				byPassSolution = false;
				setCurrentSolutionItem(bspKey);
			}
			break;

		case noSolution_Cte: // clear the table
			entryMap.clear();
			allIpComboBox.clear();
			allSolutionComboBox.clear();
			break;

		case getSolution_Cte:
			// build an array with the solutions
			String key = "";

			// Rows are read back through the name labels. Rows whose IP or solution is "Disable"
			// are left out of the setSolution_Cte request.
			for (int i = 0; i < allBspName.size(); i++) {
				key = allBspName.get(i).getText();
				DataModel data = getIocSolutionItem(key);
				if (data != null) {
					if (data.getSolution().getName().contentEquals("Disable") == false) {
						dataModels.add(data);
					}
				}
			}

			controler.processRequest(setSolution_Cte, dataModels);
			break;

		case changeStBoardSolution_Cte:
			int result = JOptionPane.showConfirmDialog(this,
					"Warning, the IP used to drive the functionality have been modified,Do you want to continue?",
					null, JOptionPane.YES_NO_OPTION);

			// Closing the dialog without answering sends no request.
			if (result == JOptionPane.YES_OPTION) {
				controler.processRequest(resetStBoardCte, dataModels);
			} else if (result == JOptionPane.NO_OPTION) {
				controler.processRequest(closePanelCte, dataModels);
			}

			break;

		default:
		}
	}

	/**
	 * Creates a seperate table for the labels of all modes, so that they may be
	 * displayed.
	 */
	private void createRefModeLabel() {

		JLabel mode;
		int nBspNames = 0;
		Set<String> refModes = entryMap.keySet();
		// Row 0 holds the headers, so data rows start at gridy 1. Each mode label spans gridheight
		// rows.
		gbc.gridx = RefModeColumn_Cte;
		gbc.gridy = FirstComboBoxLine_Cte;
		for (String refMode : refModes) {

			mode = new JLabel(refMode);
			nBspNames = getNumberOfBspNames(refMode);
			gbc.gridheight = nBspNames;
			proposalPanel.add(mode, gbc);
			gbc.gridy++;
		}
	}

	/**
	 * Creates a separate table for the label of a name,(platform name) adding it to
	 * the main panel display.
	 */
	private void createBspNameLabel() {

		List<TableEntry> entrys = new ArrayList<TableEntry>();
		String bspName = "";

		List<String> entryProcessed = new ArrayList<String>();

		Set<String> refModes = entryMap.keySet();
		gbc.gridx = BspNameColumn_Cte;
		gbc.gridy = FirstComboBoxLine_Cte;
		// gbc is shared by all columns. The gridheight left by createRefModeLabel is reset here so
		// name cells take one row each.
		gbc.gridwidth = OneCellWidth_Cte;
		gbc.gridheight = OneCellHeight_Cte;

		for (String refMode : refModes) {
			entrys = entryMap.get(refMode);

			for (TableEntry entry : entrys) {
				bspName = entry.getName();

				if (entryProcessed.contains(bspName) == false) {
					entryProcessed.add(bspName);

					JLabel bspLabel = new JLabel(bspName);
					bspLabel.setToolTipText(entry.getComment());
					// update(getSolution_Cte) reads component names back from these labels, in the order
					// they are added.
					allBspName.add(bspLabel);
					proposalPanel.add(bspLabel, gbc);
					gbc.gridy++;
				}
			}
		}
	}

	/**
	 * Fills out a list with drop down boxes for each supported IP on the platform
	 * proposal.
	 */
	private void createBspIpComboBox() {
		List<TableEntry> entrys = new ArrayList<TableEntry>();
		List<TableEntry> sameBspEntry = new ArrayList<TableEntry>();
		String bspName = "";
		String ipMode;

		JComboBox<String> ipNames;

		List<String> entryProcessed = new ArrayList<String>();

		Set<String> refModes = entryMap.keySet();
		gbc.gridx = BspIpColumn_Cte;
		gbc.gridy = FirstComboBoxLine_Cte;

		for (String refMode : refModes) {
			entrys = entryMap.get(refMode);

			for (TableEntry entry : entrys) {
				bspName = entry.getName();
				if (entryProcessed.contains(bspName) == false) {
					entryProcessed.add(bspName);
					ipNames = new JComboBox<String>();
					// Adding items and listeners to a combo box can fire action events, so
					// actionPerformed is muted with doAction while the box is filled. The listener
					// is attached only after the items exist.
					doAction = false;

					/*
					 * if the Disable item of the combo is selected, the Solution combobox is disabled
					 */

					ipNames.addItem("Disable");
					// Only entries in the same key group are offered. An item reads "ip:mode", and
					// "Disable" is always first, so it is the initial selection.
					sameBspEntry = getSameBspName(bspName, entrys);

					for (TableEntry sameBspName : sameBspEntry) {
						ipMode = sameBspName.getIp() + ":" + sameBspName.getMode();
						ipNames.addItem(ipMode);
					}

					ipNames.addActionListener(this);
					doAction = true;
					proposalPanel.add(ipNames, gbc);
					allIpComboBox.put(bspName, ipNames);
					gbc.gridy++;
				}
			}
		}
	}

	/**
	 * Creates a single panel for the different solution options.
	 */
	private void createBspSolutionComboBox() {
		List<TableEntry> entrys = new ArrayList<TableEntry>();
		JComboBox<String> bspSolution;
		List<TableEntry> sameBspEntry = new ArrayList<TableEntry>();
		Set<String> refModes = entryMap.keySet();
		List<String> entryProcessed = new ArrayList<String>();
		String bspName = "";

		gbc.gridx = BspSoltuionColumn_Cte;
		gbc.gridy = FirstComboBoxLine_Cte;

		for (String refMode : refModes) {
			entrys = entryMap.get(refMode);
			sameBspEntry.clear();
			for (TableEntry entry : entrys) {
				bspName = entry.getName();
				if (entryProcessed.contains(bspName) == false) {
					entryProcessed.add(bspName);
					bspSolution = new JComboBox<String>();
					// Only "Disable" is added here; refreshComboSolution fills in the real
					// solutions once an IP is chosen.
					bspSolution.addItem("Disable");

					doAction = false; // refresh
					allSolutionComboBox.put(bspName, bspSolution);
					bspSolution.addActionListener(this);
					proposalPanel.add(bspSolution, gbc);
					doAction = true;
					gbc.gridy++;
				}
			}
		}
	}

	/**
	 * Creates addresses for I2C, adding them together.
	 */
	private void createI2CAddresstextField() {
		List<TableEntry> entrys = new ArrayList<TableEntry>();
		String bspName = "";
		List<String> entryProcessed = new ArrayList<String>();
		JFormattedTextField i2cAddr;
		NumberFormat numberFormat = NumberFormat.getIntegerInstance();
		NumberFormatter formatter = new NumberFormatter(numberFormat);
		boolean bI2CAddr = false;
		Font font = new Font("SansSerif", Font.BOLD, 15);

		Set<String> refModes = entryMap.keySet();
		MyAbstractAction myAbstractAction = new MyAbstractAction();

		gbc.gridx = BspI2CAddrColumn_Cte;
		gbc.gridy = FirstComboBoxLine_Cte;

		for (String refMode : refModes) {
			entrys = entryMap.get(refMode);

			for (TableEntry entry : entrys) {
				bspName = entry.getName();

				if (entryProcessed.contains(bspName) == false) {
					entryProcessed.add(bspName);
					i2cAddr = new JFormattedTextField(formatter);
					i2cAddr.setToolTipText("Set an I2C IP in the correct mode");
					allI2CAddr.put(bspName, i2cAddr);
					i2cAddr.setEditable(true);
					// The field stays disabled until an I2C IP is chosen for its row. Enter runs
					// MyAbstractAction through the "check" binding.
					i2cAddr.setEnabled(false);
					i2cAddr.setValue(new Integer(0));
					i2cAddr.setColumns(4);
					i2cAddr.addPropertyChangeListener(new MyPropertyChange());
					i2cAddr.setFont(font);
					i2cAddr.setHorizontalAlignment(SwingConstants.CENTER);
					i2cAddr.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
					i2cAddr.getActionMap().put("check", myAbstractAction);
					i2cAddr.addKeyListener(new MyKeyAdapter());
					proposalPanel.add(i2cAddr, gbc);
					gbc.gridy++;
				}
			}
		}

		// After a rebuild, the I2C state of the last selected row is reapplied from
		// selectedIpMode.
		int index = selectedIpMode.indexOf("I2C");
		if (index != -1) {
			bI2CAddr = true;
		}

		if (allI2CAddr.get(selectedBspName) != null) {
			allI2CAddr.get(selectedBspName).setEnabled(bI2CAddr);
			if (bI2CAddr == true) {
				allI2CAddr.get(selectedBspName).setToolTipText("Only decimal values are accepted: 0, 1, .., N");
			} else {
				allI2CAddr.get(selectedBspName).setToolTipText("Set an I2C IP in the requested mode");
			}
		}
	}

	/**
	 * Creates addresses for I2C panels add them together, to be displayed.
	 */
	private void createI2CRegtextField() {
		List<TableEntry> entrys = new ArrayList<TableEntry>();
		String bspName = "";
		List<String> entryProcessed = new ArrayList<String>();
		JFormattedTextField i2cReg;
		NumberFormat numberFormat = NumberFormat.getIntegerInstance();
		NumberFormatter formatter = new NumberFormatter(numberFormat);
		boolean bI2CAddr = false;
		Font font = new Font("SansSerif", Font.BOLD, 15);

		Set<String> refModes = entryMap.keySet();
		MyAbstractAction myAbstractAction = new MyAbstractAction();

		gbc.gridx = BspI2CRegColumn_Cte;
		gbc.gridy = FirstComboBoxLine_Cte;
		for (String refMode : refModes) {
			entrys = entryMap.get(refMode);

			for (TableEntry entry : entrys) {
				bspName = entry.getName();

				if (entryProcessed.contains(bspName) == false) {
					entryProcessed.add(bspName);
					i2cReg = new JFormattedTextField(formatter);
					i2cReg.setToolTipText("Set an I2C IP in the correct mode");
					allI2CReg.put(bspName, i2cReg);
					i2cReg.setEditable(true);
					i2cReg.setEnabled(false);
					i2cReg.setValue(new Integer(0));
					i2cReg.setColumns(4);
					i2cReg.addPropertyChangeListener(new I2CRegPropertyChange());
					i2cReg.setFont(font);
					i2cReg.setHorizontalAlignment(SwingConstants.CENTER);
					i2cReg.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "check");
					i2cReg.getActionMap().put("check", new I2CRegAbstractAction());
					proposalPanel.add(i2cReg, gbc);
					gbc.gridy++;
				}
			}
		}

		int index = selectedIpMode.indexOf("I2C");
		if (index != -1) {
			bI2CAddr = true;
		}

		if (allI2CReg.get(selectedBspName) != null) {
			allI2CReg.get(selectedBspName).setEnabled(bI2CAddr);
			if (bI2CAddr == true) {
				allI2CReg.get(selectedBspName).setToolTipText("Only decimal values are accepted: 0, 1, .., N");
			} else {
				allI2CReg.get(selectedBspName).setToolTipText("Set an I2C IP in the requested mode");
			}
		}
	}

	/**
	 * Hides the I2C columns when no entry uses an I2C IP.
	 */
	private void enableI2C() {
		boolean bIpI2C = false;
		List<TableEntry> entrys = new ArrayList<TableEntry>();

		Set<String> refModes = entryMap.keySet();

		for (String refMode : refModes) {
			entrys = entryMap.get(refMode);

			for (TableEntry entry : entrys) {
				// Only an IP named exactly "I2C" keeps the columns. The break leaves only the
				// inner loop, and the flag stays true.
				if (entry.getIp().contentEquals("I2C")) {
					bIpI2C = true;
					break;
				}
			}
		}
		// When no entry uses I2C, the headers and every field are hidden; nothing here shows them
		// again.
		if (bIpI2C == false) {
			I2CAddr.setVisible(false);
			I2CReg.setVisible(false);

			Set<String> modes = allI2CAddr.keySet();
			for (String s : modes) {
				allI2CAddr.get(s).setVisible(false);
			}
			modes = allI2CReg.keySet();
			for (String s : modes) {
				allI2CReg.get(s).setVisible(false);
			}
		}
	}

	/**
	 * Selects in the table the stored solution of each component.
	 */
	private void setIocSolutionItem() {
		String key = "";

		// This method selects items from code. doAction is cleared so the selections are not
		// stored back as new user choices.
		doAction = false;

		for (String iocSol : bspDataKeys) {
			String[] tab = iocSol.split(":");
			String bspName = tab[0];
			DataModel data = bspDatas.get(iocSol);

			if (allIpComboBox.get(bspName) != null) {
				selectedIp = data.getIp(); 
				selectedMode = data.getMode(); 
				String ipMode = data.getIp() + ":" + data.getMode();
				allIpComboBox.get(bspName).setSelectedItem(ipMode);

				// With an ST board and "keep ST proposal" checked, rows are shown locked.
				// Unchecking the box runs this method again and unlocks them.
				if (stBoard == true && checkStBoard.isSelected() == true) {
					allIpComboBox.get(bspName).setEnabled(false);
				} else {
					allIpComboBox.get(bspName).setEnabled(true);
				}
				key = bspName + ":" + ipMode;
			}

			if (allSolutionComboBox.get(bspName) != null) {
				// solution
				String solution = data.getSolution().getName();
				// The solution box must be refilled for this row's IP and mode before the stored
				// solution can be selected; before the refill it only holds "Disable". key comes
				// from the IP step above and keeps its last value if this row has no IP box.
				if (refreshComboSolution(key, allSolutionComboBox.get(bspName)) == true) {
					allSolutionComboBox.get(bspName).setSelectedItem(solution);

					if (stBoard == true && checkStBoard.isSelected() == true) {
						allSolutionComboBox.get(bspName).setEnabled(false);
					} else {
						allSolutionComboBox.get(bspName).setEnabled(true);
					}
				}
			}

			if (allI2CAddr.get(bspName) != null) {
				String i2cAddr = data.getI2CAddr();
				String i2cReg = data.getI2CReg();

				if (data.getIp().contains("I2C")) {
					allI2CAddr.get(bspName).setText(i2cAddr);
					allI2CReg.get(bspName).setText(i2cReg);

					if (stBoard == true && checkStBoard.isSelected() == true) {
						allI2CReg.get(bspName).setEnabled(false);
						allI2CAddr.get(bspName).setEnabled(false);
					} else {
						allI2CReg.get(bspName).setEnabled(true);
						allI2CAddr.get(bspName).setEnabled(true);
					}
				}
			}
		}
		doAction = true;
	}

	/**
	 * Sets an item in the platform proposal to the current solution.
	 * @param  currentKey.
	 */
	private void setCurrentSolutionItem(String currentKey) {
		String key = "";
		doAction = false;
		String[] tab = currentKey.split(":");
		String bspName = tab[0];
		DataModel data = bspDatas.get(currentKey);

		if (allIpComboBox.get(bspName) != null) {
			selectedIp = data.getIp();
			selectedMode = data.getMode();
			String ipMode = data.getIp() + ":" + data.getMode();
			allIpComboBox.get(bspName).setSelectedItem(ipMode);
			allIpComboBox.get(bspName).setEnabled(true);
			key = bspName + ":" + ipMode;
			if (allSolutionComboBox.get(bspName) != null) {
				String solution = data.getSolution().getName();
				if (refreshComboSolution(key, allSolutionComboBox.get(bspName)) == true) {
					allSolutionComboBox.get(bspName).setSelectedItem(solution);
					allSolutionComboBox.get(bspName).setEnabled(true);
				}
			}
			if (allI2CAddr.get(bspName) != null) {
				String i2cAddr = data.getI2CAddr();
				String i2cReg = data.getI2CReg();

				if (data.getIp().contains("I2C")) {
					allI2CAddr.get(bspName).setText(i2cAddr);
					allI2CReg.get(bspName).setText(i2cReg);
					allI2CReg.get(bspName).setEnabled(true);
					allI2CAddr.get(bspName).setEnabled(true);
				}
			}
		}
		doAction = true;
	}

	/**
	 * Builds a data model from the current selection of one component row.
	 * @param key: the key representing the item.
	 * @return the data model, or null if the IP is disabled or unknown.
	 */
	private DataModel getIocSolutionItem(String key) {
		DataModel data = null;
		String ip = "";
		String mode = "";
		String instance = "";
		String i2cAddr = "";
		String i2cReg = "";

		JComboBox<String> combo = null;

		if (allIpComboBox.get(key) != null) {
			combo = allIpComboBox.get(key);
			String ipMode = (String) combo.getSelectedItem();
			// A "Disable" IP returns null. Otherwise the row is rebuilt from what the widgets
			// show, with an empty comment.
			if (ipMode.contentEquals("Disable") == false) {
				String[] tab = ipMode.split(":");
				ip = tab[0];
				mode = tab[1];

				if (allSolutionComboBox.get(key) != null) {
					combo = allSolutionComboBox.get(key);
					instance = (String) combo.getSelectedItem();
				}

				if (allI2CAddr.get(key) != null) {
					i2cAddr = allI2CAddr.get(key).getText();
				}
				if (allI2CReg.get(key) != null) {
					i2cReg = allI2CReg.get(key).getText();
				}
				data = new DataModel(key, ip, "", mode, i2cAddr, i2cReg, new Solution(instance));
				data.setSelect(true);
			}
		}
		return data;
	}

	/**
	 * Reads the previous data under the special key param.
	 * @param key: grouping where data is stored.
	 * @return dataModel.
	 */
	private DataModel getPreviousData(String key) {
		DataModel dataModel = null;
		String[] tab = key.split(":");

		// A key without ':' is a bare component name; the first stored key starting with that name
		// is used. A key like "LED:GPIO:Output" is looked up exactly.
		if (tab.length == 1) {
			for (String iocSol : bspDataKeys) {
				tab = iocSol.split(":");
				String bspName = tab[0];
				if (bspName.contentEquals(key)) {
					dataModel = bspDatas.get(iocSol);
					break;
				}
			}
		} else {
			dataModel = bspDatas.get(key);
		}
		return dataModel;
	}

	/**
	 * Refills the solution combo box with the solutions of the entry
	 * matching the given key.
	 * 
	 * @param bspIpKey: The key "name:ip:mode" of the entry.
	 * @param combo:    The drop down list of solutions.
	 * @return bRes: true if a matching entry was found.
	 */

	private boolean refreshComboSolution(String bspIpKey, JComboBox<String> combo) {
		boolean bRes = false;
		Set<String> keys = null;
		String ip = "";
		String mode = "";
		String bspName = "";
		int numberOfItem = 0;

		keys = entryMap.keySet();

		// find BspName
		TableEntry entryFound = null;
		for (String key : keys) {
			List<TableEntry> entrys = entryMap.get(key);

			for (TableEntry entry : entrys) {
				String s = entry.getName() + ":" + entry.getIp() + ":" + entry.getMode();
				// Matching uses contains, not equality. "LED:GPIO" would match an entry built as
				// "LED:GPIO:Output", so a key may hold only the name and IP.
				if (s.contains(bspIpKey)) {
					entryFound = entry;
					bRes = true;
					break;
				}
			}
		}

		if (entryFound != null) {
			bspName = entryFound.getName();
			ip = entryFound.getIp();
			mode = entryFound.getMode();

			// The box is refilled only when it already holds items; a box created by
			// createBspSolutionComboBox always holds at least "Disable".
			if (combo.getItemCount() > 0) {
				combo.removeAllItems();
				combo.addItem("Disable");

				List<String> solutions = entryFound.getAllSolution();
				for (String s : solutions) {

					// "No Solution found" placeholders from the model are dropped. One placeholder
					// is added back below only when no real solution remains.
					if (s.contains("No Solution found") == false) {
						combo.addItem(s);
						numberOfItem++;
					}
				}

				if (numberOfItem == 0) {
					combo.addItem("No Solution found");
				}
			}
		}

		return bRes;
	}

	/**
	 * Gets the name and adds the tableEntry instance.
	 * @param  name, the identifier along with an arraylist of table entry instances.
	 * @return The list of table entry instances.
	 */
	private List<TableEntry> getSameBspName(String name, List<TableEntry> entrys) {

		List<TableEntry> sameBsp = new ArrayList<TableEntry>();

		for (TableEntry entry : entrys) {
			if (entry.getName().contentEquals(name)) {
				sameBsp.add(entry);
			}
		}
		return sameBsp;
	}

	/**
	 * Initializes the graphical user interface, organizing the layout.
	 */
	private void initLayout() {
		// column headers
		refMode = new JLabel("Mode");
		BspName = new JLabel("Name");
		BspIp = new JLabel("Supported IPs");
		Solution = new JLabel("Found Solutions");
		I2CAddr = new JLabel("Component Adress");
		I2CReg = new JLabel("Component Register");

		gbc = new GridBagConstraints();
		gbc.gridx = FirstCell_X_Cte;
		gbc.gridy = FirstCell_Y_Cte;
		gbc.gridheight = OneCellHeight_Cte;
		gbc.gridwidth = OneCellWidth_Cte;
		// Insets are 10 on the top, left and bottom and 0 on the right. Column builders reuse this
		// gbc and keep these insets.
		gbc.insets = new Insets(10, 10, 10, 0);

		proposalPanel.add(refMode, gbc);
		gbc.gridx++;
		proposalPanel.add(BspName, gbc);
		gbc.gridx++;
		proposalPanel.add(BspIp, gbc);
		gbc.gridx++;
		proposalPanel.add(Solution, gbc);
		gbc.gridx++;
		proposalPanel.add(I2CAddr, gbc);
		gbc.gridx++;
		proposalPanel.add(I2CReg, gbc);
		gbc.gridx++;
	}

	/**
	 * Gets the number of bps names in the platform proposal.
	 * @param refMode: the reference mode of the label, which will be edited.
	 * @return the integer n, which represents the number of bps values in the proposal.
	 */
	private int getNumberOfBspNames(String refMode) {
		String bspName1;
		String bspName2;
		TableEntry entry1;
		TableEntry entry2;
		int n = 0;

		List<TableEntry> entrys = entryMap.get(refMode);
		// An empty list gives 0; a non-empty one starts at 1.
		if (entrys.isEmpty() == false) {
			n = 1;
		}

		// Each later entry adds one unless an earlier entry has its name.
		for (int i = 1; i < entrys.size(); i++) {
			entry1 = entrys.get(i);
			bspName1 = entry1.getName();
			n++;
			for (int j = 0; j < i; j++) {
				entry2 = entrys.get(j);
				bspName2 = entry2.getName();
				if (bspName1.contentEquals(bspName2) == true) {
					n--;
					break;
				}
			}
		}
		return n;
	}

	/**
	 * This class watches if the propery has changed in the JFormated text field.
	 *
	 */
	private class MyPropertyChange implements PropertyChangeListener {
		/**
		 * Method that takes care of when the property of an event changes.
		 * @param:event, an event instance.
		 */
		public void propertyChange(PropertyChangeEvent event) {
			String i2cInstance = "";
			JFormattedTextField textField = null;
			Set<String> keys = null;
			String bspName = "";

			if ("value".equals(event.getPropertyName())) {

				// A "value" change fires when the field commits a parsed number. A null value
				// becomes the text "null".
				Number value = (Number) event.getNewValue();

				selectI2CAddr = String.valueOf(value);

				JFormattedTextField source = (JFormattedTextField) event.getSource();

				keys = allI2CAddr.keySet();

				for (String key : keys) {
					if (source == allI2CAddr.get(key)) {

						textField = source;
						i2cInstance = (String) allSolutionComboBox.get(key).getSelectedItem();
						bspName = key;
						break;
					}
				}

				if (textField != null) {
					// reject an address already used on the same I2C instance
					if (verifyI2CAddr(bspName, i2cInstance, selectI2CAddr)) {
						sendNewI2CValue(bspName);
					}

				}
			}
		}
	}

	/**
	 * Subclass that retrieves the property change of the I2C register fields.
	 */
	private class I2CRegPropertyChange implements PropertyChangeListener {
		/**
		 * .Detects any property change.
		 * @param:event fired by any listener.
		 */
		@Override
		public void propertyChange(PropertyChangeEvent event) {
			String i2cInstance = "";
			JFormattedTextField textField = null;
			Set<String> keys = null;
			String bspName = "";

			if ("value".equals(event.getPropertyName())) {
				Number value = (Number) event.getNewValue();

				selectI2CReg = String.valueOf(value);

				JFormattedTextField source = (JFormattedTextField) event.getSource();

				keys = allI2CReg.keySet();

				for (String key : keys) {
					if (source == allI2CReg.get(key)) {
						textField = source;
						i2cInstance = (String) allSolutionComboBox.get(key).getSelectedItem();
						bspName = key;
						break;
					}
				}

				if (textField != null) {
					// Register values are stored without any clash check; only addresses must be
					// unique per instance.
					sendNewI2CValue(bspName);
				}
			}
		}
	}

	/**
	 * This class checks the I2C address field each time a key is released.
	 */
	private class MyKeyAdapter extends KeyAdapter {
		/**
		 * Detects if the key has been released.
		 * @param:e is an instance of a keyEvent.
		 */
		@Override
		public void keyReleased(KeyEvent e) {
			Set<String> keys = null;
			JFormattedTextField textField = null;
			JFormattedTextField currentTextField = (JFormattedTextField) e.getSource();
			String i2cAddr = "";
			String i2cInstance = "";
			String bspName = "";

			// The clash check runs on every key release, before the value is committed. A clash
			// beeps and selects the text but leaves it in place.
			if (currentTextField.getText().isEmpty() == false) {

				keys = allI2CAddr.keySet();
				for (String key : keys) {
					if (currentTextField == allI2CAddr.get(key)) {
						textField = currentTextField;
						i2cAddr = textField.getText();
						i2cInstance = (String) allSolutionComboBox.get(key).getSelectedItem();
						bspName = key;
						break;
					}
				}

				if (textField != null) {
					if (i2cAddr.isEmpty() == false) {
						if (verifyI2CAddr(bspName, i2cInstance, i2cAddr) == false) {
							Toolkit.getDefaultToolkit().beep();
							textField.selectAll();
						}
					}
				}
			}
		}

		@Override
		public void keyTyped(KeyEvent e) {
			return;
		}

		@Override
		public void keyPressed(KeyEvent e) {
			return;
		}

	}

	/**
	 * Action run when Enter is pressed in an I2C address field.
	 */
	private class MyAbstractAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e) {

			Set<String> keys = null;
			JFormattedTextField currentTextField = (JFormattedTextField) e.getSource();
			JFormattedTextField textField = null;
			String i2cAddr = "";
			String i2cInstance = "";
			String bspName = "";

			keys = allI2CAddr.keySet();
			for (String key : keys) {
				if (currentTextField == allI2CAddr.get(key)) {
					textField = currentTextField;
					i2cAddr = textField.getText();
					i2cInstance = (String) allSolutionComboBox.get(key).getSelectedItem();
					bspName = key;
					break;
				}
			}

			if (textField != null) {
				// isEditValid is false when the formatter cannot parse the text as an integer. An
				// invalid or clashing address is not committed.
				if (!textField.isEditValid() || verifyI2CAddr(bspName, i2cInstance, i2cAddr) == false) {
					Toolkit.getDefaultToolkit().beep();
					textField.selectAll();
				} else {
					try {
						// commitEdit sets the value, which can also fire MyPropertyChange. That
						// runs its own check and may store the row once more.
						textField.commitEdit();
						selectI2CAddr = i2cAddr;
						sendNewI2CValue(bspName);
					} catch (ParseException exc) {
					}
				}
			}
		}
	}

	/**
	 * Action run when Enter is pressed in an I2C register field.
	 */
	private class I2CRegAbstractAction extends AbstractAction {

		private static final long serialVersionUID = 1L;

		@Override
		public void actionPerformed(ActionEvent e) {

			Set<String> keys = null;
			JFormattedTextField currentTextField = (JFormattedTextField) e.getSource();
			JFormattedTextField textField = null;
			String i2cInstance = "";
			String bspName = "";
			String i2cReg = "";

			// allI2CAddr and allI2CReg are filled in matching loops with the same name keys, so
			// either key set finds the register field.
			keys = allI2CAddr.keySet();
			for (String key : keys) {
				if (currentTextField == allI2CReg.get(key)) {
					textField = currentTextField;
					i2cReg = textField.getText();
					i2cInstance = (String) allSolutionComboBox.get(key).getSelectedItem();
					bspName = key;
					break;
				}
			}

			if (textField != null) {
				if (!textField.isEditValid()) { // The text is invalid.
					Toolkit.getDefaultToolkit().beep();
					textField.selectAll();
				} else {
					try {
						textField.commitEdit();
						selectI2CReg = i2cReg;
						sendNewI2CValue(bspName);
					} catch (ParseException exc) {
					}
				}
			}
		}
	}

	private void sendNewI2CValue(String bspName) {
		DataModel currentData;
		DataModel previousData;

		// Builds the stored row from what the edited field's row shows: its IP, mode, solution,
		// address and register. Nothing is stored while its IP is "Disable".
		currentData = getIocSolutionItem(bspName);
		if (currentData != null) {

			previousData = getPreviousData(previousSolution);

			if (previousData != null) {
				previousData.setSelect(false);
			}

			currentSolution = bspName + ":" + currentData.getIp() + ":" + currentData.getMode();

			currentData.setSelect(true);
			// The row replaces any earlier entry under the same "name:ip:mode" key.
			bspDatas.put(currentSolution, currentData);
		}
	}

	/**
	 * This method verifies that the I2C address is not already used by another
	 * component on the same I2C instance.
	 * @param bspName:    the name of the bps, whose address we'll be verifying.
	 * @param i2cInstance:  the selected I2C instance.
	 * @param _i2cAddr: String representation of the address.
	 * @return:       a boolean for if the address was verifid.
	 */
	private boolean verifyI2CAddr(String bspName, String i2cInstance, String _i2cAddr) {

		boolean bRes = true;
		Set<String> keys = null;
		HashMap<String, String> i2C = new HashMap<String, String>();
		String ipMode;
		keys = allIpComboBox.keySet();

		// Collects "name:instance" → address text for rows whose IP is I2C. A "Disable" row splits
		// to one element and is skipped.
		for (String key : keys) {
			ipMode = (String) allIpComboBox.get(key).getSelectedItem();
			String[] tab = ipMode.split(":");
			if (tab[0].contentEquals("I2C")) {
				String s = key + ":" + allSolutionComboBox.get(key).getSelectedItem();

				i2C.put(s, allI2CAddr.get(key).getText());
			}
		}
		keys = i2C.keySet();
		for (String key : keys) {
			String[] tab = key.split(":");
			if (tab.length > 1) {
				// A row never clashes with itself. Another row clashes only on the same I2C
				// instance with identical address text, so "10" and "010" count as different.
				if (tab[0].contentEquals(bspName) == false) {
					if (tab[1].contentEquals(i2cInstance)) {
						String i2cAddr = i2C.get(key);
						if (i2cAddr.contentEquals(_i2cAddr)) {
							bRes = false;
							break;
						}
					}
				}
			}
		}
		return bRes;
	}

	/**
	 * Handles selection changes in the IP and solution combo boxes: updates the
	 * I2C fields, refreshes the solution list and stores the selected solution.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		boolean bI2CAddr = false;
		JComboBox<String> currentCombo = (JComboBox<String>) e.getSource();
		JComboBox<String> comboSolution = null;
		Set<String> keys = null;
		JComboBox<String> comboIp = null;
		Object item;
		String bspName = "";
		DataModel data = null;
		DataModel currentData;
		DataModel previousData;
		boolean bGpioOk = true;

		// Every combo box shares this handler. doAction is false while boxes are filled or
		// selected from code, so those changes are not treated as user choices or stored.
		if (doAction == true) {

			// The source is looked up first among the IP boxes, then among the solution boxes.
			// Only one lookup can match, since each box sits in exactly one map.
			keys = allIpComboBox.keySet();
			for (String key : keys) {
				if (currentCombo == allIpComboBox.get(key)) {
					comboIp = currentCombo;
					bspName = key;
					break;
				}
			}

			if (comboIp != null) {
				item = comboIp.getSelectedItem();
				selectedBspName = bspName;
				selectedIpMode = (String) item;

				int index = selectedIpMode.indexOf("I2C");
				if (index != -1) {
					bI2CAddr = true;
				}

				if (allI2CAddr.get(selectedBspName) != null) {
					allI2CAddr.get(selectedBspName).setEnabled(bI2CAddr);
				}

				if (allI2CReg.get(selectedBspName) != null) {
					allI2CReg.get(selectedBspName).setEnabled(bI2CAddr);
				}

				if (bI2CAddr == true) {
					allI2CAddr.get(selectedBspName).setToolTipText("Only decimal values are accepted: 0, 1, .., N");
					allI2CReg.get(selectedBspName).setToolTipText("Only decimal values are accepted: 0, 1, .., N");
				} else {
					allI2CAddr.get(selectedBspName).setToolTipText("Set an I2C IP in the requested mode");
					allI2CReg.get(selectedBspName).setToolTipText("Set an I2C IP in the requested mode");
				}

				// Items other than "Disable" are "ip:mode", so tab[0] is the IP and tab[1] is the
				// mode.
				if ((((String) item).contains("Disable")) == false) {
					String[] tab = selectedIpMode.split(":");
					selectedIp = tab[0];
					selectedMode = tab[1];

					if (allSolutionComboBox.get(bspName) != null) {
						// refreshComboSolution and setSelectedItem both fire this handler on the
						// solution box. doAction stays false until the refresh is done, so the
						// solution branch below does not run for them.
						doAction = false;

						String bspKey = bspName + ":" + item;

						if (refreshComboSolution(bspKey, allSolutionComboBox.get(bspName)) == true) {

							// Restores the solution stored earlier for this exact "name:ip:mode",
							// if there is one. Otherwise the box keeps its first item, "Disable".
							if (bspDatas.size() > 0) {
								if (bspDatas.get(bspKey) != null) {
									data = bspDatas.get(bspKey);

									data.setSelect(true);
									allSolutionComboBox.get(bspName).setSelectedItem(data.getSolution().getName());
									selectedSolution = data.getSolution().getName();
								}
							}

						}

						// Only one stored row is marked selected at a time. The row kept under
						// previousSolution is unmarked before the new key takes its place.
						previousData = getPreviousData(previousSolution);

						if (previousData != null) {
							previousData.setSelect(false);
						}

						currentSolution = selectedBspName + ":" + selectedIp + ":" + selectedMode;
						previousSolution = currentSolution;
						allSolutionComboBox.get(bspName).setEnabled(true); // solution 
						doAction = true;
					}

				} else {
					// Disabling the box fires no selection change. doAction is cleared anyway so
					// the solution branch never sees this update.
					doAction = false;
					allSolutionComboBox.get(bspName).setEnabled(false); // solution combobox disable
					doAction = true;
				}
			}

			keys = allSolutionComboBox.keySet();
			for (String key : keys) {
				if (currentCombo == allSolutionComboBox.get(key)) {
					comboSolution = currentCombo;
					bspName = key;
					break;
				}
			}

			if (comboSolution != null) {

				selectedBspName = bspName;
				selectedIpMode = (String) allIpComboBox.get(selectedBspName).getSelectedItem();

				if (selectedIpMode.contentEquals("Disable") == false) {
					String[] tab = selectedIpMode.split(":");
					selectedIp = tab[0];
					selectedMode = tab[1];
					selectedSolution = (String) comboSolution.getSelectedItem();

					if (selectedIp.contentEquals("GPIO")) {
						// The GPIO check runs over every row, including this one, so a clash is
						// reported after the choice is already shown in the box.
						bGpioOk = verifyGpioInstance(bspName, selectedSolution);
					}

					if (bGpioOk == true) {
						if (selectedSolution != null) {

							currentData = new DataModel(selectedBspName, selectedIp, "", selectedMode, selectI2CAddr,
									selectI2CReg, new Solution(selectedSolution));

							previousData = getPreviousData(previousSolution);
							if (previousData != null) {
								previousData.setSelect(false);
							}
							currentSolution = selectedBspName + ":" + selectedIp + ":" + selectedMode;
							previousSolution = currentSolution;
							currentData.setSelect(true);

							bspDatas.put(currentSolution, currentData);
						}
					} else {
						JOptionPane.showMessageDialog(null,
								"Please select a non used GPIO : " + selectedSolution + " is already used");
						// Setting "Disable" fires this handler again with doAction true, so that
						// reset is handled like a user choice.
						comboSolution.setSelectedItem("Disable");
					}

				}
			}
		}
	}


	/**
	 * Verifies that no GPIO solution is selected by more than one component.
	 * @param bspName: The name of the platform proposer.
	 * @param gpio: The selected GPIO solution.
	 * @return true if every selected GPIO solution is used only once.
	 */
	private boolean verifyGpioInstance(String bspName, String gpio) {
		boolean bRes = true;
		Set<String> keys = null;
		HashMap<String, String> gpios = new HashMap<String, String>();
		String ipMode;
		keys = allIpComboBox.keySet();

		// Any repeated solution text among GPIO rows fails the check, whatever names are passed
		// in. A repeated "Disable" does not; a repeated null selection does.
		for (String key : keys) {
			ipMode = (String) allIpComboBox.get(key).getSelectedItem();
			if ((ipMode.contentEquals("Disable")) == false) {
				String[] tab = ipMode.split(":");
				if (tab[0].contentEquals("GPIO")) {
					String s = (String) allSolutionComboBox.get(key).getSelectedItem();
					if (gpios.containsKey(s) && ("Disable".equals(s) == false)) {
						bRes = false;
						break;
					} else {
						gpios.put(s, s);
					}
				}
			}
		}

		return bRes;
	}




}
