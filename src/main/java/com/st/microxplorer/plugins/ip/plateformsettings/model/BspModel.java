package com.st.microxplorer.plugins.ip.plateformsettings.model;

import com.st.microxplorer.codegenerator.RefBspComponent;
import com.st.microxplorer.mcu.BspDependency;
import com.st.microxplorer.mcu.IP;
import com.st.microxplorer.mcu.Mcu;
import com.st.microxplorer.mcu.Middleware;
import com.st.microxplorer.mcu.Mode;
import com.st.microxplorer.mcu.Pin;
import com.st.microxplorer.plugins.ip.plateformsettings.gui.MiddleWareGuiConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Bsp model class regarding bsp table model 
 * 
 * Aim :    - Store all solution found according to the content of the private member proposals. Proposals is initialized with middleware information 
 *          - Provide solution that can be selected by the controller  
 * 
 * Usage :  - Specific implementation of the Abstract model for a bsp table model which keep track of the data processed that will be used to display the table content. 
 *          - Provide information to Controller about the current Mcu and IP status, especially for handling IP configuration  
 */
public class BspModel extends AbstractModel implements Observable, MiddleWareGuiConstants {

    /**
     * Candidate rows per ref mode name. initializeTable builds them once with placeholder
     * solutions, and solutionFinder reads them as the dependencies to resolve.
     */
    private HashMap<String, List<DataModel>> bspDependency;
    /**
     * Rows shown in the table for the mode processed last. They are replaced on every refresh and
     * when the view submits a selection with setSolution_Cte.
     */
    private List<DataModel> bspSolution;
    /**
     * Set when a row matches the ST board configuration. Nothing in this class sets it back to
     * false.
     */
    private boolean isAnStBoard;
    /**
     * Fetched lazily in refresh and kept afterwards. A null result is fetched again on the next
     * refresh.
     */
    private HashMap<String, List<String>> bspForStBoard;
    private boolean status;

    public BspModel(IP ip) {
        bspDependency = new HashMap<String, List<DataModel>>();
        bspSolution = new ArrayList<DataModel>();
        isAnStBoard = false;
        bspForStBoard = null;
        status = false;

        mcu = Mcu.getMcu();
        // For any other IP, mw stays null and initializeModel leaves init false.
        if (ip instanceof Middleware) {
            this.mw = (Middleware) ip;
        }
    }

    @Override
    public void initializeModel() {
        int count = 0;
        if (this.mw != null) {
            /*
             * initialize proposals with Bsp Dependencies associated to the active ref modes
             */
            List<String> modeNames = mw.getRefModes();
            List<BspDependency> bspDependencies = new ArrayList<BspDependency>();

            /*
             * Keep the bsp dependencies of each ref mode that has some
             */
            for (String modeName : modeNames) {
                bspDependencies = mw.getRefModeBspDependencies(modeName);
                // Modes without dependencies are skipped. If a mode name repeats, or proposals
                // already holds it, the first list is kept.
                if ((bspDependencies.size() > 0) && (proposals.containsKey(modeName) == false)) {
                    count++;
                    proposals.put(modeName, bspDependencies);
                }
            }
            currentMode = mw.getSelectedModeName();

            // Keep a local copy of RefBspComponent
            this.listOfRefBspComponent = mw.getListOfRefBspcomponents();

            // Must run after proposals is filled, because the table is built from it.
            initializeTable();

            // set init to true in order to indicate that Model has been initialized
            init = true;
        }
    }

