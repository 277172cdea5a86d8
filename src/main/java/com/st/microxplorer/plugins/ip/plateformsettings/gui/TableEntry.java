/*
 * Mutable line of the platform table: name, ip, mode, comment, I2C address and register, the
 * chosen solution name with a Solution built from it, a duplicate-free list of candidate names,
 * and a selected flag. setSolution accepts only names added through addSolution, and setSelect
 * will not select a line whose solution is "No Solution found".
 */
package com.st.microxplorer.plugins.ip.plateformsettings.gui;

import com.st.microxplorer.plugins.ip.plateformsettings.model.Solution;

import java.util.ArrayList;
import java.util.List;

//------------------------------------------------
// TableEntry of entries to display a line in the table
//------------------------------------------------
public class TableEntry implements MiddleWareGuiConstants {
  private String                   name         ;
  private String                   ip           ;
  private String                   comment      ; // comment used to describe the solution 
  private String                   mode         ;
  private String                   i2cAddr      = "0";
  private String                   i2cReg       = "0";
  private String                   solution     ; // Used to store the current solution
  private Solution                 currentSolution;
  private List<String>             solutions    = new ArrayList<String>();
  private boolean                  select       ; // used to select a uniq solution for each 
                                                  // plateform functionnality
//------------------------------------------
// Constructor
//------------------------------------------
  public TableEntry(String _name, String _ip,String _comment,String _mode, 
                    String _i2cAddr, String _i2cReg, String _solution){
    name = _name;
    ip   = _ip;
    comment = _comment;
    mode = _mode;   
    // An empty address or register keeps the "0" default.
    if(!_i2cAddr.isEmpty())
      i2cAddr = _i2cAddr;
    if(!_i2cReg.isEmpty())
      i2cReg = _i2cReg;  
    // The candidate list starts empty, so setSolution rejects even this name until addSolution
    // adds it.
    solution  = _solution;
    currentSolution = new Solution(solution);
    select = false;
  }

  /**
   * Copies fields and selection but not the candidate list, so setSolution on the copy accepts
   * nothing until addSolution is called on it.
   */
  public TableEntry(TableEntry _entry) {
    name = _entry.getName();
    ip   = _entry.getIp();
    comment = _entry.getComment();
    mode = _entry.getMode();
    i2cAddr = _entry.getI2CAddr();
    i2cReg = _entry.getI2CReg();
    solution  = _entry.getSolution(); 
    currentSolution = new Solution(solution);
    select = _entry.getSelect();
  }

public String getName(){
    return name;
  }

public void setName(String name) {
    this.name = name;
  }

public boolean getSelect(){
  return select;
}

public void setSelect(boolean _select) {
  // A select request is ignored for a "No Solution found" line, leaving select unchanged;
  // deselecting always applies.
  if(_select){
    if(!solution.contentEquals("No Solution found"))
    {
      select = _select;
    }
  }
  else{
    select = false;
  }
  return;
}

public String getI2CAddr(){
  return i2cAddr;
}

public String getI2CReg(){
  return i2cReg;
}

public void setI2CAddr(String _i2cAddr){
  i2cAddr = _i2cAddr;
}

public void setI2CReg(String _i2cReg){
  i2cReg = _i2cReg;
}  

/**
 * Lines match on name, ip and mode only. This overloads rather than overrides Object.equals, so
 * collection methods such as contains still compare identity.
 */
public boolean equals(TableEntry _data) {
    boolean bRes = false;
    if(name.contentEquals(_data.getName()))
    {
      if(ip.contentEquals(_data.getIp()))
      {
        if(mode.contentEquals(_data.getMode()))
        {
          bRes = true;
        }
      }
    }
    return bRes;
  }

public boolean isSelected()
  {
    return select;
  }

public String getIp()
{
  return ip;
}

public void setIp(String ip)
{
  this.ip = ip;
}

public String getComment()
{
  return comment;
}

public void setComment(String comment)
{
  this.comment = comment;
}

public String getMode()
{
  return mode;
}

public void setMode(String mode)
{
  this.mode = mode;
}

/**
 * Adding "A" twice stores it once.
 */
public void addSolution(String _solution)
{
  if(!solutions.contains(_solution))
  {
    solutions.add(_solution);
  }
}

public String getSolution()
{
    return solution;
}

public Solution getCurrentSolution()
{
    return currentSolution;
}

public void setSolution(String _solution)
{
  // An unknown name leaves solution and currentSolution unchanged.
  if(solutions.contains(_solution))
    {
      solution = _solution;
    
      currentSolution = new Solution(solution);
    }
}

public List<String> getAllSolution()
{
  // Returns the live list, so callers' changes reach this entry.
  return solutions;
}

}
