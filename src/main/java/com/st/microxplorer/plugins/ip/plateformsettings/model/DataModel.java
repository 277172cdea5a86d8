/*
 * Holds one row of the BSP table: a dependency's name, IP, mode and comment, its I2C address and
 * register, the chosen solution and whether the row is selected. BspModel builds these rows,
 * matches them with equals and toggles them through setSelect, which refuses to select a row whose
 * solution is the "No Solution found" placeholder.
 */
package com.st.microxplorer.plugins.ip.plateformsettings.model;

import com.st.microxplorer.plugins.ip.plateformsettings.gui.MiddleWareGuiConstants;

/**
 * Data model class 
 * 
 * Aim :    - One bsp dependency entry with its solution and its selection state
 *          - a solution named "No Solution found" can not be selected
 */
public class DataModel implements MiddleWareGuiConstants {

    private String name;
    private String ip;
    private String comment;
    private String mode; // mw mode
    /**
     * Default used when the constructor receives an empty string, as initializeTable passes for
     * both I2C values.
     */
    private String i2cAddr = "0";
    private String i2cReg = "0";

    private Solution solution;
    private boolean select;

    public DataModel(String _name, String _ip, String _comment, String _mode, String _i2cAddr, String _i2cReg, Solution _solution) {
        this.name = _name;
        this.ip = _ip;
        this.comment = _comment;
        this.mode = _mode;
        // Empty strings keep the "0" default; a null argument throws NullPointerException from
        // isEmpty.
        if (_i2cAddr.isEmpty() == false) {
            this.i2cAddr = _i2cAddr;
        }
        if (_i2cReg.isEmpty() == false) {
            this.i2cReg = _i2cReg;
        }
        this.solution = _solution;
        this.select = false;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getSelect() {
        return this.select;
    }

    public void setSelect(boolean select) {
        // Selecting a placeholder row is silently ignored, leaving select unchanged, while
        // deselecting always succeeds. The solution must be non-null here.
        if (select == true) {
            if (this.solution.getName().contentEquals("No Solution found") == false)
                this.select = select;
        } else
            this.select = false;

    }

    /**
     * Ignores solution and I2C values, so rows for different pins or instances of one dependency
     * match; keepPreviousSelectedSolution relies on this to copy selection across refreshes.
     */
    public boolean equals(DataModel _data) {
        boolean bRes = false;

        if ((this.name.contentEquals(_data.getName())) && (this.ip.contentEquals(_data.getIp())) && (this.mode.contentEquals(_data.getMode())))
            bRes = true;

        return bRes;
    }

    public boolean isSelected() {
        return this.select;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getI2CAddr() {
        return i2cAddr;
    }

    public void setI2CAddr(String _i2cAddr) {
        this.i2cAddr = _i2cAddr;
    }

    public void setI2CReg(String _i2cReg) {
        this.i2cReg = _i2cReg;
    }

    public String getI2CReg() {
        return this.i2cReg;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setSolution(Solution _solution) {
        this.solution = _solution;
    }

    public Solution getSolution() {
        return solution;
    }
}
