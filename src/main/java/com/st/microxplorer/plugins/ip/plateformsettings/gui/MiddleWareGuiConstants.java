/*
 * Shared constants for the platform table: column labels, model column indexes and tooltips, panel
 * and row sizes, data slot indexes, event ids for UI_Table's update methods, and cell action
 * codes. Classes implement the interface to use these names without qualification.
 */
package com.st.microxplorer.plugins.ip.plateformsettings.gui;

public interface MiddleWareGuiConstants {
  /**
   * Titles the border of the table panel in UI_Table.
   */
  final static String   Label_PlatformProposal_Cte    = "Platform proposal";
  final static String   Label_PlatformSolution_Cte    = "Platform solution";

// Table Column header Label
  final static String   LabeL_Feature_Cte             = "Functionality";
  /**
   * Index_Table_* values are the column positions TableModel's getValueAt and setValueAt switch
   * on, and must follow the label order in TableModel and in columnToolTips; UI_Table also finds
   * columns by these label strings.
   */
  final static int      Index_Table_Feature_Cte       = 0;
  final static String   LabeL_Feature_ToolTip_Cte     = "The functionality drives by the peripheral(Ip) ";
  
  final static String   LabeL_Ip_Cte                  = "Ip";
  final static int      Index_Table_Ip_Cte            = 1;
  final static String   LabeL_Ip_ToolTipCte           = "The peripheral which can drive the functionality";

  final static String   LabeL_Mode_Cte                = "Mode";
  final static int      Index_Table_Mode_Cte          = 2;
  final static String   LabeL_Mode_ToolTipCte         = "The peripheral mode requested to drive the functionality";

  final static String   LabeL_I2CAddr_Cte             = "Component Adress";
  final static int      Index_Table_I2CAddr_Cte       = 3;
  final static String   LabeL_I2CAddr_ToolTipCte      = "The Component address on the I2C bus";

  final static String   LabeL_I2CReg_Cte              = "Component Register";
  final static int      Index_Table_I2CReg_Cte        = 4;
  final static String   LabeL_I2CReg_ToolTipCte       = "The Component address register";

  final static String   LabeL_Solution_Cte            = "Solution";
  final static int      Index_Table_Solution_Cte      = 5;
  final static String   LabeL_Solution_ToolTipCte     = "The solutions found with the current peripherals(Ips) settings";

  final static String   LabeL_Select_Cte              = "Select";
  final static int      Index_Table_Select_Cte        = 6;
  /**
   * The HTML markup splits this tooltip over two lines.
   */
  final static String   LabeL_Select_ToolTipCte       = "<html>Select only one solution by functionality<br>Then CubeMx generate software for this functionality.</html>";

  // Error message
  final static String   NoSolutionFound_Cte           = "No Solution found";
  
  // Panel UI size constant
  final static int      PlateformPanelWidth_Cte       = 700;
  /**
   * UI_Table returns 700 by 200 as both its minimum and preferred size.
   */
  final static int      PlateformPanelHeigth_Cte      = 200;
  
  // Table UI size constant
  final static int      TableRowHeigth_Cte           = 20;

  // Reference velue according the UI width
  final static int      TableUi_Cte                  = 1;
  //Constant data to store informations temporary in the model
  final static int      bspName_Cte                  = 0;   // Bsp Name
  final static int      bspIp_Cte                    = 1;   // Ip Needed by bsp function
  final static int      bspMode_Cte                  = 2;   // Ip Mode 
  final static int      bspComment_Cte               = 3;  
  /**
   * bspInstance_Cte and bspSolution_Cte share slot 4, so both names reach the same field.
   */
  final static int      bspInstance_Cte              = 4; 
  final static int      bspSolution_Cte              = 4;   // Solution proposed
  final static int      bspI2CAddr_Cte               = 5;   // I2C address if necessary
  final static int      bspI2CReg_Cte                = 6;   // I2C address Register if necessary
  final static int      bspForStBoard_Cte            = 7; 
  
  /**
   * One past the highest slot index, 7, so an array of this size holds slots 0 to 7.
   */
  final static int      bspDataModelSize_Cte         = 8;   // Data model size
  //Event to store informations temporary in the model

  final static int      startOfSolution_Cte          = 10;
  /**
   * Ids 10 to 19 are events for UI_Table.update(int): 10 clears the collected lines, 11 builds and
   * shows the table, 13 sends the selected line to the controller.
   */
  final static int      endOfSolution_Cte            = 11;
  final static int      noSolution_Cte               = 12;
  final static int      setSolution_Cte              = 13;
  /**
   * Same number as setSolution_Cte, so a switch can label 13 with only one of the two names;
   * UI_Table uses this one.
   */
  final static int      getSolution_Cte              = setSolution_Cte; 
  /**
   * Handled by UI_Table's three-argument update, which marks the matching collected line selected.
   */
  final static int      setStBoardSolution_Cte       = 14; 
  final static int      getStBoardSolution_Cte       = 15; 
  final static int      changeStBoardSolution_Cte    = 16;
  final static int      closePanelCte                =  17;
  final static int      keepStBoardCte               = 18;
  final static int      resetStBoardCte              =  19;

  /**
   * One tip per model column, in Index_Table_* order; ToolTipHeader indexes it by model column.
   */
  final static String   columnToolTips[] =   {LabeL_Feature_ToolTip_Cte, 
                                              LabeL_Ip_ToolTipCte,
                                              LabeL_Mode_ToolTipCte,
                                              LabeL_I2CAddr_ToolTipCte,
                                              LabeL_I2CReg_ToolTipCte,
                                              LabeL_Solution_ToolTipCte,
                                              LabeL_Select_ToolTipCte};
  // Data index
  final static int      unselectSolution_Cte         = 0;  
  final static int      selectSolution_Cte           = 1;  
  /**
   * UI_Table's three-argument update adds a candidate line on this id.
   */
  final static int      newSolution_Cte              = 2;
  final static int      addBspDependency_Cte         = 3;
  final static int      i2cSlaveAddr_Cte             = 5;
  
  //Strings
  final static String   Disable_Cte                  = "Disable";
  final static String   Gpio_Cte                     = "GPIO";
  /**
   * TableModel.isCellEditable compares a row's Ip with I2C_Cte to open its address and register
   * cells.
   */
  final static String   I2C_Cte                      = "I2C";
  
  // Internal table index
  final static int      RefModeColumn_Cte            = 0;   // Keys index column
  /**
   * A separate numbering with the key in column 0, so these do not line up with the Index_Table_*
   * values.
   */
  final static int      BspNameColumn_Cte            = 1;   // BSP title column index
  final static int      BspIpColumn_Cte              = 2;   // IP Mode Column
  final static int      BspSoltuionColumn_Cte        = 3;           
  final static int      BspI2CAddrColumn_Cte         = 4;   // I2C only Column
  final static int      BspI2CRegColumn_Cte          = 5;   // I2C only Column
     
  final static int      EnteteLine_Cte               = 0;   // Ehenteteme line
  final static int      FirstComboBoxLine_Cte        = 1;
  final static int      FirstCell_X_Cte              = 0;
  final static int      FirstCell_Y_Cte              = 0;
  
  final static int      OneCellHeight_Cte            = 1;
  final static int      OneCellWidth_Cte             = 1;

}
