/*
 * Panel that gathers candidate lines from Observer callbacks and, at the end of each round, builds
 * and shows a JTable of them. The three-argument update collects lines in entryMap by refMode,
 * merging candidates of lines with equal name, ip and mode, and marks a line selected when a board
 * solution arrives. update(int) clears entryMap to start a round; at the end it builds a
 * TableModel per key, refills the row-keyed candidate map for ComboCellEditor and swaps in a new
 * scroll pane. A get event sends the selected line to the controller and needs a table from an
 * earlier end event.
 */
package com.st.microxplorer.plugins.ip.plateformsettings.gui;

import com.st.microxplorer.plugins.ip.plateformsettings.controller.AbstractControler;
import com.st.microxplorer.plugins.ip.plateformsettings.model.DataModel;
import com.st.microxplorer.plugins.ip.plateformsettings.model.Observer;
import com.st.microxplorer.plugins.ip.plateformsettings.model.Solution;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class UI_Table  extends JPanel 
                     implements Observer, 
                                MiddleWareGuiConstants
{
  private static final long serialVersionUID = 1L;
  private JPanel proposalPanel;
  private JTable table;    
  private JScrollPane currentScrollTable;
  private TableModel currentTable;
  private AbstractControler controler;
  /**
   * refMode to the TableModel built for it at each end event; keys not put again keep earlier
   * models.
   */
  private HashMap<String, TableModel> tableModelsMap = new HashMap<String, TableModel>();
  /**
   * refMode to the lines collected in the current round; cleared at the start event.
   */
  private HashMap<String, List<TableEntry>> entryMap = new HashMap<String, List<TableEntry>>();
  /**
   * Row number as a string to that row's candidates; not cleared between rounds, so keys from a
   * longer earlier round stay beside the new ones.
   */
  private HashMap<String, List<Solution>> lineSolution = new HashMap<String, List<Solution>>();

  private  ComboCellEditor comboCellEditor = null;
    
  //------------------------------------------
  // Constructor
  //------------------------------------------
  public UI_Table(Window p, AbstractControler _controler) {
    controler = _controler;
    proposalPanel = new JPanel();
    
    proposalPanel.setLayout( new BorderLayout() );
    proposalPanel.setBorder(BorderFactory.createTitledBorder(Label_PlatformProposal_Cte));
    proposalPanel.setVisible(true);
    proposalPanel.setPreferredSize(new Dimension(PlateformPanelWidth_Cte,PlateformPanelHeigth_Cte));
    add(proposalPanel);  
    // getPreferredSize is overridden to the fixed 700 by 200 size, so that is the size passed
    // here.
    setMinimumSize(getPreferredSize());
    // Update Table to display input data received used the observer pattern
  }

  /**
   * Fixed whatever the contents; getPreferredSize returns the same value.
   */
  public Dimension getMinimumSize() {
    return new Dimension(PlateformPanelWidth_Cte,PlateformPanelHeigth_Cte);
  }

  public Dimension getPreferredSize() {
    return getMinimumSize() ;
  }

  /**
   * Ignores any requested size, so getPreferredSize keeps the fixed one.
   */
  public void setPreferredSize(Dimension  clDimension) {
   
    return;
  }

  /**
   * Run only once table exists: rows become 20 pixels high (1 × 20), the six data columns get a
   * CellRenderer, and a tooltip header is installed. Columns are found by header label; the Select
   * column keeps JTable's default renderer for its Boolean class.
   */
  private void updateTableLookAndFeel()
  {
    table.setFillsViewportHeight(true);

    table.setRowHeight(TableUi_Cte*TableRowHeigth_Cte);
    
    table.getColumn(LabeL_Feature_Cte).setCellRenderer(new CellRenderer());
    table.getColumn(LabeL_Ip_Cte).setCellRenderer(new CellRenderer());
    table.getColumn(LabeL_Mode_Cte).setCellRenderer(new CellRenderer());
    table.getColumn(LabeL_I2CAddr_Cte).setCellRenderer(new CellRenderer());
    table.getColumn(LabeL_I2CReg_Cte).setCellRenderer(new CellRenderer());
    table.getColumn(LabeL_Solution_Cte).setCellRenderer(new CellRenderer());
   
    // Header ToolTip
    ToolTipHeader header = new ToolTipHeader(table.getColumnModel());
    header.setToolTipStrings(columnToolTips);
    // Setting any tooltip text registers the header with Swing's ToolTipManager, which per-column
    // tips need; this text is also the fallback for a column with none.
    header.setToolTipText("Default ToolTip TEXT");
    
    // The centering below reads this header's renderer, so it must come after the header is
    // replaced.
    table.setTableHeader( header );
    
    // Table entete alignment
    ((DefaultTableCellRenderer)table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);   
    
  }

  public void update(int id)
  {
    List<TableEntry> entrys = new ArrayList<TableEntry>();
    switch (id) {
      case startOfSolution_Cte:
        entryMap.clear();
        break;
        
      case endOfSolution_Cte:
        // Create data to add Table panels  
        int i = 0;
        
        Set<String> bspNames = entryMap.keySet();
        // With no collected lines, the table is built empty.
        currentTable = new TableModel(entrys);
        
        for (String bspName : bspNames) {
          entrys = entryMap.get(bspName);
          
          // currentTable ends as the model for the last key iterated, and HashMap order decides
          // which key that is. Row numbers start again for each key, so the last key's lines
          // are the ones the combo box editor finds under the table's rows.
          currentTable = new TableModel(entrys); 
          tableModelsMap.put(bspName, currentTable); 
          i = 0;
    
          //
          // Update line solution array used by the combo box Solution cell Editor
          //
          for (final TableEntry tableEntry : entrys) {
            List<Solution> listOfSolution = new ArrayList<Solution>();
            List<String> allSolution = tableEntry.getAllSolution();
            for (String s : allSolution) {
              Solution e = new Solution(s);
              listOfSolution.add(e);
            }
            // A later key overwrites earlier rows at the same index: keys with 3 and then 2 lines
            // leave "0" and "1" from the second and "2" from the first.
            lineSolution.put(Integer.toString(i) , listOfSolution);
           i++;  
          }
        }
        
        table = new JTable( currentTable ); 
        table.setModel(currentTable);
        
        // The editor shares the lineSolution map, so it finds each row's candidates under the same
        // string keys.
        comboCellEditor = new ComboCellEditor(lineSolution);
        table.setDefaultEditor(Solution.class, comboCellEditor);
        // Add special rendering for TableModel
        // Used this call to set the look and feel when new table
        // is showed
        updateTableLookAndFeel();
        
        
        // The table of the previous round is replaced.
        if (currentScrollTable != null) {
          proposalPanel.remove(currentScrollTable);
        }
        currentScrollTable = new JScrollPane(table);
        proposalPanel.add(currentScrollTable, BorderLayout.CENTER );
        // revalidate and repaint make the new scroll pane show without waiting for a resize.
        proposalPanel.revalidate();
        proposalPanel.repaint();
        
        
        break;

      case getSolution_Cte:
        List<DataModel> dataModels = new ArrayList<DataModel>();
        // With no selected line the list is empty; the controller is called either way, with the
        // event id.
        TableEntry tableEntry =  currentTable.getSelectedSolution();
        if(tableEntry != null) 
        {
          DataModel dataModel = 
              new DataModel(tableEntry.getName(), 
                            tableEntry.getIp(), 
                            tableEntry.getComment(),
                            tableEntry.getMode(), 
                            tableEntry.getI2CAddr(), 
                            tableEntry.getI2CReg(), 
                            new Solution(tableEntry.getSolution()));
          dataModels.add(dataModel);
        }
        controler.processRequest(id, dataModels);
        break;
      case changeStBoardSolution_Cte:
        
        break;
      case closePanelCte:
        
        break;
      default:
        break;
    }
  }
  
  public void update(int id, String refMode, DataModel value)
  {
    boolean newEntry = false;
    boolean bFound   = false;
    TableEntry entry;
    List<TableEntry> entrys;
    
   switch (id)
    {       
       case newSolution_Cte:
         // The new line's only candidate is its own solution name.
         entry = new TableEntry(value.getName(), 
                                value.getIp(),
                                value.getComment(),
                                value.getMode(), 
                                value.getI2CAddr(), 
                                value.getI2CReg(), 
                                value.getSolution().getName());
         entry.addSolution(value.getSolution().getName());
         if(entryMap.get(refMode) ==  null)
         {
           List<TableEntry> newEntrys = new ArrayList<TableEntry>();
           newEntrys.add(entry);
           entryMap.put(refMode, newEntrys);
         }
         else
         {
           entrys = entryMap.get(refMode);
           for (final TableEntry tableEntry : entrys) {
            // Same functionality, ip and mode: add the solution to the existing entry
            if ( tableEntry.getName().contentEquals(entry.getName()) 
                  && tableEntry.getIp().contentEquals(entry.getIp())
                  && tableEntry.getMode().contentEquals(entry.getMode()))
            {
              tableEntry.addSolution(entry.getSolution());
              newEntry = false;
              break; 
            }
            newEntry = true;
          }
          // Unless a match broke the loop the line is appended; e.g. two reports of one
          // functionality with solutions A then B give one line showing A with candidates A and B.
          if (newEntry){
            entrys.add(entry);
          }
         }
          break;
         
       case setStBoardSolution_Cte:
         entry = new TableEntry(value.getName(), 
                                value.getIp(),
                                value.getComment(), 
                                value.getMode(), 
                                value.getI2CAddr(), 
                                value.getI2CReg(), 
                                value.getSolution().getName());
         entry.addSolution(value.getSolution().getName());
         entry.setSelect(true);

         // Must come after the newSolution_Cte lines and before the end event, since the
         // TableModel built then reads select to fill its saved solution.
         Set<String> refModes = entryMap.keySet(); 
        
         for (final String s: refModes) {
           entrys = entryMap.get(s);
           
           for (final TableEntry _entry : entrys) {
             if (_entry.equals(entry)){
               // Only selection, address and register are taken over; the line's solution name
               // stays.
               _entry.setSelect(true);
               _entry.setI2CAddr(entry.getI2CAddr());
               _entry.setI2CReg(entry.getI2CReg());
               bFound = true;
               break;
             }
           }
           // Stops the outer loop too, so only the first match across all refModes is marked, and
           // with no match nothing changes.
           if(bFound) break;
         }
         break;
         
       default:
         break;
     }   
     return;
  }
  

  /**
   * Header that shows a tooltip per column from a string array indexed by model column.
   */
  class ToolTipHeader extends JTableHeader{
    private static final long serialVersionUID = 1L;
    String [] toolTips;

    public ToolTipHeader(TableColumnModel model) {
        super(model);
    }
    //------------------------------------------
    // Returns the tooltip for the column at locationt(e)
    //------------------------------------------
    public String getToolTipText(MouseEvent e) {
        int col = columnAtPoint(e.getPoint());
        // Converting to the model index keeps tips right after columns are dragged.
        int modelCol = getTable().convertColumnIndexToModel(col);
        String retStr;
        // A point outside every column gives index -1, and a missing array or out-of-range index
        // gives an empty string; any empty result falls back to the header's own tooltip.
        try {
            retStr = toolTips[modelCol];
        } catch (NullPointerException ex) {
            retStr = "";
        } catch (ArrayIndexOutOfBoundsException ex) {
            retStr = "";
        }
        if (retStr.length() < 1) {
            retStr = super.getToolTipText(e);
        }
        return retStr;
    }
    
    public void setToolTipStrings(String[] toolTips) {
        this.toolTips = toolTips;
    }
}
}
