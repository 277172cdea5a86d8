/*
 * Swing table model over a list of TableEntry rows, one column per header label, with a side list
 * that holds a copy of the line chosen as the platform solution. setValueAt edits a row and, when
 * a selected row changes or a row gets ticked, replaces the side list with a fresh copy that
 * getSelectedSolution returns. A row whose Ip is I2C can edit address, register, solution and
 * select cells; other rows only solution and select.
 */
package com.st.microxplorer.plugins.ip.plateformsettings.gui;

import com.st.microxplorer.plugins.ip.plateformsettings.model.Solution;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class TableModel extends AbstractTableModel implements MiddleWareGuiConstants 
{
  private static final long serialVersionUID   = 1L;
  private List<TableEntry> listOfData          = new ArrayList<TableEntry>();
  private List<TableEntry> listOfSolution      = new ArrayList<TableEntry>();
  //-------------------------------------------------
  // Table entete
  //-------------------------------------------------
  private static final String[] entetes        = {LabeL_Feature_Cte, 
                                                  LabeL_Ip_Cte, 
                                                  LabeL_Mode_Cte, 
                                                  LabeL_I2CAddr_Cte, 
                                                  LabeL_I2CReg_Cte, 
                                                  LabeL_Solution_Cte,
                                                  LabeL_Select_Cte};
  
  //-------------------------------------------------
  // Constructor
  //-------------------------------------------------
  public TableModel(List<TableEntry> tableData) 
  {
    // The caller's list is kept, not copied, so row edits here show in the lists UI_Table holds.
    listOfData = tableData;
    
    // Keep the lines already selected
    for (final TableEntry entry : tableData) {
      // Each row already selected is added, so the side list can start with more than one entry
      // until a setValueAt clears it.
      if(entry.isSelected()) 
      {
        listOfSolution.add(entry);
      }
    }
  }

  public List<TableEntry> getData() 
  {
    return listOfData;
  }

  public int getRowCount() {
    return listOfData.size();
  }

  public int getColumnCount() {
    return entetes.length;
  }

  @Override
  public String getColumnName(final int columnIndex) {
    return entetes[columnIndex];

  }

  @Override
  public Class<?> getColumnClass(int column) {
      // Reads row 0, so the table needs a row with non-null cells; the Solution column then
      // reports Solution.class, which lets UI_Table's default editor for Solution apply, and
      // Select reports Boolean for a check box.
      return getValueAt(0, column).getClass();
  }

  public void setValueAt(Object  value, int rowIndex, int columnIndex)   
  {
    // Set Values here
    int id = 0;            // check if the CurrentSolution can be modified
    TableEntry currentData = listOfData.get(rowIndex);     
    
    switch (columnIndex) {
      case Index_Table_Ip_Cte:
          // A value equal to the current one changes nothing, not even the saved copy.
          if(!currentData.getIp().contentEquals(((String)value)))
          {
            currentData.setIp((String)value);
            if(currentData.getSelect())
              id = 1;
          }
          break;
      case Index_Table_Mode_Cte:
        if(!currentData.getMode().contentEquals(((String)value)))
        {
          currentData.setMode((String)value);
          if(currentData.getSelect())
            id = 1;
        }
        break;
      case Index_Table_I2CAddr_Cte:
        if(!currentData.getI2CAddr().contentEquals(((String)value)))
        {
          currentData.setI2CAddr((String)value);
          if(currentData.getSelect())
            id = 1;
        }
        break;
      case Index_Table_I2CReg_Cte:
        if(!currentData.getI2CReg().contentEquals(((String)value)))
        {
          currentData.setI2CReg((String)value);
          if(currentData.getSelect())
            id = 1;
        }
        break;
      case Index_Table_Solution_Cte:
        // The name is applied only if it is a candidate, yet a selected row is copied again either
        // way.
        Solution s = (Solution)value;
        currentData.setSolution(s.getName());
        if(currentData.getSelect())
          id = 1;
        break;
      case Index_Table_Select_Cte:
        // Ticking is refused while a different selected line is saved: after row A is ticked,
        // ticking B does nothing until an untick clears the list. Unticking any row clears it.
        if(((Boolean)value)){
          if(!hasAtLeastOneSolutionSelected(currentData))
          {
            currentData.setSelect(true);
            id = 1;
          }
        }
        else
        {
          currentData.setSelect(false);
          listOfSolution.clear();
        }
        break;
       default:
         break;
      }
    //
    // Update solution
    //
    if(id == 1) 
    {
      // A copy is stored, so the saved line stays as it is until the next refresh; the side list
      // then holds just this entry.
      TableEntry entry = new TableEntry(currentData);
      
      listOfSolution.clear();
      listOfSolution.add(entry);
    }
  }

  /**
   * Returns null when no copy is saved, as after an untick.
   */
  public TableEntry getSelectedSolution() {
    TableEntry entry = null;
    if(!listOfSolution.isEmpty())
      entry = listOfSolution.get(0);
    return  entry;
  }

  @Override
  public Object getValueAt(final int rowIndex, final int columnIndex) {
       // Any index outside the seven columns yields null.
       switch (columnIndex) {
        case Index_Table_Feature_Cte:
         return listOfData.get(rowIndex).getName();
        case Index_Table_Ip_Cte:
          return listOfData.get(rowIndex).getIp();
        case Index_Table_Mode_Cte:
         return listOfData.get(rowIndex).getMode();
        case Index_Table_I2CAddr_Cte:
         return listOfData.get(rowIndex).getI2CAddr();
        case Index_Table_I2CReg_Cte:
          return listOfData.get(rowIndex).getI2CReg();
        case Index_Table_Solution_Cte:
         return listOfData.get(rowIndex).getCurrentSolution();
        case Index_Table_Select_Cte:
          return listOfData.get(rowIndex).getSelect();
        default:
         break;
            
        }
        return null;
  }
//------------------------------------------
// Verify that solution not 2 times the same
//------------------------------------------
private boolean hasAtLeastOneSolutionSelected(TableEntry _entry )   {
  boolean bRes = false;
  // Entries equal to _entry by name, ip and mode are skipped, so ticking the saved line again is
  // allowed.
  for (final TableEntry entry : listOfSolution) {

    if(!entry.equals(_entry))
    {
      if(entry.isSelected())
      {
        bRes = true;
        break;
      }
    }
  }
  return bRes;
}
  
//------------------------------------------
// specify if the cell could be modified
//------------------------------------------
  public boolean isCellEditable(int row, int col) {        
    //Note that the data/cell address is constant,
    //no matter where the cell appears onscreen.
    boolean bRes = false;
    
    String entryMode = listOfData.get(row).getIp();
    
    // For an I2C row columns 3 to 6 are editable; for any other row only 5 (Solution) and 6
    // (Select).
    if (entryMode.contentEquals(I2C_Cte))
    {
      if (col > Index_Table_Mode_Cte) {
        bRes = true;             
      }     
    }
    else
    {
      if (col > Index_Table_I2CReg_Cte){
        bRes = true;
      }
    }
    return bRes;
  }
  

}