    @Override
    public void resetDataModel(String ipName, String ipMode, String ipInstance) {
        String mode = null;
        // The rows shown last are searched, once a mode is selected. The rows of bspDependency
        // only hold the placeholder solution.
        currentMode = mw.getSelectedModeName();
        if (currentMode.size() > 0) {
            mode = currentMode.get(0);
            /*
             * Get the Solution for this mode
             */
            if (mode.isEmpty() == false) {
                List<DataModel> datas = bspSolution;
                /*
                 * loop through all the solution
                 */
                for (int i = 0; i < datas.size(); i++) {
                    DataModel data = datas.get(i);

                    /*
                     * If the solution correspond to the IP reset it
                     */
                    if ((data.getIp().contentEquals(ipName)) && (data.getSolution().getName().contentEquals(ipInstance))
                            && (data.getMode().contentEquals(ipMode))) {

                        data.setSelect(false);
                        // The placeholder solution keeps this row from being selected again until
                        // solutionFinder rebuilds it.
                        data.setSolution(new Solution("No Solution found"));
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean setResetMapForBspVariables() {
        boolean bRes = true;
        // The same id, setSolution_Cte, is also sent with a key and a row by refresh. Observers tell
        // the two apart by the update overload.
        notifyObserver(getSolution_Cte); // Reset Map for BSP Variables
        return bRes;
    }

    /**
     * Recompute the bsp solutions for the currently selected middleware modes and notify the view
     * 
     *  the following actions are performed 
     *  1. get the BSP Configuration already selected and the selected ST board
     *  2. notify the view to clear the solution list
     *  3. search for a bsp solution for each selected mode
     *        - loop through all the solution found and inform the view to add it to the bsp table, the element model is the following [mode bsp IP select solution i2CAddr i2CReg]
     *        - a solution matching the selected ST board is remembered
     *  4. report the stored BSP configuration, or the ST board solution, with setSolution_Cte or setStBoardSolution_Cte
     *  5. notify the view that the computation is done
     *  6. return a boolean value to indicate the current status of the method
     *  
     */
    @Override
    public boolean refresh() {

        String mode = null;
        // -1 means the mode has no bsp dependency. Such a mode adds no rows and raises no warning.
        int nbOfSolutionFound = -1;
        Set<String> keys = null;
        boolean foundSolution = false;
        DataModel stSolutionFound = null;

        // Retrieve selected BSP Configuration
        HashMap<String, List<String>> mwBspConfigs = mw.getBspConfig();

        // Retrieve selected ST Board
        if (bspForStBoard == null) {
            bspForStBoard = mw.getBspForStBoard();
        }

        List<String> mwBspConfig = new ArrayList<String>(bspDataModelSize_Cte);
        // status turns true only when rows, a warning or a stored configuration were reported.
        status = false;

        currentMode = mw.getSelectedModeName();
        // With no selected mode the view is not cleared, but changeStBoardSolution_Cte and
        // endOfSolution_Cte below are still sent.
        if (currentMode.size() > 0) {

            /*
             * clear all values from the solution list
             */
            notifyObserver(startOfSolution_Cte);

            /*
             * Get the current selected mode
             */
            for (int j = 0; j < currentMode.size(); j++) {
                mode = currentMode.get(j);
                /*
                 * Get the Solution for this mode
                 */
                if (mode.isEmpty() == false) {
                    // solutionFinder replaces bspSolution, so the rows sent below belong to this
                    // mode only.
                    nbOfSolutionFound = solutionFinder(mode);
                    if (nbOfSolutionFound > 0) {

                        // bspSolution contains the full list of possible solution
                        for (int i = 0; i < bspSolution.size(); i++) {
                            DataModel d = bspSolution.get(i);

                            notifyObserver(newSolution_Cte, mode, d); // element model is the following [mode bsp IP select solution i2CAddr i2CReg]

                            // The ST board entry is keyed by bsp name and uses the stored
                            // configuration layout; the I2C values must match too. When several
                            // rows match, the last one wins.
                            if ((bspForStBoard != null) && (bspForStBoard.isEmpty() != true)
                                    && (bspForStBoard.containsKey(d.getName()) == true)) {
                                List<String> stSolution = bspForStBoard.get(d.getName());

                                if (((stSolution.get(bspIp_Cte)).contentEquals(d.getIp()))
                                        && ((stSolution.get(bspMode_Cte)).contentEquals(d.getMode()))
                                        && ((stSolution.get(bspSolution_Cte)).contentEquals(d.getSolution().getName()))
                                        && ((stSolution.get(bspI2CAddr_Cte)).contentEquals(d.getI2CAddr()))
                                        && ((stSolution.get(bspI2CReg_Cte)).contentEquals(d.getI2CReg()))) {
                                    stSolutionFound = d;
                                    isAnStBoard = true;
                                }
                            }

                            // Stays true for the remaining modes, so noSolution_Cte is sent only if no
                            // earlier mode produced rows.
                            foundSolution = true;
                        }
                        status = true;
                    } else if (nbOfSolutionFound == 0) {
                        if (foundSolution == false) {
                            notifyObserver(noSolution_Cte); // warning solution to be selected
                            status = true;
                        }
                    }
                }
            }
        }

        // Report the stored BSP configuration
        if ((mwBspConfigs.isEmpty() == false) && (foundSolution == true) && (stSolutionFound == null)) {

                keys = mwBspConfigs.keySet();

                for (String key : keys) {
                    mwBspConfig = mwBspConfigs.get(key);
                    // Stored layout: 0 name, 1 IP, 2 mode, 4 solution, 5 I2C address, 6 I2C
                    // register, 7 ST board flag. Index 3 is not read, and the comment is left
                    // empty.
                    DataModel d = new DataModel((mwBspConfig.get(bspName_Cte)), (mwBspConfig.get(bspIp_Cte)), "",
                            (mwBspConfig.get(bspMode_Cte)), (mwBspConfig.get(bspI2CAddr_Cte)), (mwBspConfig.get(bspI2CReg_Cte)),
                            new Solution((mwBspConfig.get(bspSolution_Cte))));
                    String stBoard = mwBspConfig.get(bspForStBoard_Cte);
                    // Only the exact text "true" marks an ST board entry. Anything else is
                    // reported as an ordinary selection with setSolution_Cte.
                    if (stBoard.contentEquals("true") == true) {
                        isAnStBoard = true;
                        notifyObserver(setStBoardSolution_Cte, key, d);
                    } else {
                        notifyObserver(setSolution_Cte, key, d);
                    }
                    status = true;
                }
        } else if (stSolutionFound != null) {
            isAnStBoard = true;
            notifyObserver(setStBoardSolution_Cte, stSolutionFound.getName(), stSolutionFound);
            status = true;
        }

        // Sent when an ST board solution is known, possibly from an earlier refresh, but no
        // configuration is stored.
        if ((isAnStBoard == true) && (mwBspConfigs.isEmpty() == true)) {
            notifyObserver(changeStBoardSolution_Cte);
        }

        // Sent on every call, even when nothing was searched.
        notifyObserver(endOfSolution_Cte);

        return status;
    }

    @Override
    public void processRequest(int _id, DataModel entry) {
        DataModel d = null;

        for (int i = 0; i < bspSolution.size(); i++) {

            d = bspSolution.get(i);
            // equals compares only name, IP and mode. Every candidate of that dependency, whatever
            // its pin or instance, gets the same update.
            if (d.equals(entry)) {
                switch (_id) {
                case unselectSolution_Cte:
                    d.setSelect(false);
                    break;

                // The I2C address and register are copied from the entry. setSelect ignores the
                // request for a placeholder row.
                case selectSolution_Cte:
                    d.setI2CAddr(entry.getI2CAddr());
                    d.setI2CReg(entry.getI2CReg());
                    d.setSelect(true);
                    break;

                default:
                    break;
                }
            } else {
                // Rows with the same bsp name but a different IP or mode are deselected. One bsp
                // name thus keeps at most one selected dependency.
                if ((d.getName().contentEquals(entry.getName())) && (d.isSelected() == true)) {
                    System.out.println("Cannot have both data model selected");
                    d.setSelect(false);
                }
            }
        }
    }

    @Override
    public void processRequest(int _id, List<DataModel> entrys) {
        DataModel d = null;

        switch (_id) {
        // Replaces the rows with the given entries and marks each selected, placeholders excepted.
        // It then pushes the selection to the middleware.
        case setSolution_Cte:
            bspSolution.clear();
            for (int i = 0; i < entrys.size(); i++) {
                d = entrys.get(i);
                d.setSelect(true);
                bspSolution.add(d);
            }
            updateBspMap();
            break;

        // Clears status without notifying the view. Ids not listed here are ignored.
        case closePanelCte:
            status = false;
            break;

        case keepStBoardCte: //Keep BSP Config for ST Board
            mw.keepBspForStBoard();

            break;

        case resetStBoardCte: //Reset BSP Config for ST Board
            mw.resetBspForStBoard();
            break;
        }
    }

    /**
     * Bsp of the Model keep track of all the solution that are possible wrt the current mode selected and the mcu.
     * 
     * GPIO dependencies are matched against the mapped pins, other IP dependencies against the modes of the mcu IPs.
     * A solution already present in the middleware BSP configuration is marked as selected.
     * 
     * @return the number of solutions, -1 if the mode has no bsp dependency
     */
    private int solutionFinder(String currentMode) {

        // currentMode here is the parameter, not the field.
        List<DataModel> bspPossibilities = bspDependency.get(currentMode);
        List<DataModel> currentBspSolution = new ArrayList<DataModel>();
        int nbsolution = 0;

        List<String> mwBspConfig = new ArrayList<String>(bspDataModelSize_Cte);

        // Retrieve selected BSP Configuration
        HashMap<String, List<String>> mwBspConfigs = mw.getBspConfig();
        Set<String> keys = null;

        /* Get all the possible solution based on the category available */
        if (bspPossibilities != null) {

            /*
             * Loop through all the solution
             */
            for (int i = 0; i < bspPossibilities.size(); i++) {

                DataModel dataModel = bspPossibilities.get(i);
                String bspName = dataModel.getName();
                String bspIpName = dataModel.getIp();
                String bspIpMode = dataModel.getMode();
                String bspComment = dataModel.getComment();
                String bspI2CAddr = dataModel.getI2CAddr();
                String bspI2CReg = dataModel.getI2CReg();

                /*
                 * Specific category solution
                 */
                if (bspIpName.contains("GPIO")) {
                    List<Pin> pins = mcu.getMappedPins();
                    for (Pin pin : pins) {
                        if (pin.isMappedWithGPIO() == true) {

                            String ioMode = pin.GetCurrentSignalIOMode();

                            /*
                             * GPIO_Output > GPIO GPIO_Input > GPIO
                             */
                            if (ioMode.contains(bspIpMode)) {
                                String pinName = pin.getName();
                                DataModel d = new DataModel(bspName, bspIpName, bspComment, bspIpMode, bspI2CAddr, bspI2CReg,
                                        new Solution(pinName));

                                // Current IP instance check if it is already selected or not
                                if (mwBspConfigs.isEmpty() == false) {
                                    keys = mwBspConfigs.keySet();
                                    for (String key : keys) {
                                        mwBspConfig = mwBspConfigs.get(key);

                                        // Matched on name, IP, mode and pin. I2C values are not
                                        // compared.
                                        if (((bspName).contentEquals(mwBspConfig.get(bspName_Cte)))
                                                && ((bspIpName).contentEquals(mwBspConfig.get(bspIp_Cte)))
                                                && ((bspIpMode).contentEquals(mwBspConfig.get(bspMode_Cte)))
                                                && ((pinName).contentEquals(mwBspConfig.get(bspSolution_Cte)))) {
                                            d.setSelect(true);
                                        }
                                    }
                                }

                                currentBspSolution.add(d);
                            }
                        }
                    }
                } else // For the other IP
                {
                    for (IP ip : mcu.listOfIP) {

                        if (ip.getName().contentEquals(bspIpName)) {
                            List<Mode> modeSet = ip.getModesSet();
                            for (Mode mode : modeSet) {
                                // Substring test on mode names, with one row per matching mode. An
                                // instance with two matching modes appears twice.
                                if (mode.getName().contains(bspIpMode)) {

                                    Solution solution = new Solution(ip.getInstanceName());

                                    DataModel d = new DataModel(bspName, bspIpName, bspComment, bspIpMode, bspI2CAddr, bspI2CReg,
                                            solution);

                                    // Current IP instance check if it is already selected or not
                                    if (mwBspConfigs.isEmpty() == false) {
                                        keys = mwBspConfigs.keySet();
                                        for (String key : keys) {
                                            mwBspConfig = mwBspConfigs.get(key);

                                            if (((bspName).contentEquals(mwBspConfig.get(bspName_Cte)))
                                                    && ((bspIpName).contentEquals(mwBspConfig.get(bspIp_Cte)))
                                                    && ((bspIpMode).contentEquals(mwBspConfig.get(bspMode_Cte)))
                                                    && ((ip.getInstanceName()).contentEquals(mwBspConfig.get(bspSolution_Cte)))) {
                                                d.setSelect(true);
                                            }
                                        }
                                    }

                                    currentBspSolution.add(d);
                                }
                            }
                        }
                    }

                    // Every non-GPIO dependency ends with an unselectable placeholder row, even
                    // when instances were found.
                    DataModel d = new DataModel(bspName, bspIpName, bspComment, bspIpMode, bspI2CAddr, bspI2CReg, new Solution(
                            "No Solution found"));
                    currentBspSolution.add(d);
                }

                // Tests the whole accumulated list. The placeholder is added only while no earlier
                // dependency produced a row.
                if (currentBspSolution.isEmpty()) {
                    DataModel d = new DataModel(bspName, bspIpName, bspComment, bspIpMode, bspI2CAddr, bspI2CReg, new Solution(
                            "No Solution found"));
                    currentBspSolution.add(d);
                }
            }

            // The first search copies rows as they are. Later searches keep the selection of
            // matching earlier rows.
            if (bspSolution.isEmpty()) {
                for (DataModel bsp : currentBspSolution) {
                    bspSolution.add(bsp);
                }
            } else {
                bspSolution = keepPreviousSelectedSolution(currentBspSolution);
            }
            // Placeholders are counted, so a mode with at least one dependency returns at least 1.
            nbsolution = bspSolution.size();
        } else {
            nbsolution = -1;
        }
        return nbsolution;
    }

    /**
     * this method is used merge newDataModels and bspSolution in order to keep previous solution selected by the user
     * 
     * @param newDataModels
     * @return the new List<DataModel> based on the newDataModels and updated with bspSolution information
     */
    private List<DataModel> keepPreviousSelectedSolution(List<DataModel> newDataModels) {

        List<DataModel> mergedDataModel = new ArrayList<DataModel>();

        // loop through all the new data model possibilities
        for (DataModel data1 : newDataModels) {

            // loop through all the previous select models
            for (DataModel data2 : bspSolution) {

                // if there is a match
                if (data1.equals(data2)) {

                    // update the select information
                    data1.setSelect(data2.getSelect());
                }
            }

            // add data1 to the new list
            mergedDataModel.add(data1);
        }

        return mergedDataModel;
    }

    /**
     * Iterate through bspSolution and add each selected solution to the middleware BSP configuration
     * 
     * @return true if the last selected solution has been added to the BSP configuration
     */
    private boolean updateBspMap() {

        DataModel data;

        // The middleware map is reset first, so deselected rows vanish from it and selected ones
        // are added again.
        boolean bRes = false;

        // Reset bspDependency Map
        this.mw.resetBspDependency();

        // Search in the bspSolution list to check for selected solution
        for (int i = 0; i < bspSolution.size(); i++) {
            data = bspSolution.get(i);

            if (data.isSelected() == true) {
                // Only the last selected row decides the result; it is false when none is
                // selected.
                bRes = addBspConfig(data);
            }
        }
        return bRes;
    }

    /**
     * Method is called when the model is initialized
     * 
     * The current method add the set of middleware modes into the hash map bspDependency use to store all the solution for each mode activated.
     * 
     */
    private void initializeTable() {
        /*
         * Retrieve the name of the selected Middleware modes
         */
        List<BspDependency> bspDependencies = new ArrayList<BspDependency>();
        // Every mode in proposals is rebuilt, and put replaces any earlier list for that mode.
        Set<String> modes = proposals.keySet();

        for (String refMode : modes) {
            List<DataModel> datas = new ArrayList<DataModel>();

            /*
             * Get bsp with refMode name
             */

            bspDependencies = proposals.get(refMode);

            for (BspDependency bspDependency : bspDependencies) {
                // Empty I2C strings make DataModel keep its default "0".
                DataModel data = new DataModel(bspDependency.bspName, bspDependency.bspIPname, bspDependency.bspComment, bspDependency.bspModeName, "", "",
                        new Solution("No Solution found"));
                datas.add(data);
            }

            bspDependency.put(refMode, datas);

        }
    }

    /**
     * Add the selected Bsp solution to the middleware BSP configuration, using the matching RefBspComponent
     * (same name, IP and mode first, otherwise same name only)
     * 
     * @param data
     *            selected Bsp solution
     * @return true if BSp dependency has been made well
     */
    private boolean addBspConfig(DataModel data) {
        boolean bRes = false;
        String name;
        String ip;
        String mode;

        name = data.getName();
        ip = data.getIp();
        mode = data.getMode();

        // An exact match on name, IP and mode wins; otherwise the first component with the same
        // name is used. It returns false when the list is null or no name matches.
        if (listOfRefBspComponent != null) {
            for (RefBspComponent refBspComponent : listOfRefBspComponent) {

                if (((name).contentEquals(refBspComponent.getName())) && ((ip).contentEquals(refBspComponent.getbspIpName()))
                        && ((mode).contentEquals(refBspComponent.getbspModeName()))) {

                    this.mw.addBspConfig(refBspComponent, data.getIp(), data.getSolution().getName(), data.getI2CAddr(), data.getI2CReg());
                    System.out.println("createCodeInput : " + name + " Template : " + refBspComponent.getFiles().size());
                    bRes = true;
                    break;
                }
            }
            if (bRes == false) {
                for (RefBspComponent refBspComponent : listOfRefBspComponent) {

                    if ((name).contentEquals(refBspComponent.getName())) {

                        this.mw.addBspConfig(refBspComponent, data.getIp(), data.getSolution().getName(), data.getI2CAddr(), data.getI2CReg());
                        System.out.println("createCodeInput : " + name + " Template : " + refBspComponent.getFiles().size());
                        bRes = true;
                        break;
                    }
                }
            }
        }
        return bRes;
    }
}
